package com.ixdano.lib_table.listeners;

/**
 * Listener for click events on the data table items.
 * 
 * @param <T>
 *            the objects in the data table
 */
public interface TableDataClickListener<T> {
	/**
	 * Is called when the user clicks a data row of the table.
	 * 
	 * @param rowIndex
	 *            the index of the row that has been clicked
	 * @param clickedData
	 *            the data object that is represented by the clicked row
	 */
	void onDataClicked(final int rowIndex, final T clickedData);
}
