/*
 * Renders a three-column favourite lottery table over MCustomerFavLotStockiestTable rows and
 * writes checkbox changes back as "T" or "F" status strings. Column 0 is a checkbox labelled with
 * the lottery master ID, checked when the status is "T" and tagged with its row index. Columns 1
 * and 2 show the ticket name and the group. Toggles update the list from
 * MCustomerFavLotStockiestTable.getInstance().getListItems() at the tagged index, so that list
 * must match the adapter's data in order.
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

public class FavLoteryDataAdapter extends CommonParentAdapter<MCustomerFavLotStockiestTable> {
    private  final static int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    private Object CHECK_TAG;


    public FavLoteryDataAdapter(final Context context, final List<MCustomerFavLotStockiestTable> data) {
        super(context, data);

    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup rowView) {
        View cellView = null;
        final MCustomerFavLotStockiestTable MLoteryDetail = getRowData(rowIndex);

        switch (columnIndex) {
            case 0:
                cellView = renderLoteryID(MLoteryDetail, parentView, rowIndex);
                break;
            case 1:
                cellView = renderName(MLoteryDetail, parentView);
                break;
            case 2:
                cellView = renderGroup(MLoteryDetail, parentView);
                break;

        }
        // Called for every row and column, including row 0 and null cells, but it acts only on
        // column 0, so a null cellView from another column is never touched.
        onEvent(columnIndex,cellView,rowView);

        return cellView;
    }

    private View renderLoteryID(final MCustomerFavLotStockiestTable MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);
        final CheckBox ltCheckBox = (CheckBox) cellView.findViewById(R.id.ltCheckBox);
        // Only the exact string "T" counts as checked; any other value leaves the box unchecked,
        // and a null status throws NullPointerException.
        if (MLoteryDetail.getStatus().equals("T")) {
            ltCheckBox.setChecked(true);
        } else {
            ltCheckBox.setChecked(false);
        }
        // Stored as an Integer and parsed back from its string form by the listener, so row 2
        // updates element 2 of the shared list.
        ltCheckBox.setTag(rowIndex);
        // setText receives the ID directly with no "" prefix, so it must already be a String or
        // other CharSequence.
        ltCheckBox.setText(MLoteryDetail.getLotteryMasterID());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderGroup(final MCustomerFavLotStockiestTable MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getGrP());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderName(final MCustomerFavLotStockiestTable MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getTicketName());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private void onEvent(final int columnIndex, View cellView, ViewGroup parent) {

        if (columnIndex == 0) {

            // Assumes table_cell_checkbox has a RelativeLayout root with the CheckBox as its first
            // child; otherwise this cast throws ClassCastException.
            RelativeLayout rv = (RelativeLayout) cellView;

            CheckBox cx=  (CheckBox)rv.getChildAt(0);
            // Attached after renderLoteryID has set the initial checked state, so rendering a row
            // does not write its status back.
            cx.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   // Fetched on each change, so the shared list as it stands at toggle time is the
                   // one updated.
                   List<MCustomerFavLotStockiestTable> tPrLst = MCustomerFavLotStockiestTable.getInstance().getListItems();



                   if (isChecked) {
                       // Checking stores "T" and unchecking stores "F", the same encoding
                       // renderLoteryID reads on the next render.
                       tPrLst.get(Integer.parseInt(buttonView.getTag().toString())).setStatus("T");

                   } else {
                       tPrLst.get(Integer.parseInt(buttonView.getTag().toString())).setStatus("F");

                   }

               }
           } );

        }



    }

    @Override
    public boolean hideFirstRow() {
        // Returns false, so row 0 is rendered and gets a listener like every other row.
        return false;
    }
}
