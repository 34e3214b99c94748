package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

/**
 * Writes the choice to endMonthView, zero-padded to two digits; a non-numeric choice throws.
 */
class MinuteChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    MinuteChoiceListener(WriteMemoActivity newMemoActivity, String[] strArr) {
        this.activity = newMemoActivity;
        this.choices = strArr;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.endMonthView.setText(String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(this.choices[i]))}));
    }
}
