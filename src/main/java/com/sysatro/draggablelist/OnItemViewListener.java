/*
 * Called by getView with each row after prepareView has set it up.
 */
package com.sysatro.draggablelist;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemViewListener {
    public void onItemView(int position, View view, ViewGroup parent);
}
