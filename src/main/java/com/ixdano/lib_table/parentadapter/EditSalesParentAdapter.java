/*
 * Builds each list row as a horizontal LinearLayout of cells that a subclass supplies through
 * getCellView, sized by the weights in a TableColumnModel. getView reads the provider set by
 * setRowBackgroundProvider, so that provider must be set before the list draws rows. The first
 * cell of each row must hold a CheckBox. Its listener uses the shared CHECK_TAG field to keep a
 * single box checked across all rows and reports the chosen tag to the Global singleton.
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
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class EditSalesParentAdapter<T> extends ArrayAdapter<T> {
    private static final String LOG_TAG = EditSalesParentAdapter.class.getName();

    private final List<T> data;
    private int cellHeight = 100;
    private TableColumnModel columnModel;
    private TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;
    /**
     * Tag of the checkbox most recently checked, shared by every row's listener; it is how the
     * previous box is found again through findViewWithTag on the list.
     */
    private Object CHECK_TAG;

    protected EditSalesParentAdapter(final Context context, final TableColumnModel cm, final List<T> data) {
        // The resource id is only used by ArrayAdapter's own getView, which is replaced by the
        // final override below, so -1 is never inflated.
        super(context, -1, data);
        this.columnModel = cm;
        this.data = data;
    }

    public EditSalesParentAdapter(final Context context, final T[] data) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let the
        // adapter add or remove items.
        this(context, 0, new ArrayList<T>(Arrays.asList(data)));
    }

    public EditSalesParentAdapter(final Context context, final List<T> data) {
        this(context, 0, data);
    }

    protected EditSalesParentAdapter(final Context context, final int maxNumColumns, final List<T> data) {
        this(context, new TableColumnModel(maxNumColumns), data);
    }

    /**
     * Return the view for one cell; null yields an empty TextView. For column 0 the view must be a
     * RelativeLayout whose first child is a CheckBox, or the cast in getView fails.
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
        // A fresh row layout is created on each call; convertView is not used.
        LinearLayout rowView = new LinearLayout(getContext());

        rowView.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT));

        rowView.setGravity(Gravity.CENTER_VERTICAL);

        T dataObject = null;
        // A row index past the end of the list leaves dataObject null, and the background provider
        // then receives null.
        try {
            dataObject = this.getItem(row);
        } catch (IndexOutOfBoundsException ex) {
            Log.w(LOG_TAG, "No row date available for row with index " + row + ". Caught Exception: " + ex.getMessage() );
        }

        // View.setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            rowView.setBackgroundDrawable(this.rowBackgroundProvider.getRowBackground(row, dataObject));
        } else {
            rowView.setBackground(this.rowBackgroundProvider.getRowBackground(row, dataObject));
        }

        // Integer division, e.g. a 1000 px wide parent with weight sum 3 gives 333 px per weight,
        // so a weight-2 column gets 666 px. Before layout the parent width is 0, so every width is
        // 0.
        final int widthPerWeight = parent.getWidth() / columnModel.getColumnWeightSum();

        for (int columnIndex = 0; columnIndex < this.getColumnCount(); columnIndex++) {
            View cellView = this.getCellView(row, columnIndex, rowView);
            if (cellView == null) {
                cellView = new TextView(getContext());
            }
            if(columnIndex == 0){
                CheckBox checkBoxView = (CheckBox)((RelativeLayout)cellView).getChildAt(0);
                // Only one row may be checked at a time: uncheck the previously checked box
                checkBoxView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking box B while box A is checked calls A.setChecked(false). A's
                        // listener then runs its else-branch while Global still holds A's tag, so
                        // it sets the bill to "EMPTY". Control then returns here, and B's tag is
                        // stored. The net result is B selected.
                        if (isChecked) {
                            if (CHECK_TAG != null) {
                                CheckBox checkView = (CheckBox) parent.findViewWithTag(CHECK_TAG);
                                Object _oldCheckTag = CHECK_TAG;
                                Object _newCheckTag = buttonView.getTag();
                                // The tags are compared by reference, so re-checking the same box
                                // does not uncheck itself.
                                if (checkView != null && _oldCheckTag != _newCheckTag ) {
                                    checkView.setChecked(false);
                                }
                            }
                            CHECK_TAG = buttonView.getTag();

                            if (CHECK_TAG != null) {
                                Global.getInstance().setCheckedTAG(CHECK_TAG.toString());
                                Global.getInstance().setBillSelected(CHECK_TAG.toString());
                            }
                        } else {
                            // The stored String only equals a tag that is the same string, so
                            // unchecking any other box leaves the selection alone.
                            if(Global.getInstance().getCheckedTAG().equals(buttonView.getTag())) {
                                Global.getInstance().setBillSelected("EMPTY");
                            }
                        }
                    }
                });
            }

            final int width = widthPerWeight * columnModel.getColumnWeight(columnIndex);

            // getDimension converts the dimen resource to pixels for the current screen density.
            final int heightInDIP = (int) this.getResources().getDimension(R.dimen.table_row_cell_height);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    heightInDIP);
            // With a pixel width and a weight both set, LinearLayout shares any leftover width,
            // such as the 1 px lost to rounding above, in proportion to the weights.
            layoutParams.weight = columnModel.getColumnWeight(columnIndex);
            cellView.setLayoutParams(layoutParams);
            rowView.addView(cellView);
        }

        return rowView;
    }

    public void setRowBackgroundProvider(final TableDataRowBackgroundProvider<? super T> rowbackgroundProvider) {
        this.rowBackgroundProvider = rowbackgroundProvider;
    }
    public TableColumnModel getColumnModel() {
        return columnModel;
    }

    public void setColumnModel(final TableColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    /**
     * Changes the column model in place, so rows built after this call use the new count.
     */
    public void setColumnCount(final int maxNumColumns) {
        this.columnModel.setColumnCount(maxNumColumns);
    }

    public void setColumnWeight(final int columnIndex, final int columnWeight) {
        this.columnModel.setColumnWeight(columnIndex, columnWeight);
    }

    public int getColumnWeight(final int columnIndex) {
        return this.columnModel.getColumnWeight(columnIndex);
    }

    public int getColumnWeightSum() {
        return columnModel.getColumnWeightSum();
    }

}
