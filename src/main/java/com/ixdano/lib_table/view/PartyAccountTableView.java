/*
 * Builds a three-column table in its constructor, in the same order as the other tables: title
 * color, header, row colors, then weights. The row colors must be stored before setDataAdapter,
 * which passes on only the provider held at that moment.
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
 * Payments and receipts entered: party, amount, date (PartyPaymentReceiveNewAdapter).
 */
public class PartyAccountTableView extends TableViewCommon<Object> {
    public PartyAccountTableView(final Context context) {
        this(context, null);
    }

    public PartyAccountTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public PartyAccountTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, "Party", "Amount", "Date");
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        // Three titles set the column count to three; the header is first drawn with every weight
        // at 1.
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 4+3+3 = 10, so the party gets 40% of the width.
        setColumnWeight(0, 4);
        setColumnWeight(1, 3);
        setColumnWeight(2, 3);
    }
}
