/*
 * Finishes the picker with RESULT_OK and puts the activity's selectedColor in the Intent under the
 * extra "INTENT_KEY_GET_COLOR", so the caller reads it from its activity result.
 */
package com.nornerio.leddisplay.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * OK Button click listener
 */
class OkClickListener implements View.OnClickListener
{
    final ColorPickerActivity activity;
    OkClickListener(ColorPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_GET_COLOR", activity.selectedColor);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
