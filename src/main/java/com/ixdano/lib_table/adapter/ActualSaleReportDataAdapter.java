/*
 * Builds the cells of a four-column sale report table, with one row per
 * MCommAgentRateMstComnLotery record. getCellView fetches the row's record through getRowData and
 * picks a renderer by column: ticket name, group code, user name, then amount. Each renderer
 * inflates a fresh table_cell layout, fills its kw_view text and applies the same padding and text
 * size. No cell is reused or shares state with another.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MCommAgentRateMstComnLotery;

import java.text.NumberFormat;
import java.util.List;

public class ActualSaleReportDataAdapter extends CommonParentAdapter<MCommAgentRateMstComnLotery> {

    private static final int TEXT_SIZE = 12;
    private Object CHECK_TAG;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public ActualSaleReportDataAdapter(Context context, List<MCommAgentRateMstComnLotery> datas) {
        super(context, datas);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView, ViewGroup onLongClickListener) {
        MCommAgentRateMstComnLotery MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;

        // The case order fixes the table's column order. An index outside 0 to 3 matches no case,
        // so null is returned for that cell.
        switch (columnIndex) {
            case 0:
                renderedView = renderLoteryName(MLoteryDetail, parentView);
                break;

            case 1:
                renderedView = renderGroup(MLoteryDetail, parentView);
                break;
            case 2:
                renderedView = renderName(MLoteryDetail, parentView);
                break;

            case 3:
                renderedView = renderAmount(MLoteryDetail, parentView);
                break;

        }

        return renderedView;
    }

    private View renderLoteryName(final MCommAgentRateMstComnLotery MLoteryDetail, ViewGroup viewGroup) {
        // Inflating with attachToRoot false returns the cell unattached so the table can add it to
        // the row itself. The parent is passed only so the layout's parameters are resolved
        // against it.
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // Appending an empty string turns the getter's value into text whatever its type. A null
        // value shows as the word null rather than throwing.
        itemView.setText(MLoteryDetail.getTicketName() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderAmount(final MCommAgentRateMstComnLotery MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // The amount takes the same concatenation path, so it appears in its default string form.
        // It is not passed through any number formatter.
        itemView.setText(MLoteryDetail.getAmount() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderName(final MCommAgentRateMstComnLotery MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getUserName() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderGroup(MCommAgentRateMstComnLotery MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getGroupCode() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    @Override
    public boolean hideFirstRow() {
        return false;
    }
}
