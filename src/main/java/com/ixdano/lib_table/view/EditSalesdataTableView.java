/*
 * Builds a six-column table for bills in its constructor, then keeps the edit sales adapter given
 * to it so that screens can get that adapter back. The setDataAdapter here wires the adapter the
 * same way the base method does. It also keeps the adapter, which the base method does not.
 */
package com.ixdano.lib_table.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixdano.R;
import com.ixdano.lib_table.TableViewCommon;
import com.ixdano.lib_table.parentadapter.EditSalesParentAdapter;
import com.ixdano.lib_table.toolkit.SimpleTableHeaderAdapter;
import com.ixdano.lib_table.toolkit.TableDataRowBackgroundProviders;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetail;

/**
 * The bills of the edit sales screens: check box with the bill number, date, user, count, total,
 * nick (EditSalesDataEditSalesParentAdapter). The click listeners are typed MLotery, as the
 * screens declare them.
 */
public class EditSalesdataTableView extends TableViewCommon<MLotery> {
    /**
     * Set only by the setDataAdapter below; an adapter passed through the base method is not
     * stored here.
     */
    private EditSalesParentAdapter<MLoteryDetail> dataAdapter;

    public EditSalesdataTableView(final Context context) {
        this(context, null);
    }

    public EditSalesdataTableView(final Context context, final AttributeSet xmlAttributes) {
        this(context, xmlAttributes, android.R.attr.listViewStyle);
    }

    public EditSalesdataTableView(final Context context, final AttributeSet xmlAttributes, final int styleAttributes) {
        super(context, xmlAttributes, styleAttributes);

        final SimpleTableHeaderAdapter defaultHeaderAdapter = new SimpleTableHeaderAdapter(context, "Bill", "Date", "User", "Count", "Amount", "Nick");
        defaultHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(defaultHeaderAdapter);

        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(ContextCompat.getColor(context, R.color.table_data_row_even), ContextCompat.getColor(context, R.color.table_data_row_odd)));

        // The weights add up to 3+3+3+2+3+3 = 17; the count column is the narrow one.
        setColumnWeight(0, 3);
        setColumnWeight(1, 3);
        setColumnWeight(2, 3);
        setColumnWeight(3, 2);
        setColumnWeight(4, 3);
        setColumnWeight(5, 3);
    }

    /**
     * Store the adapter first; then pass it the shared column model and the row background
     * provider held now, then show it.
     */
    public void setDataAdapter(final EditSalesParentAdapter<MLoteryDetail> dataAdapter) {
        this.dataAdapter = dataAdapter;
        dataAdapter.setColumnModel(columnModel);
        dataAdapter.setRowBackgroundProvider(dataRowBackgroundProvider);
        dataView.setAdapter(dataAdapter);
    }

    /**
     * Returns null until the setDataAdapter above has run.
     */
    public EditSalesParentAdapter<MLoteryDetail> getDataAdapter() {
        return dataAdapter;
    }
}
