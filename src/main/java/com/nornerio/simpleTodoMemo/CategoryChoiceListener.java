package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

/**
 * Writes the chosen string to endYearView.
 */
class CategoryChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    CategoryChoiceListener(WriteMemoActivity newMemoActivity, String[] strArr) {
        this.activity = newMemoActivity;
        this.choices = strArr;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.endYearView.setText(this.choices[i]);
    }
}
