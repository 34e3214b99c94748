/*
 * Writes the chosen day into dayView, zero-padded to two digits, so "7" becomes "07"; a
 * non-numeric choice makes parseInt throw.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

class DayChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    DayChoiceListener(WriteMemoActivity writeMemoActivity, String[] choices) {
        this.activity = writeMemoActivity;
        this.choices = choices;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.dayView.setText(String.format("%02d", Integer.parseInt(this.choices[i])));
    }
}
