package com.nornerio.simpleTodoMemo;

import android.view.View;

import com.nornerio.simpleTodoMemo.extern.ChildSizeCallback;

/**
 * Shifts touch coordinates by the part of the screen that the menu does not cover.
 */
class TouchOffsetHelper implements ChildSizeCallback {
    final MainActivity activity;
    int offset = 0;
    View view;

    public TouchOffsetHelper(MainActivity mainActivity, View v) {
        this.activity = mainActivity;
        this.offset = 0;
        this.view = v;
    }

    @Override
    public void captureOffset() {
        // For example, a screen width of 1080 and a menu width of 800 give an offset of 280.
        this.offset = this.activity.screenWidth - this.activity.menuWidthPx;
    }

    // the first child (index 0) is narrowed by the captured offset
    @Override
    public void adjustPosition(int action, int x, int y, int[] arr) {
        // x and y are always copied; only action 0 shifts x.
        arr[0] = x;
        arr[1] = y;
        switch (action) {
            case 0:
                arr[0] = x - this.offset;
                return;
            default:
                return;
        }
    }

}
