/*
 * Renders a three-column table over MDepositAmountPaymentData rows. getCellView fetches the row's
 * item and switches on the column index: 0 shows the customer, 1 the payment date and 2 the
 * amount. Each cell inflates table_cell and writes into its kw_view with the same padding and text
 * size. Cells carry no tags or listeners.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MDepositAmountPaymentData;

import java.text.NumberFormat;
import java.util.List;

public class DepositAmountPaymentMDataAdapter extends CommonParentAdapter<MDepositAmountPaymentData> {
    private  final static int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    private Object CHECK_TAG;


    public DepositAmountPaymentMDataAdapter(final Context context, final List<MDepositAmountPaymentData> data) {
        super(context, data);

    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup rowView) {
        // Any column index other than 0, 1 or 2 leaves this null, and null is returned.
        View cellView = null;
        final MDepositAmountPaymentData MLoteryDetail = getRowData(rowIndex);
        switch (columnIndex) {
            case 0:
                cellView = renderCustomerName(MLoteryDetail, parentView);
                break;
            case 1:
                cellView = renderPaymentDate(MLoteryDetail, parentView);
                break;
            case 2:
                cellView = renderAdvAmount(MLoteryDetail, parentView);
                break;



        }

        return cellView;
    }

    private View renderCustomerName(final MDepositAmountPaymentData MPaymentDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // Concatenating with "" makes a String of any getter result, including "null" for a null
        // customer.
        ltCheckBox.setText(""+MPaymentDetail.getCustomer());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderPaymentDate(final MDepositAmountPaymentData MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // The payment date is shown exactly as its string form, with no date formatting applied.
        ltCheckBox.setText(""+MLoteryDetail.getPaymentDate());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }
    private View renderAdvAmount(final MDepositAmountPaymentData MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // PRICE_FORMATTER is not used, so the amount appears in its raw toString form rather than
        // with locale grouping.
        ltCheckBox.setText(""+MLoteryDetail.getAmount());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }


    @Override
    public boolean hideFirstRow() {
        // Returns false, so row 0 is built like any other row.
        return false;
    }
}
