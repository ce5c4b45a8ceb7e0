/*
 * Binds rows of MWinningCentralRPTTable into a ListView using the rpt_payment_winning_list layout,
 * with one freshly inflated view per position. The list view calls getCount to size itself and
 * getView for each position. getView reads that row and copies thirteen fields into matching text
 * views: draw and sales dates, bill, customer, ticket, prize details, group code, and the
 * stockist, sub-stockist and agent amounts. Background colour alternates by index, and exceptions
 * reach MainActivity.ErrorLog only while a network is available.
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
import com.ixdano.model.MWinningCentralRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptWinningCentralAdaptor extends BaseAdapter {

    /**
     * Stored as given, not copied, and read on every getCount, getItem and getView call; a null
     * list makes each of them throw.
     */
    private List<MWinningCentralRPTTable> listItems;
    private Activity context;

    public RptWinningCentralAdaptor(Activity context, List<MWinningCentralRPTTable> listItems) {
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

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, 0, so callers get no stable or distinct ids from this
        // adapter.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li = context.getLayoutInflater();
        View view = null;
        try {
            // Inflated with no parent, so nothing is attached and convertView is never reused;
            // each call builds a complete new row.
            view = li.inflate(R.layout.rpt_payment_winning_list, null, true);
            TextView txtDrawDate = (TextView) view.findViewById(R.id.txtDrawDate);
            TextView txtBill = (TextView) view.findViewById(R.id.txtBill);
            TextView txtCustomer = (TextView) view.findViewById(R.id.txtCustomer);
            TextView txtTicket = (TextView) view.findViewById(R.id.txtTicket);
            TextView txtPrizePos = (TextView) view.findViewById(R.id.txtPrizePos);
            TextView txtTicketNo = (TextView) view.findViewById(R.id.txtTicketNo);
            TextView txtCounts = (TextView) view.findViewById(R.id.txtCounts);
            TextView txtPrizeAmt = (TextView) view.findViewById(R.id.txtPrizeAmt);
            TextView txtStockistAmt = (TextView) view.findViewById(R.id.txtStockistAmt);
            TextView txtAgentAmt = (TextView) view.findViewById(R.id.txtAgentAmt);
            TextView txtSubStockistAmt = (TextView) view.findViewById(R.id.txtSubStockistAmt);
            TextView txtSalesDate = (TextView) view.findViewById(R.id.txtSalesDate);
            TextView txtGroupCode = (TextView) view.findViewById(R.id.txtGroupCode);


            // Index parity picks the colour. Position 4 gives 4 % 2 = 0 and the table_data_row_odd
            // resource, while position 5 gives 1 and table_data_row_even.
            if ((position % 2)==1)
            {
                LinearLayout linears = (LinearLayout) view.findViewById(R.id.linearRows);
                linears.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            }else
            {
                LinearLayout linears = (LinearLayout) view.findViewById(R.id.linearRows);
                linears.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }



            // Fields are set in the order the views were looked up, each padded by 5 px per side.
            // If one getter throws, the remaining fields stay at their layout defaults.
            txtDrawDate.setText(listItems.get(position).getDrawDate());
            txtDrawDate.setPadding(5, 5, 5, 5);

            txtBill.setText(listItems.get(position).getBill());
            txtBill.setPadding(5, 5, 5, 5);

            txtCustomer.setText(listItems.get(position).getCustomer());
            txtCustomer.setPadding(5, 5, 5, 5);

            // The Ticket view shows the ticket name, while TicketNo below shows the ticket number.
            txtTicket.setText(listItems.get(position).getTicketName());
            txtTicket.setPadding(5, 5, 5, 5);

            txtPrizePos.setText(listItems.get(position).getPrizePosition());
            txtPrizePos.setPadding(5, 5, 5, 5);

            txtTicketNo.setText(listItems.get(position).getTicketNo());
            txtTicketNo.setPadding(5, 5, 5, 5);

            txtCounts.setText(listItems.get(position).getCounts());
            txtCounts.setPadding(5, 5, 5, 5);

            txtPrizeAmt.setText(listItems.get(position).getPrizeAmount());
            txtPrizeAmt.setPadding(5, 5, 5, 5);

            txtStockistAmt.setText(listItems.get(position).getStockistAmount());
            txtStockistAmt.setPadding(5, 5, 5, 5);

            txtAgentAmt.setText(listItems.get(position).getAgentAmount());
            txtAgentAmt.setPadding(5, 5, 5, 5);

            txtSubStockistAmt.setText(listItems.get(position).getSubStockistAmount());
            txtSubStockistAmt.setPadding(5, 5, 5, 5);

            txtSalesDate.setText(listItems.get(position).getSalesDate());
            txtSalesDate.setPadding(5, 5, 5, 5);

            txtGroupCode.setText(listItems.get(position).getGroupCode());
            txtGroupCode.setPadding(5, 5, 5, 5);


        } catch (Exception ex) {
            // On failure the method returns the partly filled view, or null if inflation failed.
            // The error reaches ErrorLog only when isNetworkAvailable is true.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptWinningCentralAdaptor",
                        "getView", ex.toString(),
                        String.valueOf(ex.getStackTrace()[0]), context);
            }
        }
        return view;
    }
}
