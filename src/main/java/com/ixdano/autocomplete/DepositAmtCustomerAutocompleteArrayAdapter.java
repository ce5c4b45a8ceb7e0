/*
 * Lists deposit-amount customers (MDepositAmountCustomerData) in a two-column autocomplete
 * dropdown with customer and description columns. getView reuses or inflates a row through
 * MainActivity's inflater. For position 0 it labels the columns "Customer" and "Description" in
 * header colors. For later positions it writes the entry's customer and description in normal
 * colors and tags the row with the entry's user login ID. isEnabled disables row 0, so the list's
 * first element only reserves the header slot. getView catches all exceptions and returns
 * convertView in whatever state it reached.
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
import com.ixdano.model.MDepositAmountCustomerData;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class DepositAmtCustomerAutocompleteArrayAdapter extends ArrayAdapter<MDepositAmountCustomerData> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MDepositAmountCustomerData> data = null;
    public DepositAmtCustomerAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MDepositAmountCustomerData> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // The context is cast to MainActivity to reach its inflater, so construction with
                // any other context leads to a caught exception here on the first row.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView customerView = (TextView) convertView.findViewById(R.id.txtCustomer);
            // Both text views are found on every call since no holder is kept on the row.
            TextView descriptionView = (TextView) convertView.findViewById(R.id.txtDescription);

            // Example: three entries produce a header at row 0 and data at rows 1 and 2; the entry
            // stored at index 0 is never read.
            if (position == 0) {
                customerView.setText("Customer");
                customerView.setTextColor(Color.parseColor("#CCFFFFFF"));
                customerView.setBackgroundColor(Color.parseColor("#c4c1c0"));

                descriptionView.setText("Description");
                descriptionView.setTextColor(Color.parseColor("#CCFFFFFF"));
                descriptionView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Here toString() is called on both fields, so a null customer or description
                // throws a NullPointerException. That exception is only printed, and any later
                // steps for this row, including the tag, are skipped.
                customerView.setText(getItem(position).getCustomer().toString());
                customerView.setTextColor(Color.parseColor("#5B6E7d"));
                customerView.setBackgroundColor(Color.parseColor("#FDFDFD"));

                descriptionView.setText(getItem(position).getDescription().toString());
                descriptionView.setTextColor(Color.parseColor("#5B6E7d"));
                // Colors are set explicitly in both branches because convertView may have been
                // styled as the header last time.
                descriptionView.setBackgroundColor(Color.parseColor("#FDFDFD"));

                // Save the user's login ID in the view
                convertView.setTag(getItem(position).getUserLoginID());
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                // The report includes the exception text and its top stack frame, and it is sent
                // only while a network is available.
                MainActivity.ErrorLog("DepositAmtCustomerAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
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
