/*
 * Adds moveItem, which OverlayAdapter calls for each one-step move of the selected row.
 */
package com.sysatro.draggablelist;

public interface ReorderableDataSource extends DataSource {
    public void moveItem(int from, int to);
}
