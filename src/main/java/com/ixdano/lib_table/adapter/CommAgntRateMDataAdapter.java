/*
 * Builds the cells of a four-column table over MCommAgentRateMstComnLotery rows. getCellView
 * fetches the row's item through getRowData and switches on the column index to one render method.
 * Each render method inflates table_cell and fills its kw_view text view: column 0 shows the
 * ticket name, 1 the group code, 2 the user name and 3 the amount. The extra string given to the
 * constructor is handed straight to the parent adapter.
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

public class CommAgntRateMDataAdapter extends CommonParentAdapter<MCommAgentRateMstComnLotery> {
    /**
     * Applied to every cell; TextView.setTextSize with a plain number reads it as scaled pixels,
     * so the text follows the user's font scale.
     */
    private  final static int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    private Object CHECK_TAG;


    public CommAgntRateMDataAdapter(final Context context, final List<MCommAgentRateMstComnLotery> data, String val) {
        super(context, data,val);

    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup rowView) {
        // Stays null for any column index outside 0 to 3, so the caller receives null for such a
        // column.
        View cellView = null;
        final MCommAgentRateMstComnLotery MLoteryDetail = getRowData(rowIndex);


        switch (columnIndex) {
            case 0:
                cellView = renderLoteryName(MLoteryDetail, parentView, rowIndex);
                break;
            case 1:
                cellView = renderGroup(MLoteryDetail, parentView, rowIndex);
                break;
            case 2:
                cellView = renderName(MLoteryDetail, parentView, rowIndex);
                break;
            case 3:
                cellView = renderAmount(MLoteryDetail, parentView, rowIndex);
                break;



        }

        return cellView;
    }

    private View renderLoteryName(final MCommAgentRateMstComnLotery MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        // Prefixing "" turns whatever the getter returns into a String, so a null ticket name
        // shows as the text "null" instead of an empty cell.
        ltCheckBox.setText(""+MLoteryDetail.getTicketName());
        ltCheckBox.setPadding(5, 5, 5, 5);
        // This cell's tag is the lottery ID as a String, while the group and amount cells are
        // tagged with the row index and the name cell with the commission agent ID.
        ltCheckBox.setTag(""+MLoteryDetail.getLotteryID());
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }
    private View renderAmount(final MCommAgentRateMstComnLotery MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getAmount());
        // Tagged with the row position as a String, for example "4" for row 4, not with any field
        // of the item.
        ltCheckBox.setTag(""+rowIndex);
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }
    private View renderName(final MCommAgentRateMstComnLotery MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getUserName());
        // The name cell carries the commission agent ID as its tag, so the agent can be identified
        // from this view without the row index.
        ltCheckBox.setTag(""+MLoteryDetail.getCommissionAgentID());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }



    private View renderGroup(final MCommAgentRateMstComnLotery MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getGroupCode());
        ltCheckBox.setTag(""+rowIndex);
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;

    }

    @Override
    public boolean hideFirstRow() {
        // Returns false, unlike CustomerFavReversalTableDataAdapter, which returns true and also
        // builds no cells for row 0 itself.
        return false;
    }
}
