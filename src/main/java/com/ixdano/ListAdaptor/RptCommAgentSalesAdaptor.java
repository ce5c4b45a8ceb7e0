/*
 * Binds commission-agent sales rows to a list, and each row carries its own header cells beside
 * its data cells. getView inflates a fresh row per call and shades it by position. When the report
 * type is "C" it hides the ticket and serial columns together with their headers, then fills every
 * data cell from the entry at that position. All entries are shown, and exceptions are reported
 * only while the network is up.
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
import com.ixdano.model.MCommAgentSalesRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptCommAgentSalesAdaptor extends BaseAdapter {

	private List<MCommAgentSalesRPTTable> listItems;
	private Activity context;
	/**
	 * type picks the column set in getView; showcol is set only by the four-argument constructor.
	 */
	public String type,showcol;
	public RptCommAgentSalesAdaptor(Activity context, List<MCommAgentSalesRPTTable> tabAcc,String type)
	{
		this.context=context;
		this.listItems=tabAcc;
		this.type=type;
	}
	
	public RptCommAgentSalesAdaptor(Activity context, List<MCommAgentSalesRPTTable> tabAcc,String type,String showcol)
	{
		this.context=context;
		this.listItems=tabAcc;
		this.type=type;
		this.showcol=showcol;
	}
	
	
	
	@Override
	public int getCount()
	{
		return listItems.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return listItems.get(pos);
	}

	/**
	 * Returns the last num characters, e.g. "S0098765" with num 4 gives "8765". Values of num
	 * characters or fewer come back unchanged.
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
			view = li.inflate(R.layout.rpt_commagent_sales_list, null, true);

			// The header cells are part of each row's layout, so headers and data get the same
			// visibility choice in one place.
			TextView hsalesid=(TextView)view.findViewById(R.id.HSalesID);
			TextView hgrpcode=(TextView)view.findViewById(R.id.HGroupCode);
			TextView huser=(TextView)view.findViewById(R.id.HUser);
			TextView hdraw_date=(TextView)view.findViewById(R.id.HSalesDate);
			TextView hticketName=(TextView)view.findViewById(R.id.HTicket);
			TextView hserialNo=(TextView)view.findViewById(R.id.HSerialNo);
			TextView hcount=(TextView)view.findViewById(R.id.HCount);
			TextView hsalesAmount=(TextView)view.findViewById(R.id.HSalesAmt);			
			
			
			TextView salesID=(TextView)view.findViewById(R.id.txtSalesID);
			TextView grpcode=(TextView)view.findViewById(R.id.txtGroupCode);
			TextView user=(TextView)view.findViewById(R.id.txtUser);
			TextView drawdate=(TextView)view.findViewById(R.id.txtSalesDate);
			TextView ticketName=(TextView)view.findViewById(R.id.txtTicketName);
			TextView serialNo=(TextView)view.findViewById(R.id.txtSerialNo);
			TextView ccount=(TextView)view.findViewById(R.id.txtCount);			
			TextView salesAmount=(TextView)view.findViewById(R.id.txtSalesAmt);
			
			//			for row color

			if(pos%2==1) {
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
			}else
			{
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
			}

			listItems.get(pos).getSalesID();
			// Written as "C".equals(type), so a null type keeps every column visible instead of
			// throwing.
			if ("C".equals(type)) {
				ticketName.setVisibility(View.GONE);
				serialNo.setVisibility(View.GONE);
				hticketName.setVisibility(View.GONE);
				hserialNo.setVisibility(View.GONE);
			}
			// The sales ID is shown in full here; lastXChars is not applied.
			salesID.setText(listItems.get(pos).getSalesID());
			salesID.setPadding(5, 5, 5, 5);
			user.setText(listItems.get(pos).getUserName());
			user.setPadding(5, 5, 5, 5);	
			drawdate.setText(listItems.get(pos).getSalesDate());
			drawdate.setPadding(5, 5, 5, 5);
			// Ticket name and serial number are still filled when their cells are hidden for type
			// "C".
			ticketName.setText(listItems.get(pos).getTicketName());
			ticketName.setPadding(5, 5, 5, 5);
			grpcode.setText(listItems.get(pos).getGroupCode());
			grpcode.setPadding(5, 5, 5, 5);
			serialNo.setText(listItems.get(pos).getSerialNo());
			serialNo.setPadding(5, 5, 5, 5);
			ccount.setText(listItems.get(pos).getCount());
			ccount.setPadding(5, 5, 5, 5);
			salesAmount.setText(listItems.get(pos).getSalesAmount());
			salesAmount.setPadding(5, 5, 5, 5);
		}
		catch (Exception e1) 
		{
			// Without a network connection the error is dropped, and the view is returned as far
			// as it was built.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptCommAgentSalesAdaptor","getView",e1.toString(),String.valueOf(e1.getStackTrace()[0]),context);
			}						
			
		}

		return view;
	}
}
