/*
 * Builds the rows of a trial balance list from database records, one row per list element with no
 * offset. A caller-chosen type string controls which date, advance and header columns are visible.
 * After that, the ignoredte flag alone decides the opening, debit and credit columns. Each row is
 * freshly inflated, its header and data views are toggled together, and every field is filled from
 * the record at that position; an exception leaves the row partly built.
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
import com.ixdano.model.MTrialBalanceDatabaseRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptTrialBalanceDatabaseAdaptor extends BaseAdapter {

    private List<MTrialBalanceDatabaseRPTTable> listItems;
    private Activity context;
    /**
     * Compared against "1", "2", "12" and "0". Any other value leaves the layout's default
     * visibility for the date and advance columns. A null type makes equals throw, and the row is
     * then returned inflated but unfilled.
     */
    private String type;
    /**
     * ignoredte true hides the opening, debit and credit columns in every row; false shows them,
     * overriding whatever type set.
     */
    private final boolean party, ignoredte;

    public RptTrialBalanceDatabaseAdaptor(final Activity context, final List<MTrialBalanceDatabaseRPTTable> listItems, final String type, final boolean party, final boolean ignoredte) {
        this.listItems = listItems;
        this.context = context;
        this.type=type;
        this.party = party;
        this.ignoredte = ignoredte;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        View rowView = null;

        try {
            rowView = layoutInflater.inflate(R.layout.rpt_trial_balance_database_list, null, true);

            final TextView txtHeaderAdvance=(TextView) rowView.findViewById(R.id.HAdvanceAmtPaid);
            final TextView txtHeaderDate=(TextView) rowView.findViewById(R.id.HDate);
            final TextView txtHeaderSalesDate=(TextView) rowView.findViewById(R.id.HSalesdate);


            final TextView txtCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);
            final TextView txtDate = (TextView) rowView.findViewById(R.id.txtDate);
            final TextView txtOpening = (TextView) rowView.findViewById(R.id.txtOpening);
            final TextView txtDr = (TextView) rowView.findViewById(R.id.txtDr);
            final TextView txtCr = (TextView) rowView.findViewById(R.id.txtCr);
            final TextView txtBalance = (TextView) rowView.findViewById(R.id.txtBalance);
            final TextView txtRemark = (TextView) rowView.findViewById(R.id.txtRemark);
            final TextView txtAdvance = (TextView) rowView.findViewById(R.id.txtAdvanceAmtPaid);


            // The type checks are separate ifs, but they test distinct strings, so at most one
            // block runs for a given type.
            if(type.equals("1"))
            {
                txtHeaderDate.setVisibility(View.VISIBLE);
                txtHeaderAdvance.setVisibility(View.VISIBLE);
                txtDate.setVisibility(View.VISIBLE);
                txtAdvance.setVisibility(View.VISIBLE);
            }

            // The opening, debit and credit settings made here and in the "12" block are replaced
            // by the ignoredte check that follows. With type "2" and ignoredte false, those three
            // columns end up visible.
            if(type.equals("2"))
            {
                txtHeaderDate.setVisibility(View.VISIBLE);
                txtHeaderAdvance.setVisibility(View.GONE);
                txtDate.setVisibility(View.VISIBLE);
                txtAdvance.setVisibility(View.GONE);
                txtOpening.setVisibility(View.GONE);
                txtDr.setVisibility(View.GONE);
                txtCr.setVisibility(View.GONE);
            }

            if(type.equals("12"))
            {
                txtHeaderDate.setVisibility(View.VISIBLE);
                txtHeaderAdvance.setVisibility(View.VISIBLE);
                txtDate.setVisibility(View.VISIBLE);
                txtAdvance.setVisibility(View.VISIBLE);

                txtOpening.setVisibility(View.VISIBLE);
                txtDr.setVisibility(View.VISIBLE);
                txtCr.setVisibility(View.VISIBLE);
            }

            if(type.equals("0"))
            {
                txtHeaderDate.setVisibility(View.VISIBLE);
                txtHeaderAdvance.setVisibility(View.GONE);
                txtDate.setVisibility(View.VISIBLE);
                txtAdvance.setVisibility(View.GONE);
            }
            // This runs after every type block and always sets all three views, so it alone
            // decides their final visibility.
            if(ignoredte==true){
                txtOpening.setVisibility(View.GONE);
                txtDr.setVisibility(View.GONE);
                txtCr.setVisibility(View.GONE);
            }
            else{
                txtOpening.setVisibility(View.VISIBLE);
                txtDr.setVisibility(View.VISIBLE);
                txtCr.setVisibility(View.VISIBLE);
            }


            // Positions 1, 3, 5 get table_data_row_even and positions 0, 2, 4 get
            // table_data_row_odd.
            if (position % 2 == 1) {
                final LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
            } else {
                final LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linearRows);
                linear.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
            }

            // Every field is filled whether or not its view was hidden above; a hidden view keeps
            // its text but does not show it.
            txtCustomer.setText(listItems.get(position).getCustomer());
            txtCustomer.setPadding(5,5,5,5);

            txtDate.setText(listItems.get(position).getDate());
            txtDate.setPadding(5,5,5,5);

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

            txtAdvance.setText(listItems.get(position).getAdvance_x0020_Amount_x0020_Paid());
            txtAdvance.setPadding(5,5,5,5);
        }
        catch (final Exception e) {
            // The failure goes to MainActivity.ErrorLog only when a network is available. The row
            // is returned as built so far, or null if inflation threw.
            if(NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptTrialBalanceDatabaseAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
            }
        }
        return rowView;
    }
}
