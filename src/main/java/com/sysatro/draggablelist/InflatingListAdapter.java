/*
 * BaseAdapter that inflates one row layout for each new row and takes its count, items and ids
 * from a DataSource. getView hands each row first to prepareView, which subclasses override, and
 * then to an optional OnItemViewListener.
 */
package com.sysatro.draggablelist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class InflatingListAdapter extends BaseAdapter {
    protected Context context;
    private final LayoutInflater inflater;
    protected DataSource dataSource;
    private int layoutResId;
    private String[] fromKeys;
    private int[] toIds;
    private OnItemViewListener viewListener;

    public InflatingListAdapter(Context context, DataSource dataSource, int rowResId,
                           String[] from, int[] to) {
        this.context = context;
        this.dataSource = dataSource;
        this.layoutResId = rowResId;
        this.fromKeys = from;
        this.toIds = to;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Subclass hook; reused is true for a recycled row, so one-time setup can run only on fresh
     * rows. The base version changes nothing.
     */
    protected View prepareView(int position, View convertView, boolean reused) {
        return convertView;
    }

    public void setViewListener(OnItemViewListener listener) {
        viewListener = listener;
    }

    @Override
    public int getCount() {
        // A null data source shows as an empty list.
        return dataSource == null ? 0 : dataSource.getCount();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return dataSource.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean reused;
        if(convertView == null){
            Log.v("talkinginterval", "create view " + position);
            // With attachToRoot false, parent only supplies layout params, and the ListView adds
            // the row itself.
            convertView = inflater.inflate(layoutResId, parent, false);
            reused = false;
        } else {
            reused = true;
        }

        // prepareView runs first so the listener sees subclass changes such as overlays.
        prepareView(position, convertView, reused);

        if (viewListener != null) {
            viewListener.onItemView(position, convertView, parent);
        }

        return convertView;
    }
}
