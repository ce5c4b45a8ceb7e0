/*
 * Sets up a table of MLotery rows on the common table base, with the same header titles, header
 * text color and striped rows as the sales data table. All three constructors end in the
 * three-argument one, which holds the whole configuration.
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

public class SalesRetailerTableView extends TableViewCommon<MLotery> {
    public SalesRetailerTableView(final Context context) {
        this(context, null);
    }

    public SalesRetailerTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    /**
     * The two-argument constructor arrives here with android.R.attr.listViewStyle as the default
     * style attribute, and the one-argument constructor also passes null attributes.
     */
    public SalesRetailerTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.CheckBox, R.string.LoteryName, R.string.SerialNo, R.string.Count, R.string.Amount, R.string.Editable, R.string.SalesDetailID);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even ), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 20 (1 + 4 + 3 × 5), so column 1 takes 4/20 of the width, a fifth,
        // and each weight-3 column takes 3/20.
        setColumnWeight(0, 1);
        setColumnWeight(1, 4);
        setColumnWeight(2, 3);
        setColumnWeight(3, 3);
        setColumnWeight(4, 3);
        setColumnWeight(5, 3);
        setColumnWeight(6, 3);

    }
}
