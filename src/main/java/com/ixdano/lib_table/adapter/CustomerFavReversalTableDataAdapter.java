/*
 * Renders a three-column customer selection table over MCustomer rows and writes each checkbox
 * change back into a shared customer list. Column 0 is a checkbox labelled with the user login ID
 * and tagged with its row index. Columns 1 and 2 are text cells showing the customer and the
 * description. For row 0 getCellView builds nothing and returns null, consistent with hideFirstRow
 * returning true. Each toggle updates the list returned by MCustomer.getInstance().getCustomers()
 * at the tagged index, so that list must hold the same items in the same order as the adapter's
 * data.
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
import com.ixdano.model.MCustomer;

import java.text.NumberFormat;
import java.util.List;

public class CustomerFavReversalTableDataAdapter extends CommonParentAdapter<MCustomer> {
    private  final static int TEXT_SIZE = 12;
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
    private Object CHECK_TAG;


    public CustomerFavReversalTableDataAdapter(final Context context, final List<MCustomer> data) {
        super(context, data);

    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup rowView) {
        View cellView = null;
        final MCustomer MLoteryDetail = getRowData(rowIndex);

        // Row 0 gets no cell and no listener; its item is fetched above but never used.
        if(rowIndex > 0) {

                switch (columnIndex) {
                    case 0:
                        cellView = renderLoteryID(MLoteryDetail, parentView, rowIndex);
                        break;
                    case 1:
                        cellView = renderName(MLoteryDetail, parentView);
                        break;
                    case 2:
                        cellView = renderGroup(MLoteryDetail, parentView);
                        break;

                }

                // Runs after the cell is built, because onEvent casts the new view and reaches
                // into its first child; only column 0 gets a listener.
                onEvent(columnIndex,cellView,rowView);

            }


        return cellView;
    }

    private View renderLoteryID(final MCustomer MLoteryDetail, final ViewGroup parentView, int rowIndex) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell_checkbox, parentView, false);
        final CheckBox ltCheckBox = (CheckBox) cellView.findViewById(R.id.ltCheckBox);
        // The checked state mirrors the model on every render. It is set before onEvent attaches
        // the listener, so this initial setChecked does not trigger a write-back.
        if (MLoteryDetail.isChecked()) {
            ltCheckBox.setChecked(true);
        } else {
            ltCheckBox.setChecked(false);
        }
        // The row index is stored as an Integer and read back by the listener through toString and
        // parseInt; a box tagged 3 updates element 3 of the shared list.
        ltCheckBox.setTag(rowIndex);
        ltCheckBox.setText(MLoteryDetail.getUserLoginID());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderGroup(final MCustomer MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getDescription());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private View renderName(final MCustomer MLoteryDetail, final ViewGroup parentView) {
        final View cellView = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
        final TextView ltCheckBox = (TextView) cellView.findViewById(R.id.kw_view);
        ltCheckBox.setText(""+MLoteryDetail.getCustomer());
        ltCheckBox.setPadding(5, 5, 5, 5);
        ltCheckBox.setTextSize(TEXT_SIZE);
        return cellView;
    }

    private void onEvent(final int columnIndex, View cellView, ViewGroup parent) {

        if (columnIndex == 0) {

            // Assumes the root of table_cell_checkbox is a RelativeLayout whose first child is the
            // CheckBox; a different layout structure would throw ClassCastException here.
            RelativeLayout rv = (RelativeLayout) cellView;

            CheckBox cx=  (CheckBox)rv.getChildAt(0);
            cx.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   // The list is looked up on each change rather than captured at bind time, so
                   // the current contents of the shared list are always the ones updated.
                   List<MCustomer> tPrLst = MCustomer.getInstance().getCustomers();



                   if (isChecked) {
                       // An index outside the shared list throws IndexOutOfBoundsException, for
                       // example when that list is shorter than the adapter's data.
                       tPrLst.get(Integer.parseInt(buttonView.getTag().toString())).setChecked(true);

                   } else {
                       tPrLst.get(Integer.parseInt(buttonView.getTag().toString())).setChecked(false);

                   }

               }
           } );

        }



    }

    @Override
    public boolean hideFirstRow() {
        // Returns true; getCellView above also skips row 0 itself.
        return true;
    }
}
