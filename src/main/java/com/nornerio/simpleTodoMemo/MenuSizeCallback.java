package com.nornerio.simpleTodoMemo;

import android.view.View;

import com.nornerio.simpleTodoMemo.extern.ChildSizeCallback;

/**
 * Sizes the slide menu's children: the menu is narrowed by the part of the screen that it does not
 * cover, the app keeps the full size.
 */
class MenuSizeCallback implements ChildSizeCallback {
    final MainActivity activity;
    /**
     * Until captureOffset runs, the offset is 0 and the menu gets the full width.
     */
    int offset = 0;
    View view;

    public MenuSizeCallback(MainActivity mainActivity, View v) {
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
    public void sizeChild(int index, int width, int height, int[] dims) {
        // width and height are always copied.
        dims[0] = width;
        // Height is never changed, for any child.
        dims[1] = height;
        switch (index) {
            case 0:
                // With width equal to screenWidth, this leaves exactly menuWidthPx, e.g. 1080 -
                // 280 = 800.
                dims[0] = width - this.offset;
                return;
            default:
                return;
        }
    }

}
