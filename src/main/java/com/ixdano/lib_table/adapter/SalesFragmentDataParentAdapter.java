/*
 * Builds the cells of a lottery sales table on top of SalesFragmentParentAdapter, one view per row
 * and column. getCellView takes the row's MLotery from getRowData and picks a renderer by column
 * index. Each text renderer inflates the shared table_cell layout, writes one field as text, tags
 * the view with the row index and colours the text red when the row is flagged. The checkbox
 * column reads and writes selection on MLotery.getInstance().getLoteriesList() at the same row
 * index rather than on the row object, so that shared list must stay in the same order and length
 * as the adapter's rows.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.SalesFragmentParentAdapter;
import com.ixdano.model.MLotery;

import java.text.NumberFormat;
import java.util.List;

public class SalesFragmentDataParentAdapter extends SalesFragmentParentAdapter<MLotery> {

    /**
     * Font size passed to setTextSize in every renderer, so all cells share one text size.
     */
    private static final int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;

    /**
     * Passes the context and row list to the parent adapter, which getRowData later reads from.
     */
    public SalesFragmentDataParentAdapter(final Context context, final List<MLotery> data) {
        super(context, data);
    }

    /**
     * Same as the two-argument constructor, but also hands formName to the parent adapter.
     */
    public SalesFragmentDataParentAdapter(final Context context, final List<MLotery> data, final String formName) {
        super(context, data, formName);
    }

    /**
     * Builds the cell view for the given row and column; unknown columns give null.
     */

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
        // The row is fetched before the switch, so getRowData runs even when the column is
        // unknown.
        final MLotery lottery = getRowData(rowIndex);
        final View view;
        // Column positions are fixed by these cases, for example columnIndex 4 shows the amount
        // through renderAmt and columnIndex 1 shows the ticket name.
        switch (columnIndex) {

            case 0: //Select
                view = renderCheckBox(lottery, parentView, rowIndex);
                break;

            case 1:
                view = renderLoteryName(lottery, parentView, rowIndex);
                break;

            case 2: //serial
                view = renderSerialNo(lottery, parentView, rowIndex);
                break;

            case 3: //Count
                view = renderCount(lottery, parentView, rowIndex);
                break;

            case 4://Amt
                view = renderAmt(lottery, parentView, rowIndex);
                break;
            case 5://Editable
                view = renderEditable(lottery, parentView, rowIndex);
                break;
            case 6://Sales detail ID
                view = renderSalesDetailID(lottery, parentView, rowIndex);
                break;
            default:
                // Any column outside 0 to 6 yields a null view, so the caller must handle null.
                view = null;
                break;
        }
        return view;
    }


    /**
     * Does not use the mLotery argument; both reading and writing go to the shared singleton list
     * at rowIndex.
     */
    private View renderCheckBox(final MLotery mLotery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);
        final CheckBox checkBox = view.findViewById(R.id.ltCheckBox);
        checkBox.setTag(rowIndex);
        // The listener is attached before setChecked below, so the initial setChecked can fire it
        // and write back the value that was just read.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the captured rowIndex, so toggling writes selection for that row; a shared
                // list shorter than the table throws IndexOutOfBoundsException here.
                MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(buttonView.isChecked());
            }
        });

        checkBox.setChecked(MLotery.getInstance().getLoteriesList().get(rowIndex).isSelected());
        // Padding values are in pixels, the unit View.setPadding takes.
        checkBox.setPadding(5, 5, 5, 5);
        checkBox.setTextSize(TEXT_SIZE);
        return view;
    }


    private View renderLoteryName(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        // Concatenating with an empty string shows a null ticket name as the text "null" instead
        // of failing.
        textView.setText("" + lottery.getTicketName());
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);

        // Flagged rows are drawn in the rejected colour and others in black; every text renderer
        // repeats this choice so a whole row changes colour together.
        if (lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

    private View renderCount(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        // The count is turned into text by string concatenation, so it shows as the plain value
        // with no number formatting.
        textView.setText(lottery.getCount() + "");
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);
        if (lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

    private View renderAmt(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        // The amount is shown in its raw string form, for example an amount of 1500 appears as
        // "1500" without grouping separators.
        textView.setText(lottery.getAmount() + "");
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);
        if (lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

    private View renderNickName(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        // Same cell layout and colour rule as the other text cells, filled with the nickname.
        textView.setText(lottery.getNickName() + "");
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);
        if (lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

    /**
     * Renders column 5, showing the editable value in its string form in the same red-or-black
     * style.
     */
    private View renderEditable(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        textView.setText(lottery.getEditable() + "");
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);
        if (lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

    /**
     * Renders column 6, writing the sales detail ID as text so it travels with the row's tag.
     */
    private View renderSalesDetailID(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        textView.setText(lottery.getSalesDetailID() + "");
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);
        if (lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

    /**
     * Renders column 2, the serial number, with the same tag, padding and colour rule as the other
     * text cells.
     */
    private View renderSerialNo(final MLotery lottery, final ViewGroup parentView, final int rowIndex) {
        final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView textView = view.findViewById(R.id.kw_view);
        textView.setText(lottery.getSerialNo() + "");
        textView.setPadding(5, 5, 5, 5);
        textView.setTag(rowIndex);
        textView.setTextSize(TEXT_SIZE);
        if(lottery.isRedBackground()) {
            textView.setTextColor(getResources().getColor(R.color.rejected));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black_color));
        }
        return view;
    }

}
