/*
 * Supplies the count, items and ids that InflatingListAdapter forwards for each list position.
 */
package com.sysatro.draggablelist;

public interface DataSource {
    public int getCount();
    public Object getItem(int i);
    public long getItemId(int i);
}
