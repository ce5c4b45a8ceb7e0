/*
 * Renders a payment sales report as eight text columns: sales ID, group code, username, draw date,
 * ticket name, serial number, count and sales amount, at indexes 0 to 7. getCellView picks a
 * renderer by index. Each renderer inflates a fresh table_cell view into parentView with
 * attachToRoot false and writes "" plus the getter's value. It then applies 5-pixel padding and
 * text size 12. Column indexes outside 0 to 7 return null, so the header must not declare more
 * columns than this switch handles.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MPaymentSalesRPTTable;

import java.text.NumberFormat;
import java.util.List;

public class PaymentSalesRPTMDataAdapter extends CommonParentAdapter<MPaymentSalesRPTTable> {
    private static final int TEXT_SIZE = 12;

    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;

    public PaymentSalesRPTMDataAdapter(final Context context, final List<MPaymentSalesRPTTable> data) {
        super(context, data);
    }

    /**
     * Each call reads the row object once and hands it to exactly one renderer. Cells are never
     * reused, so every call inflates a new view.
     */
    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup parent) {
        final MPaymentSalesRPTTable MRateRPT = getRowData(rowIndex);
        View renderedView = null;
        // The case order fixes the column order. Reordering cases or headers must be done
        // together, or values land under the wrong heading.
        switch (columnIndex) {
            case 0:
                renderedView = renderSalesID(MRateRPT, parentView);
                break;
            case 1:
                renderedView = renderGroupCode(MRateRPT, parentView);
                break;
            case 2:
                renderedView = renderUserName(MRateRPT, parentView);
                break;

            case 3:
                renderedView = renderDrawDate(MRateRPT, parentView);
                break;
            case 4:
                renderedView = renderTicketName(MRateRPT, parentView);
                break;
            case 5:
                renderedView = renderSerialNo(MRateRPT, parentView);
                break;
            case 6:
                renderedView = renderCount(MRateRPT, parentView);
                break;
            case 7:
                renderedView = renderSalesAmount(MRateRPT, parentView);
                break;

        }
        return renderedView;


    }

    /**
     * "" + value makes a String from any type, so an int 42 shows as 42 and a null reference as
     * null.
     */
    private View renderSalesID(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getSalesID());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Shows the group code as plain text.
     */
    private View renderGroupCode(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getGroupCode());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Shows the username; a null name appears as the text null.
     */
    private View renderUserName(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getUserName());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * The draw date is printed through string concatenation, so its format is whatever the value's
     * toString yields.
     */
    private View renderDrawDate(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getDrawDate());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Shows the ticket name as plain text.
     */
    private View renderTicketName(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getTicketName());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * The serial number is shown exactly as stored, with no padding of digits or grouping.
     */
    private View renderSerialNo(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getSerialNo());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * The count is concatenated as is, so 7 shows as 7.
     */
    private View renderCount(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getCount());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * The sales amount gets no number formatting, so 12500.5 shows as 12500.5, not 12,500.5.
     */
    private View renderSalesAmount(final MPaymentSalesRPTTable MRateRPT, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText("" + MRateRPT.getSalesAmount());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }


    /**
     * Answers false to the base adapter's hideFirstRow query.
     */
    @Override
    public boolean hideFirstRow() {
        return false;
    }


}
