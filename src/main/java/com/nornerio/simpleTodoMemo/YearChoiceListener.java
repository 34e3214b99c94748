/*
 * Writes the chosen entry into yearView exactly as given, with no zero-padding, unlike the day and
 * month listeners.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

class YearChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    YearChoiceListener(WriteMemoActivity writeMemoActivity, String[] choices) {
        this.activity = writeMemoActivity;
        this.choices = choices;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.yearView.setText(this.choices[i]);
    }
}
