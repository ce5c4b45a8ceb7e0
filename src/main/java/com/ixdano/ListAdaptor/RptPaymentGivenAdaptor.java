/*
 * Binds MPaymentGivenRPTTable records to rpt_payment_given rows, one per record, with backgrounds
 * striped by position parity. A flag chosen at construction decides whether each row is labelled
 * by nick or by customer name. Rows whose label contains "Total" or "Grand" are drawn in a
 * highlight colour. The last cell combines the balance with that label. Errors go to
 * MainActivity.ErrorLog only when a network connection is available.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MPaymentGivenRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptPaymentGivenAdaptor extends BaseAdapter {

    private Activity context;
    private List<MPaymentGivenRPTTable> listItems;
    /**
     * Selects getNick over getCustomerName as the row label; it is false unless the three-argument
     * constructor sets it.
     */
    private boolean fromNick;

    /**
     * Leaves fromNick at its default false, so rows built by this adapter are labelled by customer
     * name.
     */
    public RptPaymentGivenAdaptor(Activity context, List<MPaymentGivenRPTTable> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    public RptPaymentGivenAdaptor(Activity context, List<MPaymentGivenRPTTable> listItems, boolean isnickselected) {
        this.context = context;
        this.listItems = listItems;
        this.fromNick = isnickselected;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int groupPosition) {
        return listItems.get(groupPosition);
    }

    @Override
    public long getItemId(int groupPosition) {
        // Every row has id 0, so only the position identifies a row.
        return 0;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Left null when inflation throws, and in that case null is returned.
        View rowView = null;
        try {
            // A fresh row is inflated on each call with convertView ignored, so a highlight set on
            // a total row never carries over to a plain one.
            rowView = inflater.inflate(R.layout.rpt_payment_given, null, true);


            TextView txtCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);
            TextView txtSalesDate = (TextView) rowView.findViewById(R.id.txtSalesDate);
            TextView txtSalesAmt = (TextView) rowView.findViewById(R.id.txtSalesAmt);
            TextView txtReceivedAmt = (TextView) rowView.findViewById(R.id.txtReceivedAmt);
            TextView txtWinningAmt = (TextView) rowView.findViewById(R.id.txtWinningAmt);
            TextView txtNick = (TextView) rowView.findViewById(R.id.txtNick);

            // Position 0 takes table_data_row_odd and position 1 takes table_data_row_even.
            if (groupPosition % 2 == 1) {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_even));
            } else {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_odd));
            }


            // The label comes from the nick or the customer name, depending on fromNick. A null
            // label is treated as empty.
            String customer = "";
            if (fromNick) {
                customer = listItems.get(groupPosition).getNick();
            } else {
                customer = listItems.get(groupPosition).getCustomerName();
            }
            if (customer == null) {
                customer = "";
            }


            // Total rows are highlighted
            if ((customer.trim().contains("Total")) || (customer.trim().contains("Grand"))) {
                // The check is case-sensitive and matches substrings, so "Grand Total" and "Sub
                // Total" are highlighted but "total" is not. txtNick keeps its layout colour.
                txtCustomer.setTextColor(Color.parseColor("#FFE43A3A"));
                txtSalesDate.setTextColor(Color.parseColor("#FFE43A3A"));
                txtSalesAmt.setTextColor(Color.parseColor("#FFE43A3A"));
                txtReceivedAmt.setTextColor(Color.parseColor("#FFE43A3A"));
                txtWinningAmt.setTextColor(Color.parseColor("#FFE43A3A"));
            }
            txtCustomer.setText(customer);

            // Joins balance and label with one space: balance "150" with label "Total" gives "150
            // Total". A null balance becomes the text "null" through string concatenation.
            String txtw1 = listItems.get(groupPosition).getBalaceAmount()+" "+customer;

            txtCustomer.setPadding(5, 5, 5, 5);

            txtSalesDate.setText(listItems.get(groupPosition).getDrawDate());
            txtSalesDate.setPadding(5, 5, 5, 5);

            txtSalesAmt.setText(listItems.get(groupPosition)
                    .getSalesAmount());
            txtSalesAmt.setPadding(5, 5, 5, 5);

            // The received-amount cell shows getWinningAmount, and the winning-amount cell shows
            // the balance-and-label string built above.
            txtReceivedAmt.setText(listItems.get(groupPosition)
                    .getWinningAmount());
            txtReceivedAmt.setPadding(5, 5, 5, 5);

            txtWinningAmt.setText(txtw1);
            txtWinningAmt.setPadding(5, 5, 5, 5);


        } catch (Exception ex) {
            // The row is returned as far as it got; remote logging happens only when a connection
            // exists.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptPaymentGivenAdaptor", "getView",
                        ex.toString(), String.valueOf(ex.getStackTrace()[0]),
                        context);
            }
        }
        return rowView;
    }
}
