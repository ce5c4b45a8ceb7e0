/*
 * Draws the rows of a stockist dropdown. Position zero is a grey, disabled Customer/Description
 * header, and each later position shows that entry's customer and description. Each data row's tag
 * is set to the entry's user login ID, so a click handler can read the ID from the view instead of
 * the list. A failure during binding is logged through MainActivity.ErrorLog only while a network
 * is available.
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
import com.ixdano.model.MCustomerFavLotStockiest;
import com.ixdano.network.NetworkUtils;

import java.util.List;

/**
 * Shows stockist and description in txtCustomer and txtDescription, keeping each user login ID as the row
 * tag; row zero is a header.
 */
public class StockiestAutocompleteArrayAdapter extends ArrayAdapter<MCustomerFavLotStockiest> {
    Context mContext;
    int layoutResourceId;
    /**
     * Read by position in getView, with entry zero standing behind the header row.
     */
    List<MCustomerFavLotStockiest> data = null;

    public StockiestAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MCustomerFavLotStockiest> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The context must be a MainActivity. Another type makes the cast throw, and the
                // catch below handles it.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView customerView = (TextView) convertView.findViewById(R.id.txtCustomer);
            TextView descriptionView = (TextView) convertView.findViewById(R.id.txtDescription);

            // Row zero is the header; the entry at index zero of data is a placeholder.
            if (position == 0) {
                customerView.setText("Customer");
                customerView.setTextColor(Color.parseColor("#CCFFFFFF"));
                customerView.setBackgroundColor(Color.parseColor("#c4c1c0"));
                descriptionView.setText("Description");
                descriptionView.setTextColor(Color.parseColor("#CCFFFFFF"));
                descriptionView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Both text views get their data colours back on each bind because the recycled
                // view may have been the header.
                customerView.setText(data.get(position).getCustomer());
                customerView.setTextColor(Color.parseColor("#5B6E7d"));
                customerView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                descriptionView.setText(data.get(position).getDescription());
                descriptionView.setTextColor(Color.parseColor("#5B6E7d"));
                descriptionView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                // The tag is the user login ID, not the customer text shown in the row.
                convertView.setTag(data.get(position).getUserLoginID());
            }
        } catch (Exception ex) {
            // Logged only when a network is available. Otherwise the failure is dropped and the
            // view is returned as it is.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                MainActivity.ErrorLog("StockiestAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
            }
        }
        return convertView;
    }

    // Disable the first item in the dropdown menu
    @Override
    public boolean isEnabled(int position) {
        // Disabling position zero stops the header from being clicked as if it were a stockist.
        return position != 0;
    }
}
