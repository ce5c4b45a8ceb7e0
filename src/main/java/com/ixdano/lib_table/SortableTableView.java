/*
 * A TableViewCommon that also keeps a SortStateViewProvider, the source of the drawable resource
 * for an ascending or a descending sort mark.
 */
package com.ixdano.lib_table;

import android.content.Context;
import android.util.AttributeSet;

import com.ixdano.lib_table.providers.SortStateViewProvider;

/**
 * A table that also keeps how its header marks a sorted column.
 */
public class SortableTableView<T> extends TableViewCommon<T> {
    private SortStateViewProvider sortStateViewProvider;

    public SortableTableView(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);
    }

    /**
     * Replaces any provider set before; the field is null until this is first called.
     */
    public void setHeaderSortStateViewProvider(final SortStateViewProvider sortStateViewProvider) {
        this.sortStateViewProvider = sortStateViewProvider;
    }
}
