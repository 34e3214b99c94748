package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

/**
 * Writes the choice to monthView, zero-padded, so "7" becomes "07"; a non-numeric choice throws.
 */
class HourChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    HourChoiceListener(WriteMemoActivity newMemoActivity, String[] strArr) {
        this.activity = newMemoActivity;
        this.choices = strArr;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.monthView.setText(String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(this.choices[i]))}));
    }
}
