/*
 * Watches text changes on a lottery input without acting on them. beforeTextChanged and
 * afterTextChanged are empty. onTextChanged does nothing beyond casting the stored context to
 * MainActivity within a try block that reports failures.
 */
package com.ixdano.autocomplete;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixdano.activity.MainActivity;
import com.ixdano.network.NetworkUtils;

public class LotteryTextChangedListener implements TextWatcher {
    public static final String TAG = "CustomerTextChangedListener.java";
    Context context;
    public LotteryTextChangedListener(Context context) {
        this.context = context;
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence userInput, int start, int before, int count) {

        try {
            // The only observable effect of this cast is that a context other than MainActivity
            // raises ClassCastException, which is logged under the method name "getView" when a
            // network is available.
            MainActivity customerView = (MainActivity) context;

        }catch (NullPointerException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            if (NetworkUtils.isNetworkAvailable(context)  ) {
                MainActivity.ErrorLog("LotteryTextChangedListener", "getView", ex.toString(), String.valueOf(ex.getStackTrace()[0]), context);
            }
        }
    }
}
