/*
 * Supplies rows for a ticket-wise quota report list, one row per MQuotaReportTicketwiseRPTTable
 * entry. A type string given to the constructor decides whether a customer column appears. getView
 * inflates rpt_quota_report_ticketwise_list, shades alternate rows, shows the customer header and
 * cell only for type "C" and fills the remaining cells. Exceptions are caught and logged through
 * MainActivity.ErrorLog when a network is available.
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
import com.ixdano.model.MQuotaReportTicketwiseRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptQuotaReportTicketwiseAdaptor extends BaseAdapter {
	private List<MQuotaReportTicketwiseRPTTable> listItems;
	private Activity context;
	/**
	 * Must be non-null. A null type makes the equals check throw, the catch absorbs it, and the
	 * row is returned without any text set.
	 */
	private String type;

	public RptQuotaReportTicketwiseAdaptor(Activity context,
			List<MQuotaReportTicketwiseRPTTable> listItems, String type) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInlater = context.getLayoutInflater();
		// Stays null if inflate throws, and that null is what getView returns.
		View rowView = null;

		try {
			rowView = layoutInlater.inflate(
					R.layout.rpt_quota_report_ticketwise_list, null, true);

			// Each row holds its own customer header view, and it is shown or hidden together with
			// the customer cell.
			TextView txtCustomerH = (TextView) rowView
					.findViewById(R.id.HCustomer);
			TextView txtsalesdate = (TextView) rowView
					.findViewById(R.id.txtSalesDate);

			TextView txtcustomer = (TextView) rowView
					.findViewById(R.id.txtCustomer);
			TextView txtGrp = (TextView) rowView.findViewById(R.id.txtGroup);
			TextView txtticketname = (TextView) rowView
					.findViewById(R.id.txtTicketName);
			TextView txtserrialno = (TextView) rowView
					.findViewById(R.id.txtSerialNo);
			TextView txtCounts = (TextView) rowView.findViewById(R.id.txtCounts);

			// Odd positions use table_data_row_even and even positions use table_data_row_odd.
			if (position % 2 == 1) {
				LinearLayout line = (LinearLayout) rowView
						.findViewById(R.id.linearRows);
				line.setBackgroundColor(context.getResources().getColor(
						R.color.table_data_row_even));
			} else {
				LinearLayout line = (LinearLayout) rowView
						.findViewById(R.id.linearRows);
				line.setBackgroundColor(context.getResources().getColor(
						R.color.table_data_row_odd));
			}

			// the customer column is shown only for type "C"
			if (type.equals("C")) {
				txtCustomerH.setVisibility(View.VISIBLE);
				txtcustomer.setVisibility(View.VISIBLE);
			} else {
				txtCustomerH.setVisibility(View.GONE);
				txtcustomer.setVisibility(View.GONE);

			}

			txtsalesdate.setText(listItems.get(position).getSalesDate());
			txtsalesdate.setPadding(5, 5, 5, 5);

			// The customer text is set even when the cell is hidden, so it is already filled if
			// the type shows the column.
			txtcustomer.setText(listItems.get(position).getCustomer());
			txtcustomer.setPadding(5, 5, 5, 5);

			txtGrp.setText(listItems.get(position).getGrp());
			txtGrp.setPadding(5, 5, 5, 5);

			txtticketname.setText(listItems.get(position).getTicketName());
			txtticketname.setPadding(5, 5, 5, 5);

			txtserrialno.setText(listItems.get(position).getSerialNo());
			txtserrialno.setPadding(5, 5, 5, 5);

			txtCounts.setText(listItems.get(position).getCounts());
			txtCounts.setPadding(5, 5, 5, 5);

		} catch (Exception e) {

			// The exception is reported only when a network is available; otherwise it is dropped
			// and the partial row is returned.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptQuotaReportTicketwiseAdaptor", "getView",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						context);

			}

		}
		return rowView;
	}

}
