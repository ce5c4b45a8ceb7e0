package com.ixdano.autocomplete;

import android.content.Context;

import com.ixdano.model.MStockiestRateMstdataLotery;

import java.util.List;

/**
 * The sub-stockist list of the rate masters; its rows are drawn and tagged as in
 * StockiestRateMstAutocompleteArrayAdapter.
 */
public class SubstockiestRateMstAutocompleteArrayAdapter extends StockiestRateMstAutocompleteArrayAdapter {
    public SubstockiestRateMstAutocompleteArrayAdapter(Context mContext, int layoutResourceId, List<MStockiestRateMstdataLotery> data) {
        super(mContext, layoutResourceId, data);
    }
}
