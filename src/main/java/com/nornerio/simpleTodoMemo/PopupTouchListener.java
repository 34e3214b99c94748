package com.nornerio.simpleTodoMemo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch hides the exit layout and returns false, so the event still reaches other handlers.
 */
class PopupTouchListener implements View.OnTouchListener {
    final PopupActivity activity;

    PopupTouchListener(PopupActivity popupActivity) {
        this.activity = popupActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.exitMemoLayout.getVisibility() == 0) {
            this.activity.exitMemoLayout.setVisibility(8);
        }
        return false;
    }
}
