package com.ixdano.lib_table.listeners;

/**
 * Listener for click events on the headers of a table.
 */
public interface TableHeaderClickListener {
	/**
	 * Is called when the user clicks a header of the table.
	 * 
	 * @param columnIndex
	 *            the index of the column associated with the clicked header
	 */
	void onHeaderClicked(final int columnIndex);
}
