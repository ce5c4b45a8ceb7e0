/*
 * Binds MResultEntryTable rows, each showing a prize position, an amount and an editable winning
 * number, and keeps what the user types for each row while views are recycled. getView reuses
 * convertView through a ViewHolderItem and points the holder at the current position. It then
 * swaps in a new TextWatcher that writes the EditText's text into arrTemp1 at that position. The
 * stored text is put back into the EditText, and the array is passed to Global. Header and row
 * color are set explicitly on each bind because a recycled view may carry settings from another
 * position.
 */
package com.ixdano.ListAdaptor;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MResultEntryTable;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.util.List;

public class ResultEntryListViewAdaptor extends BaseAdapter {
	     
	    private Activity context;
	    private List<MResultEntryTable> listItems;
	    /**
	     * Holds typed winning numbers indexed by list position. Its length is fixed at
	     * construction to the list size plus one, so it does not grow if the list does.
	     */
	    private String[] arrTemp1;
	    
	    public ResultEntryListViewAdaptor(Activity context, List<MResultEntryTable> listItems) {
	    	 
		    	this.listItems = listItems;
		    	this.context = context;
		    	this.arrTemp1=new String[listItems.size()+1];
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
	    
	    /**
	     * Empties the shared list and asks the list view to redraw with zero rows. arrTemp1 keeps
	     * its length and previously typed values.
	     */
	    public void clearData() {
	        
	        listItems.clear();
	        this.notifyDataSetChanged();
	}
	     
	    public View getView(final int position, View convertView, ViewGroup parent) {
	         
		        try
		        {
		        ViewHolderItem item;
		        
		        if (convertView==null)
		        {
			        	LayoutInflater inflater = context.getLayoutInflater();
				        convertView = inflater.inflate(R.layout.result_entry_list, null, true);
				        item = new ViewHolderItem();
					    
					    item.txtPricePosition = (TextView) convertView.findViewById(R.id.txtPricePosition);
						item.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
						item.txtWinningNo = (EditText) convertView.findViewById(R.id.txtWinningNo);
						
						convertView.setTag(item);
		        }
		        
		        else
		        {
		            item = (ViewHolderItem) convertView.getTag();
		        }
		        
		        // ref is read when the watcher fires, not when it is created, so text typed after
		        // a recycle lands in the slot for the position now shown. Removing the previous
		        // watcher keeps one watcher per EditText instead of adding one more on every bind.
		        item.ref = position;
		        if(item.refWatcher!=null)
		        {
			        item.txtWinningNo.removeTextChangedListener(item.refWatcher);
		        }
		        ViewHolderItem viewHolder=item;
		        // keeps the typed winning number for the row this view currently shows
		        item.refWatcher = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {					
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						arrTemp1[viewHolder.ref]=s.toString();
					}
				};
		        item.txtWinningNo.addTextChangedListener(item.refWatcher);
		        
		        if (position == 0) 
	           {
	               LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.headerLayout);
	               headerLayout.setVisibility(android.view.View.VISIBLE);
	           	}
		        else
	           	{
		        	LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.headerLayout);
		            headerLayout.setVisibility(android.view.View.GONE);
	           	}		          
	           if(position % 2 == 1) 
	           {
	        	   ((LinearLayout)convertView.findViewById(R.id.linearRows)).setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even)); 
	           }
	           else
	           {
	        	   ((LinearLayout)convertView.findViewById(R.id.linearRows)).setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd)); 
	           }		          
		        try
			    {
		        	// Restores the text kept for this position. Because the new watcher is already
		        	// attached, this setText also runs afterTextChanged and writes the same text
		        	// back into arrTemp1[position]. If position is past the array's end, the inner
		        	// catch logs it and binding continues.
		        	item.txtWinningNo.setText(arrTemp1[position]);
		        	Global.getInstance().setArrTempres(arrTemp1);
		        }
			    catch(Exception e)
			    {
			    	if (NetworkUtils.isNetworkAvailable(context)) 
			    	{
				    	MainActivity.ErrorLog("ResultEntryListViewAdaptor","getView",e.toString(), String.valueOf(e.getStackTrace()[0]),context);
			    	}
			    }
		        		        
						item.txtPricePosition.setText(listItems.get(position).getPrizePosition());
						item.txtPricePosition.setPadding(5, 5, 5, 5);					
							
						// getAmount must not be null, because toString on null throws into the
						// outer catch. That skips the rest of this bind and returns the view as it
						// stands.
						item.txtAmount.setText(listItems.get(position).getAmount().toString());
						item.txtAmount.setPadding(5, 5, 5, 5);				
						
						item.txtWinwatcher = new TextWatcher() 
						{
							@Override
							public void onTextChanged(CharSequence s, int start,int before, int count)
							{
								Global.getInstance().winpos.add(position, arrTemp1[position]);
							}
									
							@Override																			
							public void beforeTextChanged(CharSequence s, int start,int count, int after) 
							{
							}
							@Override
							public void afterTextChanged(Editable s) 
							{
							}
						};	
				}
		        			
			catch (Exception e) 
			{
								    
				if (NetworkUtils.isNetworkAvailable(context)) 
				  {
					MainActivity.ErrorLog("ResultEntryListViewAdaptor","getView",e.toString(), String.valueOf(e.getStackTrace()[0]), context);
				  }
			}

		return convertView;
	  }
	    /**
	     * Per-view cache of the three cells, plus ref, the position currently bound, and
	     * refWatcher, the listener now registered on txtWinningNo.
	     */
	    static class ViewHolderItem
	    {
	    	TextView txtPricePosition =null,txtAmount = null;
			EditText txtWinningNo;
			int ref;
			TextWatcher txtWinwatcher;
			TextWatcher refWatcher;
	    }
	}
