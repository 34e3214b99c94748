/*
 * Refreshes the lock screen's clock each time a TIME_TICK broadcast arrives, writing the current
 * time, date and AM/PM marker into the activity's text views with the activity's own formatters.
 */
package com.nornerio.simpleTodoMemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

import java.util.Date;

class TimeTickReceiver extends BroadcastReceiver {
	final LockScreenActivity lockScreen;

	TimeTickReceiver(LockScreenActivity lockScreenActivity) {
		this.lockScreen = lockScreenActivity;
	}

		@Override
        public void onReceive(Context context, Intent intent) {
        	
            // Update the time
            Common.getInstance().debugLog("onStart");
            
            // compareTo returning 0 means an exact match, so every other action received here is
            // ignored.
            if (intent.getAction().compareTo("android.intent.action.TIME_TICK") == 0) {

				((TextView) lockScreen.findViewById(R.id.tv_time)).setText(lockScreen.timeFormat.format(new Date()));
				((TextView) lockScreen.findViewById(R.id.tv_date)).setText(lockScreen.dateFormat.format(new Date()));

				// Only the three listed AM spellings map to AM; any other marker text, including
				// one from another locale, is shown as PM, so the label is always the Latin AM or
				// PM.
				String amPmString = lockScreen.ampmFormat.format(new Date());
				if (amPmString.equals("오전") || amPmString.equals("AM") || amPmString.equals("am")) amPmString = "AM";
				else amPmString = "PM";
				((TextView) lockScreen.findViewById(R.id.tv_time_2)).setText(amPmString);
            }
        }
    }
