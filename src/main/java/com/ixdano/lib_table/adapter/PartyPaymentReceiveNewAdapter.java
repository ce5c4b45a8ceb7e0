/*
 * Renders payment-receive rows as three text columns, each inflated fresh from table_cell with
 * 5-pixel padding and text size 12. getCellView maps column 0 to renderColumn2 (customer ID),
 * column 1 to renderColumn3 (amount) and column 2 to renderColumn5 (sales date). The numbers in
 * the method names therefore do not match column positions. Each value becomes text by appending
 * "", and column indexes outside 0 to 2 return null.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MPartyPaymentReceipeNew;

import java.text.NumberFormat;
import java.util.List;

public class PartyPaymentReceiveNewAdapter extends CommonParentAdapter<MPartyPaymentReceipeNew> {
    private static final int TEXT_SIZE = 12;

    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;

    public PartyPaymentReceiveNewAdapter(final Context context, final List<MPartyPaymentReceipeNew> data) {
        super(context, data);
    }

    /**
     * parentView is the inflation parent for every cell. The extra parent argument is not passed
     * on.
     */
    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup parent) {
        final MPartyPaymentReceipeNew MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;
        switch (columnIndex) {
            case 0:
                // The column index is not the renderer number: 0 goes to renderColumn2, 1 to
                // renderColumn3 and 2 to renderColumn5.
                renderedView = renderColumn2(MLoteryDetail, parentView);
                break;
            case 1:
                renderedView = renderColumn3(MLoteryDetail, parentView);
                break;
            case 2:
                renderedView = renderColumn5(MLoteryDetail, parentView);
                break;

        }
        return renderedView;


    }

    private View renderColumn1(final MPartyPaymentReceipeNew MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getAccountID() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Shows getCustomerID as text. A null reference would appear as the word null.
     */
    private View renderColumn2(final MPartyPaymentReceipeNew MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getCustomerID() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Shows getAmount with no number formatting, so 2500.0 stays 2500.0.
     */
    private View renderColumn3(final MPartyPaymentReceipeNew MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getAmount() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderColumn4(final MPartyPaymentReceipeNew MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getAmount1() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Shows getSalesDate exactly as the getter's value converts to a string, so the format depends
     * on that value's toString.
     */
    private View renderColumn5(final MPartyPaymentReceipeNew MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getSalesDate() + "");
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
