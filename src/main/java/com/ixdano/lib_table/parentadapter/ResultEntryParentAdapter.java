/*
 * Builds rows for a result-entry table in the same way, with the subclass supplying cells, but the
 * row height comes from a dimension resource and ListView treats every row as disabled.
 * CustomiseResultEntrytable adds the cells and wires them to the MLotery singleton. The adapter
 * row index is used directly as an index into MLotery's lottery list, so the two lists must line
 * up. Column 0's checkbox stores that entry's selected flag. The other columns, when Global's
 * editable flag is on, copy the tapped entry into edit fields held by Global.
 */
package com.ixdano.lib_table.parentadapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdano.R;
import com.ixdano.lib_table.TableColumnModel;
import com.ixdano.lib_table.providers.TableDataRowBackgroundProvider;
import com.ixdano.model.MLotery;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ResultEntryParentAdapter<T> extends ArrayAdapter<T> {
    private static final String LOG_TAG = ResultEntryParentAdapter.class.getName();

    private final List<T> data;
    private int cellHeight = 100;
    private TableColumnModel columnModel;
    private TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;
    private Object CHECK_TAG;

    protected ResultEntryParentAdapter(final Context context, final TableColumnModel cm, final List<T> data) {
        super(context, -1, data);
        this.columnModel = cm;
        this.data = data;

    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public ResultEntryParentAdapter(final Context context, final T[] data) {
        // The array is copied into an ArrayList because the list from Arrays.asList cannot grow or
        // shrink.
        this(context, 0, new ArrayList<T>(Arrays.asList(data)));
    }

    public ResultEntryParentAdapter(final Context context, final List<T> data) {
        this(context, 0, data);
    }

    protected ResultEntryParentAdapter(final Context context, final int maxNumColumns, final List<T> data) {
        this(context, new TableColumnModel(maxNumColumns), data);
    }

    /**
     * Supply the cell view. Column 0 must be a RelativeLayout whose first child is a CheckBox. In
     * editable mode, other columns must be a RelativeLayout whose first child is a TextView tagged
     * with an Integer index into the lottery list.
     */
    public abstract View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView);

    public T getRowData(final int rowIndex) {
        return this.getItem(rowIndex);
    }

    public List<T> getData() {
        return data;
    }

    public Context getContext() {
        return super.getContext();
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Resources getResources() {
        return this.getContext().getResources();
    }

    @Override
    public final View getView(final int row, final View convertView, final ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(getContext());

        rowView.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.table_row_height)));

        rowView.setGravity(Gravity.CENTER_VERTICAL);

        T dataObject = null;
        try {
            dataObject = this.getItem(row);
        } catch (IndexOutOfBoundsException ex) {
            Log.w(LOG_TAG, "No row date available for row with index " + row + ". Caught Exception: " + ex.getMessage() );
        }

        // setBackground needs API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            rowView.setBackgroundDrawable(this.rowBackgroundProvider.getRowBackground(row, dataObject));
        } else {
            rowView.setBackground(this.rowBackgroundProvider.getRowBackground(row, dataObject));
        }

        // The row is returned empty of cells until this call fills it.
        CustomiseResultEntrytable(rowView, parent, row);
        return rowView;
    }

    /**
     * Adds one cell per column to rowView, wiring listeners by column, and gives each cell a width
     * of parent width divided by weight sum, times its weight.
     */
    void CustomiseResultEntrytable(final LinearLayout rowView, final ViewGroup parent, final int row)
    {
        MLotery.getInstance().getLoteriesList().get(row).isSelected();
        final int widthPerWeight = parent.getWidth() / columnModel.getColumnWeightSum();
        for (int columnIndex = 0; columnIndex < this.getColumnCount(); columnIndex++) {
            View cellView = this.getCellView(row, columnIndex, rowView);
            if (cellView == null) {
                cellView = new TextView(getContext());
            }
            if(columnIndex == 0){
                CheckBox checkBoxView = (CheckBox)((RelativeLayout)cellView).getChildAt(0);
                final int rowIndex = row;
                checkBoxView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Both branches write the box state into the entry's selected flag. Only
                        // checking also repaints the row by index parity: row 3 gets the odd
                        // colour, row 4 the even one.
                        if (!isChecked) {
                            MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(buttonView.isChecked());
                        } else {
                            if (rowIndex % 2 == 0) {
                                // getDrawable on a colour resource returns a drawable filled with
                                // that colour.
                                rowView.setBackground(getResources().getDrawable(R.color.table_data_row_even));
                            } else {
                                rowView.setBackground(getResources().getDrawable(R.color.table_data_row_odd));
                            }
                            MLotery.getInstance().getLoteriesList().get(rowIndex).setSelected(buttonView.isChecked());
                        }
                    }
                });
            }else{
                // The flag is read when the row is built, so rows built while it was off get no
                // click listener.
                if(Global.getInstance().getFlagEditable()) {
                    TextView lotteryTextView = (TextView) ((RelativeLayout) cellView).getChildAt(0);
                    // Clicking a cell loads that lottery entry into the edit fields
                    lotteryTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            MLotery.getInstance().getLoteriesList().get((int)(view.getTag())).getLotteryID();
                            // The tag is unboxed as the int index of the tapped entry. The serial
                            // number is stored as a string and parsed here, so a non-numeric value
                            // throws NumberFormatException.
                            String lotteryName = MLotery.getInstance().getLoteriesList().get((int)(view.getTag())).getTicketName();
                            int SrNo = Integer.parseInt(MLotery.getInstance().getLoteriesList().get((int)(view.getTag())).getSerialNo());
                            int amount = MLotery.getInstance().getLoteriesList().get((int)(view.getTag())).getCount();

                            // Appending "" turns each value into a String for setText.
                            Global.getInstance().getATLotteryName().setText(lotteryName + "");
                            Global.getInstance().getEtSerialNo().setText(SrNo + "");
                            Global.getInstance().getEtCount().setText(amount + "");

                            // Records which list entry is being edited, by its index in the
                            // lottery list.
                            Global.getInstance().setEdit_LoteryID((int)view.getTag());
                        }
                    });
                }
            }

            // Same weighted width as the row math above, e.g. 333 px per weight times a weight of
            // 2 gives 666 px.
            final int width = widthPerWeight * columnModel.getColumnWeight(columnIndex);

            final int heightInDIP = (int) this.getResources().getDimension(R.dimen.table_row_cell_height);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    heightInDIP);
            // Setting the weight as well lets LinearLayout share any leftover width in proportion
            // to the column weights.
            layoutParams.weight = columnModel.getColumnWeight(columnIndex);
            cellView.setLayoutParams(layoutParams);
            rowView.addView(cellView);
        }
    }

    /**
     * These accessors are protected, so only subclasses and this package can change the background
     * provider or column model.
     */
    protected void setRowBackgroundProvider(final TableDataRowBackgroundProvider<? super T> rowbackgroundProvider) {
        this.rowBackgroundProvider = rowbackgroundProvider;
    }
    protected TableColumnModel getColumnModel() {
        return columnModel;
    }

    protected void setColumnModel(final TableColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    protected int getColumnCount() {
        return columnModel.getColumnCount();
    }

    protected void setColumnCount(final int maxNumColumns) {
        // The column model changes in place, so the count applies to rows built afterwards.
        this.columnModel.setColumnCount(maxNumColumns);
    }

    protected void setColumnWeight(final int columnIndex, final int columnWeight) {
        this.columnModel.setColumnWeight(columnIndex, columnWeight);
    }

    protected int getColumnWeight(final int columnIndex) {
        return this.columnModel.getColumnWeight(columnIndex);
    }

    protected int getColumnWeightSum() {
        return columnModel.getColumnWeightSum();
    }

}
