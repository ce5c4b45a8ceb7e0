/*
 * Builds the cells of a five-column cash received report, with one row per MCashReceivedReport
 * record. getCellView takes the row's record from getRowData and chooses a renderer by column:
 * customer id, user name, amount to receive, amount to give, then balance. Every renderer inflates
 * a new table_cell layout and writes one field into its kw_view text with the same padding and
 * text size. Cells therefore share no state between rows or columns.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MCashReceivedReport;

import java.text.NumberFormat;
import java.util.List;

public class CashReceivedReportAdapter extends CommonParentAdapter<MCashReceivedReport> {

    private static final int TEXT_SIZE = 12;
    private Object CHECK_TAG;
    private String Type;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public CashReceivedReportAdapter(Context context, List<MCashReceivedReport> datas) {
        super(context, datas);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView, ViewGroup onLongClickListener) {
        MCashReceivedReport MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;

        // The case order, not the order of the methods below, sets the column layout, so the
        // receive column comes before the give column. An index below 0 or above 4 returns null.
        switch (columnIndex) {
            case 0:
                renderedView = renderCustomerID(MLoteryDetail, parentView);
                break;

            case 1:
                renderedView = renderUserName(MLoteryDetail, parentView);
                break;

            case 2:
                renderedView = renderAmtReceive(MLoteryDetail, parentView);
                break;

            case 3:
                renderedView = renderAmtGive(MLoteryDetail, parentView);
                break;

            case 4:
                renderedView = renderBalance(MLoteryDetail, parentView);
                break;

        }

        return renderedView;
    }


    private View renderCustomerID(final MCashReceivedReport MLoteryDetail, ViewGroup viewGroup) {
        // Inflating with attachToRoot false returns the cell unattached, so the table can add it
        // to the row itself.
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getCustomerid() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderAmtGive(final MCashReceivedReport MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // The getter names are used as they stand. The value becomes text by concatenation, so a
        // null shows as the word null.
        itemView.setText(MLoteryDetail.getAmount_x0020_to_x0020_Give() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }


    private View renderAmtReceive(final MCashReceivedReport MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // This cell follows the same pattern as the give cell but reads the receive getter. It is
        // placed one column to the left of the give cell.
        itemView.setText(MLoteryDetail.getAmount_x0020_to_x0020_Receive() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderUserName(final MCashReceivedReport MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // The user name gets fixed padding here, whatever its text. This differs from
        // CashReceivedAdapter, which pads its user name cell only when the text is empty.
        itemView.setText(MLoteryDetail.getUsername() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderBalance(final MCashReceivedReport MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        // The balance is shown exactly as the record delivers it. It is not computed here from the
        // receive and give amounts.
        itemView.setText(MLoteryDetail.getBalance() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    @Override
    public boolean hideFirstRow() {
        return false;
    }
}
