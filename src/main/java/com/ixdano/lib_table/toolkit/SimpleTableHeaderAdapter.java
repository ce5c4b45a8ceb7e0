/*
 * Turns column titles into header cells for TableViewCommon, which reads the title count once and
 * then asks for one cell per column each time it redraws its header. Titles given as string
 * resource IDs are turned into text once, when the adapter is built.
 */
package com.ixdano.lib_table.toolkit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Header of a table: one bold title per column, in the order given.
 */
public class SimpleTableHeaderAdapter {
    private static final int TEXT_SIZE = 14;

    private final Context context;
    private final String[] headers;
    /**
     * Read each time a cell is built, so set it before the table installs this adapter; until then
     * it is 0, a fully transparent ARGB color.
     */
    private int textColor;

    public SimpleTableHeaderAdapter(final Context context, final int... headerStringResIds) {
        this(context, titles(context, headerStringResIds));
    }

    public SimpleTableHeaderAdapter(final Context context, final String... headers) {
        this.context = context;
        this.headers = headers;
    }

    private static String[] titles(final Context context, final int[] headerStringResIds) {
        final String[] titles = new String[headerStringResIds.length];
        for (int i = 0; i < headerStringResIds.length; i++) {
            titles[i] = context.getString(headerStringResIds[i]);
        }
        return titles;
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
    }

    /**
     * The number of titles, which is the table's column count until it is set otherwise.
     */
    public int getColumnCount() {
        return headers.length;
    }

    public View getHeaderView(final int columnIndex) {
        final TextView textView = new TextView(context);
        // An index at or past the number of titles throws ArrayIndexOutOfBoundsException, as
        // happens when the table's column count is set above the title count.
        textView.setText(headers[columnIndex]);
        textView.setTextColor(textColor);
        textView.setTextSize(TEXT_SIZE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(5, 10, 5, 10);
        return textView;
    }
}
