/*
 * Builds row background providers that pick a color from the row index alone.
 */
package com.ixdano.lib_table.toolkit;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ixdano.lib_table.providers.TableDataRowBackgroundProvider;

/**
 * Ready-made row background providers, usable for rows of any type.
 */
public class TableDataRowBackgroundProviders {

    /**
     * Rows 0, 2, 4 … get colorEvenRows, rows 1, 3, 5 … colorOddRows.
     */
    public static TableDataRowBackgroundProvider<Object> alternatingRowColors(final int colorEvenRows, final int colorOddRows) {
        return new TableDataRowBackgroundProvider<Object>() {
            @Override
            public Drawable getRowBackground(final int rowIndex, final Object rowData) {
                // A new ColorDrawable is made on each call and rowData is ignored, so rows with
                // null data are colored too; row 7 gives 7 % 2 = 1, the odd color.
                return new ColorDrawable(rowIndex % 2 == 0 ? colorEvenRows : colorOddRows);
            }
        };
    }
}
