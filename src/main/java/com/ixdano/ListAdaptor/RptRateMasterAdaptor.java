/*
 * Supplies rows for a rate master report list, one row per MRateMasterRPTTable entry. The login
 * type, read from MUserLogin when the adapter is created, picks which of two amount columns each
 * row shows. getView inflates rpt_rate_master_list, applies that choice to both the header and
 * data views of the row, shades alternate rows and fills the ticket name, user name and both
 * amounts. Exceptions are caught and logged through MainActivity.ErrorLog when a network is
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
import com.ixdano.model.MRateMasterRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptRateMasterAdaptor extends BaseAdapter {
	private List<MRateMasterRPTTable> listItems;

	private Activity context;
	/**
	 * This field initializer runs before the constructor body, once per adapter. A non-numeric
	 * login type throws NumberFormatException while the adapter is being created.
	 */
	int loginType = Integer.parseInt(MUserLogin.getInstance()
			.getTypeOfLoginID());
	public RptRateMasterAdaptor(Activity context,
			List<MRateMasterRPTTable> listItems) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row; convertView is ignored.
		LayoutInflater layoutInlater = context.getLayoutInflater();
		View rowView = null;

		try {
			rowView = layoutInlater.inflate(R.layout.rpt_rate_master_list,
					null, true);

			// The amount headers are part of each row, so their visibility is set per row
			// alongside the amount cells.
			TextView header1 = (TextView) rowView.findViewById(R.id.HAmount);
			TextView header2 = (TextView) rowView.findViewById(R.id.HAmount1);

			TextView txtticketname = (TextView) rowView
					.findViewById(R.id.txtTicketName);
			TextView txtusername = (TextView) rowView
					.findViewById(R.id.txtUserName);
			TextView txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);
			TextView txtAmount1 = (TextView) rowView.findViewById(R.id.txtAmount1);

            // login type decides which amount column is shown
            if (loginType == 3) {
                // Type 3 hides the first amount and shows the second. Type 2 hides the second
                // amount and leaves the first as the layout sets it. Any other type changes no
                // visibility.
                header1.setVisibility(View.GONE);
                txtAmount.setVisibility(View.GONE);
                header2.setVisibility(View.VISIBLE);
                txtAmount1.setVisibility(View.VISIBLE);
            } else if (loginType == 2) {
                header2.setVisibility(View.GONE);
                txtAmount1.setVisibility(View.GONE);
            }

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


			listItems.get(position).getListItems();

			txtticketname.setText(listItems.get(position).getTicketName());
			txtticketname.setPadding(5, 5, 5, 5);

			txtusername.setText(listItems.get(position).getUserName());
			txtusername.setPadding(5, 5, 5, 5);

            // Both amounts are filled whether or not their column is visible.
            txtAmount.setText(listItems.get(position).getAmount());
            txtAmount.setPadding(5, 5, 5, 5);
            txtAmount1.setText(listItems.get(position).getAmount1());
            txtAmount1.setPadding(5, 5, 5, 5);


		} catch (Exception e) {

			// The exception is logged only while a network is available, with its first stack
			// frame as the location.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptRateMasterAdaptor", "getView", e.toString(),
						String.valueOf(e.getStackTrace()[0]), context);

			}

		}

		return rowView;
	}

}
