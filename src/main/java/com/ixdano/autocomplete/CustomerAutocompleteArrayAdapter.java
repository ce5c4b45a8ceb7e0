/*
 * Shows MCustomer entries in a two-column autocomplete dropdown: customer name in txtCustomer and
 * description in txtDescription. getView reuses or inflates a row via MainActivity's layout
 * inflater. For position 0 it writes grey "Customer" and "Description" header labels into the two
 * columns. For later positions it writes the entry's customer and description in normal colors and
 * stores the entry's user login ID as the row tag. isEnabled makes the header row unselectable, so
 * the element at index 0 of the list is never shown. Exceptions are caught inside getView, which
 * always returns convertView.
 */
package com.ixdano.autocomplete;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MCustomer;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class CustomerAutocompleteArrayAdapter extends ArrayAdapter<MCustomer> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MCustomer> data = null;
    public CustomerAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MCustomer> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // Inflation goes through a cast to MainActivity, so this adapter needs that
                // activity as its context; any other context is caught as a generic exception.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView customerView = (TextView) convertView.findViewById(R.id.txtCustomer);
            // Both views are looked up on every call because a recycled row arrives without any
            // holder caching them.
            TextView descriptionView = (TextView) convertView.findViewById(R.id.txtDescription);

            // Example: with entries A, B and C, row 0 shows the header pair and rows 1 and 2 show
            // B's and C's customer and description.
            if (position == 0) {
                customerView.setText("Customer");
                customerView.setTextColor(Color.parseColor("#CCFFFFFF"));
                customerView.setBackgroundColor(Color.parseColor("#c4c1c0"));

                descriptionView.setText("Description");
                descriptionView.setTextColor(Color.parseColor("#CCFFFFFF"));
                descriptionView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Both columns get text and colors in each branch so a recycled header row does
                // not keep grey styling when reused for data.
                customerView.setText(getItem(position).getCustomer());
                customerView.setTextColor(Color.parseColor("#5B6E7d"));
                customerView.setBackgroundColor(Color.parseColor("#FDFDFD"));

                descriptionView.setText(getItem(position).getDescription());
                descriptionView.setTextColor(Color.parseColor("#5B6E7d"));
                descriptionView.setBackgroundColor(Color.parseColor("#FDFDFD"));

                // Save the user's login ID in the view
                convertView.setTag(getItem(position).getUserLoginID());
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            // The error report carries the exception text and its first stack frame, and it is
            // sent only while the network is available.
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                MainActivity.ErrorLog("CustomerAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
            }
        }
        return convertView;
    }

    // Disable the first item in the dropdown menu
    @Override
    public boolean isEnabled(int position) {
        return position == 0 ? false : true;
    }
}
