/*
 * Builds the rows of an admin trial balance list, one per record with no offset. The type string
 * switches between two alternative date columns. Type "1" shows the sales-and-payment date column
 * with its header and hides the sales date; type "2" does the reverse; any other value leaves the
 * layout defaults. The remaining fields, including account head and advance paid, are filled with
 * no visibility change. Each row is inflated fresh, and exceptions are caught so one failing
 * record does not stop the list.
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
import com.ixdano.model.MTrialBalanceAdminRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptTrialBalance_AdminAdaptor extends BaseAdapter {
    private List<MTrialBalanceAdminRPTTable> listItems;
    private Activity context;
    /**
     * Must be non-null, because equals is called on it inside the try. A null type throws there,
     * and the row comes back inflated but unfilled.
     */
    private String type;

    public RptTrialBalance_AdminAdaptor(Activity context,List<MTrialBalanceAdminRPTTable> listItems, String type) {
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
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: a new row is inflated on every call, so per-row visibility
        // and colours start from the layout defaults each time.
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View rowView= null;

        try{
            rowView = layoutInflater.inflate(R.layout.rpt_trial_balance_admin_list, null,true);

            TextView txtHeaderAdvance=(TextView) rowView.findViewById(R.id.HAdvanceAmtPaid);
            TextView txtHeaderColumn1=(TextView) rowView.findViewById(R.id.HColumn1);
            TextView txtHeaderSalesDate=(TextView) rowView.findViewById(R.id.HSalesdate);

            TextView txtCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);

            TextView txtColumn1 = (TextView) rowView.findViewById(R.id.txtColumn1);
            TextView txtSalesDate = (TextView) rowView.findViewById(R.id.txtSalesdate);
            TextView txtOpening = (TextView) rowView.findViewById(R.id.txtOpening);
            TextView txtDr = (TextView) rowView.findViewById(R.id.txtDr);
            TextView txtCr = (TextView) rowView.findViewById(R.id.txtCr);
            TextView txtBalance = (TextView) rowView.findViewById(R.id.txtBalance);
            TextView txtRemark = (TextView) rowView.findViewById(R.id.txtRemark);
            TextView txtAccountHead = (TextView) rowView.findViewById(R.id.txtAccountHead);
            TextView txtAdvance = (TextView) rowView.findViewById(R.id.txtAdvanceAmtPaid);

            // The header views come from each row's own layout and are switched in step with the
            // matching data column.
            if(type.equals("1"))
            {
                txtHeaderColumn1.setVisibility(View.VISIBLE);
                txtHeaderSalesDate.setVisibility(View.GONE);

                txtColumn1.setVisibility(View.VISIBLE);
                txtSalesDate.setVisibility(View.GONE);
            }

            if(type.equals("2"))
            {
                txtHeaderColumn1.setVisibility(View.GONE);
                txtHeaderSalesDate.setVisibility(View.VISIBLE);

                txtColumn1.setVisibility(View.GONE);
                txtSalesDate.setVisibility(View.VISIBLE);
            }

            // Row 0 gets table_data_row_odd and row 1 gets table_data_row_even, alternating from
            // there.
            if(position%2==1){
                LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            }
            else {
                LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            txtCustomer.setText(listItems.get(position).getCustomer());
            txtCustomer.setPadding(5,5,5,5);

            // Both date fields are filled whatever the type, so type only changes which of them is
            // visible.
            txtColumn1.setText(listItems.get(position).getSalesandPaymentDate());
            txtColumn1.setPadding(5,5,5,5);

            txtSalesDate.setText(listItems.get(position).getSalesdate());
            txtSalesDate.setPadding(5,5,5,5);

            txtOpening.setText((listItems.get(position).getOpening()));
            txtOpening.setPadding(5,5,5,5);

            txtDr.setText(listItems.get(position).getDr());
            txtDr.setPadding(5,5,5,5);

            txtCr.setText(listItems.get(position).getCr());
            txtCr.setPadding(5,5,5,5);

            txtBalance.setText(listItems.get(position).getBalance());
            txtBalance.setPadding(5,5,5,5);

            txtRemark.setText(listItems.get(position).getRemark());
            txtRemark.setPadding(5,5,5,5);

            txtAccountHead.setText(listItems.get(position).getAccount_x0020_Head());
            txtAccountHead.setPadding(5,5,5,5);

            txtAdvance.setText(listItems.get(position).getAdvance_x0020_Amount_x0020_Paid());
            txtAdvance.setPadding(5,5,5,5);

        } catch (final Exception e) {
            // The failure goes to MainActivity.ErrorLog only when a network is available and is
            // dropped otherwise. The partly built row is returned, or null if inflation failed.
            if(NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptTrialBalance_AdminAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
            }
        }
        return rowView;
    }


}
