/*
 * Builds a four-column table in its constructor. The constructor colors the titles, installs the
 * header, stores alternating row colors and then weights the columns. Each constructor ends in the
 * three-argument one, with the framework's list view style as the default.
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
 * Parties with cash to receive: id, name, amount to receive, balance (CashReceivedAdapter).
 */
public class CashReceivedTableView1 extends TableViewCommon<Object> {
    public CashReceivedTableView1(final Context context) {
        this(context, null);
    }

    public CashReceivedTableView1(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public CashReceivedTableView1(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, "ID", "Name", "To Receive", "Balance");
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        // Installing the header sets the column count to four, one per title, and draws the header
        // with every weight still 1. Each setColumnWeight below draws it again.
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 2+4+3+3 = 12, so the name column gets a third of the width.
        setColumnWeight(0, 2);
        setColumnWeight(1, 4);
        setColumnWeight(2, 3);
        setColumnWeight(3, 3);
    }
}
