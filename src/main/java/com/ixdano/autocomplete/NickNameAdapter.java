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
import com.ixdano.model.MNickName;
import com.ixdano.network.NetworkUtils;

import java.util.List;

/**
 * Shows each nick name in txtNick and keeps it as the row tag. Nick name lists carry no placeholder,
 * so every row, the first included, is a normal row.
 */
public class NickNameAdapter extends ArrayAdapter<MNickName> {
    Context mContext;
    int layoutResourceId;
    List<MNickName> data = null;

    public NickNameAdapter(Context mContext, int layoutResourceId, List<MNickName> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * The form the reports call (always with true); the flag does not change the rows.
     */
    public NickNameAdapter(Context mContext, int layoutResourceId, List<MNickName> data, boolean flag) {
        this(mContext, layoutResourceId, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater inflater = ((MainActivity) mContext).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
            }
            TextView nickView = (TextView) convertView.findViewById(R.id.txtNick);
            nickView.setText(data.get(position).getNickName());
            nickView.setTextColor(Color.parseColor("#5B6E7d"));
            nickView.setBackgroundColor(Color.parseColor("#FDFDFD"));
            convertView.setTag(data.get(position).getNickName());
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                MainActivity.ErrorLog("NickNameAdapter", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), mContext);
            }
        }
        return convertView;
    }
}
