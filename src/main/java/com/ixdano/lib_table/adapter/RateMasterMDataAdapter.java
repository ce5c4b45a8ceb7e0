/*
 * Renders a rate master report as three text columns: ticket name, username and an amount. The
 * amount column depends on the login type read from the shared MUserLogin instance. When that type
 * is "3", column 2 shows getAmount1; for any other type it shows getAmount. Each cell is inflated
 * fresh from table_cell with 5-pixel padding and text size 12. The adapter answers true to
 * hideFirstRow.
 */
package com.ixdano.lib_table.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MRateMasterRPTTable;
import com.ixdano.model.MUserLogin;

import java.text.NumberFormat;
import java.util.List;

public class RateMasterMDataAdapter extends CommonParentAdapter<MRateMasterRPTTable> {
    private static final int TEXT_SIZE = 12;

    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    private Object CHECK_TAG;
    /**
     * Read once, when the adapter is created. A login type changed later is not seen by this
     * adapter. It must be non-null, because getCellView calls equals on it.
     */
    String loginType = MUserLogin.getInstance().getTypeOfLoginID();
    public RateMasterMDataAdapter(final Context context, final List<MRateMasterRPTTable> data) {
        super(context, data);
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup parent) {
        final MRateMasterRPTTable MLoteryDetail = getRowData(rowIndex);
        View renderedView = null;
        switch (columnIndex) {
            case 0:
                // rowIndex is passed to renderTicketName but is not used in the rendered text.
                renderedView = renderTicketName(MLoteryDetail, parentView, rowIndex);
                break;
            case 1:
                renderedView = renderUserName(MLoteryDetail, parentView);
                break;
            case 2:
                // Example: a login type of "3" uses getAmount1. A type of "2" or any other value,
                // such as "1", uses getAmount.
                if(loginType.equals("3"))
                { renderedView = renderAmount1(MLoteryDetail, parentView);}
                else if(loginType.equals("2"))
                {renderedView = renderAmount(MLoteryDetail, parentView);}
                else {
                renderedView = renderAmount(MLoteryDetail, parentView);
                }

                break;

        }
        return renderedView;


    }

    private View renderTicketName(final MRateMasterRPTTable MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // Appending "" makes a String, so a null ticket name shows as null.
        kw_view.setText(MLoteryDetail.getTicketName() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderUserName(final MRateMasterRPTTable MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        kw_view.setText(MLoteryDetail.getUserName() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }

    private View renderAmount(final MRateMasterRPTTable MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // getAmount is shown without formatting for every login type other than "3".
        kw_view.setText(MLoteryDetail.getAmount() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }
    private View renderAmount1(final MRateMasterRPTTable MLoteryDetail, final ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        TextView kw_view = (TextView) view.findViewById(R.id.kw_view);
        // getAmount1 is shown only when the login type is "3".
        kw_view.setText(MLoteryDetail.getAmount1() + "");
        kw_view.setPadding(5, 5, 5, 5);
        kw_view.setTextSize(TEXT_SIZE);
        return view;
    }





    /**
     * Answers true to the base adapter's hideFirstRow query.
     */
    @Override
    public boolean hideFirstRow() {
        return true;
    }


}
