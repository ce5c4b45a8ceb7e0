/*
 * Binds MPaymentSalesRPTTable records to rpt_payment_sales_list rows, each row carrying its own
 * header cells as well as its data cells. The type and showcol strings given at construction
 * choose which columns appear. Type "C" drops the group code, ticket and serial number columns.
 * Showcol "Column1" additionally swaps the user column for Column1. getView inflates a fresh row,
 * stripes it by parity, applies those visibility rules and then fills every data cell. lastXChars
 * is a standalone static string helper.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MPaymentSalesRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptPaymentSalesAdaptor extends BaseAdapter {

    private Activity context;
    private List<MPaymentSalesRPTTable> listItems;
    /**
     * Public and mutable, so getView uses whatever values they hold when it runs. The
     * three-argument constructor leaves showcol null, which matches neither showcol check in
     * getView.
     */
    public String type, showcol;

    /**
     * Leaves showcol null, so type "C" hides only the three fixed columns and never applies the
     * Column1 layout.
     */
    public RptPaymentSalesAdaptor(Activity context, List<MPaymentSalesRPTTable> listItems, String type) {
        this.context = context;
        this.listItems = listItems;
        this.type = type;
    }

    public RptPaymentSalesAdaptor(Activity context, List<MPaymentSalesRPTTable> listItems, String type, String showcol) {
        this.context = context;
        this.listItems = listItems;
        this.type = type;
        this.showcol = showcol;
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
        // Always 0; a row is identified only by its position.
        return 0;
    }

    /**
     * Returns the last x characters, or s unchanged when it is no longer than x. For example,
     * ("ABCDEF", 3) gives "DEF", ("AB", 3) gives "AB" and ("ABC", 0) gives an empty string. A null
     * s, or a negative x on a non-empty s, makes the call throw.
     */
    public static String lastXChars(String s, int x) {
        return (s.length() > x) ? s.substring(s.length() - x) : s;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Stays null when inflation throws, and null is then returned for this position.
        View rowView = null;
        try {

            // Inflated anew on every call, with convertView unused, so the visibility changes
            // below never leak to another position and each row starts from the layout's defaults.
            rowView = inflater.inflate(R.layout.rpt_payment_sales_list, null, true);

            TextView HSalesID = (TextView) rowView.findViewById(R.id.HSalesID);
            TextView HGroupCode = (TextView) rowView.findViewById(R.id.HGroupCode);
            TextView HColumn1 = (TextView) rowView.findViewById(R.id.HColumn1);
            TextView HUser = (TextView) rowView.findViewById(R.id.HUser);
            TextView HDrawDate = (TextView) rowView.findViewById(R.id.HDrawDate);
            TextView HTicketName = (TextView) rowView.findViewById(R.id.HTicket);
            TextView HSerialNo = (TextView) rowView.findViewById(R.id.HSerialNo);
            TextView HCount = (TextView) rowView.findViewById(R.id.HCount);
            TextView HSalesAmount = (TextView) rowView.findViewById(R.id.HSalesAmt);
            TextView txtSalesID = (TextView) rowView.findViewById(R.id.txtSalesID);
            TextView txtGroupCode = (TextView) rowView.findViewById(R.id.txtGroupCode);
            TextView txtColumn1 = (TextView) rowView.findViewById(R.id.txtColumn1);
            TextView txtUser = (TextView) rowView.findViewById(R.id.txtUser);
            TextView txtDrawDate = (TextView) rowView.findViewById(R.id.txtDrawDate);
            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtSerialNo = (TextView) rowView.findViewById(R.id.txtSerialNo);
            TextView txtCount = (TextView) rowView.findViewById(R.id.txtCount);
            TextView txtSalesAmount = (TextView) rowView.findViewById(R.id.txtSalesAmt);

            // Even positions, starting with 0, take table_data_row_odd; odd positions take
            // table_data_row_even.
            if (groupPosition % 2 == 1) {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_even));
            } else {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_odd));
            }

            String USERID = listItems.get(groupPosition).getSalesID();

            // Putting the literal first keeps a null type from throwing. Any type other than "C"
            // leaves every column as the layout defines it.
            if ("C".equals(type)) {
                HGroupCode.setVisibility(View.GONE);
                HTicketName.setVisibility(View.GONE);
                HSerialNo.setVisibility(View.GONE);
                txtGroupCode.setVisibility(View.GONE);
                txtTicketName.setVisibility(View.GONE);
                txtSerialNo.setVisibility(View.GONE);
            }
            // With showcol "UserName", this hides the same six views as the block above, so the
            // visible result is the same as plain type "C".
            if ("C".equals(type) && "UserName".equals(showcol)) {
                HGroupCode.setVisibility(View.GONE);
                HTicketName.setVisibility(View.GONE);
                HSerialNo.setVisibility(View.GONE);
                txtGroupCode.setVisibility(View.GONE);
                txtTicketName.setVisibility(View.GONE);
                txtSerialNo.setVisibility(View.GONE);
            }

            // Column1 mode forces the Column1 header and cell visible and hides the user header
            // and cell, on top of the three dropped columns. Showcol matters only when type is
            // "C".
            if ("C".equals(type) && "Column1".equals(showcol)) {
                HGroupCode.setVisibility(View.GONE);
                HTicketName.setVisibility(View.GONE);
                HSerialNo.setVisibility(View.GONE);
                HColumn1.setVisibility(View.VISIBLE);
                HUser.setVisibility(View.GONE);
                txtGroupCode.setVisibility(View.GONE);
                txtTicketName.setVisibility(View.GONE);
                txtSerialNo.setVisibility(View.GONE);
                txtColumn1.setVisibility(View.VISIBLE);
                txtUser.setVisibility(View.GONE);
            }


            // Every cell is filled whatever its visibility, so hidden columns still hold their
            // record's text.
            txtSalesID.setText(listItems.get(groupPosition).getSalesID());
            txtSalesID.setPadding(5, 5, 5, 5);

            txtGroupCode.setText(listItems.get(groupPosition).getGroupCode());
            txtGroupCode.setPadding(5, 5, 5, 5);

            txtColumn1.setText(listItems.get(groupPosition).getColumn1());
            txtColumn1.setPadding(5, 5, 5, 5);

            txtUser.setText(listItems.get(groupPosition).getUserName());
            txtUser.setPadding(5, 5, 5, 5);

            txtDrawDate.setText(listItems.get(groupPosition).getDrawDate());
            txtDrawDate.setPadding(5, 5, 5, 5);


            txtTicketName.setText(listItems.get(groupPosition).getTicketName());
            txtTicketName.setPadding(5, 5, 5, 5);

            txtSerialNo.setText(listItems.get(groupPosition).getSerialNo());
            txtSerialNo.setPadding(5, 5, 5, 5);

            // Count and sales amount are never hidden by any type or showcol combination.
            txtCount.setText(listItems.get(groupPosition).getCount());
            txtCount.setPadding(5, 5, 5, 5);

            txtSalesAmount.setText(listItems.get(groupPosition)
                    .getSalesAmount());
            txtSalesAmount.setPadding(5, 5, 5, 5);


        } catch (Exception ex) {
            // After an exception the partly built row is returned; remote logging happens only
            // when a connection is available.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptPaymentSalesAdaptor", "getView",
                        ex.toString(), String.valueOf(ex.getStackTrace()[0]),
                        context);
            }
        }
        return rowView;
    }
}
