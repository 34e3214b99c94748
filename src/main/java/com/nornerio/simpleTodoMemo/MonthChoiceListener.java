/*
 * Writes the chosen month into monthView, zero-padded to two digits, so "3" becomes "03"; a
 * non-numeric choice makes parseInt throw.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

class MonthChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    MonthChoiceListener(WriteMemoActivity writeMemoActivity, String[] choices) {
        this.activity = writeMemoActivity;
        this.choices = choices;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.monthView.setText(String.format("%02d", Integer.parseInt(this.choices[i])));
    }
}
