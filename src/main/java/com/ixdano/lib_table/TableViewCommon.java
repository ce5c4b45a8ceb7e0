package com.ixdano.lib_table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.ixdano.R;
import com.ixdano.lib_table.listeners.TableDataClickListener;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.lib_table.providers.TableDataRowBackgroundProvider;
import com.ixdano.lib_table.toolkit.SimpleTableHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: a vertical LinearLayout with the header at child 0 and the ListView of the data rows
 * at child 1. The columns are as many as the header has titles until setColumnCount says
 * otherwise; the header and every adapter set here share one column model.
 */
public class TableViewCommon<T> extends LinearLayout {
    protected final TableColumnModel columnModel = new TableColumnModel(0);
    protected final ListView dataView;
    protected TableDataRowBackgroundProvider<Object> dataRowBackgroundProvider;
    private final LinearLayout headerView;
    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<>();
    private SimpleTableHeaderAdapter headerAdapter;

    public TableViewCommon(final Context context, final AttributeSet attributes, final int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);

        headerView = new LinearLayout(context);
        headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme));
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dataView = new ListView(context);
        dataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                for (TableDataClickListener<T> listener : dataClickListeners) {
                    listener.onDataClicked(position, (T) parent.getItemAtPosition(position));
                }
            }
        });
        addView(dataView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setHeaderAdapter(final SimpleTableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        columnModel.setColumnCount(headerAdapter.getColumnCount());
        renderHeader();
    }

    public void setDataRowBackgroundProvider(final TableDataRowBackgroundProvider<Object> dataRowBackgroundProvider) {
        this.dataRowBackgroundProvider = dataRowBackgroundProvider;
    }

    public void setColumnCount(final int columnCount) {
        columnModel.setColumnCount(columnCount);
        renderHeader();
    }

    public void setColumnWeight(final int columnIndex, final int columnWeight) {
        columnModel.setColumnWeight(columnIndex, columnWeight);
        renderHeader();
    }

    public void addDataClickListener(final TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }

    /**
     * Hands the adapter this table's column model and row backgrounds, then shows its rows. The
     * adapter's row type may differ from T.
     */
    public void setDataAdapter(final CommonParentAdapter<?> dataAdapter) {
        dataAdapter.setColumnModel(columnModel);
        dataAdapter.setRowBackgroundProvider(dataRowBackgroundProvider);
        dataView.setAdapter(dataAdapter);
    }

    /**
     * One title per column, each as wide as its share of the weight sum, like the row cells.
     */
    private void renderHeader() {
        headerView.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int columnIndex = 0; columnIndex < columnModel.getColumnCount(); columnIndex++) {
            headerView.addView(headerAdapter.getHeaderView(columnIndex),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnModel.getColumnWeight(columnIndex)));
        }
    }
}
