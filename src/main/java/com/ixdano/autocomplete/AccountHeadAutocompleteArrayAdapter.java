/*
 * Renders account-head entries from a list of MExpenseHead as rows of an autocomplete dropdown.
 * getView reuses or inflates a row, then fills the txtAccountHead view with the item's description
 * in the normal row colors. It also stores the item's account-head ID as the row's tag, so code
 * holding the row can read it back with getTag. A grey "Bank" header style is tied to negative
 * positions, which isEnabled reports as disabled. Any failure inside getView is caught, and the
 * row is returned as far as it was built.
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
import com.ixdano.model.MExpenseHead;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class AccountHeadAutocompleteArrayAdapter extends ArrayAdapter<MExpenseHead> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MExpenseHead> data = null;
    public AccountHeadAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MExpenseHead> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // The context must be the MainActivity instance, because the layout inflater is
                // reached through this cast; any other context throws and falls into the generic
                // catch below.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView AccountHeadView = (TextView) convertView.findViewById(R.id.txtAccountHead);

            if (position < 0) {
                AccountHeadView.setText("Bank");
                AccountHeadView.setTextColor(Color.parseColor("#CCFFFFFF"));
                AccountHeadView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Both branches set the text and both colors because a recycled row may arrive
                // styled for the other kind of row.
                AccountHeadView.setText(getItem(position).getDescription().toString());
                AccountHeadView.setTextColor(Color.parseColor("#5B6E7d"));
                AccountHeadView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                // Save the account head ID in the view
                convertView.setTag(getItem(position).getAccountHeadID());
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            // Errors other than NullPointerException go to MainActivity.ErrorLog with the first
            // stack frame, and only while a network is available; otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                MainActivity.ErrorLog("AccountHeadBankAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
            }
        }
        return convertView;
    }

    // Every non-negative position is selectable
    @Override
    public boolean isEnabled(int position) {
        // Position 0 returns true here, so the first data entry stays selectable, unlike the
        // adapters in this package that reserve row 0 as a header.
        return position < 0 ? false : true;
    }
}
