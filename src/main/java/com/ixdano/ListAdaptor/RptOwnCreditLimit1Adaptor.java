/*
 * Binds MOwnCreditLimitRPTTable records to rpt_credit_limit_list1 rows, striping each background
 * by position parity. On every getView call it reads the logged-in user's type id from the
 * MUserLogin singleton to decide which of the two amount columns to show. It fills values only for
 * positions after the first. Errors always go to the Android log, and also go to
 * MainActivity.ErrorLog when a network connection exists.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.util.Log;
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

public class RptOwnCreditLimit1Adaptor extends BaseAdapter {

    private Activity context;
    /**
     * Held by reference; the first element is counted in getCount but never has its values shown.
     */
    private List<MOwnCreditLimitRPTTable> listItems;


    public RptOwnCreditLimit1Adaptor(Activity context, List<MOwnCreditLimitRPTTable> listItems) {
        this.context = context;
        this.listItems = listItems;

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
        // Always 0, so a row's position is the only way to identify it.
        return 0;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Remains null if inflation throws, and that null is then returned.
        View rowView = null;
        try {
            // A new row is inflated on every call and convertView is not used, so the visibility
            // choices below start again from the layout for each row.
            rowView = inflater.inflate(R.layout.rpt_credit_limit_list1, null, true);


            TextView HTickName = (TextView) rowView.findViewById(R.id.HTicketName);
            TextView HUser = (TextView) rowView.findViewById(R.id.HUserName);
            TextView HAmount = (TextView) rowView.findViewById(R.id.HAmount);
            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtUserName = (TextView) rowView.findViewById(R.id.txtUserName);
            TextView txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);
            TextView txtLotteryGroup = (TextView) rowView.findViewById(R.id.txtLotteryGroup);
            TextView txtAmount1 = (TextView) rowView.findViewById(R.id.txtAmount1);

            // Even positions, 0 among them, take table_data_row_odd; odd positions take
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

            // Column visibility depends on the logged-in user's type id from the MUserLogin
            // singleton. "6" hides txtAmount and "3" hides txtAmount1; any other id shows both.
            // Both branches set visibility explicitly. A null type id is treated like any other id.
            MUserLogin objMUserLogin = com.ixdano.model.MUserLogin.getInstance();
            // Read on each call rather than cached, so a change to the singleton takes effect on
            // the next row drawn.
            String TypeofLoginID = objMUserLogin.getTypeOfLoginID();
            if ("6".equalsIgnoreCase(TypeofLoginID)) {
                txtAmount.setVisibility(View.GONE);
            } else {
                txtAmount.setVisibility(View.VISIBLE);
            }
            // Example: type "3" shows txtAmount and hides txtAmount1, type "6" does the reverse,
            // and type "1" shows both.
            if ("3".equalsIgnoreCase(TypeofLoginID)) {
                txtAmount1.setVisibility(View.GONE);
            } else {
                txtAmount1.setVisibility(View.VISIBLE);
            }

            // The first row is left without values
            if (groupPosition > 0) {
                // For position 0 none of these setters run, so that row keeps the layout's own
                // text and padding. With four records, positions 1 to 3 show data.
                txtTicketName.setText(listItems.get(groupPosition).getTicketName());
                txtTicketName.setPadding(5, 5, 5, 5);

                txtUserName.setText(listItems.get(groupPosition).getUserName());
                txtUserName.setPadding(5, 5, 5, 5);

                txtAmount.setText(listItems.get(groupPosition)
                        .getAmount());
                txtAmount.setPadding(5, 5, 5, 5);

                txtLotteryGroup.setText(listItems.get(groupPosition)
                        .getLotteryGroup());
                txtLotteryGroup.setPadding(5, 5, 5, 5);

                // Hidden amount cells are still filled; the text just stays invisible while the
                // view is GONE.
                txtAmount1.setText(listItems.get(groupPosition).getAmount1());
                txtAmount1.setPadding(5, 5, 5, 5);
            }


        } catch (Exception ex) {
            // Log.e runs whatever the connection state, so a failure still reaches logcat when the
            // remote ErrorLog call is skipped.
            Log.e("RptOwnCreditLimit1Adaptor", "getView", ex);
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptOwnCreditLimit1Adaptor", "getView",
                        ex.toString(), String.valueOf(ex.getStackTrace()[0]),
                        context);
            }
        }
        return rowView;
    }
}
