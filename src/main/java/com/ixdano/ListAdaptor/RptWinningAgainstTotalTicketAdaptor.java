/*
 * Fills a ListView for the winning-against-total-ticket report from a list of
 * MWinningAgainstTotalTicketRPTTable rows, inflating one row layout per position. The caller
 * passes the activity and the list to the constructor. The list view then asks getCount for the
 * row total and getView for each row, which reads the row at that index and copies its twelve
 * fields into text views. Row backgrounds alternate by index parity, and any exception while
 * building a row is logged through MainActivity.ErrorLog when a network is available.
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
import com.ixdano.model.MWinningAgainstTotalTicketRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptWinningAgainstTotalTicketAdaptor extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount, getItem and getView read it directly, so it must
     * not be null.
     */
    private List<MWinningAgainstTotalTicketRPTTable> listItems;
    private Activity context;

    public RptWinningAgainstTotalTicketAdaptor(Activity context, List<MWinningAgainstTotalTicketRPTTable> listItems) {
        this.listItems=listItems;
        this.context=context;
    }
    @Override
    public int getCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {

        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on each call and convertView is not reused. With a null
        // parent, no parent layout params are applied to the row root.
        LayoutInflater li = context.getLayoutInflater();
        View view = null;
        // If anything in this block throws, the catch logs it and the method returns whatever view
        // was built so far, which is null when inflation itself failed.
        try {
            view = li.inflate(R.layout.rpt_winning_against_total_ticket_list, null, true);
            TextView txtSalesDate =  (TextView) view.findViewById(R.id.txtSalesDate);
            TextView txtGrp =  (TextView) view.findViewById(R.id.txtGrp);
            TextView txtTicketName =  (TextView) view.findViewById(R.id.txtTicketName);
            TextView txtserialno =  (TextView) view.findViewById(R.id.txtserialno);
            TextView txtCounts =  (TextView) view.findViewById(R.id.txtCounts);
            TextView txtPrizeAmount =  (TextView) view.findViewById(R.id.txtPrizeAmount);
            TextView txtPrizePosition =  (TextView) view.findViewById(R.id.txtPrizePosition);
            TextView txtStockistAmount =  (TextView) view.findViewById(R.id.txtStockistAmount);
            TextView txtSubStockistAmount =  (TextView) view.findViewById(R.id.txtSubStockistAmount);
            TextView txtAgentAmount =  (TextView) view.findViewById(R.id.txtAgentAmount);
            TextView txtSL =  (TextView) view.findViewById(R.id.txtSL);
            TextView txtLotteryMasterID =  (TextView) view.findViewById(R.id.txtLotteryMasterID);

            // Odd indexes get the colour resource named table_data_row_even and even indexes the
            // one named table_data_row_odd. For example, position 3 gives 3 % 2 = 1 and takes
            // table_data_row_even, while position 0 takes table_data_row_odd.
            if ((position % 2)==1)
            {
                LinearLayout linears = (LinearLayout) view.findViewById(R.id.linearRows);
                linears.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            }else
            {
                LinearLayout linears = (LinearLayout) view.findViewById(R.id.linearRows);
                linears.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            // Each field is read from the row at this position and given 5 px padding on every
            // side. If one getter throws, the later fields keep their layout defaults.
            txtSalesDate.setText(listItems.get(position).getSalesDate());
            txtSalesDate.setPadding(5,5,5,5);

            txtGrp.setText(listItems.get(position).getGrp());
            txtGrp.setPadding(5,5,5,5);

            txtTicketName.setText(listItems.get(position).getTicketName());
            txtTicketName.setPadding(5,5,5,5);

            txtserialno.setText(listItems.get(position).getSerialno());
            txtserialno.setPadding(5,5,5,5);

            txtCounts.setText(listItems.get(position).getCounts());
            txtCounts.setPadding(5,5,5,5);

            txtPrizeAmount.setText(listItems.get(position).getPrizeAmount());
            txtPrizeAmount.setPadding(5,5,5,5);

            txtPrizePosition.setText(listItems.get(position).getPrizePosition());
            txtPrizePosition.setPadding(5,5,5,5);

            txtStockistAmount.setText(listItems.get(position).getStockistAmount());
            txtStockistAmount.setPadding(5,5,5,5);

            txtSubStockistAmount.setText(listItems.get(position).getSubStockistAmount());
            txtSubStockistAmount.setPadding(5,5,5,5);

            txtAgentAmount.setText(listItems.get(position).getAgentAmount());
            txtAgentAmount.setPadding(5,5,5,5);

            txtSL.setText(listItems.get(position).getSL());
            txtSL.setPadding(5,5,5,5);

            txtLotteryMasterID.setText(listItems.get(position).getLotteryMasterID());
            txtLotteryMasterID.setPadding(5,5,5,5);




        }catch (Exception ex)
        {
            // Errors are reported only when the device has a network connection; otherwise they
            // are dropped without any message.
            if(NetworkUtils.isNetworkAvailable(context))
            {
                MainActivity.ErrorLog("RptWinningAgainstTotalTicketAdaptor",
                        "getView", ex.toString(),
                        String.valueOf(ex.getStackTrace()[0]),context);
            }
        }
        return view;
    }
}
