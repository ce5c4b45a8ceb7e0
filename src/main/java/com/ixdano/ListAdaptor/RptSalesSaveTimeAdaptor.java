/*
 * Builds one table row per sales record for a list view, showing sales ID, customer, ticket name,
 * creation and update times, who entered it and the processed value. The list given to the
 * constructor is kept by reference and read by getCount, getItem and getView. getView ignores
 * convertView, inflates a new row on every call and fills each text field from the record at that
 * position. Row backgrounds alternate by position, and an exception while building a row is caught
 * so the list keeps rendering.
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
import com.ixdano.model.MSalesSaveTimeRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptSalesSaveTimeAdaptor extends BaseAdapter {
    private List<MSalesSaveTimeRPTTable> listItems;
    private Activity context;

    public RptSalesSaveTimeAdaptor(Activity context, List<MSalesSaveTimeRPTTable> listItems) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    /**
     * Every row reports id 0, whatever its position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the last x characters of input, or input unchanged when it is no longer than x. For
     * "ABCDEF" with x 3 it returns "DEF", and for "AB" with x 3 it returns "AB". A null input
     * throws NullPointerException.
     */
    public static String lastXChars(String input, int x){
        if(input.length() > x){
            return input.substring(input.length() - x);
        } else {
            return input;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View rowView= null;
        try{
            // With a null parent the attachToRoot flag has no effect, so the inflated row root
            // itself is returned and no parent layout params are applied to it.
            rowView = layoutInflater.inflate(R.layout.rpt_sales_save_time_list, null,true);

            TextView txtSalesID = (TextView) rowView.findViewById(R.id.txtSalesID);
            TextView txtCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);
            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtCreatedOn = (TextView) rowView.findViewById(R.id.txtCreatedOn);
            TextView txtUpdatedOn = (TextView) rowView.findViewById(R.id.txtUpdatedOn);
            TextView txtEnteredBy = (TextView) rowView.findViewById(R.id.txtEnteredBy);
            TextView txtProcessed = (TextView) rowView.findViewById(R.id.txtProcessed);
            
            // Positions 1, 3, 5 get the colour resource named table_data_row_even, and positions
            // 0, 2, 4 get table_data_row_odd.
            if (position % 2 == 1) {
                LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            txtSalesID.setText(listItems.get(position).getSalesID());
            txtSalesID.setPadding(5, 5, 5, 5);

            txtCustomer.setText(listItems.get(position).getCustomer());
            txtCustomer.setPadding(5, 5, 5, 5);

            txtTicketName.setText(listItems.get(position).getTicketName());
            txtTicketName.setPadding(5, 5, 5, 5);

            txtCreatedOn.setText(listItems.get(position).getCreated_x0020_On());
            txtCreatedOn.setPadding(5, 5, 5, 5);

            txtUpdatedOn.setText(listItems.get(position).getUpdated_x0020_On());
            txtUpdatedOn.setPadding(5, 5, 5, 5);

            txtEnteredBy.setText(listItems.get(position).getEnteredBy());
            txtEnteredBy.setPadding(5, 5, 5, 5);

            txtProcessed.setText(listItems.get(position).getProcessed());
            txtProcessed.setPadding(5, 5, 5, 5);
            
        } catch (final Exception e) {
            // After a failure rowView holds whatever was built so far, or null if inflation threw.
            // The exception goes to MainActivity.ErrorLog with class, method, message and top
            // stack frame only when a network is available, and is dropped otherwise.
            if(NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptSalesSaveTimeAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
            }
        }
        return rowView;
    }
}
