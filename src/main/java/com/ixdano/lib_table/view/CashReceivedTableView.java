/*
 * Builds a five-column table in its constructor, where the order counts. The title color is set
 * before the header adapter is installed, because header cells read it when they are built. The
 * row colors are stored before any data adapter arrives, since setDataAdapter hands over only the
 * provider held at that moment. The two shorter constructors chain into the three-argument one.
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
 * Cash received report of a party: id, name, amounts to receive and to give, balance
 * (CashReceivedReportAdapter).
 */
public class CashReceivedTableView extends TableViewCommon<Object> {
    public CashReceivedTableView(final Context context) {
        // A table built in code gets no XML attributes and falls through to the same default
        // style.
        this(context, null);
    }

    public CashReceivedTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public CashReceivedTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, "ID", "Name", "To Receive", "To Give", "Balance");
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 2+4+3+3+3 = 15, so the name column gets 4/15 of the width.
        setColumnWeight(0, 2);
        setColumnWeight(1, 4);
        setColumnWeight(2, 3);
        setColumnWeight(3, 3);
        setColumnWeight(4, 3);
    }
}
