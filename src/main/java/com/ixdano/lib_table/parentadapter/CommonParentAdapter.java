package com.ixdano.lib_table.parentadapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdano.R;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.TableColumnModel;
import com.ixdano.lib_table.providers.TableDataRowBackgroundProvider;
import com.ixdano.model.MCommAgentRateMstComnLotery;
import com.ixdano.model.MStockiestRateMasterLotery;
import com.ixdano.model.MSubstockiestRateMasterLotery;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ArrayAdapter to generate rows for a table.
 * 
 * @param <T>
 *            the objectstype the adapter should represent
 */

public abstract class CommonParentAdapter<T> extends ArrayAdapter<T>implements View.OnClickListener {

	private static final String LOG_TAG = CommonParentAdapter.class.getName();
	private final List<T> data;
	private TableColumnModel columnModel;

	private TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;
	/**
	 * Defaults to "TRUE", which matches none of the three values that attach the row click handler
	 * in getView.
	 */
	private String flag = "TRUE";
	private Object CHECK_TAG;
	private int cellHeight = 100;
	/**
	 * Assigned only by the (Context, List) and (Context, List, String) constructors; the others
	 * leave it null. The click handlers cast it to Activity.
	 */
	private Context context;

	/**
	 * Constructor to create a new ArrayAdapter with an initial column count and
	 * a varying amount of rows.
	 * 
	 * @param context
	 *            the context in which this adapter is used
	 * @param columnCount
	 *            the number of columns
	 * @param data
	 *            the data rows as {@link List} of objectsT
	 */
	protected CommonParentAdapter(final Context context, final int columnCount, final List<T> data) {
		this(context, new TableColumnModel(columnCount), data);

	}

	/**
	 * Constructor to create a new ArrayAdapter with an initial column model and
	 * a varying amount of rows.
	 * 
	 * @param context
	 *            the context in which this adapter is used
	 * @param columnModel
	 *            the {@link TableColumnModel} for the number of columns
	 * @param data
	 *            the data rows as {@link List} of objectsT
	 */
	protected CommonParentAdapter(final Context context, final TableColumnModel columnModel, final List<T> data) {
		// The resource ID -1 is never inflated because getView is overridden and final; rows are
		// built in code.
		super(context, -1, data);
		this.columnModel = columnModel;
		this.data = data;
	}

	/**
	 * Constructor to create a new ArrayAdapter that is initialized with the
	 * provided data
	 * 
	 * @param context
	 *            the context in which this adapter is used
	 * @param data
	 *            the data that is displayed in this adapter
	 */
	public CommonParentAdapter(final Context context, final T[] data) {
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to let add
		// and remove through the adapter work.
		this(context, 0, new ArrayList<T>(Arrays.asList(data)));
	}

	/**
	 * Constructor to create a new ArrayAdapter that is initialized with the
	 * provided data.
	 * 
	 * @param context
	 *            the context in which this adapter is used
	 * @param data
	 *            the data that is displayed in this adapter. It should be your
	 *            intention if the size of the rows changes that you call
	 *            notifyDataChanged() afterwards to update the view
	 */
	public CommonParentAdapter(final Context context, final List<T> data) {
		// The column model is built with a column count of 0. setColumnCount or setColumnModel
		// sizes the columns.
		this(context, 0, data);
		this.context = context;
	}

	public CommonParentAdapter(final Context context, final List<T> data, String flag) {
		this(context, 0, data);
		this.flag = flag;
		this.context = context;
	}

	/**
	 * @param rowIndex
	 *            the index of the row for that the data should be returned
	 * @return the data object that is represented by the row with row
	 *         rowIndexValue
	 */
	public T getRowData(final int rowIndex) {
		// Throws IndexOutOfBoundsException for an out-of-range row; getView catches this case, but
		// this method does not.
		return getItem(rowIndex);
	}

	/**
	 * Returns the data of this table as a list
	 * 
	 * @return a {@link List} of objects that represent the data
	 */
	public List<T> getData() {
		// This is the list given to the constructor, or the ArrayList copy for the array
		// constructor. ArrayAdapter shares it, so changes to it need notifyDataSetChanged.
		return data;
	}

	/**
	 * Returns the {@link Context} in which this adapter is used.
	 * 
	 * @return the {@link Context} in which this adapter is used
	 */
	@Override
	public Context getContext() {
		return super.getContext();
	}

	/**
	 * Returns a {@link LayoutInflater} that can be used to inflate layout
	 * resources in the correct {@link Context}.
	 * 
	 * @return a {@link LayoutInflater} that can be used to inflate layout
	 *         resources
	 */
	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns a {@link Resources} instance that can be used to load resources
	 * in the correct {@link Context}.
	 * 
	 * @return a {@link Resources} instance that can be used to load resources.
	 */
	public Resources getResources() {
		return getContext().getResources();
	}

	/**
	 * Method that creates a row for the table. Unlike
	 * {@link ArrayAdapter#getView(int, View, ViewGroup)} in this case, all data
	 * rows are automatically filled with providing each cell for each row to
	 * subclasses.
	 * 
	 * @param rowIndex
	 *            the index of the current row
	 * @param convertView
	 *            this value is ignored
	 * @param parent
	 *            the {@link ViewGroup} that is used as a parent in which the
	 *            row is generated. The parent is used to determine the table
	 *            width to set the width of all cells in the table to be
	 *            comparable among rows
	 * @return a {@link ViewGroup} that contains the data row
	 */
	@Override
	public final View getView(final int rowIndex, final View convertView, final ViewGroup parent) {
		// convertView is ignored, so a new row and new cells are built on every call.
		final LinearLayout rowContainer = new LinearLayout(getContext());
		rowContainer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.table_row_height)));
		rowContainer.setGravity(Gravity.CENTER_VERTICAL);

		T rowData;
		try {
			// An out-of-range row is logged and drawn with null data, so the background provider
			// must accept null.
			rowData = getItem(rowIndex);
		} catch (final IndexOutOfBoundsException e) {
			Log.w(LOG_TAG,
					"No row date available for row with index " + rowIndex + ". Caught Exception: " + e.getMessage());
			rowData = null;
		}

		// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
		// setRowBackgroundProvider must be called before the first row is drawn, because there is
		// no default provider.
		if (Build.VERSION.SDK_INT < 16) {
			rowContainer.setBackgroundDrawable(rowBackgroundProvider.getRowBackground(rowIndex, rowData));
		} else {
			rowContainer.setBackground(rowBackgroundProvider.getRowBackground(rowIndex, rowData));
		}

		// This calculation could actually be done once for all lines and cells
		// -> Performance improvement
		final int width = parent.getWidth() / columnModel.getColumnWeightSum();

		for (int columnIndex = 0; columnIndex < getColumnCount(); ++columnIndex) {
			View cell = getCellView(rowIndex, columnIndex, rowContainer, parent);
			if (cell == null) {
				cell = new TextView(getContext());
			}

			int weightSum = 0;
			// Only these three flags attach the row click handler. The listener is reassigned on
			// every column pass, and each call replaces the last, so one listener remains per row.
			if (flag.equals("STOCKISTTRUE") || flag.equals("SUBSTOCKISTTRUE") || flag.equals("COMMTRUE")) {
				// The try covers only attaching the listener. Exceptions inside onClick are thrown
				// at click time and are not caught here.
				try {
					rowContainer.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							String lotteryName;
							String lotteryID;
							String customerName;
							String customerID;
							String amount;

							// Cells are read by position: child 0 gives the lottery name with its
							// tag as lottery ID, child 2 the customer name and ID, and child 3 the
							// amount. Each cell root must be a RelativeLayout with a TextView
							// first. Cells 0 and 2 need a non-null tag, or toString throws. The
							// row needs at least four columns.
							LinearLayout oblinear1 = (LinearLayout) arg0;

							final RelativeLayout viewParent = (RelativeLayout) oblinear1.getChildAt(0);
							final TextView textView = (TextView) viewParent.getChildAt(0);
							lotteryName = textView.getText().toString();
							lotteryID = viewParent.getChildAt(0).getTag().toString();

							final RelativeLayout viewParent2 = (RelativeLayout) oblinear1.getChildAt(2);
							final TextView textView2 = (TextView) viewParent2.getChildAt(0);
							customerName = textView2.getText().toString();
							customerID = viewParent2.getChildAt(0).getTag().toString();

							final RelativeLayout viewParent3 = (RelativeLayout) oblinear1.getChildAt(3);
							final TextView textView3 = (TextView) viewParent3.getChildAt(0);
							amount = textView3.getText().toString();

							// The form is filled only while the global flag equals "DELETE";
							// otherwise the click only logs. The Activity's layout must contain
							// etStockist, etLoteryName and txtAmount.
							if (Global.StkRateMDELETEFLAG.equals("DELETE")) {
								if (flag.equals("STOCKISTTRUE")) {

									MStockiestRateMasterLotery.getInstance().getLoteriesList();

									final CustomAutoCompleteView etStockist = (CustomAutoCompleteView) ((Activity) context)
											.findViewById(R.id.etStockist);
									final CustomAutoCompleteView etLoteryName = (CustomAutoCompleteView) ((Activity) context)
											.findViewById(R.id.etLoteryName);
									final EditText TxtWeightage = (EditText) ((Activity) context)
											.findViewById(R.id.txtAmount);

									Global.getInstance().setSetTextCustomer(true);
									// The tag carries the ID and the text carries the visible
									// name, both taken from the clicked row.
									etStockist.setTag("" + customerID);
									etStockist.setText("" + customerName.toString());

									etLoteryName.setTag("" + lotteryID);
									etLoteryName.setText("" + lotteryName.toString());

									TxtWeightage.setText("" + amount.toString());

								}

								if (flag.equals("SUBSTOCKISTTRUE")) {

									MSubstockiestRateMasterLotery.getInstance().getLoteriesList();

									final CustomAutoCompleteView etStockist = (CustomAutoCompleteView) ((Activity) context)
											.findViewById(R.id.etStockist);
									final CustomAutoCompleteView etLoteryName = (CustomAutoCompleteView) ((Activity) context)
											.findViewById(R.id.etLoteryName);
									final EditText TxtWeightage = (EditText) ((Activity) context)
											.findViewById(R.id.txtAmount);

									Global.getInstance().setSetTextCustomer(true);
									Global.getInstance().setSetTextCustomer(true);
									etStockist.setTag("" + customerID);
									etStockist.setText("" + customerName.toString());

									etLoteryName.setTag("" + lotteryID);
									etLoteryName.setText("" + lotteryName.toString());

									TxtWeightage.setText("" + amount.toString());

								}

								if (flag.equals("COMMTRUE")) {

									MCommAgentRateMstComnLotery.getInstance().getLoteriesList();

									final CustomAutoCompleteView etStockist = (CustomAutoCompleteView) ((Activity) context)
											.findViewById(R.id.etStockist);
									final CustomAutoCompleteView etLoteryName = (CustomAutoCompleteView) ((Activity) context)
											.findViewById(R.id.etLoteryName);
									final EditText TxtWeightage = (EditText) ((Activity) context)
											.findViewById(R.id.txtAmount);

									Global.getInstance().setSetTextCustomer(true);
									Global.getInstance().setSetTextCustomer(true);
									etStockist.setTag("" + customerID);
									etStockist.setText("" + customerName.toString());

									etLoteryName.setTag("" + lotteryID);
									etLoteryName.setText("" + lotteryName.toString());

									TxtWeightage.setText("" + amount.toString());

								}
							}
							// This is logged on every click, whether or not the form was filled.
							Log.w(LOG_TAG, "No row date available for row with index " + rowIndex + ". Caught Exception: ");
						}
					});
				} catch (Exception ex) {

				}
			}
			if (flag.equals("STOCKISTTRUE") || flag.equals("SUBSTOCKISTTRUE")) {

			}
			if (flag.equals("COMMTRUE")) {

			}

			// Width per weight unit comes from integer division. For example, a 1000 px parent
			// with weights summing to 3 gives 333 px per unit, so a weight-2 column gets 666 px.
			// lp.weight then shares the leftover row space in proportion. A weight sum of 0 makes
			// that division throw ArithmeticException.
			weightSum = columnModel.getColumnWeight(columnIndex) * width;
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(weightSum,
					(int) getResources().getDimension(R.dimen.table_row_cell_height));
			lp.weight = columnModel.getColumnWeight(columnIndex);
			cell.setLayoutParams(lp);
			rowContainer.addView(cell);
		}

		// When hideFirstRow is true, row 0 is still built, but an empty LinearLayout is returned
		// in its place.
		return rowIndex == 0 && hideFirstRow() ? new LinearLayout(getContext()) : rowContainer;
	}

	/**
	 * Sets a new {@link TableDataRowBackgroundProvider} that determines the
	 * background of data rows.
	 * 
	 * @param rowbackgroundProvider
	 *            the {@link TableDataRowBackgroundProvider} that determines the
	 *            background of data rows.
	 */
	public void setRowBackgroundProvider(final TableDataRowBackgroundProvider<? super T> rowbackgroundProvider) {
		this.rowBackgroundProvider = rowbackgroundProvider;
	}

	/**
	 * Returns the column model currently used in this adapter.
	 * 
	 * @return the column model currently used in this adapter.
	 */
	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	/**
	 * Sets the column model that specifies the layout of the columns in this
	 * adapter.
	 * 
	 * @param columnModel
	 *            the column model that specifies the layout of the columns in
	 *            this adapter
	 */
	public void setColumnModel(final TableColumnModel columnModel) {
		this.columnModel = columnModel;
	}

	/**
	 * Returns the number of columns in this adapter.
	 * 
	 * @return the number of columns in this adapter
	 */
	public int getColumnCount() {
		return columnModel.getColumnCount();
	}

	/**
	 * Sets the number of columns to the specified column count.
	 * 
	 * @param columnCount
	 *            the number of columns to set
	 */
	public void setColumnCount(final int columnCount) {
		columnModel.setColumnCount(columnCount);
	}

	/**
	 * Sets the column weight of the column with index columnIndex to a new
	 * value columnWeight
	 * 
	 * @param columnIndex
	 *            the index of the column for that the column weight is set
	 * @param columnWeight
	 *            the new weight of the column with the specified index
	 */
	public void setColumnWeight(final int columnIndex, final int columnWeight) {
		columnModel.setColumnWeight(columnIndex, columnWeight);
	}

	/**
	 * Retrieves the column weight for the given column index
	 * 
	 * @param columnIndex
	 *            the index of the column for that the weight should be
	 *            returned
	 * @return the weight of the column with columnIndex as index
	 */
	public int getColumnWeight(final int columnIndex) {
		return columnModel.getColumnWeight(columnIndex);
	}

	/**
	 * Returns the sum of the weights of all columns. Useful for calculating the
	 * width proportion of the columns
	 * 
	 * @return the sum of the weights of all columns
	 */
	public int getColumnWeightSum() {
		return columnModel.getColumnWeightSum();
	}

	
	@Override
	public void onClick(View arg0) {

		// arg0 must be a TextView; its text is copied into the Activity's etStockist field.
		CustomAutoCompleteView etStockist = (CustomAutoCompleteView) ((Activity) context).findViewById(R.id.etStockist);
		CustomAutoCompleteView etLoteryName = (CustomAutoCompleteView) ((Activity) context).findViewById(R.id.etLoteryName);
		EditText TxtWeightage = (EditText) ((Activity) context).findViewById(R.id.txtAmount);
		String cusName = ((TextView) arg0).getText().toString();

		etStockist.setText("" + cusName.toString());
		Toast.makeText(getContext(), "click", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Retrieves the cellView for a specific position (column/row). If null is
	 * returned, an empty {@link TextView} is shown in this cell.
	 * 
	 * NOTE: If you want to make use of the converted cell in a call to
	 * {@link #getView(int, View, ViewGroup)} conversion of cells is currently
	 * not supported, so the view should be created anew!
	 * 
	 * @param rowIndex
	 *            the index of the row the cellView should be created for
	 * @param columnIndex
	 *            the index of the column the cellView should be created for
	 * @param parentView
	 *            the ViewGroup that will contain the cellView
	 * @param parent
	 *            the list view the row is generated in
	 * @return a {@link View} that should be included in the row to form a
	 *         column
	 */
	public abstract View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup parent);

	/**
	 * Returns <code>true</code>, if the first row should be hidden, e.g. when
	 * headers provide their own content in the first row
	 */
	public abstract boolean hideFirstRow();

}
