/*
 * Builds a five-column table with titles from string resources. It keeps the same constructor
 * order as the other tables: title color, then header, then row colors, then weights. An adapter
 * that fills fewer cells than five still gets all five columns, because the header sets the count.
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
 * Saved rates: lottery, group, party name and the amounts (CommAgntRateMDataAdapter fills
 * four columns, SubstockiestRateMDataAdapter all five). A row click reads columns 0, 2 and 3.
 */
public class ComnAgentRateMstTableView extends TableViewCommon<Object> {
    public ComnAgentRateMstTableView(final Context context) {
        this(context, null);
    }

    public ComnAgentRateMstTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public ComnAgentRateMstTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.Lottery2, R.string.Group2, R.string.Name2, R.string.Amount, R.string.Amount2);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        // Five titles set the column count to five; the header is first drawn with every weight at
        // 1, and each setColumnWeight below redraws it.
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 6+4+6+6+6 = 28, as in SubstockistRateMstTableView.
        setColumnWeight(0, 6);
        setColumnWeight(1, 4);
        setColumnWeight(2, 6);
        setColumnWeight(3, 6);
        setColumnWeight(4, 6);
    }
}
