/*
 * Supplies striped rows for a report of edited or deleted sales, one row per
 * MSalesReportDeleteRPTTable item. The type decides which trailing columns appear. "Edited" shows
 * updated-at and database, while any other value shows created-on, deleted-on and database name.
 * The seven leading cells show for every type, and all twelve cells get text whatever their
 * visibility. Exceptions in getView are caught and logged through MainActivity.ErrorLog when a
 * network is available.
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
import com.ixdano.model.MSalesReportDeleteRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptSalesReportDeleteAdaptor extends BaseAdapter {
    private List<MSalesReportDeleteRPTTable> listItems;
    private Activity context;
    /**
     * Compared with type.equals inside getView's try, so a null type throws there. The row then
     * comes back striped but without text.
     */
    private String type;
    public RptSalesReportDeleteAdaptor(Activity context, List<MSalesReportDeleteRPTTable> listItems,String type) {
        this.listItems = listItems;
        this.context = context;
        this.type=type;
    }
    @Override
    public int getCount() {
        return listItems.size();
    }
    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }
    /**
     * Inflates a fresh row on every call and does not use the recycled view argument.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = null;
        try {
            rowView = inflater.inflate(R.layout.rpt_sales_report_delete_list, null, true);

            TextView HUpdatedat = (TextView) rowView.findViewById(R.id.HUpdatedat);
            TextView HDatabase = (TextView) rowView.findViewById(R.id.HDatabase);
            TextView HCreatedOn = (TextView) rowView.findViewById(R.id.HCreatedOn);
            TextView HDeletedOn = (TextView) rowView.findViewById(R.id.HDeletedOn);
            TextView HDatabasename = (TextView) rowView.findViewById(R.id.HDatabasename);


            TextView txtBill = (TextView) rowView.findViewById(R.id.txtBill);
            TextView txtDrawDate = (TextView) rowView.findViewById(R.id.txtDrawDate);
            TextView txtCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);
            TextView txtTicket = (TextView) rowView.findViewById(R.id.txtTicket);
            TextView txtSerialNo = (TextView) rowView.findViewById(R.id.txtSerialNo);
            TextView txtCounts = (TextView) rowView.findViewById(R.id.txtCounts);
            TextView txtSalesAmount = (TextView) rowView.findViewById(R.id.txtSalesAmount);

            TextView txtUpdatedat = (TextView) rowView.findViewById(R.id.txtUpdatedat);
            TextView txtDatabase = (TextView) rowView.findViewById(R.id.txtDatabase);
            TextView txtCreatedOn = (TextView) rowView.findViewById(R.id.txtCreatedOn);
            TextView txtDeletedOn = (TextView) rowView.findViewById(R.id.txtDeletedOn);
            TextView txtDatabasename = (TextView) rowView.findViewById(R.id.txtDatabasename);


            // Position 0 gets table_data_row_odd and position 1 gets table_data_row_even,
            // alternating down the list.
            if (position % 2 == 1) {

                LinearLayout linearRows;
                linearRows = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                LinearLayout linearRows;
                linearRows = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linearRows.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            // Header and value cells go GONE in pairs, so each visible header stays above its own
            // column. Example: with "Edited", the row keeps its seven leading cells plus
            // updated-at and database.
            if(type.equals("Edited")){
                HCreatedOn.setVisibility(View.GONE);
                HDeletedOn.setVisibility(View.GONE);
                HDatabasename.setVisibility(View.GONE);

                txtCreatedOn.setVisibility(View.GONE);
                txtDeletedOn.setVisibility(View.GONE);
                txtDatabasename.setVisibility(View.GONE);
            }else{
                HUpdatedat.setVisibility(View.GONE);
                HDatabase.setVisibility(View.GONE);
                txtUpdatedat.setVisibility(View.GONE);
                txtDatabase.setVisibility(View.GONE);
            }


            // Values are read with the row's position, which is bounded by getCount. Each cell
            // gets 5 pixels of padding on every side.
            txtBill.setText(listItems.get(position).getBill());
            txtBill.setPadding(5, 5, 5, 5);
            txtDrawDate.setText(listItems.get(position).getDrawDate());
            txtDrawDate.setPadding(5, 5, 5, 5);
            txtCustomer.setText(listItems.get(position).getCustomer());
            txtCustomer.setPadding(5, 5, 5, 5);
            txtTicket.setText(listItems.get(position).getTicketName());
            txtTicket.setPadding(5,5,5,5);
            txtSerialNo.setText(listItems.get(position).getSerialNo());
            txtSerialNo.setPadding(5,5,5,5);
            txtCounts.setText(listItems.get(position).getCounts());
            txtCounts.setPadding(5,5,5,5);
            txtSalesAmount.setText(listItems.get(position).getSalesAmount());
            txtSalesAmount.setPadding(5,5,5,5);

            // These five trailing cells are filled for every type, even where the branch above has
            // hidden them.
            txtUpdatedat.setText(listItems.get(position).getUpdatedat());
            txtUpdatedat.setPadding(5, 5, 5, 5);
            txtDatabase.setText(listItems.get(position).getDatabase());
            txtDatabase.setPadding(5, 5, 5, 5);
            txtCreatedOn.setText(listItems.get(position).getCreatedOn());
            txtCreatedOn.setPadding(5,5,5,5);
            txtDeletedOn.setText(listItems.get(position).getDeletedOn());
            txtDeletedOn.setPadding(5,5,5,5);
            txtDatabasename.setText(listItems.get(position).getDatabasename());
            txtDatabasename.setPadding(5, 5, 5, 5);

            return rowView;
        }
        catch (Exception e)
        {
            // Logging depends on network availability, so failures while offline go unrecorded.
            if (NetworkUtils.isNetworkAvailable(context)){
            MainActivity.ErrorLog("RptSalesReportDeleteAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
        }}
        // This line is reached only after an exception. It returns the partly built row, or null
        // if inflation failed.
        return rowView;
    }
}
