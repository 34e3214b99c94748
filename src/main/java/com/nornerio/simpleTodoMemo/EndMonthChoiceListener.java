/*
 * Dialog list listener that shows the picked entry as the activity's end month, zero-padded to two
 * digits: picking "3" sets the end-month view to "03". Each entry must be a decimal string.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

class EndMonthChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    EndMonthChoiceListener(WriteMemoActivity writeMemoActivity, String[] choices) {
        this.activity = writeMemoActivity;
        this.choices = choices;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.endMonthView.setText(String.format("%02d", Integer.parseInt(this.choices[i])));
    }
}
