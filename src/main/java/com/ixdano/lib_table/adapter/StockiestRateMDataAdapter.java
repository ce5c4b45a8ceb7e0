/*
 * Renders stockist rate rows as four table cells for CommonParentAdapter, which calls getCellView
 * for each column of each row and sizes each cell by its column weight. The cells show the ticket
 * name tagged with the lottery ID, the group code tagged with the row index, the user name tagged
 * with the customer ID, and an untagged amount. The parent's row click handler reads the text and
 * tags of cells 0 and 2 and the text of cell 3, so these positions and tags must stay in step with
 * it.
 */
package com.ixdano.lib_table.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdano.R;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.parentadapter.CommonParentAdapter;
import com.ixdano.model.MStockiestRateMasterLotery;
import com.ixdano.utils.Global;

import java.text.NumberFormat;
import java.util.List;

public class StockiestRateMDataAdapter extends CommonParentAdapter<MStockiestRateMasterLotery>implements View.OnClickListener {

	private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();
	/**
	 * Passed to setTextSize, which treats a bare number as scaled pixels, so each cell built here
	 * shows 12sp text.
	 */
	private static final int TEXT_SIZE = 12;
	private final Context context;
	private Object CHECK_TAG;

	/**
	 * The flag is stored by the parent, which attaches a row click handler only for STOCKISTTRUE,
	 * SUBSTOCKISTTRUE or COMMTRUE.
	 */
	public StockiestRateMDataAdapter(final Context context, final List<MStockiestRateMasterLotery> data, String flag) {
		super(context, data,flag);
		 this.context = context;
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
		// getRowData delegates to ArrayAdapter.getItem, so a rowIndex outside the list throws
		// IndexOutOfBoundsException here, before any cell is built.
		final MStockiestRateMasterLotery MLoteryDetail = getRowData(rowIndex);

		switch (columnIndex) {
		case 0:
			return renderLoteryName(MLoteryDetail, parentView, rowIndex);
		case 1:
			return renderGroup(MLoteryDetail, parentView, rowIndex);
		case 2:
			return renderName(MLoteryDetail, parentView, rowIndex);
		case 3:
			return renderAmount(MLoteryDetail, parentView, rowIndex);
		}

		// Column indexes past 3 return null, which the parent replaces with an empty TextView.
		return null;
	}

	private void onEvent(final int colIndex, View cellView,
					final ViewGroup parent) {
		
		// Listeners are attached only while the global flag reads DELETE; the cast and child
		// indexes assume a RelativeLayout cell holding at least three TextViews.
		if (Global.StkRateMDELETEFLAG.equals("DELETE")) {
		final RelativeLayout lyrEvent = (RelativeLayout) cellView;
		final TextView txtStockistName = (TextView) lyrEvent.getChildAt(0);
		final TextView txtLoteryName = (TextView) lyrEvent.getChildAt(1);
		final TextView txtWeightage = (TextView) lyrEvent.getChildAt(2);
		
		txtStockistName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    
				CustomAutoCompleteView etStockist = (CustomAutoCompleteView) ((Activity) context).findViewById(R.id.etStockist);
				CustomAutoCompleteView etLoteryName = (CustomAutoCompleteView) ((Activity) context).findViewById(R.id.etLoteryName);
				EditText TxtWeightage = (EditText) ((Activity) context).findViewById(R.id.txtAmount);
				 etStockist.setText("" + txtStockistName.getText().toString());
				 etStockist.setText("" + txtStockistName.getText().toString());
				 etStockist.setText("" + txtStockistName.getText().toString());
				Toast.makeText(getContext(), "click", Toast.LENGTH_SHORT).show();
			}
		});
		txtLoteryName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getContext(), "click", Toast.LENGTH_SHORT).show();
			}
		});
		txtWeightage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getContext(), "click", Toast.LENGTH_SHORT).show();
			}
		});
		
		}
	}
	
	private View renderLoteryName(final MStockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		// Concatenating with an empty string turns a null ticket name into the text null instead
		// of throwing; the String tag is what the parent's handler reads back as the lottery ID.
		kwView.setText("" + MLoteryDetail.getTicketName());
		kwView.setTag("" + MLoteryDetail.getLotteryID());
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);

		return view;
	}

	private View renderAmount(final MStockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView addView = (TextView) view.findViewById(R.id.kw_view);
		addView.setText("" + MLoteryDetail.getAmount());
		addView.setPadding(5, 5, 5, 5);
		addView.setTextSize(TEXT_SIZE);
		return view;
	}

	private View renderName(final MStockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		kwView.setText("" + MLoteryDetail.getUserName());
		kwView.setTag("" + MLoteryDetail.getCustomerID());
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);
		return view;
	}

	private View renderGroup(final MStockiestRateMasterLotery MLoteryDetail, final ViewGroup parentView, final int rowIndex) {
		final View view = getLayoutInflater().inflate(R.layout.table_cell, parentView, false);

		final TextView kwView = (TextView) view.findViewById(R.id.kw_view);
		kwView.setText("" + MLoteryDetail.getGroupCode());
		kwView.setTag("" + rowIndex);
		kwView.setPadding(5, 5, 5, 5);
		kwView.setTextSize(TEXT_SIZE);
		return view;
	}

	@Override
	public boolean hideFirstRow() {
		// Returning false keeps row 0 as a normal data row; the parent swaps it for an empty
		// layout only when this is true.
		return false;
	}

	/**
	 * Replaces the parent's onClick, which would copy a clicked TextView's text into the stockist
	 * field, with a no-op.
	 */
	@Override
	public void onClick(View arg0) {
	}
	
}
