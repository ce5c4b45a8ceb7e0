/*
 * Binds a list of MExpenseReportRPTTable records to a list widget, one table row per record. The
 * hosting Activity supplies both the layout inflater and the colour resources. getCount and
 * getItem read straight from the list passed in. getView inflates rpt_expense_report_list, stripes
 * the row background by position parity and copies seven text fields from the record into the row.
 * A failure while building a row is reported through MainActivity.ErrorLog, but only when
 * NetworkUtils reports a connection.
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
import com.ixdano.model.MExpenseReportRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptExpenseReportAdaptor extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount and getView see whatever the caller's list holds
     * at the time of the call.
     */
    private List<MExpenseReportRPTTable> listItems;
    private Activity context;

    public RptExpenseReportAdaptor(Activity context,
                                         List<MExpenseReportRPTTable> listItems) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int groupPosition) {
        return listItems.get(groupPosition);
    }

    /**
     * Every position reports id 0, so callers cannot tell rows apart by id and must use the
     * position.
     */
    @Override
    public long getItemId(int groupPosition) {
        return 0;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Stays null if inflation throws, and in that case null is what gets returned to the list.
        View rowView = null;
        try {
            // A fresh row is inflated on every call and convertView is ignored, so nothing set on
            // an earlier row can carry over to this one.
            rowView = inflater.inflate(R.layout.rpt_expense_report_list, null,
                    true);

            TextView txtAccountHeadDate = (TextView) rowView
                    .findViewById(R.id.txtAccountHeadDate);
            TextView txtAccountHeadId = (TextView) rowView
                    .findViewById(R.id.txtAccountHeadId);
            TextView txtAccount_x0020_Head = (TextView) rowView
                    .findViewById(R.id.txtAccount_x0020_Head);
            TextView txtCr = (TextView) rowView.findViewById(R.id.txtCr);
            TextView txtDr = (TextView) rowView.findViewById(R.id.txtDr);
            TextView txtCustomer = (TextView) rowView
                    .findViewById(R.id.txtCustomer);
            TextView txtNarration = (TextView) rowView
                    .findViewById(R.id.txtNarration);

            // Odd positions take table_data_row_even and even positions take table_data_row_odd.
            // Position 0, the first row on screen, gets the odd colour and position 1 the even
            // one, as in a count that starts at one.
            if (groupPosition % 2 == 1) {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_even));
            } else {
                ((LinearLayout) rowView.findViewById(R.id.linearRows))
                        .setBackgroundColor(context.getResources().getColor(
                                R.color.table_data_row_odd));
            }

            // Each text view gets the matching value from its record and 5 pixels of padding on
            // every side; setPadding takes pixels, not dp.
            txtAccountHeadDate.setText(listItems.get(groupPosition)
                    .getAccountHeadDate());
            txtAccountHeadDate.setPadding(5, 5, 5, 5);
            txtAccountHeadId.setText(listItems.get(groupPosition)
                    .getAccountHeadId());
            txtAccountHeadId.setPadding(5, 5, 5, 5);

            txtAccount_x0020_Head.setText(listItems.get(groupPosition)
                    .getAccount_x0020_Head());
            txtAccount_x0020_Head.setPadding(5, 5, 5, 5);

            txtCr.setText(listItems.get(groupPosition)
                    .getCr());
            txtCr.setPadding(5, 5, 5, 5);

            txtDr.setText(listItems.get(groupPosition).getDr());
            txtDr.setPadding(5, 5, 5, 5);

            txtCustomer.setText(listItems.get(groupPosition)
                    .getCustomer());
            txtCustomer.setPadding(5, 5, 5, 5);

            txtNarration.setText(listItems.get(groupPosition).getNarration());
            txtNarration.setPadding(5, 5, 5, 5);
        } catch (Exception ex) {
            // An exception leaves the row filled only as far as it got before the failure; when
            // there is no connection the error is not recorded anywhere.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MainActivity.ErrorLog("RptWinningCentralAdaptor", "getView",
                        ex.toString(), String.valueOf(ex.getStackTrace()[0]),
                        context);
            }
        }
        return rowView;
    }
}
