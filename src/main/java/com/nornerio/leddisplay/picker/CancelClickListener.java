/*
 * Finishes the picker with RESULT_CANCELED and an empty Intent, so the caller gets no colour; the
 * activity reference is held only for that.
 */
package com.nornerio.leddisplay.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Cancel Button click listener
 */
class CancelClickListener implements View.OnClickListener
{
    final ColorPickerActivity activity;
    CancelClickListener(ColorPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
	}
}
