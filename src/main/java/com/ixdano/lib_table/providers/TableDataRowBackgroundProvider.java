package com.ixdano.lib_table.providers;

import android.graphics.drawable.Drawable;

/**
 * Gives the background of a data row; rowData is null for a row the adapter has no data for.
 */
public interface TableDataRowBackgroundProvider<T> {
    Drawable getRowBackground(final int rowIndex, final T rowData);
}
