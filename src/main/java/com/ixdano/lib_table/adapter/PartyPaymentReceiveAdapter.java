/*
 * Renders payment-receive rows as four text columns, each inflated fresh from table_cell.
 * getCellView maps column 0 to the username, 1 to the amount to receive, 2 to the amount to give
 * and 3 to the balance. Every renderer turns the getter's value into text by appending "" and sets
 * text size 12. All but the username cell also set 5-pixel padding on each side. Column indexes
 * outside 0 to 3 return null.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MPartyPaymentReceipe;

import java.text.NumberFormat;
import java.util.List;

public class PartyPaymentReceiveAdapter extends CommonParentAdapter<MPartyPaymentReceipe> {
    private static final int TEXT_SIZE = 12;

    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;

    public PartyPaymentReceiveAdapter(final Context context, final List<MPartyPaymentReceipe> data) {
        super(context, data);
    }

    /**
     * parentView, the row being filled, is the inflation parent for every cell. The extra parent
     * argument is not passed on.
     */
    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup parent) {
        final MPartyPaymentReceipe MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;
        switch (columnIndex) {
            case 0:
                renderedView = renderGroup(MLoteryDetail, parentView);
                break;
            case 1:
                // renderName shows getAmount_to_Receive, so column 1 holds an amount despite the
                // method's name.
                renderedView = renderName(MLoteryDetail, parentView);
                break;
            case 2:
                // renderAmount shows getAmount_to_Give.
                renderedView = renderAmount(MLoteryDetail, parentView);
                break;

            case 3:
                // renderColumn5 fills the fourth column (index 3) with the balance.
                renderedView = renderColumn5(MLoteryDetail, parentView);
                break;
        }
        return renderedView;


    }

    private View renderLoteryName(final MPartyPaymentReceipe MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getCustomerid() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderAmount(final MPartyPaymentReceipe MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // A null value would show as the text null, because of the appended "".
        kw_view.setText(MLoteryDetail.getAmount_to_Give() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderName(final MPartyPaymentReceipe MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getAmount_to_Receive() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    /**
     * Fills column 0 with the username.
     */
    private View renderGroup(final MPartyPaymentReceipe MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getUsername() + "");

        // Padding is set only when the text is empty; a non-empty name keeps the layout's own
        // padding. A null username becomes the text "null", which is not empty, so only an
        // empty-string username gets the 5-pixel padding.
        if(kw_view.getText().toString().isEmpty())
        {
            kw_view.setPadding(5, 5, 5, 5);
        }

        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderColumn5(final MPartyPaymentReceipe MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // The balance is shown as plain concatenated text, so a value of 1500.5 appears as 1500.5
        // with no grouping.
        kw_view.setText(MLoteryDetail.getBalance() + "");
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
