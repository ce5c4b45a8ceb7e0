/*
 * Binds a list of MLotteryMasterReportRPTTable records to a list widget, one row per record. The
 * hosting Activity provides the inflater and the colour resources. getCount and getItem read
 * directly from the caller's list. getView inflates rpt_lottery_master_report_list, stripes the
 * background by position parity and copies seven fields from the record (ticket name and length,
 * group code, draw date and time, stopage date and time) into text views. Any failure while
 * building a row is sent to MainActivity.ErrorLog, but only when a network connection is
 * available.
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
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptLotteryMasterReportAdaptor extends BaseAdapter {

    private Activity context;
    /**
     * Kept by reference, so rows reflect the caller's list as it stands whenever getView runs.
     */
    private List<MLotteryMasterReportRPTTable> listItems;

    public RptLotteryMasterReportAdaptor(Activity context, List<MLotteryMasterReportRPTTable> listItems) {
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
        // Always 0, so rows cannot be told apart by id; callers must identify a row by its
        // position.
        return 0;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Left null if inflation throws, and in that case the list receives null for this
        // position.
        View rowView = null;
        try {
            // Inflated anew on each call, with convertView unused, so every row starts from the
            // layout's defaults.
            rowView = inflater.inflate(R.layout.rpt_lottery_master_report_list, null, true);

            TextView txtTicketName = (TextView) rowView.findViewById(R.id.txtTicketName);
            TextView txtTicketLength =  (TextView) rowView.findViewById(R.id.txtTicketLength);
            TextView txtGroupCode =  (TextView) rowView.findViewById(R.id.txtGroupCode);
            TextView txtDrawDate =  (TextView) rowView.findViewById(R.id.txtDrawDate);
            TextView txtDrawTime =  (TextView) rowView.findViewById(R.id.txtDrawTime);
            TextView txtStopageDate =  (TextView) rowView.findViewById(R.id.txtStopageDate);
            TextView txtStopageTime =  (TextView) rowView.findViewById(R.id.txtStopageTime);


            // Position 0 takes table_data_row_odd and position 1 takes table_data_row_even, so the
            // colour names follow a one-based row count.
            if (groupPosition % 2 == 1) {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_even));
            } else {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_odd));
            }

            // Every field is copied unchanged from the record, with no formatting, and is given 5
            // pixels of padding on each side.
            txtTicketName.setText(listItems.get(groupPosition)
                    .getTicketName());
            txtTicketName.setPadding(5, 5, 5, 5);

            txtTicketLength.setText(listItems.get(groupPosition)
                    .getTicketLength());
            txtTicketLength.setPadding(5, 5, 5, 5);

            txtGroupCode.setText(listItems.get(groupPosition)
                    .getGroupCode());
            txtGroupCode.setPadding(5, 5, 5, 5);

            txtDrawDate.setText(listItems.get(groupPosition)
                    .getDrawDate());
            txtDrawDate.setPadding(5, 5, 5, 5);

            txtDrawTime.setText(listItems.get(groupPosition)
                    .getDrawTime());
            txtDrawTime.setPadding(5, 5, 5, 5);

            txtStopageDate.setText(listItems.get(groupPosition)
                    .getStopageDate());
            txtStopageDate.setPadding(5, 5, 5, 5);

            txtStopageTime.setText(listItems.get(groupPosition)
                    .getStopageTime());
            txtStopageTime.setPadding(5, 5, 5, 5);

        } catch (Exception ex) {
            // After an exception the row is returned partly filled; the remote error log is
            // skipped entirely when there is no connection.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptLotteryMasterReportAdaptor", "getView",
                        ex.toString(), String.valueOf(ex.getStackTrace()[0]),
                        context);
            }
        }
        return rowView;
    }
}
