/*
 * Configures a table view of MLotery rows with fixed header titles, striped row colors and
 * relative column widths, all applied once in the constructor. The one- and two-argument
 * constructors delegate to the three-argument one, so creation from code and from XML inflation
 * get the same setup.
 */
package com.ixdano.lib_table.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixdano.R;
import com.ixdano.lib_table.SalesFragmentTableView;
import com.ixdano.lib_table.toolkit.SimpleTableHeaderAdapter;
import com.ixdano.lib_table.toolkit.TableDataRowBackgroundProviders;
import com.ixdano.model.MLotery;

public class SalesFragmentdataTableView extends SalesFragmentTableView<MLotery> {
    public SalesFragmentdataTableView(final Context context) {
        this(context, null);
    }

    public SalesFragmentdataTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public SalesFragmentdataTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        // Header titles are given in column order, so the first string resource labels column 0.
        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.CheckBox, R.string.LoteryName, R.string.SerialNo, R.string.Count, R.string.Amount, R.string.Editable, R.string.SalesDetailID);
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        // Even and odd data rows alternate between these two resource colors.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even ), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // Weights are relative: column 0 gets 1 part and column 1 gets 4, so column 1 is four
        // times as wide as column 0.
        setColumnWeight(0, 1);
        setColumnWeight(1, 4);
        setColumnWeight(2, 3);
        setColumnWeight(3, 3);
        setColumnWeight(4, 3);
        setColumnWeight(5, 3);
        setColumnWeight(6, 3);
        setColumnWeight(7, 3);

    }
}
