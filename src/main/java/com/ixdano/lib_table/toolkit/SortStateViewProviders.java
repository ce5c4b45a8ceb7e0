package com.ixdano.lib_table.toolkit;

import com.ixdano.lib_table.providers.SortStateViewProvider;

/**
 * Ready-made sort state providers.
 */
public class SortStateViewProviders {

    /**
     * The framework's light arrows: up for ascending, down for descending.
     */
    public static SortStateViewProvider brightArrows() {
        return new SortStateViewProvider() {
            @Override
            public int getSortStateViewResource(final boolean ascending) {
                return ascending ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
            }
        };
    }
}
