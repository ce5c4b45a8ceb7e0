/*
 * Builds the rows of a settlement report list from payment records and never shows the first
 * record in the list. getCount reports one fewer row than the list holds, and getView adds one to
 * the position before reading, so the two must change together. Constructor flags choose the
 * columns: isDetails shows ticket name and count, and fromNick swaps the two customer columns for
 * a nick column. The logged-in user's stockist and agent winning settings are read from MUserLogin
 * on every getView call and can hide those amount columns. Rows whose ticket name or draw time
 * contains "Total" are drawn in red.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MPaymentGivenRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptSettlementAdaptor extends BaseAdapter {
    private List<MPaymentGivenRPTTable> listItems;
    /**
     * When false, the ticket name and count columns are hidden in every row.
     */
    private final boolean isDetails;
    /**
     * When true, the two customer columns are hidden and only the nick column is shown.
     */
    private final boolean fromNick;
    private Activity context;

    public RptSettlementAdaptor(Activity context, List<MPaymentGivenRPTTable> listItems, boolean isDetails, boolean fromNick) {
        this.listItems = listItems;
        this.context = context;
        this.isDetails = isDetails;
        this.fromNick = fromNick;
    }

    @Override
    public int getCount() {
        // Element 0 is never shown. A list of 5 gives 4 rows, and a list of 0 or 1 gives an empty
        // list.
        if(listItems.size()>1) {
            return listItems.size() - 1;
        }
        else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Maps display position to list index, so row 0 reads element 1 and, with 5 elements, row
        // 3 reads element 4. The shifted value also drives the striping below, so row 0 gets the
        // table_data_row_even colour.
        position = position+1;
        View rowView= null;

        try{
            rowView = layoutInflater.inflate(R.layout.rpt_settlement_list, null,true);

            TextView txtPDCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);
            TextView txtPDNick = (TextView) rowView.findViewById(R.id.txtCustomer1);
            TextView txtDrawDate = (TextView) rowView.findViewById(R.id.txtDrawDate);
            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtCount = (TextView) rowView.findViewById(R.id.txtCount);
            TextView txtSalseAmount = (TextView) rowView.findViewById(R.id.txtsalesamount);
            TextView txtPrizeAmount = (TextView) rowView.findViewById(R.id.txtPriceAmt);
            TextView txtAgentAmount = (TextView) rowView.findViewById(R.id.txtAgentAmt);
            TextView txtStockAmount = (TextView) rowView.findViewById(R.id.txtStockAmt);
            TextView txtBalance = (TextView) rowView.findViewById(R.id.txtBalance);
            TextView txtDrawTime = (TextView) rowView.findViewById(R.id.txtDrawTime);
            TextView txtNick = (TextView) rowView.findViewById(R.id.txtNick);

            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default for these two columns.
            if(isDetails==false){
                txtTicketName.setVisibility(View.GONE);
                txtCount.setVisibility(View.GONE);
            }
            else{
                txtTicketName.setVisibility(View.VISIBLE);
                txtCount.setVisibility(View.VISIBLE);
            }

            // The match is a case-sensitive substring test. Red is only ever set, never reset;
            // this holds only because each row is freshly inflated. A null ticket name or draw
            // time is not a match.
            if((listItems.get(position).getTicketName() != null && listItems.get(position).getTicketName().contains("Total")) || (listItems.get(position).getDrawTime() != null && listItems.get(position).getDrawTime().contains("Total"))){
                // All twelve text views get the same colour, including any that are hidden later
                // in this method.
                txtPDCustomer.setTextColor(Color.parseColor("#FFE43A3A"));
                txtPDNick.setTextColor(Color.parseColor("#FFE43A3A"));
                txtDrawDate.setTextColor(Color.parseColor("#FFE43A3A"));
                txtTicketName.setTextColor(Color.parseColor("#FFE43A3A"));
                txtCount.setTextColor(Color.parseColor("#FFE43A3A"));
                txtSalseAmount.setTextColor(Color.parseColor("#FFE43A3A"));
                txtPrizeAmount.setTextColor(Color.parseColor("#FFE43A3A"));
                txtAgentAmount.setTextColor(Color.parseColor("#FFE43A3A"));
                txtStockAmount.setTextColor(Color.parseColor("#FFE43A3A"));
                txtBalance.setTextColor(Color.parseColor("#FFE43A3A"));
                txtDrawTime.setTextColor(Color.parseColor("#FFE43A3A"));
                txtNick.setTextColor(Color.parseColor("#FFE43A3A"));
            }

            if(position%2==1){

                LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            }
            else {
                LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }
            //Stockist and Agent show or hide in List Settlement Screen
            int ShowStockistValue = parseFlag(MUserLogin.getInstance().getShowStockistWinning());
            // Both flags are parsed again for every row. "0" hides the column and any other
            // integer shows it. A non-numeric or null value hides the column.
            int ShowAgentValue = parseFlag(MUserLogin.getInstance().getShowAgentWinning());

            if (ShowStockistValue == 0) {
                txtStockAmount.setVisibility(View.GONE);
            } else {
                txtStockAmount.setText(listItems.get(position).getStockistAmount());
                txtStockAmount.setPadding(5, 5, 5, 5);
            }

            if (ShowAgentValue == 0) {
                txtAgentAmount.setVisibility(View.GONE);
            } else {
                txtAgentAmount.setText(listItems.get(position).getAgentAmount());
                txtAgentAmount.setPadding(5, 5, 5, 5);
            }
            // In nick mode the customer name written here is later replaced by the setText with
            // getNick(), so the nick column ends up showing the nick value. Otherwise both
            // customer views receive the customer name.
            if(fromNick==true){
                txtPDCustomer.setVisibility(View.GONE);
                txtPDNick.setVisibility(View.GONE);
                txtNick.setText(listItems.get(position).getCustomerName());
            }
            else {
                txtNick.setVisibility(View.GONE);
                txtPDCustomer.setText(listItems.get(position).getCustomerName());
                txtPDNick.setText(listItems.get(position).getCustomerName());
            }

            txtDrawDate.setText(listItems.get(position).getDrawDate());
            txtTicketName.setText(listItems.get(position).getTicketName());
            txtCount.setText(listItems.get(position).getTicketCount());
            txtSalseAmount.setText(listItems.get(position).getSalesAmount());
            txtPrizeAmount.setText(listItems.get(position).getPrizeAmount());
            // Agent and stockist amounts are written here whether or not their columns were hidden
            // above. A hidden column keeps its text but stays GONE.
            txtAgentAmount.setText(listItems.get(position).getAgentAmount());
            txtStockAmount.setText(listItems.get(position).getStockistAmount());
            txtBalance.setText(listItems.get(position).getBalaceAmount());
            txtDrawTime.setText(listItems.get(position).getDrawTime());

            // Also runs when txtNick was hidden, in which case the text is set but not shown.
            txtNick.setText(listItems.get(position).getNick());
            txtNick.setPadding(5,5,5,5);


        } catch (final Exception e) {
            // Any failure is swallowed and logged to the server when a network is available, and
            // to the device log otherwise. The row is then returned partly filled, or null if
            // inflation failed.
            if(NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptSettlementAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
            } else {
                Log.e("RptSettlementAdaptor", "getView", e);
            }
        }
        return rowView;
    }

    /**
     * Turns a winning-visibility setting into an int. "1" or "12" gives a shown column, while
     * "abc" or " 1" with a leading space fall into the catch, give 0 and hide the column.
     */
    private static int parseFlag(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
