/*
 * Receives the repeating restart alarm set by MemoPushService and starts the service again, but
 * only when the action matches and screen-on push is still enabled in Common; broadcasts with any
 * other action are only logged.
 */
package com.nornerio.simpleTodoMemo.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornerio.simpleTodoMemo.common.Common;

public class RestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {

        Common.getInstance().log("RestartService called!");
        if (intent.getAction().equals("ACTION.RESTART.MEMO_SERVICE")) {
            Common.getInstance().debugLog("RestartMemoPushService..................");
            if (Common.getInstance().screenOnPush == true) {
                context.startService(new Intent(context, MemoPushService.class));
            }
        }
    }
}
