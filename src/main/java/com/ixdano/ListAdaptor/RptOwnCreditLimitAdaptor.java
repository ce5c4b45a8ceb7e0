/*
 * Binds MOwnCreditLimitRPTTable records to rpt_credit_limit_list rows, but shows data only for the
 * first record. The constructor reads two winning-display settings from the MUserLogin singleton
 * once and parses them as integers. getView then uses them to decide whether the special-in and
 * super-in percentages are written. On each row drawn, the login type from the same singleton can
 * hide those two cells. Errors from getView go to MainActivity.ErrorLog only when a network
 * connection is available.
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
import com.ixdano.model.MOwnCreditLimitRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptOwnCreditLimitAdaptor extends BaseAdapter {

    private Activity context;
    private List<MOwnCreditLimitRPTTable> listItems;

    /**
     * Nonzero means the special-in percentage is written for row 0, and Winagent does the same for
     * super-in. Both are fixed when the adapter is built and do not follow later changes to the
     * singleton.
     */
    int WinStk;
    int Winagent;

    public RptOwnCreditLimitAdaptor(Activity context, List<MOwnCreditLimitRPTTable> listItems) {
        this.context = context;
        this.listItems = listItems;

        // Both settings must be integer strings, because Integer.parseInt throws
        // NumberFormatException for null or non-numeric text. Nothing here catches that exception,
        // so constructing the adapter throws.
        WinStk = Integer.parseInt(MUserLogin.getInstance()
                .getShowStockistWinning());
        Winagent = Integer.parseInt(MUserLogin.getInstance()
                .getShowAgentWinning());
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Stays null if inflation fails, and then null is returned.
        View rowView = null;
        try {
            // Inflated fresh each time with convertView ignored, so every row starts with the
            // layout's default visibility and text.
            rowView = inflater.inflate(R.layout.rpt_credit_limit_list, null, true);


            TextView HUser = (TextView) rowView.findViewById(R.id.HUserName);
            TextView HCr_Limit = (TextView) rowView.findViewById(R.id.HCreditLimit);
            TextView HPay_Limit = (TextView) rowView.findViewById(R.id.HPaymentLimit);
            TextView HSplin = (TextView) rowView.findViewById(R.id.HSpecialin);
            TextView HSuperin = (TextView) rowView.findViewById(R.id.HSuperin);
            TextView txtUserName = (TextView) rowView.findViewById(R.id.txtUserName);
            TextView txtCrLimit = (TextView) rowView.findViewById(R.id.txtCreditLimit);
            TextView txtPayLimit =  (TextView) rowView.findViewById(R.id.txtPaymentLimit);
            TextView txtSplin =  (TextView) rowView.findViewById(R.id.txtSpecialin);
            TextView txtSuperin =  (TextView) rowView.findViewById(R.id.txtSuperin);

            // Only position 0 forces linearRows visible. Other positions keep whatever visibility
            // the layout gives linearRows.
            if (groupPosition == 0) {
                ((LinearLayout) rowView.findViewById(R.id.linearRows)).setVisibility(View.VISIBLE);
            }

            // Position 0 gets table_data_row_odd, position 1 gets table_data_row_even, and so on
            // alternately.
            if (groupPosition % 2 == 1) {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_even));
            } else {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_odd));
            }
            MUserLogin objMUserLogin = com.ixdano.model.MUserLogin.getInstance();
            String TypeofLoginID = objMUserLogin.getTypeOfLoginID();
            // Calling equalsIgnoreCase on the type id throws if it is null; the catch below then
            // takes over, and the row comes back without its values. Type "6" hides the two
            // percentage cells, while any other type leaves them as the layout defines, since
            // nothing sets them VISIBLE.
            if (TypeofLoginID.equalsIgnoreCase("6")) {
                txtSplin.setVisibility(View.GONE);
                txtSuperin.setVisibility(View.GONE);
            }



            // Only the first row gets values
            if (groupPosition == 0) {
                // Example: with three records, only the row at position 0 shows user name and
                // limits; rows 1 and 2 keep the layout's text.
                txtUserName.setText(listItems.get(groupPosition).getUserName());
                txtUserName.setPadding(5, 5, 5, 5);

                txtCrLimit.setText(listItems.get(groupPosition)
                        .getCredit_x0020_Limit());
                txtCrLimit.setPadding(5, 5, 5, 5);

                txtPayLimit.setText(listItems.get(groupPosition)
                        .getPayment_x0020_Limit());
                txtPayLimit.setPadding(5, 5, 5, 5);

                // With WinStk equal to 0, the special-in cell keeps its layout text and padding.
                // Winagent gates the super-in cell the same way below.
                if(WinStk!=0)
                {
                    txtSplin.setText(listItems.get(groupPosition).getSpecial_x0020_in_x0020__x0025_());
                    txtSplin.setPadding(5, 5, 5, 5);
                }
                if(Winagent!=0)
                {
                    txtSuperin.setText(listItems.get(groupPosition).getSuper_x0020_in_x0020__x0025_());
                    txtSuperin.setPadding(5, 5, 5, 5);
                }
            }


        } catch (Exception ex) {
            // Reported remotely only when a connection exists; the row is returned in whatever
            // state it reached.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptOwnCreditLimitAdaptor", "getView",
                        ex.toString(), String.valueOf(ex.getStackTrace()[0]),
                        context);
            }
        }
        return rowView;
    }
}
