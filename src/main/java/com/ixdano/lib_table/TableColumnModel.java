package com.ixdano.lib_table;

import java.util.HashMap;
import java.util.Map;

/**
 * Number of columns of a table and the weight of each column. A column without a weight of its
 * own weighs 1; weights set for indexes past the column count are kept but not summed.
 */
public class TableColumnModel {
    private final Map<Integer, Integer> columnWeights = new HashMap<>();
    private int columnCount;

    public TableColumnModel(final int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(final int columnCount) {
        this.columnCount = columnCount;
    }

    public void setColumnWeight(final int columnIndex, final int columnWeight) {
        columnWeights.put(columnIndex, columnWeight);
    }

    public int getColumnWeight(final int columnIndex) {
        final Integer columnWeight = columnWeights.get(columnIndex);
        return columnWeight == null ? 1 : columnWeight;
    }

    public int getColumnWeightSum() {
        int weightSum = 0;
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            weightSum += getColumnWeight(columnIndex);
        }
        return weightSum;
    }
}
