/*
 * Binds actual-winning report rows to a list. getCount reports one fewer than the list size and
 * getView shifts every position up by one, so with more than one entry, positions 0 to size-2 show
 * entries 1 to size-1. Each call inflates a new row, shades it by the shifted position, fills the
 * cells from that entry and colours total rows red. It then shows or hides the amount and stockist
 * columns from the flags and login type held by MUserLogin. Exceptions are reported only while the
 * network is up.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MActualWinningRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptActualWinningAdaptor extends BaseAdapter {

	private List<MActualWinningRPTTable> listItems;
	private Activity context;
	private final boolean isActualWining;
	private final boolean isOwn;

	public RptActualWinningAdaptor(Activity context, List<MActualWinningRPTTable> tabAcc , boolean isActualWining, boolean isOwn)
	{
		this.listItems=tabAcc;
		this.context=context;
		this.isActualWining=isActualWining;
		this.isOwn=isOwn;


	}

	@Override
	public int getCount()
	{
		if(listItems.size()>1)
		{
			// Paired with the shift in getView: with four entries the count is three, and
			// positions 0 to 2 show entries 1 to 3.
			return listItems.size()-1;
		}
		else
		{
			return listItems.size();
		}

	}

	@Override
	public Object getItem(int pos)
	{
		return listItems.get(pos);
	}

	/**
	 * Returns the last num characters, e.g. "AB123456" with num 6 gives "123456". Shorter values
	 * are returned as they are, and a null value throws.
	 */
	public static String lastXChars(String value, int num) {
		if(value.length() > num)
			return value.substring(value.length() - num);
		return value;
	}

	@Override
	public long getItemId(int pos)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		LayoutInflater li = context.getLayoutInflater();
		// the first item is skipped when there is more than one
		if (listItems.size() > 1) {
			// The shift happens before the colour choice below, so the shading follows the entry
			// index rather than the list position.
			position=position+1;
		}
		try {
			view=li.inflate(R.layout.rpt_actual_winning_list, null,true);


			TextView txtCreatedBy=(TextView)view.findViewById(R.id.txtCreatedBy);
			TextView txtDraw_x0020_Date=(TextView)view.findViewById(R.id.txtDraw_x0020_Date);
			TextView txtSalesId=(TextView)view.findViewById(R.id.txtSalesId);
			TextView txtParty=(TextView)view.findViewById(R.id.txtParty);
			TextView txtDescription=(TextView)view.findViewById(R.id.txtDescription);

			TextView txtTicketName=(TextView)view.findViewById(R.id.txtTicketName);
			TextView txtPrizePosition=(TextView)view.findViewById(R.id.txtPrizePosition);
			TextView txtSerialNo=(TextView)view.findViewById(R.id.txtSerialNo);
			TextView txtTicketName_x0020_Count=(TextView)view.findViewById(R.id.txtTicketName_x0020_Count);

			TextView txtPrizeAmount=(TextView)view.findViewById(R.id.txtPrizeAmount);
			TextView txtStockistAmount=(TextView)view.findViewById(R.id.txtStockistAmount);

			TextView txtAgentAmount=(TextView)view.findViewById(R.id.txtAgentAmount);
			TextView txtSubStockistAmount=(TextView)view.findViewById(R.id.txtSubStockistAmount);
			TextView txtGroupCode=(TextView)view.findViewById(R.id.txtGroupCode);
			TextView txtStockist1=(TextView)view.findViewById(R.id.txtStockist1);
			TextView txtNick=(TextView)view.findViewById(R.id.txtNick);

			//			for row color

			if(position%2==1) {
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
			}else
			{
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
			}

			// A null ticket name is taken as empty.
			String ticketName = listItems.get(position).getTicketName() == null ? "" : listItems.get(position).getTicketName().trim();
			// Rows whose name contains "Grant Total" keep the layout's empty cells. The test is
			// case-sensitive and uses contains, so any longer name holding that phrase is also
			// left blank.
			if (!ticketName.contains("Grant Total")) {
				txtCreatedBy.setText(listItems.get(position).getCreatedBy());
				txtCreatedBy.setPadding(5, 5, 5, 5);
				txtDraw_x0020_Date.setText(listItems.get(position).getDraw_x0020_Date());
				txtDraw_x0020_Date.setPadding(5, 5, 5, 5);
				String salesId = listItems.get(position).getSalesId();
				if (salesId != null && salesId.length() > 5) {
					txtSalesId.setText(lastXChars(salesId, 6));
				} else {
					txtSalesId.setText(salesId);
				}
				txtSalesId.setPadding(5, 5, 5, 5);
				txtParty.setText(listItems.get(position).getParty());
				txtParty.setPadding(5, 5, 5, 5);
				txtDescription.setText(listItems.get(position).getDescription());
				txtDescription.setPadding(5, 5, 5, 5);
				txtTicketName.setText(listItems.get(position).getTicketName());
				txtTicketName.setPadding(5, 5, 5, 5);
				txtPrizePosition.setText(listItems.get(position).getPrizePosition());
				txtPrizePosition.setPadding(5, 5, 5, 5);
				txtSerialNo.setText(listItems.get(position).getSerialNo());
				txtSerialNo.setPadding(5, 5, 5, 5);
				txtTicketName_x0020_Count.setText(listItems.get(position).getTicketName_x0020_Count());
				txtTicketName_x0020_Count.setPadding(5, 5, 5, 5);
				txtPrizeAmount.setText(listItems.get(position).getPrizeAmount());
				txtPrizeAmount.setPadding(5, 5, 5, 5);
				txtStockist1.setText(listItems.get(position).getStockist1());
				txtStockist1.setPadding(5, 5, 5, 5);
				txtNick.setText(listItems.get(position).getNick());
				txtNick.setPadding(5, 5, 5, 5);
			}
			// Any name containing "Total" is painted red, including the rows left blank above. The
			// check is case-sensitive, so "TOTAL" alone is not matched.
			if (ticketName.contains("Total"))
			{
				txtCreatedBy.setTextColor(Color.parseColor("#FFE43A3A"));
				txtDraw_x0020_Date.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSalesId.setTextColor(Color.parseColor("#FFE43A3A"));
				txtParty.setTextColor(Color.parseColor("#FFE43A3A"));
				txtDescription.setTextColor(Color.parseColor("#FFE43A3A"));
				txtTicketName.setTextColor(Color.parseColor("#FFE43A3A"));
				txtPrizePosition.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSerialNo.setTextColor(Color.parseColor("#FFE43A3A"));
				txtTicketName_x0020_Count.setTextColor(Color.parseColor("#FFE43A3A"));
				txtPrizeAmount.setTextColor(Color.parseColor("#FFE43A3A"));
				txtStockist1.setTextColor(Color.parseColor("#FFE43A3A"));
				txtStockistAmount.setTextColor(Color.parseColor("#FFE43A3A"));
				txtAgentAmount.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSubStockistAmount.setTextColor(Color.parseColor("#FFE43A3A"));
				txtGroupCode.setTextColor(Color.parseColor("#FFE43A3A"));
				txtNick.setTextColor(Color.parseColor("#FFE43A3A"));
			}


			// Both flags must parse as whole numbers. A non-numeric value throws, and the row is
			// returned with only the text and colours set before this point.
			int stockist=Integer.parseInt(MUserLogin.getInstance().getShowStockistWinning());
			int agent=Integer.parseInt(MUserLogin.getInstance().getShowAgentWinning());
			String login_id=MUserLogin.getInstance().getTypeOfLoginID();
			// A value of 0 hides the column; any other number shows the entry's stockist amount.
			// The agent flag below works the same way for the agent amount.
			if(stockist==0)
			{
				txtStockistAmount.setVisibility(View.GONE);
			}
			else
			{
				txtStockistAmount.setText(listItems.get(position).getStockistAmount());
				txtStockistAmount.setPadding(5, 5, 5, 5);
			}

			if(agent==0)
			{
				txtAgentAmount.setVisibility(View.GONE);
			}
			else
			{
				txtAgentAmount.setText(listItems.get(position).getAgentAmount());
				txtAgentAmount.setPadding(5, 5, 5, 5);
			}

			// the login type decides which extra columns are shown
			switch (login_id) {
				case "2":
					txtSubStockistAmount.setVisibility(View.VISIBLE);
					txtStockist1.setVisibility(View.GONE);
					break;
				case "5":
				case "13":
				case "3":
				case "6":
					txtSubStockistAmount.setVisibility(View.GONE);
					txtStockist1.setVisibility(View.GONE);
					break;
				default:
					txtStockistAmount.setVisibility(View.VISIBLE);
					txtStockist1.setVisibility(View.VISIBLE);
					break;
			}
			// Sub-stockist amount and group code are filled for every row, blank total rows
			// included, whatever the column's visibility.
			txtSubStockistAmount.setText(listItems.get(position).getSubStockistAmount());
			txtSubStockistAmount.setPadding(5, 5, 5, 5);

			txtGroupCode.setText(listItems.get(position).getGroupCode());
			txtGroupCode.setPadding(5, 5, 5, 5);


		}
		catch(Exception e)
		{
			// Without a network connection the error is dropped, with no local log entry.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptActualWinningAdaptor", "getView", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
			}
		}
		return view;

	}

}
