/*
 * Builds a three-column table in its constructor: title color, then header, then alternating row
 * colors, then weights. An adapter that fills only the first two cells of a row still lays them
 * out against all three weights.
 */
package com.ixdano.lib_table.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixdano.R;
import com.ixdano.lib_table.TableViewCommon;
import com.ixdano.lib_table.toolkit.SimpleTableHeaderAdapter;
import com.ixdano.lib_table.toolkit.TableDataRowBackgroundProviders;

/**
 * Check box with the id, then name, then customer: customers (CustomerFavReversalTableDataAdapter)
 * or their favourite lotteries (FavReverselLoteryDataAdapter, first two columns).
 */
public class CustomerFavLoteryReversalTableView extends TableViewCommon<Object> {
    public CustomerFavLoteryReversalTableView(final Context context) {
        this(context, null);
    }

    public CustomerFavLoteryReversalTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public CustomerFavLoteryReversalTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, "Select", "Name", "Customer");
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        // This sets the column count to three, the number of titles.
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 2+5+4 = 11.
        setColumnWeight(0, 2);
        setColumnWeight(1, 5);
        setColumnWeight(2, 4);
    }
}
