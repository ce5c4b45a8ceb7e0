/*
 * Builds a three-column table in its constructor. The title color is set before the header is
 * installed, and the alternating row colors are stored before any data adapter is set, which is
 * when the table passes them on. Each constructor chains into the three-argument one.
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
 * Deposits: customer, payment date, amount (DepositAmountPaymentMDataAdapter).
 */
public class DepositAmountPaymentTableView extends TableViewCommon<Object> {
    public DepositAmountPaymentTableView(final Context context) {
        this(context, null);
    }

    public DepositAmountPaymentTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public DepositAmountPaymentTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, "Customer", "Date", "Amount");
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        // Three titles set the column count to three and draw the header once with equal weights.
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 4+3+3 = 10, so the customer gets 40% of the width.
        setColumnWeight(0, 4);
        setColumnWeight(1, 3);
        setColumnWeight(2, 3);
    }
}
