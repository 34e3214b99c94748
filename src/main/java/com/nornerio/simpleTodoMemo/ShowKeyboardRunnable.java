package com.nornerio.simpleTodoMemo;

import android.view.inputmethod.InputMethodManager;

/**
 * Meant to be posted after layout, because showSoftInput needs the edit text to be attached.
 */
class ShowKeyboardRunnable implements Runnable {
    final WriteMemoActivity activity;

    ShowKeyboardRunnable(WriteMemoActivity newMemoActivity) {
        this.activity = newMemoActivity;
    }

    public void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.memoEditText, 2);
    }
}
