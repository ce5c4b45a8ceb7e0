package com.ixdano.autocomplete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixdano.model.MCustomer;

import java.util.List;

/**
 * Customer rows drawn as in CustomerAutocompleteArrayAdapter, but each row's tag is the customer
 * name, which UserDetail's click handler looks the customer up by.
 */
public class UserDetailCustAutocompleteArrayAdapter extends CustomerAutocompleteArrayAdapter {
    public UserDetailCustAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MCustomer> data) {
        super(mContext, layoutResourceId, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view != null && position > 0) {
            view.setTag(data.get(position).getCustomer());
        }
        return view;
    }
}
