/*
 * Draws the rows of a quota lottery dropdown. Position zero becomes a grey, disabled Lottery
 * header, and each later position shows that entry's ticket name. Each data row is tagged with its
 * LotteryMasterID so a click handler can get the ID from the view. Binding failures are sent to
 * MainActivity.ErrorLog only while a network is available.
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
import com.ixdano.model.MQuotaLotery;
import com.ixdano.network.NetworkUtils;

import java.util.List;

/**
 * Shows each quota lottery's ticket name in txtLotteryName, keeping its LotteryMasterID as the row tag; row
 * zero is a header.
 */
public class QuotaAutocompleteArrayAdapter extends ArrayAdapter<MQuotaLotery> {
    Context mContext;
    int layoutResourceId;
    /**
     * Indexed by position in getView, with index zero standing behind the header row.
     */
    List<MQuotaLotery> data = null;

    public QuotaAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MQuotaLotery> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Needs a MainActivity as context. Otherwise the cast throws and the catch below
                // handles it.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView LotteryNameView = (TextView) convertView.findViewById(R.id.txtLotteryName);

            // Row zero is the header; the entry at index zero of data is a placeholder.
            if (position == 0) {
                LotteryNameView.setText("Lottery");
                LotteryNameView.setTextColor(Color.parseColor("#CCFFFFFF"));
                LotteryNameView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Colours are set again on each data row because the recycled view may have been
                // the header.
                LotteryNameView.setText(data.get(position).getTicketName());
                LotteryNameView.setTextColor(Color.parseColor("#5B6E7d"));
                LotteryNameView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                // The tag carries the master ID, not the ticket name shown.
                convertView.setTag(data.get(position).getLotteryMasterID());
            }
        } catch (Exception ex) {
            // Only logged when a network is available; otherwise the exception is dropped.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                MainActivity.ErrorLog("QuotaAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
            }
        }
        return convertView;
    }

    // Disable the first item in the dropdown menu
    @Override
    public boolean isEnabled(int position) {
        // Position zero is disabled so the header cannot be chosen.
        return position != 0;
    }
}
