/*
 * Supplies the rows of a payment-winning report list, one row per MPaymentWinningRPTTable entry.
 * The list view asks getCount for the size and calls getView for each position. getView inflates
 * rpt_payment_winning_list, copies the entry's fields into its text views and shades alternate
 * rows. It also shows or hides the stockist and agent amount columns using two flags read from the
 * MUserLogin singleton. Any exception while building a row is caught, reported through
 * MainActivity.ErrorLog when a network is available, and the row built so far is returned.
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
import com.ixdano.model.MPaymentWinningRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptPaymentWinningAdaptor extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, not a copy, so getCount and getView see any later
	 * change to it on their next call.
	 */
	private List<MPaymentWinningRPTTable> listItems;
	/**
	 * Activity that supplies the layout inflater and color resources, and serves as the context
	 * for the network check and the error log.
	 */
	private Activity context;

	public RptPaymentWinningAdaptor(Activity context,
			List<MPaymentWinningRPTTable> listItems) {
		this.listItems = listItems;
		this.context = context;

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
		// Returns 0 for every position; ids are not taken from the items.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row view is
		// reused.
		LayoutInflater layoutInlater = context.getLayoutInflater();
		View rowView = null;

		try {
			// With a null root the attach flag has no effect, and the inflated view is returned
			// unattached.
			rowView = layoutInlater.inflate(R.layout.rpt_payment_winning_list,
					null, true);

			TextView txtdrawdate = (TextView) rowView
					.findViewById(R.id.txtDrawDate);

			TextView txtbill = (TextView) rowView.findViewById(R.id.txtBill);
			TextView txtcustomer = (TextView) rowView
					.findViewById(R.id.txtCustomer);
			TextView txtticket = (TextView) rowView
					.findViewById(R.id.txtTicket);
			TextView txtprizepos = (TextView) rowView
					.findViewById(R.id.txtPrizePos);
			TextView txtticketno = (TextView) rowView
					.findViewById(R.id.txtTicketNo);
			TextView txtcount = (TextView) rowView.findViewById(R.id.txtCounts);
			TextView txtprizeamt = (TextView) rowView
					.findViewById(R.id.txtPrizeAmt);
			TextView txtstockistamt = (TextView) rowView
					.findViewById(R.id.txtStockistAmt);
			TextView txtagentamt = (TextView) rowView
					.findViewById(R.id.txtAgentAmt);
			TextView txtsubstockistamt = (TextView) rowView
					.findViewById(R.id.txtSubStockistAmt);
			TextView txtsalesdate = (TextView) rowView
					.findViewById(R.id.txtSalesDate);
			TextView txtgroupcode = (TextView) rowView
					.findViewById(R.id.txtGroupCode);

			// Odd positions get table_data_row_even and even positions get table_data_row_odd;
			// position 0 takes the odd color and position 1 the even color.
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

			int IsAgentWinningCount = 0, IsStockWinningCount = 0;

			txtdrawdate.setText(listItems.get(position).getDrawDate());
			txtdrawdate.setPadding(5, 5, 5, 5);
			txtbill.setText(listItems.get(position).getBill());
			txtbill.setPadding(5, 5, 5, 5);
			txtcustomer.setText(listItems.get(position).getCustomer());
			txtcustomer.setPadding(5, 5, 5, 5);

			txtticket.setText(listItems.get(position).getTicketName());
			txtticket.setPadding(5, 5, 5, 5);
			txtprizepos.setText(listItems.get(position).getPrizePosition());
			txtprizepos.setPadding(5, 5, 5, 5);

			txtticketno.setText(listItems.get(position).getTicketNo());
			txtticketno.setPadding(5, 5, 5, 5);
			txtcount.setText(listItems.get(position).getCounts());
			txtcount.setPadding(5, 5, 5, 5);

			txtprizeamt.setText(listItems.get(position).getPrizeAmount());
			txtprizeamt.setPadding(5, 5, 5, 5);

			// a value of 0 hides the stockist / agent amount column
			IsAgentWinningCount = Integer.parseInt(MUserLogin.getInstance()
					.getShowStockistWinning());
			// If either flag is not a numeric string, parseInt throws NumberFormatException and
			// control jumps to the catch. The stockist, agent, sub-stockist, sales date and group
			// code cells then keep their layout defaults.
			IsStockWinningCount = Integer.parseInt(MUserLogin.getInstance()
					.getShowAgentWinning());

			// The value from getShowStockistWinning, held in IsAgentWinningCount, decides the
			// stockist cell. The value from getShowAgentWinning, held in IsStockWinningCount,
			// decides the agent cell.
			if (IsAgentWinningCount == 0) {
				txtstockistamt.setVisibility(View.GONE);
			} else {
				txtstockistamt.setText(listItems.get(position)
						.getStockistAmount());
				txtstockistamt.setPadding(5, 5, 5, 5);

			}
			if (IsStockWinningCount == 0) {
				txtagentamt.setVisibility(View.GONE);
			} else {
				txtagentamt.setText(listItems.get(position).getAgentAmount());
				txtagentamt.setPadding(5, 5, 5, 5);

			}

			// The sub-stockist amount has no flag check and is filled for every row.
			txtsubstockistamt.setText(listItems.get(position)
					.getSubStockistAmount());
			txtsubstockistamt.setPadding(5, 5, 5, 5);

			txtsalesdate.setText(listItems.get(position).getSalesDate());
			txtsalesdate.setPadding(5, 5, 5, 5);

			txtgroupcode.setText(listItems.get(position).getGroupCode());
			txtgroupcode.setPadding(5, 5, 5, 5);

		} catch (Exception e) {

			// The exception is reported only while a network is available and is otherwise
			// dropped. The first stack frame is sent as its location, so an exception with an
			// empty stack trace would throw again here.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptPaymentWinningAdaptor", "getView",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						context);

			}

		}

		// Null if inflate threw; otherwise the row, which may be only partly filled.
		return rowView;
	}

}
