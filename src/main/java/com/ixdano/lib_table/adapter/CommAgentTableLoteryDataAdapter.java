/*
 * Builds the cells of a three-column selection table over MResultEntryLotery records, where the
 * first column is a checkbox bound to each record's checked flag. getCellView renders nothing for
 * row 0. For other rows it picks a renderer by column, then passes the cell to onEvent, which
 * attaches a listener only to the checkbox cell. Toggling a checkbox writes the new state into the
 * list held by MResultEntryLotery.getInstance(), indexed by the row number stored in the checkbox
 * tag. That list and the adapter's rows must therefore line up index for index.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MResultEntryLotery;

import java.text.NumberFormat;
import java.util.List;

public class CommAgentTableLoteryDataAdapter extends CommonParentAdapter<MResultEntryLotery> {

    private static final int TEXT_SIZE = 12;
    private Object CHECK_TAG;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public CommAgentTableLoteryDataAdapter(Context context, List<MResultEntryLotery> datas) {
        super(context, datas);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup rowView, ViewGroup onLongClickListener) {
        MResultEntryLotery MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;

        // The first row is hidden, so no cells are built for it
        if (rowIndex > 0) {
            switch (columnIndex) {
                case 0:
                    renderedView = renderLoteryID(MLoteryDetail, rowView, rowIndex);
                    break;

                case 1:
                    renderedView = renderName(MLoteryDetail, rowView);
                    break;

                case 2:
                    renderedView = renderGroup(MLoteryDetail, rowView);
                    break;

            }
            // onEvent runs after the renderer, so the listener is attached only once the checkbox
            // already shows its stored state. Setting that state in renderLoteryID fires no
            // listener and writes nothing back.
            onEvent(columnIndex, renderedView, onLongClickListener);
        }


        return renderedView;
    }

    private View renderLoteryID(final MResultEntryLotery MLoteryDetail, ViewGroup viewGroup, int rowIndex) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell_checkbox, viewGroup, false);

        CheckBox checkBox = convertView.findViewById(R.id.ltCheckBox);

        // The box mirrors the record's flag, so a rebuilt cell shows the last choice made for that
        // row.
        if (MLoteryDetail.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Row index is read back in the checked-change listener
        checkBox.setTag(rowIndex);

        // The label comes from getLotteryMasterID, passed straight to setText without the
        // empty-string concatenation used by the other cells.
        checkBox.setText(MLoteryDetail.getLotteryMasterID());
        checkBox.setPadding(5, 5, 5, 5);
        checkBox.setTextSize(12);

        return convertView;
    }

    /**
     * Column 2 shows the group code and column 1 the ticket name, as set by the case order in
     * getCellView.
     */
    private View renderGroup(MResultEntryLotery MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getGroupCode() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private View renderName(final MResultEntryLotery MLoteryDetail, ViewGroup viewGroup) {
        View convertView = getLayoutInflater().inflate(R.layout.table_cell, viewGroup, false);
        TextView itemView = convertView.findViewById(R.id.kw_view);

        itemView.setText(MLoteryDetail.getTicketName() + "");
        itemView.setPadding(5, 5, 5, 5);
        itemView.setTextSize(TEXT_SIZE);

        return convertView;
    }

    private void onEvent(int columnIndex, View renderedView, ViewGroup onLongClickListener) {

        switch (columnIndex) {
            case 0:

                ((CheckBox) ((RelativeLayout) renderedView).getChildAt(0)).setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The list is fetched on every change rather than captured, so the
                                // listener writes into whatever list the shared instance holds at
                                // click time.
                                List<MResultEntryLotery> loteryData = MResultEntryLotery.getInstance()
                                        .getLoteriesList();
                                if (isChecked) {
                                    // The tag set in renderLoteryID gives the index. For example,
                                    // a box rendered for row 3 carries tag 3, so ticking it sets
                                    // loteryData.get(3) to checked and unticking sets it back to
                                    // false.
                                    loteryData.get(Integer.parseInt(buttonView.getTag()
                                            .toString()))
                                            .setChecked(true);
                                } else {
                                    loteryData.get(Integer.parseInt(buttonView.getTag()
                                            .toString()))
                                            .setChecked(false);
                                }

                            }
                        });

                break;

        }
    }

    @Override
    public boolean hideFirstRow() {
        return true;
    }

}
