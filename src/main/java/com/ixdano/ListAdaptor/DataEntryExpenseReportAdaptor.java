/*
 * Renders each MExpenseReportDataEntry as one table row with seven fields: description, account
 * head id, account head date, amount, narration, customer id and account head entry id. getView
 * inflates a new row on every call and turns the header strip on for position 0. It alternates the
 * row background by position parity and copies each field into its cell with 5 pixels of padding
 * on every side. Failures are caught and reported through MainActivity.ErrorLog only when the
 * network is available.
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
import com.ixdano.model.MExpenseReportDataEntry;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class DataEntryExpenseReportAdaptor extends BaseAdapter {
		 
	    private Activity context;
	    private List<MExpenseReportDataEntry> listItems;
	     
	    /**
	     * Stores the list by reference, and rows read it at getView time, so its contents must
	     * still be there when the list view draws.
	     */
	    public DataEntryExpenseReportAdaptor(Activity context, List<MExpenseReportDataEntry> listItems) {
	    	this.context = context;
	    	this.listItems = listItems;
	    }
	 
	    public int getCount() {
	        return listItems.size();
	    }
	 
	    public Object getItem(int position) {
	        return listItems.get(position);
	    }
	 
	    public long getItemId(int position) {
	        return 0;
	    }
	     
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	
	    	LayoutInflater layoutInflater = context.getLayoutInflater();
	        View view = null;
	        try {
	        // The recycled convertView is ignored, so the header and color set below always start
	        // from the layout's own state.
	        view = layoutInflater.inflate(R.layout.data_entry_expense_report_list, null, true);
	        
	        TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
	        TextView txtAccountHeadId = (TextView) view.findViewById(R.id.txtAccountHeadId);
	        TextView txtAccountHeadDate = (TextView)  view.findViewById(R.id.txtAccountHeadDate);
	        TextView txtAmount = (TextView) view.findViewById(R.id.txtAmount);
	        TextView txtNarration = (TextView) view.findViewById(R.id.txtNarration);
	        TextView txtCustomerID = (TextView) view.findViewById(R.id.txtCustomerID);
	        TextView txtAccountHeadEntryId = (TextView) view.findViewById(R.id.txtAccountHeadEntryId);
	        
	        if (position == 0) 
           {
               LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
               headerLayout.setVisibility(android.view.View.VISIBLE);
           }
          
           // Position 1 gets table_data_row_even, position 2 gets table_data_row_odd, and so on by
           // position % 2.
           if(position % 2 == 1) 
           {
        	   ((LinearLayout)view.findViewById(R.id.linearRows)).setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even)); 
           }
           else
           {
        	   ((LinearLayout)view.findViewById(R.id.linearRows)).setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd)); 
           }
	    
					txtDescription.setText(listItems.get(position).getDescription());
					txtDescription.setPadding(5, 5, 5, 5);
								
					txtAccountHeadId.setText(listItems.get(position).getAccountHeadID());
					txtAccountHeadId.setPadding(5, 5, 5, 5);
			
					txtAccountHeadDate.setText(listItems.get(position).getAccountHeadDate());
					txtAccountHeadDate.setPadding(5, 5, 5, 5);
					
					txtAmount.setText(listItems.get(position).getAmount());
					txtAmount.setPadding(5, 5, 5, 5);
					
					txtNarration.setText(listItems.get(position).getNarration());
					txtNarration.setPadding(5, 5, 5, 5);
					
					txtCustomerID.setText(listItems.get(position).getCustomerID());
					txtCustomerID.setPadding(5, 5, 5, 5);
					
					txtAccountHeadEntryId.setText(listItems.get(position).getAccountHeadEntryID());
					txtAccountHeadEntryId.setPadding(5, 5, 5, 5);
													
			} 
			catch (Exception e) 
			{
			    // Errors from inflation, view lookup or the getters land here. They are passed to
			    // MainActivity.ErrorLog only when the network is available, and a null view is
			    // returned if inflation failed.
			    if (NetworkUtils.isNetworkAvailable(context)) 
			   	{
			   		MainActivity.ErrorLog("RptWinningCentralAdaptor","getView",e.toString(), String.valueOf(e.getStackTrace()[0]),context);
			   	}
	        }
	        
		    return view;
		}   
}
