/*
 * Binds actual-sales report rows to a list. Each getView call inflates a fresh row and shades it
 * by position parity. It then picks which stockist column to show from the logged-in user's type
 * and the report type, and fills the text cells from the entry at that position. The size reported
 * by getCount decides which positions the list asks for, so the final entry of a multi-entry list
 * is never drawn. Any exception inside getView is logged, and the row built so far is still handed
 * back.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MActualSalesRPTTable;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptActualSalesAdaptor extends BaseAdapter {

	private List<MActualSalesRPTTable> listItems;
	private Activity context;
	/**
	 * Report type; the value "C" hides the serial-number column in every row. It must not be null,
	 * because getView calls equals on it and a null would drop straight into the catch block.
	 */
	public String type;
	public RptActualSalesAdaptor(Activity context, List<MActualSalesRPTTable> tabAcc,String type)
	{
		this.context=context;
		this.listItems=tabAcc;
		this.type=type;
	}

	public RptActualSalesAdaptor(Activity context, List<MActualSalesRPTTable> tabAcc,String type,String showcol)
	{
		this.context=context;
		this.listItems=tabAcc;
		this.type=type;
	}

	@Override
	public int getCount()
	{
		// the last item is left out when there is more than one
		if(listItems.size()>1)
		{
			// For example, five entries give a count of four, so positions 0 to 3 are drawn and
			// entry 4 is not.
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
	 * Keeps the last num characters, e.g. "SAL0012345" with num 6 gives "012345". A value no
	 * longer than num comes back unchanged, and a null value throws, so callers check for null
	 * first.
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
	public View getView(int pos, View convertView, ViewGroup parent)
	{

		View view = null;
		LayoutInflater li = context.getLayoutInflater();
		try {
			// A new row is inflated on every call and convertView is never reused. With a null
			// parent the attach flag has no effect and the inflated root is returned.
			view = li.inflate(R.layout.rpt_actual_sales_list, null, true);


			TextView txtCreatedBy=(TextView)view.findViewById(R.id.txtCreatedBy);
			TextView txtSalesID=(TextView)view.findViewById(R.id.txtSalesID);
			TextView txtParty=(TextView)view.findViewById(R.id.txtParty);
			TextView txtDrawDate=(TextView)view.findViewById(R.id.txtDrawDate);
			TextView txtTicketName=(TextView)view.findViewById(R.id.txtTicketName);			
			TextView txtSerialNo=(TextView)view.findViewById(R.id.txtSerialNo);
			TextView txtTicketCount=(TextView)view.findViewById(R.id.txtTicketCount);
			TextView txtSalesAmount=(TextView)view.findViewById(R.id.txtSalesAmount);
			TextView txtSubStockist=(TextView)view.findViewById(R.id.txtSubStockist);
			TextView txtStockist=(TextView)view.findViewById(R.id.txtStockist);
			TextView txtNick=(TextView)view.findViewById(R.id.txtNick);
			//			for row color

			if(pos%2==1) {
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
			}else
			{
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
			}

			// A login type that is not a whole number throws here. The rest of the binding is
			// skipped and the row keeps only its background.
			int login_id=Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());

			// Both columns start hidden so that only the case chosen below turns one on; login
			// types other than 2, 5 and 7 show neither.
			txtSubStockist.setVisibility(View.GONE);
			txtStockist.setVisibility(View.GONE);

			// the login type decides which extra column is shown
			switch(login_id)
			{
				case 2:

					txtSubStockist.setVisibility(View.VISIBLE);
					break;

				case 5:
				case 7:
					txtStockist.setVisibility(View.VISIBLE);
					break;
			}

			if (type.equals("C"))  {
				txtSerialNo.setVisibility(View.GONE);
			} else {
				txtSerialNo.setVisibility(View.VISIBLE);
			}


			// Matched case-insensitively but without trimming, so " TOTAL" with a leading space
			// keeps the default text colour.
			if("TOTAL".equalsIgnoreCase(listItems.get(pos).getTicketName()))
			{
				txtCreatedBy.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSalesID.setTextColor(Color.parseColor("#FFE43A3A"));
				txtParty.setTextColor(Color.parseColor("#FFE43A3A"));
				txtDrawDate.setTextColor(Color.parseColor("#FFE43A3A"));
				txtTicketName.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSerialNo.setTextColor(Color.parseColor("#FFE43A3A"));
				txtTicketCount.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSubStockist.setTextColor(Color.parseColor("#FFE43A3A"));
				txtStockist.setTextColor(Color.parseColor("#FFE43A3A"));
				txtNick.setTextColor(Color.parseColor("#FFE43A3A"));
				txtSalesAmount.setTextColor(Color.parseColor("#FFE43A3A"));


			}

			// Rows whose trimmed ticket name is "Grand Total", in any case, get no text at all and
			// show the layout's empty cells. A null name counts as an ordinary row.
			if(listItems.get(pos).getTicketName() == null || !listItems.get(pos).getTicketName().trim().equalsIgnoreCase("Grand Total"))
			{
				txtCreatedBy.setText(listItems.get(pos).getCreated_x0020_By());
				txtCreatedBy.setPadding(5, 5, 5, 5);
				String strSalesId = listItems.get(pos).getSalesID();
				// Only IDs of six or more characters go through lastXChars, and one of exactly six
				// comes back whole, so shortening starts at seven characters.
				if(strSalesId!=null && strSalesId.length()>5) {
					txtSalesID.setText(lastXChars(strSalesId, 6));
				} else {
					txtSalesID.setText(strSalesId);
				}
				txtSalesID.setPadding(2, 5, 5, 5);
				txtParty.setText(listItems.get(pos).getParty());
				txtParty.setPadding(5, 5, 5, 5);
				txtDrawDate.setText(listItems.get(pos).getDrawDate());
				txtDrawDate.setPadding(5, 5, 5, 5);
				txtTicketName.setText(listItems.get(pos).getTicketName());
				txtTicketName.setPadding(5, 5, 5, 5);
				txtSerialNo.setText(listItems.get(pos).getSerialNo());
				txtSerialNo.setPadding(5, 5, 5, 5);
				txtTicketCount.setText(listItems.get(pos).getTicketCount());
				txtTicketCount.setPadding(5, 5, 5, 5);			
				txtSalesAmount.setText(listItems.get(pos).getSalesAmount());
				txtSalesAmount.setPadding(5, 5, 5, 5);
				txtSubStockist.setText(listItems.get(pos).getSubstockist());
				txtSubStockist.setPadding(5, 5, 5, 5);
				txtStockist.setText(listItems.get(pos).getStockist());
				txtStockist.setPadding(5, 5, 5, 5);
				txtNick.setText(listItems.get(pos).getNick());
				txtNick.setPadding(5, 5, 5, 5);

			}

		}
		catch (Exception e1)
		{
			// Failures are sent to the error log while the network is up and written to the local
			// log otherwise. Either way the partly filled view is returned, or null if inflation
			// failed.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptActualSalesAdaptor","getView",e1.toString(),String.valueOf(e1.getStackTrace()[0]),context);
			} else {
				Log.e("RptActualSalesAdaptor", "getView", e1);
			}
		}
		return view;
	}
}
