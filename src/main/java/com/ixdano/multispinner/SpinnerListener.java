package com.ixdano.multispinner;

import com.ixdano.model.MTicket;

import java.util.List;

/**
 * Told the chosen lotteries each time MultiSpinnerSearch's list closes.
 */
public interface SpinnerListener {
    void onItemsSelected(List<MTicket> items);
}
