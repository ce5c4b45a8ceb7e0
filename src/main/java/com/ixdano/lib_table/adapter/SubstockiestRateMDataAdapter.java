/*
 * Renders sub-stockist rate rows as five table cells for CommonParentAdapter, which calls
 * getCellView column by column and sizes each cell by its column weight. The cells show ticket
 * name, group code, user name, sub-stockist amount and agent amount; the name cells carry the
 * lottery master ID and customer ID as String tags, while the group cell and both amount cells
 * carry the row index. onEvent wires a checkbox in column 0 to mark the matching entry in the
 * model's shared lottery list as checked.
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
import com.ixdano.model.MSubstockiestRateMasterLotery;

import java.text.NumberFormat;
import java.util.List;

/**
 * Table adapter for sub-stockist rate rows with five columns. The parent's row click handler reads
 * children 0, 2 and 3: the lottery with its ID, the customer with its ID, and the sub-stockist
 * amount as the amount.
 */
public class SubstockiestRateMDataAdapter extends CommonParentAdapter<MSubstockiestRateMasterLotery> {

	private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
	private static final int TEXT_SIZE = 12;
	private Object CHECK_TAG;

	/**
	 * The flag is stored by the parent; SUBSTOCKISTTRUE makes row clicks copy lottery, customer
	 * and amount into the entry form.
	 */
	public SubstockiestRateMDataAdapter(final Context context, final List<MSubstockiestRateMasterLotery> data, String flag) {
		super(context, data,flag);
	}

	/**
	 * @param rowIndex
	 *            the index of the current row
	 * @param columnIndex
	 *            the index of the current column
	 * @param parentView
	 *            the row layout that will contain the view
	 * @return the {@link View} that goes into the cell at (rowIndex,
	 *         columnIndex) or null if this cell should stay empty
	 */

	@Override
	public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView, ViewGroup parent) {
		final MSubstockiestRateMasterLotery MLoteryDetail = getRowData(rowIndex);

		switch (columnIndex) {
		case 0:
			return renderLoteryName(MLoteryDetail, parentView, rowIndex);
		case 1:
			return renderGroup(MLoteryDetail, parentView, rowIndex);
		case 2:
			return renderName(MLoteryDetail, parentView, rowIndex);
		case 3:
			return renderSubStockistAmount(MLoteryDetail, parentView, rowIndex);
		case 4:
			return renderAmount(MLoteryDetail, parentView, rowIndex);
		}

		// Indexes beyond 4 return null and the parent substitutes an empty TextView.
		return null;
	}

	private void onEvent(final int colIndex, View cellView,
					final ViewGroup parent) {
		// Only column 0 gets a listener; its cell must be a RelativeLayout whose first child is a
		// CheckBox.
		if (colIndex == 0) {
			final RelativeLayout lyrEvent = (RelativeLayout) cellView;
			
			final CheckBox Check  = (CheckBox) lyrEvent.getChildAt(0);
			Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The list is fetched from the shared model instance on every change, so the
					// flag lands on whatever list that instance holds at click time.
					List<MSubstockiestRateMasterLotery> newObj = MSubstockiestRateMasterLotery.getInstance().getLoteriesList();

					if (isChecked) {
						// The checkbox tag must be a numeric String row index: a tag of 3 marks
						// element 3, a non-numeric tag throws NumberFormatException and an index
						// past the list end throws IndexOutOfBoundsException. Both branches amount
						// to setChecked(isChecked).
						newObj.get(Integer.parseInt(buttonView.getTag().toString())).setChecked(true);
					} else {
						newObj.get(Integer.parseInt(buttonView.getTag().toString())).setChecked(false);
					}
				}
			});
			
		}

	}

	private View renderLoteryName(final MSubstockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		// A null ticket name renders as the text null because of the empty-string concatenation.
		kwView.setText("" + MLoteryDetail.getTicketName());
		kwView.setTag("" + MLoteryDetail.getLotteryMasterID());
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);

		return view;
	}
	
	private View renderGroup(final MSubstockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		kwView.setText("" + MLoteryDetail.getGroupCode());
		kwView.setTag("" + rowIndex);
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);
		return view;
	}

	private View renderName(final MSubstockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		kwView.setText("" + MLoteryDetail.getUserName());
		kwView.setTag("" + MLoteryDetail.getCustomerID());
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);
		return view;
	}
	
	private View renderSubStockistAmount(final MSubstockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);
		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		kwView.setText("" + MLoteryDetail.getSubStockistAmt());
		kwView.setTag("" + rowIndex);
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);
		return view;
	}

	private View renderAmount(final MSubstockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView addView = (TextView) view.findViewById(R.id.kw_view);
		// The agent amount sits in column 4, which the parent's row handler does not read.
		addView.setText("" + MLoteryDetail.getAgentAmount());
		addView.setTag("" + rowIndex);
		addView.setPadding(5, 5, 5, 5);
		addView.setTextSize(TEXT_SIZE);
		return view;
	}

	@Override
	public boolean hideFirstRow() {
		// False keeps row 0 as a data row instead of the empty layout the parent returns when this
		// is true.
		return false;
	}
}
