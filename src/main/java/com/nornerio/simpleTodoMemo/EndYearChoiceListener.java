/*
 * Writes the chosen entry into endYearView exactly as given, with no padding, unlike the day and
 * month listeners.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;

class EndYearChoiceListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final WriteMemoActivity activity;

    EndYearChoiceListener(WriteMemoActivity writeMemoActivity, String[] choices) {
        this.activity = writeMemoActivity;
        this.choices = choices;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.endYearView.setText(this.choices[i]);
    }
}
