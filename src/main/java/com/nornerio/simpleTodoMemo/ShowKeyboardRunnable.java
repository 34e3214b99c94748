/*
 * When run, asks InputMethodManager to show the soft keyboard for the activity's memoEditText,
 * using SHOW_FORCED.
 */
package com.nornerio.simpleTodoMemo;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final WriteMemoActivity activity;

    ShowKeyboardRunnable(WriteMemoActivity writeMemoActivity) {
        this.activity = writeMemoActivity;
    }

    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.memoEditText, InputMethodManager.SHOW_FORCED);
    }
}
