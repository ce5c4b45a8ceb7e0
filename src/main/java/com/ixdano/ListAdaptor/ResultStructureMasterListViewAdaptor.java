/*
 * Binds MResultStructureMasterTable rows of seven editable amount cells for a list view, reusing
 * row views through a ViewHolderItem. On each bind the holder's ref is set to the current
 * position, and a fresh TextWatcher on txtStockistAmount records that cell's text into arrTemp1 at
 * ref. The stored text is then written into txtPrice. When the record has a non-null price, all
 * seven cells are overwritten from the record instead. Header visibility and row color are set on
 * every bind, and failures are reported through MainActivity.ErrorLog when the network is
 * available.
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

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MResultStructureMasterTable;
import com.ixdano.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultStructureMasterListViewAdaptor extends BaseAdapter {
		 
	    private Activity context;
	    private List<MResultStructureMasterTable> listItems;
	    /**
	     * Holds the text recorded from txtStockistAmount for each position, sized to the list
	     * length plus one when the adaptor is built.
	     */
	    private String[] arrTemp1;
	    
	    public ResultStructureMasterListViewAdaptor(Activity context, List<MResultStructureMasterTable> listItems )
	    {
			this.listItems = listItems;
			this.context = context;
			this.arrTemp1=new String[listItems.size()+1];
		}
	    
	    /**
	     * Starts with an empty list of its own, so getCount is 0 and arrTemp1 has length 1.
	     */
	    public ResultStructureMasterListViewAdaptor(Activity context)
	    {
			this.listItems = new ArrayList<MResultStructureMasterTable>();
			this.context = context;			
			arrTemp1=new String[listItems.size()+1];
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
	     * Only empties the list: no redraw is requested here, and arrTemp1 keeps its length and
	     * contents.
	     */
	    public void clearData() {
	      listItems.clear();
	    }
	    
	     
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	
		        try
		        {
		        	ViewHolderItem item;
			        
			        if (convertView==null)
			        {
				        LayoutInflater inflater = context.getLayoutInflater();
				        convertView = inflater.inflate(R.layout.result_structure_master_list, null, true);
				        item = new ViewHolderItem();
					    item.txtPrice = (EditText) convertView.findViewById(R.id.txtPrice);
						item.txtPriceDigit = (EditText) convertView.findViewById(R.id.txtPriceDigit);
						item.txtPriceCount = (EditText) convertView.findViewById(R.id.txtPriceCount);
						item.txtPriceAmount = (EditText) convertView.findViewById(R.id.txtPriceAmount);
						item.txtStockistAmount = (EditText) convertView.findViewById(R.id.txtStockistAmount);
						item.txtSubStockistAmount = (EditText) convertView.findViewById(R.id.txtSubStockistAmount);
						item.txtAgentAmount = (EditText) convertView.findViewById(R.id.txtAgentAmount);
						
						// Tags are set only when a view is first inflated, so they record position
						// + 1 of that first use. A view made for position 2 keeps tag 3 even when
						// it is later recycled for position 7, while ref becomes 7. txtPrice and
						// txtStockistAmount share the same tag value.
						item.txtPrice.setTag(position+1);
						item.txtStockistAmount.setTag(position+1);						
						
						convertView.setTag(item);
			        }
			        
			        else
			        {
			            item = (ViewHolderItem) convertView.getTag();
			        }
			        
			        item.ref = position;
			        ViewHolderItem viewHolder=item;
			        
					View finalConvertView = convertView;
					// Removing the previous watcher keeps one listener on txtStockistAmount per
					// view. ref is read when the watcher fires, so it follows the position now
					// shown.
					if (item.watcher != null) item.txtStockistAmount.removeTextChangedListener(item.watcher);
					item.watcher = new TextWatcher()
			        {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count)
			            {
			            }
			            @Override
			            public void beforeTextChanged(CharSequence s, int start, int count, int after)
			            {
			            }
			            @Override
			            public void afterTextChanged(Editable s) 
			            {
			            	// the first view in the row carrying the same tag has its own text set again
			            	int num=Integer.parseInt(viewHolder.txtStockistAmount.getTag().toString());
			                // findViewWithTag compares tags with equals, so the parsed int, boxed
			                // as an Integer, matches the Integer set at inflation.
			                EditText edittext = (EditText) finalConvertView.findViewWithTag(num);
			                String New = edittext.getText().toString();		            
			                edittext.setText(New);			                
			                
			            	// The index is the holder's current ref, not the tag, so the text goes
			            	// to the slot of the position being shown.
			            	arrTemp1[viewHolder.ref]=s.toString();
			            }
					};
					item.txtStockistAmount.addTextChangedListener(item.watcher);
			        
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
			        	// Puts the recorded stockist text into txtPrice. An index past the array's
			        	// end is caught and logged here without stopping the bind.
			        	item.txtPrice.setText(arrTemp1[position]);
			        }
				    catch(Exception e)
				    {
				    	if (NetworkUtils.isNetworkAvailable(context)) 
				    	{
					    	MainActivity.ErrorLog("ResultStructureMasterListViewAdaptor","getView",e.toString(), String.valueOf(e.getStackTrace()[0]),context);					        				    	
				    	}
				    }

		        	// Only a record with a non-null price overwrites the cells, and then all seven
		        	// getters must return non-null values. Calling toString on a null value throws
		        	// into the outer catch, and the remaining cells keep their earlier text. With
		        	// a null price, txtPrice keeps the text from arrTemp1, and the other cells
		        	// keep whatever the view last showed.
		        	if(listItems.get(position).getTxtPrice()!=null)
					{
						item.txtPrice.setText(listItems.get(position).getTxtPrice().toString());
						item.txtPrice.setPadding(5, 5, 5, 5);										
						
						item.txtPriceDigit.setText(listItems.get(position).getTxtPriceDigit().toString());
						item.txtPriceDigit.setPadding(5, 5, 5, 5);	
						
						item.txtPriceCount.setText(listItems.get(position).getTxtPriceCount().toString());
						item.txtPriceCount.setPadding(5, 5, 5, 5);	
						
						item.txtPriceAmount.setText(listItems.get(position).getTxtPriceAmount().toString());
						item.txtPriceAmount.setPadding(5, 5, 5, 5);	
						
						// The watcher added above is already attached, so this setText also stores
						// the record's stockist amount into arrTemp1 at this position.
						item.txtStockistAmount.setText(listItems.get(position).getTxtStockistAmount().toString());
						item.txtStockistAmount.setPadding(5, 5, 5, 5);
						
						item.txtSubStockistAmount.setText(listItems.get(position).getTxtSubStockistAmount().toString());
						item.txtSubStockistAmount.setPadding(5, 5, 5, 5);
						
						item.txtAgentAmount.setText(listItems.get(position).getTxtAgentAmount().toString());
						item.txtAgentAmount.setPadding(5, 5, 5, 5);
					}
				}		
				catch (Exception e)
				{
												    
					if (NetworkUtils.isNetworkAvailable(context)) 
					  {
						MainActivity.ErrorLog("ResultStructureMasterListViewAdaptor","getView",e.toString(), String.valueOf(e.getStackTrace()[0]), context);
					  }
				}

			return convertView;
	     }
	    static class ViewHolderItem
	    {
	    	EditText txtPrice, txtPriceDigit, txtPriceCount, txtPriceAmount,txtStockistAmount, txtSubStockistAmount, txtAgentAmount;
	    	int ref;
	    	TextWatcher watcher;
	    }
}
