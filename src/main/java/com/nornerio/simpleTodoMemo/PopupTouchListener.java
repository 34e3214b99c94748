/*
 * On any touch, hides exitMemoLayout if it is visible. It returns false, so the touch is not
 * consumed and reaches the view's other handling.
 */
package com.nornerio.simpleTodoMemo;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final PopupActivity activity;

    PopupTouchListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.exitMemoLayout.getVisibility() == View.VISIBLE) {
            this.activity.exitMemoLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
