/*
 * Refreshes the lock screen popup's clock on each TIME_TICK broadcast by formatting time, date and
 * an AM/PM label with the activity's formatters into three TextViews. Any other action only logs.
 */
package com.nornerio.simpleTodoMemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

import java.util.Date;

class LockScreenPopupTimeTickReceiver extends BroadcastReceiver {
    final LockScreenPopupActivity activity;

    LockScreenPopupTimeTickReceiver(LockScreenPopupActivity lockScreenPopupActivity) {
        this.activity = lockScreenPopupActivity;
    }

    public void onReceive(Context context, Intent intent) {
        Common.getInstance().debugLog("onStart");
        if (intent.getAction().compareTo("android.intent.action.TIME_TICK") == 0) {
            ((TextView) this.activity.findViewById(R.id.tv_time)).setText(this.activity.timeFormat.format(new Date()));
            ((TextView) this.activity.findViewById(R.id.tv_date)).setText(this.activity.dateFormat.format(new Date()));
            String format = this.activity.amPmFormat.format(new Date());
            // The AM/PM formatter output is reduced to two labels: the three listed strings give
            // AM, and any other string gives PM.
            if (format.equals("오전") || format.equals("AM") || format.equals("am")) {
                format = "AM";
            } else {
                format = "PM";
            }
            ((TextView) this.activity.findViewById(R.id.tv_time_2)).setText(format);
        }
    }
}
