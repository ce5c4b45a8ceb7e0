/*
 * Displays lottery tickets (MTicket) in an autocomplete dropdown whose row 0 is a grey "Lottery"
 * header. getView reuses or inflates a row via MainActivity's layout inflater and finds the name,
 * draw-date and group views. It then writes either the header label or the ticket's name into the
 * name view, with matching colors. Unlike the other adapters in this package, it stores no ID tag
 * on the row. isEnabled blocks row 0, and all exceptions are caught so that getView always returns
 * convertView.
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
import com.ixdano.model.MTicket;
import com.ixdano.network.NetworkUtils;

import java.util.List;

public class LotteryAutocompleteArrayAdapter extends ArrayAdapter<MTicket> {
    final String TAG="CustomerAutocompleteArrayAdapter.java";
    Context mContext;
    int layoutResourceId;
    List<MTicket> data = null;
    public LotteryAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MTicket> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            if (convertView == null) {
                // This cast ties the adapter to MainActivity as its context; any other context
                // type fails and is handled by the generic catch.
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView LotteryNameView = (TextView) convertView.findViewById(R.id.txtLotteryName);
            TextView LotteryDrawDTView = (TextView) convertView.findViewById(R.id.txtDrawDT);
            // Only LotteryNameView is written in the branches below.
            TextView LotteryGroupView = (TextView) convertView.findViewById(R.id.txtGroup);

            // Row zero always shows the header, so the item at position zero is never read
            // here.
            if (position == 0) {
                LotteryNameView.setText("Lottery");
                LotteryNameView.setTextColor(Color.parseColor("#CCFFFFFF"));
                LotteryNameView.setBackgroundColor(Color.parseColor("#c4c1c0"));
            } else {
                // Example: for tickets at indices 0 to 2, rows 1 and 2 show their ticket names. A
                // null name throws a NullPointerException here, which is only printed.
                LotteryNameView.setText(getItem(position).getTicketName().toString());
                // Colors are reset on data rows so a recycled header view loses its grey styling.
                LotteryNameView.setTextColor(Color.parseColor("#5B6E7d"));
                LotteryNameView.setBackgroundColor(Color.parseColor("#FDFDFD"));
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            if (NetworkUtils.isNetworkAvailable(mContext)  ) {
                // Failures other than NullPointerException are logged with the first stack frame,
                // and only when a network connection exists.
                MainActivity.ErrorLog("LotteryAutocompleteArrayAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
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
