/*
 * Builds the cells of a six-column sales editing table over MLoteryDetail rows for
 * EditSalesParentAdapter, whose getCellView takes no row view. Column 0 is a checkbox that shows a
 * shortened sales ID and is tagged with the full sales ID joined to the nick. Columns 1 to 5 are
 * text cells showing the sales date, customer, counts, total amount and nick. The public static
 * lastXChars helper does the shortening and can be called from other classes. The checkbox gets
 * neither a listener nor a checked state here.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.EditSalesParentAdapter;
import com.ixdano.model.MLoteryDetail;

import java.text.NumberFormat;
import java.util.List;

public class EditSalesDataEditSalesParentAdapter extends EditSalesParentAdapter<MLoteryDetail> {
    private  final static int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    private Object CHECK_TAG;


    public EditSalesDataEditSalesParentAdapter(final Context context, final List<MLoteryDetail> data) {
        super(context, data);
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
        View cellView = null;
        // The local variable shares the name of its type MLoteryDetail, so within this method a
        // bare MLoteryDetail refers to the row item.
        final MLoteryDetail MLoteryDetail = getRowData(rowIndex);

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
                cellView = renderCount(MLoteryDetail, parentView);
                break;
            case 4:
                cellView = renderTotalAmt(MLoteryDetail, parentView);
                break;
            case 5:
                cellView = renderNick(MLoteryDetail, parentView);
                break;

        }

        // Null for any column index outside 0 to 5.
        return cellView;
    }

    private View renderSalesID(final MLoteryDetail MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);
        final CheckBox ltCheckBox = (CheckBox) cellView.findViewById(R.id.ltCheckBox);
        // The tag joins the full sales ID and the nick with "!": ID "SL000123456" and nick "AB"
        // give "SL000123456!AB". Splitting on "!" gets both back only if the ID holds no "!".
        ltCheckBox.setTag(MLoteryDetail.getSalesID()+"!"+MLoteryDetail.getNick());
        // Only the last six characters are shown, so "SL000123456" displays as "123456", while the
        // tag keeps the full ID.
        ltCheckBox.setText(lastXChars(MLoteryDetail.getSalesID(),6));
        // Logs the full and the shortened ID on every render of this cell, under a fixed tag.
        Log.i("MLoteryDetail1234",MLoteryDetail.getSalesID()+":"+lastXChars(MLoteryDetail.getSalesID(),6));
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    /**
     * Returns the last x characters when v is longer than x, else v unchanged: ("SL000123456", 6)
     * gives "123456" and ("12345", 6) gives "12345". A null v throws NullPointerException, and a
     * negative x makes substring start past the end and throw StringIndexOutOfBoundsException.
     */
    public static String lastXChars(String v, int x) {
        if (v.length() > x) {
            return v.substring(v.length() - x);
        }
        return v;
    }

    private View renderTotalAmt(final MLoteryDetail MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // The total amount is printed through plain string concatenation; PRICE_FORMATTER is not
        // applied.
        ltCheckBox.setText(""+MLoteryDetail.getTotalAmt());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }
    private View renderNick(final MLoteryDetail MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getNick());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderCount(final MLoteryDetail MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // Counts are shown as their string form; a null value would display as "null".
        ltCheckBox.setText(""+MLoteryDetail.getCounts());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderUser(final MLoteryDetail MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // This column is labelled through renderUser but displays the customer field of the row.
        ltCheckBox.setText(""+MLoteryDetail.getCustomer());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }
    private View renderDate(final MLoteryDetail MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getSalesDate());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }



}
