/*
 * Horizontal scroller holding one row of children whose sizes come from a ChildSizeCallback on
 * every measure pass. Scroll offset 0 shows the first child, and showApp scrolls past the first
 * child's width to the second.
 */
package com.nornerio.simpleTodoMemo.extern;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Slide-in menu: lays its children side by side (menu, then app), sized by a ChildSizeCallback,
 * shows the app first and scrolls to the menu and back on request.
 */
public class SlideMenuScrollView extends HorizontalScrollView {
    private final LinearLayout row;
    private final ChildSizeCallback sizeCallback;
    private boolean firstLayout = true;

    public SlideMenuScrollView(Context context, View[] children, ChildSizeCallback sizeCallback) {
        super(context);
        this.sizeCallback = sizeCallback;
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        for (View child : children) {
            // Zero-size placeholders; onMeasure overwrites their width and height before
            // measuring.
            row.addView(child, new LinearLayout.LayoutParams(0, 0));
        }
        addView(row);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // captureOffset runs before any sizeChild call in each pass.
        sizeCallback.captureOffset();
        int[] dims = new int[2];
        for (int i = 0; i < row.getChildCount(); i++) {
            sizeCallback.sizeChild(i, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), dims);
            row.getChildAt(i).getLayoutParams().width = dims[0];
            row.getChildAt(i).getLayoutParams().height = dims[1];
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first child's width is known only after layout, so the initial jump to the app view
        // happens here, once.
        if (firstLayout) {
            firstLayout = false;
            showApp();
        }
    }

    public boolean isMenuShown() {
        // Only an offset of exactly 0 counts as shown; a partly scrolled menu reports as hidden.
        return getScrollX() == 0;
    }

    public void showMenu() {
        scrollTo(0, 0);
    }

    public void showApp() {
        scrollTo(row.getChildAt(0).getWidth(), 0);
    }
}
