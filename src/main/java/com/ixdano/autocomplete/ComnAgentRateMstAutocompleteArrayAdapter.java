/*
 * Shows commission-agent records (MCommAgentRateMstComndata) in an autocomplete dropdown whose
 * first row is a grey "CommissionAgent" header. getView reuses or inflates a row through
 * MainActivity's inflater and picks the header branch for position 0. For any later position it
 * shows the entry's user name in txtCustomer and tags the row with that entry's user login ID.
 * isEnabled makes row 0 unselectable, so the list's first element serves only as the header slot
 * and its data is not shown.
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
import com.ixdano.model.MCommAgentRateMstComndata;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class ComnAgentRateMstAutocompleteArrayAdapter extends ArrayAdapter<MCommAgentRateMstComndata> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MCommAgentRateMstComndata> data = null;
    public ComnAgentRateMstAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MCommAgentRateMstComndata> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // The inflater comes from casting the context to MainActivity, so a different
                // context type fails here and is handled by the generic catch.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView customerView = (TextView) convertView.findViewById(R.id.txtCustomer);

            // Example: for a list of four agents, rows 1 to 3 show names and tags, while row 0
            // always reads "CommissionAgent".
            if (position == 0) {
                customerView.setText("CommissionAgent");
                customerView.setTextColor(Color.parseColor("#CCFFFFFF"));
                customerView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {

                // toString() on a null user name throws a NullPointerException, which is only
                // printed, and the row keeps its previous text and colors.
                customerView.setText(getItem(position).getUserName().toString());
                customerView.setTextColor(Color.parseColor("#5B6E7d"));
                customerView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                // Save the user's login ID in the view
                convertView.setTag(getItem(position).getUserLoginID());
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            // Logging through MainActivity.ErrorLog happens only when a network is available, and
            // getView then returns the row as built so far.
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                MainActivity.ErrorLog("ComnAgentRateMstAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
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
