package com.ixdano.lib_table.providers;

/**
 * Gives the drawable resource that marks a sorted column in the header.
 */
public interface SortStateViewProvider {
    int getSortStateViewResource(final boolean ascending);
}
