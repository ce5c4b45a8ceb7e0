/*
 * Supplies striped table rows for a sales report list, one row per MSalesReportCentralRPTTable
 * item, with every field copied into its own text cell. With type "C", the group-code, ticket and
 * serial-number columns are hidden, header and value alike. Any other type, null included, shows
 * all columns. Failures inside getView are caught and sent to MainActivity.ErrorLog only when a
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
import com.ixdano.model.MSalesReportCentralRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptSalesReportCentralAdaptor extends BaseAdapter {
    private Activity context;
    private List<MSalesReportCentralRPTTable> listItems;
    /**
     * Compared with "C".equals, so null is allowed and means every column is shown.
     */
    public String type;
    public RptSalesReportCentralAdaptor(Activity context, List<MSalesReportCentralRPTTable> listItems, String type) {
        this.context = context;
        this.listItems = listItems;
        this.type = type;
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
        // Every row reports id 0, so ids don't distinguish rows.
        return 0;
    }
    /**
     * Returns the last x characters of s, or s unchanged when it is no longer than x. For example,
     * ("AB1234", 4) gives "1234" and ("12", 4) gives "12". s must be non-null.
     */
    public static String lastXChars(String s, int x) {
        return (s.length() > x) ? s.substring(s.length() - x) : s;
    }
    /**
     * Inflates a new row on every call and does not reuse the recycled view argument. Any
     * exception is caught, and the row is returned as far as it got.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = null;
        try {
            rowView = inflater.inflate(R.layout.rpt__sales_report_central_list, null, true);

            TextView HSalesID = (TextView) rowView.findViewById(R.id.HSalesID);
            TextView HGroupCode = (TextView) rowView.findViewById(R.id.HGroupCode);
            TextView HUser = (TextView) rowView.findViewById(R.id.HUser);
            TextView HDrawDate = (TextView) rowView.findViewById(R.id.HDrawDate);
            TextView HTicket = (TextView) rowView.findViewById(R.id.HTicket);
            TextView HSerialNo = (TextView) rowView.findViewById(R.id.HSerialNo);
            TextView HCount = (TextView) rowView.findViewById(R.id.HCount);
            TextView HSalesAmt = (TextView) rowView.findViewById(R.id.HSalesAmt);
            TextView HOldSalesId = (TextView) rowView.findViewById(R.id.HOldSalesId);
            TextView HDB_Nme = (TextView) rowView.findViewById(R.id.HDB_Nme);

            TextView txtSalesID = (TextView) rowView.findViewById(R.id.txtSalesID);
            TextView txtGroupCode = (TextView) rowView.findViewById(R.id.txtGroupCode);
            TextView txtUser = (TextView) rowView.findViewById(R.id.txtUser);
            TextView txtDrawDate = (TextView) rowView.findViewById(R.id.txtDrawDate);
            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtSerialNo = (TextView) rowView.findViewById(R.id.txtSerialNo);
            TextView txtCount = (TextView) rowView.findViewById(R.id.txtCount);
            TextView txtSalesAmt = (TextView) rowView.findViewById(R.id.txtSalesAmt);
            TextView txtOldSalesId = (TextView) rowView.findViewById(R.id.txtOldSalesId);
            TextView txtDB_Nme = (TextView) rowView.findViewById(R.id.txtDB_Nme);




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
            listItems.get(position).getSalesID();


            // Each hidden column loses its header cell and its value cell together, so the
            // remaining headers stay aligned over their values.
            if("C".equals(type)){
                txtGroupCode.setVisibility(View.GONE);             //Hide for Central Sales report;
                HTicket.setVisibility(View.GONE);
                HSerialNo.setVisibility(View.GONE);
                HGroupCode.setVisibility(View.GONE);
                txtTicketName.setVisibility(View.GONE);
                txtSerialNo.setVisibility(View.GONE);
            }

            // Hidden cells still receive text, because GONE only removes them from the layout.
            // Every cell gets 5 pixels of padding on each side.
            txtSalesID.setText(listItems.get(position).getSalesID());
            txtSalesID.setPadding(5, 5, 5, 5);
            txtGroupCode.setText(listItems.get(position).getGroupCode());
            txtGroupCode.setPadding(5, 5, 5, 5);
            txtUser.setText(listItems.get(position).getUserName());
            txtUser.setPadding(5, 5, 5, 5);
            txtDrawDate.setText(listItems.get(position).getDrawDate());
            txtDrawDate.setPadding(5, 5, 5, 5);
            txtTicketName.setText(listItems.get(position).getTicketName());
            txtTicketName.setPadding(5,5,5,5);
            txtSerialNo.setText(listItems.get(position).getSerialNo());
            txtSerialNo.setPadding(5,5,5,5);
            txtCount.setText(listItems.get(position).getCount());
            txtCount.setPadding(5,5,5,5);
            txtSalesAmt.setText(listItems.get(position).getSalesAmount());
            txtSalesAmt.setPadding(5, 5, 5, 5);
            txtOldSalesId.setText(listItems.get(position).getOldSalesId());
            txtOldSalesId.setPadding(5, 5, 5, 5);
            txtDB_Nme.setText(listItems.get(position).getDB_Nme());
            txtDB_Nme.setPadding(5, 5, 5, 5);

            return rowView;
        }
        catch (Exception e)
        {
            // Logging depends on network availability, so errors raised while offline are not
            // recorded. The first stack frame records where the failure happened.
            if (NetworkUtils.isNetworkAvailable(context)){
            MainActivity.ErrorLog("RptSalesReportCentralAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
        }}
        // This line is reached only after an exception. It returns the partly filled row, or null
        // if inflation failed.
        return rowView;
    }
}
