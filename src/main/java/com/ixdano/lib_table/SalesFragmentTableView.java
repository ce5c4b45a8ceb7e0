/*
 * Gives the sales table a setDataAdapter for SalesFragmentParentAdapter that wires the adapter
 * exactly as the base method does.
 */
package com.ixdano.lib_table;

import android.content.Context;
import android.util.AttributeSet;

import com.ixdano.lib_table.parentadapter.SalesFragmentParentAdapter;

/**
 * The table of the sales screens, showing a SalesFragmentParentAdapter.
 */
public class SalesFragmentTableView<T> extends TableViewCommon<T> {

    public SalesFragmentTableView(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);
    }

    public void setDataAdapter(final SalesFragmentParentAdapter<?> dataAdapter) {
        // The column model goes in first, then the row background provider held at this moment; a
        // provider set on the table later does not reach this adapter.
        dataAdapter.setColumnModel(columnModel);
        dataAdapter.setRowBackgroundProvider(dataRowBackgroundProvider);
        dataView.setAdapter(dataAdapter);
    }
}
