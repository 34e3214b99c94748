/*
 * Horizontal adapter view that builds a child for every adapter item, lays the children left to
 * right and scrolls them by moving its own scroll offset. Every touch goes to a GestureDetector.
 * Drags shift the offset within the laid-out content width. A tap is mapped to the item under it,
 * where tapAt clicks the innermost view and then reports the item click. The adapter's observer
 * rebuilds all children on any data change.
 */
package com.nornerio.simpleTodoMemo.extern;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every item of its adapter side by side and scrolls them sideways. A tap runs the click
 * listener of the view tapped inside the item, then the OnItemClickListener for that item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter = null;
    /**
     * Sum of the children's widths from the last onLayout; onScroll clamps the offset against it.
     */
    private int contentWidth = 0;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            addItemViews();
        }
    };

    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's movement since the last event and is positive when the
                // finger moves left, so the content scrolls right. With contentWidth 900 and width
                // 400, x stays in 0..500. Content narrower than the view pins the offset at 0.
                int x = getScrollX() + (int) distanceX;
                scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The event is in view coordinates; adding getScrollX gives content coordinates,
                // which match the children's layout positions.
                tapAt((int) e.getX() + getScrollX(), (int) e.getY());
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops the previous adapter's observer so its changes no longer rebuild this view. The
        // new adapter must not be null.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        addItemViews();
    }

    private void addItemViews() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convert view is passed, so every rebuild creates every item view anew.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // addViewInLayout skips a layout request for each child; a single requestLayout
            // follows the loop.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unspecified width lets each item take its natural width, while its height is capped
        // at this view's height.
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items sit top-aligned in one row. Widths 100 and 150 give spans 0-100 and 100-250,
            // and a contentWidth of 250.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is consumed here, so children never receive touches directly; taps reach
        // them only through tapAt.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void tapAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (x >= item.getLeft() && x < item.getRight() && y >= item.getTop() && y < item.getBottom()) {
                View tapped = findTappedView(item, x - item.getLeft(), y - item.getTop());
                // The inner view's own click runs only if it has a listener, but the item click
                // fires either way.
                if (tapped.hasOnClickListeners()) {
                    tapped.performClick();
                }
                performItemClick(item, i, adapter.getItemId(i));
                return;
            }
        }
    }

    /**
     * The innermost visible view under the point, given relative to view.
     */
    private static View findTappedView(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked last to first, so the one drawn on top wins where children
            // overlap.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    return findTappedView(child, x - child.getLeft(), y - child.getTop());
                }
            }
        }
        return view;
    }
}
