package com.ixdano.lib_table;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixdano.lib_table.parentadapter.CommonParentAdapter;

import java.util.List;

/**
 * A CommonParentAdapter whose cells are built from the row and column alone, so it shows in a
 * TableViewCommon like the other adapters.
 */
public abstract class TableDataAdapter<T> extends CommonParentAdapter<T> {

    public TableDataAdapter(final Context context, final List<T> data) {
        super(context, data);
    }

    public abstract View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView);

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, final ViewGroup parent) {
        return getCellView(rowIndex, columnIndex, parentView);
    }

    @Override
    public boolean hideFirstRow() {
        return false;
    }
}
