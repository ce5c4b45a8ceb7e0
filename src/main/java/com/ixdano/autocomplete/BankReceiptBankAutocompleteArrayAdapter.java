/*
 * Fills an autocomplete dropdown from a list of MBankReceiptBankData and treats row 0 as a fixed
 * "Bank" header. getView inflates a row only when no recycled view is passed. It then writes into
 * txtBank either the header label and header colors, or the item's description in normal colors.
 * For data rows it stores getAccountHeadID() as the view tag, so each row carries the ID of its
 * entry. isEnabled blocks row 0, and the entry at index 0 is never displayed.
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
import com.ixdano.model.MBankReceiptBankData;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class BankReceiptBankAutocompleteArrayAdapter extends ArrayAdapter<MBankReceiptBankData> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MBankReceiptBankData> data = null;
    public BankReceiptBankAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MBankReceiptBankData> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // Casting to MainActivity means this adapter works only when it is built with that
                // activity as its context.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView AccountHeadView = (TextView) convertView.findViewById(R.id.txtBank);

            // Example: with three entries, position 0 shows "Bank" whatever its entry holds, and
            // positions 1 and 2 show their own descriptions.
            if (position == 0) {
                AccountHeadView.setText("Bank");
                AccountHeadView.setTextColor(Color.parseColor("#CCFFFFFF"));
                AccountHeadView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                AccountHeadView.setText(getItem(position).getDescription().toString());
                AccountHeadView.setTextColor(Color.parseColor("#5B6E7d"));
                // Text and both colors are reset on every call because convertView may be a
                // recycled header or data row.
                AccountHeadView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                // Save the account head ID in the view
                convertView.setTag(getItem(position).getAccountHeadID());
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            // Other exceptions are logged with the first stack frame only when the network is
            // reachable; in every case the method still returns convertView as it stood when the
            // failure occurred.
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                MainActivity.ErrorLog("BankReceiptBankAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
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
