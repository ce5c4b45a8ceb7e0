/*
 * Turns a list of MUserDetailADMTable records into table rows for an Android list view. Each
 * getView call inflates a new row, shows the header strip on the first row only, and shades rows
 * by even or odd position. It then hides one of two column groups according to the type string
 * given at construction: "1" keeps the seven user columns, and anything else keeps the four
 * customer columns. Every cell is still filled from the record. Failures while building a row are
 * caught and reported through MainActivity.ErrorLog when the network is available.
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
import com.ixdano.model.MUserDetailADMTable;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class ADMUserDetailAdaptor extends BaseAdapter {
		 
	    private Activity context;
	    private List<MUserDetailADMTable> listItems;
	    /**
	     * Selects the visible column group. It is compared by calling equals on the literal "1",
	     * so a null type goes to the customer-column branch rather than throwing.
	     */
	    public String type;
	     
	    /**
	     * Keeps the caller's list object itself, so getCount and getView read its current size and
	     * items at the moment the list view asks.
	     */
	    public ADMUserDetailAdaptor(Activity context, List<MUserDetailADMTable> listItems, String type) {
	    	this.context = context;
	    	this.listItems = listItems;
	    	this.type = type ;
	    }
	 
	    public int getCount() {
	        return listItems.size();
	    }
	 
	    public Object getItem(int position) {
	        return listItems.get(position);
	    }
	 
	    /**
	     * Gives 0 for every position, so row ids cannot tell rows apart.
	     */
	    public long getItemId(int position) {
	        return 0;
	    }
	     
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	
	    	LayoutInflater layoutInflater = context.getLayoutInflater();
	        View view = null;
	        try {
	        // convertView is never reused: each call inflates a fresh row with no parent, so
	        // settings made for one position cannot carry over into another.
	        view = layoutInflater.inflate(R.layout.adm_user_detail_list, null, true);
	        
	        TextView HUserName = (TextView) view.findViewById(R.id.HUserName);
	        TextView HPassword = (TextView) view.findViewById(R.id.HPassword);
	        TextView HLoginType = (TextView) view.findViewById(R.id.HLoginType);
	        TextView HSubStockist = (TextView) view.findViewById(R.id.HSubStockist);
	        TextView HStockist = (TextView) view.findViewById(R.id.HStockist);
	        TextView HCommissionAgent = (TextView) view.findViewById(R.id.HCommissionAgent);
	        TextView HSupplier = (TextView) view.findViewById(R.id.HSupplier);
	        TextView HCustomer = (TextView) view.findViewById(R.id.HCustomer);
	        TextView HPasswords = (TextView) view.findViewById(R.id.HPasswords);
	        TextView HTypeOfLogin = (TextView) view.findViewById(R.id.HTypeOfLogin);
	        TextView HSl = (TextView) view.findViewById(R.id.HSl);
	        
	        TextView txtUserName = (TextView) view.findViewById(R.id.txtUserName);
	        TextView txtPassword = (TextView) view.findViewById(R.id.txtPassword);
	        TextView txtLoginType = (TextView) view.findViewById(R.id.txtLoginType);
	        TextView txtSubStockist = (TextView) view.findViewById(R.id.txtSubStockist);
	        TextView txtStockist = (TextView) view.findViewById(R.id.txtStockist);
	        TextView txtCommissionAgent = (TextView) view.findViewById(R.id.txtCommissionAgent);
	        TextView txtSupplier = (TextView) view.findViewById(R.id.txtSupplier);
	        TextView txtCustomer = (TextView) view.findViewById(R.id.txtCustomer);
	        TextView txtPasswords = (TextView) view.findViewById(R.id.txtPasswords);
	        TextView txtTypeOfLogin = (TextView) view.findViewById(R.id.txtTypeOfLogin);
	        TextView txtSl = (TextView) view.findViewById(R.id.txtSl);
	        
	        // Only row 0 turns the header on. Other rows keep the visibility the layout itself
	        // gives headerLayout, since they are always freshly inflated.
	        if (position == 0) 
           {
               LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
               headerLayout.setVisibility(android.view.View.VISIBLE);
           }
          
           // Odd positions take table_data_row_even and even positions take table_data_row_odd.
           // For example, position 3 gives 3 % 2 = 1 and the even color, while position 0 gives
           // the odd color.
           if(position % 2 == 1) 
           {
        	   ((LinearLayout)view.findViewById(R.id.linearRows)).setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even)); 
           }
           else
           {
        	   ((LinearLayout)view.findViewById(R.id.linearRows)).setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd)); 
           }
	     	        	        			
				// With type "1", the H and txt views for Customer, Passwords, TypeOfLogin and Sl
				// are set to GONE. Otherwise the seven views from UserName to Supplier go instead,
				// both headers and cells.
				if("1".equals(type))
				{
					HCustomer.setVisibility(View.GONE);
					HPasswords.setVisibility(View.GONE);
					HTypeOfLogin.setVisibility(View.GONE);
					HSl.setVisibility(View.GONE);
					
					txtCustomer.setVisibility(View.GONE);
					txtPasswords.setVisibility(View.GONE);
					txtTypeOfLogin.setVisibility(View.GONE);
					txtSl.setVisibility(View.GONE);
				} 
				else
				{
					HUserName.setVisibility(View.GONE);
					HPassword.setVisibility(View.GONE);
					HLoginType.setVisibility(View.GONE);
					HSubStockist.setVisibility(View.GONE);
					HStockist.setVisibility(View.GONE);
					HCommissionAgent.setVisibility(View.GONE);
					HSupplier.setVisibility(View.GONE);
					
					txtUserName.setVisibility(View.GONE);
					txtPassword.setVisibility(View.GONE);
					txtLoginType.setVisibility(View.GONE);
					txtSubStockist.setVisibility(View.GONE);
					txtStockist.setVisibility(View.GONE);
					txtCommissionAgent.setVisibility(View.GONE);
					txtSupplier.setVisibility(View.GONE);
					
				}
				
						// All eleven fields get text whatever the type is. Hidden views are filled as
						// well.
						txtUserName.setText(listItems.get(position).getUserName());
												txtUserName.setPadding(5, 5, 5, 5);									
						txtPassword.setText(listItems.get(position).getPassword());
												txtPassword.setPadding(5, 5, 5, 5);									
						txtLoginType.setText(listItems.get(position).getLoginType());
												txtLoginType.setPadding(5, 5, 5, 5);									
						txtSubStockist.setText(listItems.get(position).getSubStockist());
												txtSubStockist.setPadding(5, 5, 5, 5);									
						txtStockist.setText(listItems.get(position).getStockist());
												txtStockist.setPadding(5, 5, 5, 5);									
						txtCommissionAgent.setText(listItems.get(position).getCommissionAgent());
												txtCommissionAgent.setPadding(5, 5, 5, 5);									
						txtSupplier.setText(listItems.get(position).getSupplier());
												txtSupplier.setPadding(5, 5, 5, 5);									
						txtCustomer.setText(listItems.get(position).getCustomer());
												txtCustomer.setPadding(5, 5, 5, 5);									
						txtPasswords.setText(listItems.get(position).getPasswords());
						txtTypeOfLogin.setText(listItems.get(position).getTypeOfLogin());
												txtTypeOfLogin.setPadding(5, 5, 5, 5);									
						txtSl.setText(listItems.get(position).getSl());
												txtSl.setPadding(5, 5, 5, 5);	

			} 
			catch (Exception e) 
			{
			    // The logger is only called when NetworkUtils reports a connection, and it
			    // receives the adaptor name, the method name, the exception text and its first
			    // stack frame; otherwise the error is dropped. If inflation itself threw, view is
			    // still null, and that is what is returned.
			    if (NetworkUtils.isNetworkAvailable(context)) 
			   	{
			   		MainActivity.ErrorLog("ADMUserDetailAdaptor","getView",e.toString(), String.valueOf(e.getStackTrace()[0]), context);
			   	}
		    }
	        
		    return view;
		}   
}
