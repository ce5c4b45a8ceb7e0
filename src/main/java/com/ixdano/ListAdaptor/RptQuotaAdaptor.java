/*
 * Supplies rows for a quota report list built from MQuotaReport entries. getView inflates
 * rpt_quota_list, shades alternate rows and writes the quota fields into text views whose ids
 * carry names from other report columns. Exceptions are caught and passed to MainActivity.ErrorLog
 * when a network is available, and the row built so far is returned.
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
import com.ixdano.model.MQuotaReport;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptQuotaAdaptor extends BaseAdapter {
	private List<MQuotaReport> listItems;

	private Activity context;

	public RptQuotaAdaptor(Activity context, List<MQuotaReport> listItems) {
		this.context = context;
		this.listItems = listItems;

	}

	@Override
	public int getCount() {
		// The row count is the current size of the list passed to the constructor, read on every
		// call.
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
		// A new row is inflated for each position; convertView is not reused.
		LayoutInflater layoutInlater = context.getLayoutInflater();
		View rowView = null;

		try {
			rowView = layoutInlater.inflate(R.layout.rpt_quota_list, null,
					true);

			TextView txtcustomer = (TextView) rowView
					.findViewById(R.id.txtCustomer);
			TextView txtdescription = (TextView) rowView
					.findViewById(R.id.txtDescription);
			TextView txtdailycreditLimit = (TextView) rowView
					.findViewById(R.id.txtDailyCreditLimit);

			TextView txttrailbalance = (TextView) rowView
					.findViewById(R.id.txtTrailBalance);
			TextView txtsaleamt = (TextView) rowView
					.findViewById(R.id.txtSalesAmount);

			// Odd positions take table_data_row_even and even positions take table_data_row_odd.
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

			listItems.get(position).getLoteriesList();

			// The view ids do not match the fields they show. txtCustomer holds the lottery master
			// id, txtDescription the ticket name, txtTrailBalance the serial, txtSalesAmount the
			// group code and txtDailyCreditLimit the max count.
			txtcustomer.setText(listItems.get(position).getLotteryMasterID());

			txtcustomer.setPadding(5, 5, 5, 5);
			txtdescription.setText(listItems.get(position).getTicketName());
			txtdescription.setPadding(5, 5, 5, 5);

			txttrailbalance.setText(listItems.get(position).getSerial());
			txttrailbalance.setPadding(5, 5, 5, 5);

			txtsaleamt.setText(listItems.get(position).getGroupCode());
			txtsaleamt.setPadding(5, 5, 5, 5);

			txtdailycreditLimit.setText(listItems.get(position).getMaxCount());
			txtdailycreditLimit.setPadding(5, 5, 5, 5);

		} catch (Exception e) {

			// The exception is logged only while a network is available, using the first stack
			// frame as its location.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptQuickViewAdaptor", "getView", e.toString(),
						String.valueOf(e.getStackTrace()[0]), context);

			}

		}
		// Null if inflate failed; otherwise the row, which may be partly filled.
		return rowView;
	}

}
