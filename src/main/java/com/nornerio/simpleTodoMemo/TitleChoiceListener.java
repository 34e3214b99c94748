package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

/**
 * Writes the chosen string to yearView.
 */
class TitleChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    TitleChoiceListener(WriteMemoActivity newMemoActivity, String[] strArr) {
        this.activity = newMemoActivity;
        this.choices = strArr;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.yearView.setText(this.choices[i]);
    }
}
