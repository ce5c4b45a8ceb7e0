/*
 * Binds bank-statement rows to a list one-for-one. getCount is the full list size, and each
 * getView call inflates a fresh row and shades it by position parity. It then copies the entry's
 * date, customer, type, debit, credit, narration and account head into their cells as given.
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
import com.ixdano.model.MBankStatementRPTTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class RptBankStatementAdaptor extends BaseAdapter {


	private List<MBankStatementRPTTable> listItems;
	private Activity context;
	public RptBankStatementAdaptor(Activity context, List<MBankStatementRPTTable> tabAcc)
	{
		this.listItems=tabAcc;
		this.context=context;
	}

	@Override
	public int getCount() 
	{
		// Every entry is drawn, unlike the sales and winning report adaptors, which leave one out.
		return listItems.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return listItems.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		View view = null;
		LayoutInflater li = context.getLayoutInflater();
		try {
			// convertView is ignored, so each call builds a new row from the layout.
			view=li.inflate(R.layout.rpt_bank_statement_list, null,true);

			TextView txtSalesDate=(TextView)view.findViewById(R.id.txtSalesDate);
			TextView txtCustomer=(TextView)view.findViewById(R.id.txtCustomer);
			TextView txtType=(TextView)view.findViewById(R.id.txtType);
			TextView txtDr=(TextView)view.findViewById(R.id.txtDr);
			TextView txtCr=(TextView)view.findViewById(R.id.txtCr);			
			TextView txtNaration=(TextView)view.findViewById(R.id.txtNaration);
			TextView txtAccountHead=(TextView)view.findViewById(R.id.txtAccountHead);

			//			for row color

			if(position % 2 == 1) {
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
			}
			else{
				LinearLayout rowLayout = view.findViewById(R.id.linearRows);
				rowLayout.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
			}

			// Values are copied straight from the entry with no formatting or totals handling.
			txtSalesDate.setText(listItems.get(position).getSalesDate());
			txtSalesDate.setPadding(5, 5, 5, 5);
			txtCustomer.setText(listItems.get(position).getCustomer());
			txtCustomer.setPadding(5, 5, 5, 5);	
			txtType.setText(listItems.get(position).getType());
			txtType.setPadding(5, 5, 5, 5);
			txtDr.setText(listItems.get(position).getDr());
			txtDr.setPadding(5, 5, 5, 5);
			txtCr.setText(listItems.get(position).getCr());
			txtCr.setPadding(5, 5, 5, 5);
			txtNaration.setText(listItems.get(position).getNaration());
			txtNaration.setPadding(5, 5, 5, 5);
			txtAccountHead.setText(listItems.get(position).getAccount_x0020_Head());
			txtAccountHead.setPadding(5, 5, 5, 5);

		}
		catch (Exception er)
		{
			// Errors are reported only while the network is up. Otherwise nothing is logged, and
			// the view is returned possibly partly filled, or null if inflation failed.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MainActivity.ErrorLog("RptBankStatementAdaptor","getView",er.toString(),String.valueOf(er.getStackTrace()[0]),context);
			}
		}

		return view;
	}

}
