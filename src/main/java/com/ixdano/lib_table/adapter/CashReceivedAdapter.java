/*
 * Builds the cells of a four-column cash received table, with one row per MPartyPaymentReceipe
 * record. getCellView reads the row's record with getRowData and sends each column index to a
 * renderer for customer id, user name, amount to receive or balance. Each renderer inflates its
 * own table_cell layout and sets the kw_view text and text size. Padding is set unconditionally in
 * every cell except the user name cell.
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

public class CashReceivedAdapter extends CommonParentAdapter<MPartyPaymentReceipe> {

    private static final int TEXT_SIZE = 12;
    private Object CHECK_TAG;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public CashReceivedAdapter(Context context, List<MPartyPaymentReceipe> datas) {
        super(context, datas);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView, ViewGroup onLongClickListener) {
        MPartyPaymentReceipe MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;

        // Indices 0 to 3 map to the four renderers below. Any other index falls through every case
        // and returns null.
        switch (columnIndex) {
            case 0:
                renderedView = renderCustomerID(MLoteryDetail, parentView);
                break;

            case 1:
                renderedView = renderUserName(MLoteryDetail, parentView);
                break;

            case 2:
                renderedView = renderAmtReceived(MLoteryDetail, parentView);
                break;

            case 3:
                renderedView = renderBalance(MLoteryDetail, parentView);
                break;

        }

        return renderedView;
    }


    private View renderCustomerID(final MPartyPaymentReceipe MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // Concatenating with an empty string converts the customer id to text whatever its type,
        // and turns a null into the word null.
        itemView.setText(MLoteryDetail.getCustomerid() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderUserName(final MPartyPaymentReceipe MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getUsername() + "");

        // Padding of 5 on each side is added only when the resulting text is empty. That happens
        // only when getUsername yields an empty string; a null becomes the text null, which is not
        // empty. A non-empty name keeps whatever padding the table_cell layout defines.
        if (itemView.getText().toString().isEmpty()) {
            itemView.setPadding(5, 5, 5, 5);
        }
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }


    private View renderAmtReceived(final MPartyPaymentReceipe MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // This column shows getAmount_to_Receive in its default string form, with no number
        // formatting applied.
        itemView.setText(MLoteryDetail.getAmount_to_Receive() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderBalance(final MPartyPaymentReceipe MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getBalance() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    @Override
    public boolean hideFirstRow() {
        return false;
    }
}
