/*
 * Renders a two-column table of favourite lottery rows. Column 0 is a checkbox labelled with the
 * lottery master ID, and column 1 is a text cell with the ticket name. getCellView picks a
 * renderer by column index, then passes the new view to onEvent, which attaches a checked-change
 * listener to the column 0 checkbox. The row index is stored as the checkbox tag so the listener
 * can find the row again. Ticking or unticking writes status "T" or "F" into the list held by the
 * shared MCustomerFavLotStockiestTable instance, not into the adapter's own data list.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MCustomerFavLotStockiestTable;

import java.text.NumberFormat;
import java.util.List;

public class FavReverselLoteryDataAdapter extends CommonParentAdapter<MCustomerFavLotStockiestTable> {
    private static final int TEXT_SIZE = 12;

    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;

    public FavReverselLoteryDataAdapter(final Context context, final List<MCustomerFavLotStockiestTable> data) {
        super(context, data);
    }

    /**
     * Column indexes other than 0 and 1 leave renderedView null. onEvent ignores them, and null is
     * returned.
     */
    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup rowView, ViewGroup parent) {
        final MCustomerFavLotStockiestTable MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;
        switch (columnIndex) {
            case 0:
                renderedView = renderLoteryID(MLoteryDetail, rowView, rowIndex);
                break;
            case 1:
                renderedView = renderName(MLoteryDetail, rowView);
                break;
        }
        // This must run after rendering, because onEvent reaches into the finished cell view to
        // find the checkbox.
        onEvent(columnIndex, renderedView, parent);
        return renderedView;


    }

    /**
     * Inflates with attachToRoot false, so parentView only supplies layout parameters and the base
     * adapter adds the view itself.
     */
    private View renderLoteryID(final MCustomerFavLotStockiestTable MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        View view = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);
        CheckBox kw_view = (CheckBox) view.findViewById(R.id.ltCheckBox);
        // The Integer tag is read back in onEvent's listener via toString and Integer.parseInt, so
        // row 3 is stored as 3, read as "3" and used as index 3.
        kw_view.setTag(rowIndex);
        kw_view.setText(MLoteryDetail.getLotteryMasterID());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderName(final MCustomerFavLotStockiestTable MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // Appending "" makes a String, so a null ticket name shows as the text null.
        kw_view.setText(MLoteryDetail.getTicketName() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private void onEvent(int columnIndex, View cellView, final ViewGroup parent) {
        switch (columnIndex) {
            case 0:
                // The cast assumes the root of table_cell_checkbox is a RelativeLayout whose first
                // child is the checkbox. Any other layout shape throws ClassCastException here.
                RelativeLayout viewll  = (RelativeLayout) cellView;
                CheckBox kw_view = (CheckBox) viewll.getChildAt(0);
                // Nothing here calls setChecked, so the listener fires only on user taps and not
                // while cells are rendered.
                kw_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The tag index is used on the shared list. This assumes that list has the
                        // same row order as the table and at least as many items, or get throws
                        // IndexOutOfBoundsException.
                        List<MCustomerFavLotStockiestTable> list = MCustomerFavLotStockiestTable.getInstance().getListItems();

                        if (isChecked) {
                            list.get(Integer.parseInt(buttonView.getTag().toString())).setStatus("T");
                        } else {
                            list.get(Integer.parseInt(buttonView.getTag().toString())).setStatus("F");
                        }

                    }
                });

                break;
        }
    }


    /**
     * Answers false to the base adapter's hideFirstRow query.
     */
    @Override
    public boolean hideFirstRow() {
        return false;
    }


}
