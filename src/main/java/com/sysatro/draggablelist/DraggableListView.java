package com.sysatro.draggablelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged by their handle, the strip of getButtonWidth() at the right
 * edge. A tinted image of the row follows the finger, passing over a row moves the dragged row
 * there, and near the top or bottom edge the list scrolls on its own. Other touches are a plain
 * ListView's.
 */
public class DraggableListView extends ListView {
    OverlayAdapter overlayAdapter;
    /**
     * 1 near the top edge, 2 near the bottom edge; read by AutoScrollTask.
     */
    int touchRegion = 0;

    private final AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    private final Paint hoverPaint = new Paint();
    private boolean dragEnabled = false;
    private boolean dragging = false;
    private Bitmap hoverBitmap = null;
    private int hoverTop = 0;
    private int touchOffsetY = 0;
    private int hoverPosition = INVALID_POSITION;

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be an OverlayAdapter; any other type throws ClassCastException.
        overlayAdapter = (OverlayAdapter) adapter;
    }

    public void setHoverColor(int color) {
        hoverPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    public void setHoverAlpha(float alpha) {
        // alpha runs from 0 to 1 and is mapped to 0 to 255, e.g. 0.5 gives 127.
        hoverPaint.setAlpha((int) (alpha * 255));
    }

    public void setDragStatus(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking the down event on the handle sends the rest of the gesture to onTouchEvent, not
        // to the rows.
        if (event.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) event.getX(), (int) event.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                hoverTop = y - touchOffsetY;
                // The middle of the width is used, so the finger's x does not affect which row is
                // hit.
                int position = pointToPosition(getWidth() / 2, y);
                // The adapter is told only when the finger reaches a different row, not on every
                // move.
                if (position != INVALID_POSITION && position != hoverPosition) {
                    hoverPosition = position;
                    overlayAdapter.moveSelectedTo(position);
                }
                // Removing first keeps at most one scroll task pending.
                removeCallbacks(autoScrollTask);
                // The edge bands are a tenth of the height each: at 1000 px, above 100 or below
                // 900.
                int edge = getHeight() / 10;
                if (y < edge || y > getHeight() - edge) {
                    touchRegion = (y < edge) ? 1 : 2;
                    post(autoScrollTask);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                hoverBitmap = null;
                removeCallbacks(autoScrollTask);
                overlayAdapter.clearSelection();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Picks the row under the point when dragging is on and the point is on its handle.
     */
    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Only the handle starts a drag: at a width of 1080 and a button width of 120, x must be
        // 960 or more.
        if (!dragEnabled || position == INVALID_POSITION || x < getWidth() - overlayAdapter.getButtonWidth()) {
            return false;
        }
        // Child indices count from the first visible row, not from the adapter's start.
        View row = getChildAt(position - getFirstVisiblePosition());
        // Bitmap.createBitmap rejects a zero width or height, so both are at least 1.
        hoverBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(hoverBitmap));
        // Keeping the finger's offset within the row stops the image from jumping to the finger.
        touchOffsetY = y - row.getTop();
        hoverTop = row.getTop();
        hoverPosition = position;
        dragging = true;
        overlayAdapter.setSelectedPosition(position);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverBitmap != null) {
            // Drawn after the children, so the image lies on top of the rows, always at x 0.
            canvas.drawBitmap(hoverBitmap, 0, hoverTop, hoverPaint);
        }
    }
}
