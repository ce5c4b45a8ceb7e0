/*
 * Configures a five-column table of MLotery rows on the common table base, with header titles from
 * string resources, striped rows and column weights. Every construction path delegates to the
 * three-argument constructor, where the configuration lives.
 */
package com.ixdano.lib_table.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixdano.R;
import com.ixdano.lib_table.TableViewCommon;
import com.ixdano.lib_table.toolkit.SimpleTableHeaderAdapter;
import com.ixdano.lib_table.toolkit.TableDataRowBackgroundProviders;
import com.ixdano.model.MLotery;

public class SubstockistRateMstTableView extends TableViewCommon<MLotery> {
    public SubstockistRateMstTableView(final Context context) {
        this(context, null);
    }

    public SubstockistRateMstTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public SubstockistRateMstTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        // The titles are listed in column order, from column 0 to column 4.
        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.Lottery2, R.string.Group2, R.string.Name2, R.string.Substockist, R.string.Amount2);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even ), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights sum to 28 (6 × 4 + 4), so column 1 gets 4/28 of the width, a seventh, and
        // each other column gets 6/28.
        setColumnWeight(0, 6);
        setColumnWeight(1, 4);
        setColumnWeight(2, 6);
        setColumnWeight(3, 6);
        setColumnWeight(4, 6);
    }
}
