/*
 * Supplies rows for a stockist rate master report list, one row per MRateMasterStockistRPTTable
 * entry. getView inflates rpt_rate_master_stockist_list, shades alternate rows and fills the
 * stockist name, group code, lottery name and amount from the entry. Any exception while building
 * a row is caught and sent to MainActivity.ErrorLog when a network is available, and the row built
 * so far is returned.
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
import com.ixdano.model.MRateMasterStockistRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptRateMasterStockistAdaptor extends BaseAdapter {
	/**
	 * The list is kept by reference; getCount and getView read its current contents on each call.
	 */
	private List<MRateMasterStockistRPTTable> listItems;

	private Activity context;

	public RptRateMasterStockistAdaptor(Activity context,
			List<MRateMasterStockistRPTTable> listItems) {
		this.context = context;
		this.listItems = listItems;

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
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		LayoutInflater layoutInlater = context.getLayoutInflater();
		View rowView = null;

		try {
			rowView = layoutInlater.inflate(
					R.layout.rpt_rate_master_stockist_list, null, true);

			// The stockist name cell is filled from the entry's user name.
			TextView txtStockistname = (TextView) rowView
					.findViewById(R.id.txtStockistName);
			TextView txtgroupcode = (TextView) rowView
					.findViewById(R.id.txtGroupCode);
			TextView txtlotteryName = (TextView) rowView
					.findViewById(R.id.txtLotteryName);
			TextView txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);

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

			listItems.get(position).getListItems();

			txtStockistname.setText(listItems.get(position).getUserName());
			txtStockistname.setPadding(5, 5, 5, 5);

			txtgroupcode.setText(listItems.get(position).getGroupCode());
			txtgroupcode.setPadding(5, 5, 5, 5);

			txtlotteryName.setText(listItems.get(position).getTicketName());
			txtlotteryName.setPadding(5, 5, 5, 5);

			txtAmount.setText(listItems.get(position).getAmount());
			txtAmount.setPadding(5, 5, 5, 5);

		} catch (Exception e) {

			// Logging is skipped when no network is available, and the exception is then dropped.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptRateMasterStockistAdaptor", "getView",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						context);

			}

		}

		// Null if inflate threw; otherwise the row, which may be only partly filled.
		return rowView;
	}

}
