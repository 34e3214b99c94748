package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

/**
 * Writes the choice to endDayView, zero-padded, so "3" becomes "03".
 */
class MonthChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    MonthChoiceListener(WriteMemoActivity newMemoActivity, String[] strArr) {
        this.activity = newMemoActivity;
        this.choices = strArr;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.endDayView.setText(String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(this.choices[i]))}));
    }
}
