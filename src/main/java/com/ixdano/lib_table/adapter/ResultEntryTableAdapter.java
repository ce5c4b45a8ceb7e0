/*
 * Renders a result entry table with three columns per prize row. Column 0 shows the prize position
 * and column 1 the amount as text. Column 2 is an editable field inflated from
 * table_cell_result_entry_edittext. This adapter extends TableDataAdapter directly and overrides
 * its three-argument getCellView. Column indexes outside 0 to 2 return null.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.TableDataAdapter;
import com.ixdano.model.MResultEntryTable;

import java.text.NumberFormat;
import java.util.List;

public class ResultEntryTableAdapter extends TableDataAdapter<MResultEntryTable> {
    private static final int TEXT_SIZE = 12;

    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;

    public ResultEntryTableAdapter(final Context context, final List<MResultEntryTable> data) {
        super(context, data);
    }

    /**
     * Each call inflates a new view, so an EditText for column 2 is recreated on every call. Text
     * typed into an earlier instance lives only in that view.
     */
    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
        final MResultEntryTable MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;
        switch (columnIndex) {
            case 0:
                // rowIndex is passed to renderPrisePos but is not used in the rendered text.
                renderedView = renderPrisePos(MLoteryDetail, parentView, rowIndex);
                break;
            case 1:
                renderedView = renderAmount(MLoteryDetail, parentView);
                break;
            case 2:
                renderedView = renderWinningNo(MLoteryDetail, parentView);
                break;
        }
        return renderedView;


    }

    private View renderPrisePos(final MResultEntryTable MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // The prize position becomes text by concatenation, so 1 shows as 1.
        kw_view.setText("" + MLoteryDetail.getPrizePosition());
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderAmount(final MResultEntryTable MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // The amount is shown without number formatting.
        kw_view.setText(MLoteryDetail.getAmount() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }


    /**
     * Only padding and text size are set on the field. The row object is not read, so the field
     * starts with whatever the layout defines.
     */
    private View renderWinningNo(final MResultEntryTable MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell_result_entry_edittext, parentView, false);
        EditText editText = (EditText) view.findViewById(R.id.edWinningNo);
        editText.setPadding(5, 5, 5, 5);
        editText.setTextSize(TEXT_SIZE);
        return view;
    }
}
