/*
 * Lays out a four-column table over MResultEntryTable rows in which no cell shows any field of its
 * row. getCellView fetches the row through getRowData and passes it to a render method chosen by
 * column index. Column 0 inflates table_cell_checkbox and sizes its CheckBox, and columns 1 to 3
 * inflate table_cell and size its kw_view. None of them sets text, a tag or a checked state, so
 * every cell keeps whatever its layout file defines.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MResultEntryTable;

import java.text.NumberFormat;
import java.util.List;

public class CommAgtRateMstrDataAdapter extends CommonParentAdapter<MResultEntryTable> {
    private  final static int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    /**
     * Declared but never read or written in this class.
     */
    private Object CHECK_TAG;


    public CommAgtRateMstrDataAdapter(final Context context, final List<MResultEntryTable> data) {
        super(context, data);
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup rowView) {
        // Remains null for a column index other than 0 to 3.
        View cellView = null;
        final MResultEntryTable MLoteryDetail = getRowData(rowIndex);

        switch (columnIndex) {
            case 0:
                cellView = renderSalesID(MLoteryDetail, parentView, rowIndex);
                break;
            case 1:
                cellView = renderDate(MLoteryDetail, parentView);
                break;
            case 2:
                cellView = renderUser(MLoteryDetail, parentView);
                break;
            case 3:
                cellView = renderTotalAmt(MLoteryDetail, parentView);
                break;


        }

        return cellView;
    }

    private View renderSalesID(final MResultEntryTable MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        // Only padding and text size are set on this checkbox; it gets no listener, tag or checked
        // state, so toggling it changes nothing outside the view.
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);
        final CheckBox ltCheckBox = (CheckBox) cellView.findViewById(R.id.ltCheckBox);
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderTotalAmt(final MResultEntryTable MLoteryDetail, final ViewGroup parentView) {
        // The item passed in is not read, so the cell shows only the layout's default text.
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderUser(final MResultEntryTable MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }
    private View renderDate(final MResultEntryTable MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }



    @Override
    public boolean hideFirstRow() {
        // Returns false, so the parent adapter is not asked to hide row 0.
        return false;
    }
}
