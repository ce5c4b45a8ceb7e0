/*
 * Shows lottery group codes (MLotteryGroupData) in a dropdown whose row 0 is an empty grey header.
 * getView reuses or inflates a row via MainActivity's inflater. For rows after the first it writes
 * the group code into txtGroupCode in normal colors. For every row, header included, it tags the
 * view with the lottery group ID of the matching entry in the list passed to the constructor.
 * isEnabled keeps row 0 unselectable. Exceptions are caught, and the row is returned as far as it
 * was built.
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
import com.ixdano.model.MLotteryGroupData;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class LotteryGroupArrayAdapter extends ArrayAdapter<MLotteryGroupData> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MLotteryGroupData> data = null;
    public LotteryGroupArrayAdapter(Context mContext, int layoutResourceId, List<MLotteryGroupData> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The inflater is reached through a cast to MainActivity, so any other context
                // ends up in the generic catch.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView GroupCodeView = (TextView) convertView.findViewById(R.id.txtGroupCode);

            if (position == 0) {
                // The header shows no label, only the grey styling.
                GroupCodeView.setText("");
                GroupCodeView.setTextColor(Color.parseColor("#CCFFFFFF"));
                GroupCodeView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Items are read from the list passed to the constructor rather than through
                // getItem.
                GroupCodeView.setText(data.get(position).getGroupCode().toString());
                GroupCodeView.setTextColor(Color.parseColor("#5B6E7d"));
                GroupCodeView.setBackgroundColor(Color.parseColor("#FDFDFD"));
            }

            // Because this runs after both branches, row 0 also carries the ID of entry 0.
            // Example: with groups at indices 0 to 2, the tags for rows 0, 1 and 2 are those three
            // groups' IDs in order.
            convertView.setTag(data.get(position).getLotteryGroupID());
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                // Error reports are sent with the first stack frame only while the network is
                // available.
                MainActivity.ErrorLog("LotteryGroupArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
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
