/*
 * Builds a three-column table whose titles come from string resources. As in the other tables, the
 * row colors are stored in the constructor, before any data adapter is set, so setDataAdapter can
 * pass them on.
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
 * Lotteries to tick for a rate: check box with the lottery id, name, group
 * (CommAgentTableLoteryDataAdapter).
 */
public class CommAgentLoteryTableView extends TableViewCommon<Object> {
    public CommAgentLoteryTableView(final Context context) {
        this(context, null);
    }

    public CommAgentLoteryTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public CommAgentLoteryTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        // Three resource IDs give three columns, and their text is looked up once, here.
        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.CheckBox, R.string.Lottery2, R.string.Group2);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 2+5+3 = 10, so the lottery name gets half of the width.
        setColumnWeight(0, 2);
        setColumnWeight(1, 5);
        setColumnWeight(2, 3);
    }
}
