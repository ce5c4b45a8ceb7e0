/*
 * Builds a three-column table with titles from string resources, looked up once during
 * construction. The constructor colors the titles, installs the header, stores alternating row
 * colors and weights the columns. The shorter constructors fall back to the framework's list view
 * style.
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
 * A customer's favourite lotteries: check box with the lottery id, name, group
 * (FavLoteryDataAdapter).
 */
public class FavLoteryTableView extends TableViewCommon<Object> {
    public FavLoteryTableView(final Context context) {
        this(context, null);
    }

    public FavLoteryTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public FavLoteryTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.CheckBox, R.string.Lottery2, R.string.Group2);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        // Three titles set the column count to three before any weight is applied.
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 2+5+3 = 10, so the lottery name gets half of the width.
        setColumnWeight(0, 2);
        setColumnWeight(1, 5);
        setColumnWeight(2, 3);
    }
}
