/*
 * Supplies rows for a quick-view report list, one row per MQuickViewRPTTable entry. The user's
 * login type is read once in the constructor and is then applied to every row. getView inflates
 * rpt_quick_view_list, shades alternate rows, hides the super and special columns for login type 6
 * and fills each cell from the entry. Exceptions inside getView are caught and logged through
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
import com.ixdano.model.MQuickViewRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptQuickViewAdaptor extends BaseAdapter {
	private List<MQuickViewRPTTable> listItems;

	private Activity context;
	/**
	 * Numeric login type taken from MUserLogin when the adapter is built; it does not change
	 * afterwards.
	 */
	int logintype;

	public RptQuickViewAdaptor(Activity context,
			List<MQuickViewRPTTable> listItems) {
		
		new MUserLogin();
		// This parse runs outside any try, so a non-numeric login type throws from the constructor
		// and no adapter is created.
		logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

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
		// Every call inflates a fresh row; convertView is not reused.
		LayoutInflater layoutInlater = context.getLayoutInflater();
		View rowView = null;

		try {
			rowView = layoutInlater.inflate(R.layout.rpt_quick_view_list, null,
					true);

			TextView txtcustomer = (TextView) rowView
					.findViewById(R.id.txtCustomer);
			TextView txtdescription = (TextView) rowView
					.findViewById(R.id.txtDescription);
			TextView txtdailycreditLimit = (TextView) rowView
					.findViewById(R.id.txtDailyCreditLimit);

			TextView txtpaymentlimit = (TextView) rowView
					.findViewById(R.id.txtPaymentLimit);

			TextView txttrailbalance = (TextView) rowView
					.findViewById(R.id.txtTrailBalance);
			TextView txtsaleamt = (TextView) rowView
					.findViewById(R.id.txtSalesAmount);
			TextView txtadvancepaid = (TextView) rowView
					.findViewById(R.id.txtAdvanceAmountPaid);

			TextView txtsuper = (TextView) rowView.findViewById(R.id.txtSuper);
			TextView txtspecial = (TextView) rowView
					.findViewById(R.id.txtSpecial);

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

			// For type 6 both cells are hidden, but their text is still set below. For any other
			// type their visibility is left as the layout defines it.
			if (logintype == 6) {
				txtsuper.setVisibility(View.GONE);
				txtspecial.setVisibility(View.GONE);

			}

			// The customer name is appended to the payment limit and sales amount. A payment limit
			// of 500 for customer A shows as "500 - A", and a null customer shows as "500 - null".
			String Customer = listItems.get(position).getCustomer();

			txtcustomer.setText(listItems.get(position).getCustomer());
			txtcustomer.setPadding(5, 5, 5, 5);
			txtdescription.setText(listItems.get(position).getDescription());
			txtdescription.setPadding(5, 5, 5, 5);

			txtdailycreditLimit.setText(listItems.get(position)
					.getDaily_x0020_Credit_x0020_Limit());
			txtdailycreditLimit.setPadding(5, 5, 5, 5);
			txtpaymentlimit.setText(listItems.get(position).getPaymentLimit()
					+ " - " + Customer);
			txtpaymentlimit.setPadding(5, 5, 5, 5);

			txtcustomer.setText(listItems.get(position).getCustomer());
			txtcustomer.setPadding(5, 5, 5, 5);

			txttrailbalance.setText(listItems.get(position)
					.getTrail_x0020_Balance());
			txttrailbalance.setPadding(5, 5, 5, 5);

			txtsaleamt.setText(listItems.get(position).getSalesAmount() + " - "
					+ Customer);
			txtsaleamt.setPadding(5, 5, 5, 5);

			txtadvancepaid.setText(listItems.get(position)
					.getAdvacne_x0020_Amount_x0020_Paid());
			txtadvancepaid.setPadding(5, 5, 5, 5);

			txtsuper.setText(listItems.get(position).getSuper());
			txtsuper.setPadding(5, 5, 5, 5);

			txtspecial.setText(listItems.get(position).getSpecial());
			txtspecial.setPadding(5, 5, 5, 5);

		} catch (Exception e) {

			// Logging happens only when a network is available; otherwise the exception is
			// swallowed and the partly built row, or null, is returned.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptQuickViewAdaptor", "getView", e.toString(),
						String.valueOf(e.getStackTrace()[0]), context);

			}

		}

		return rowView;
	}

}
