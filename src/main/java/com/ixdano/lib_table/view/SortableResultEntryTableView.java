/*
 * Builds a sortable table of MLotery rows with three titled columns, striped rows and bright arrow
 * icons in the headers to show sort state. Setup happens once in the three-argument constructor,
 * which the other two constructors call.
 */
package com.ixdano.lib_table.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixdano.R;
import com.ixdano.lib_table.SortableTableView;
import com.ixdano.lib_table.toolkit.SimpleTableHeaderAdapter;
import com.ixdano.lib_table.toolkit.SortStateViewProviders;
import com.ixdano.lib_table.toolkit.TableDataRowBackgroundProviders;
import com.ixdano.model.MLotery;

public class SortableResultEntryTableView extends SortableTableView<MLotery> {
    public SortableResultEntryTableView(final Context context) {
        this(context, null);
    }

    public SortableResultEntryTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public SortableResultEntryTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        // The three header titles map to columns 0, 1 and 2 in this order.
        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.PricePos, R.string.Amount, R.string.WinningNo);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even ), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The sort-state arrows are drawn in the header cells.
        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // The weights sum to 8, so column 0 gets 2/8 of the width, a quarter, and columns 1 and 2
        // get 3/8 each.
        setColumnWeight(0, 2);
        setColumnWeight(1, 3);
        setColumnWeight(2, 3);

    }
}
