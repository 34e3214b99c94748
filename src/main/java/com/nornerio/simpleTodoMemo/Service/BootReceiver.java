/*
 * On the boot-completed broadcast, reloads saved settings into the shared Common instance and, if
 * screen-on push is enabled, marks the service as meant to run and starts MemoPushService.
 */
package com.nornerio.simpleTodoMemo.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornerio.simpleTodoMemo.common.Common;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            //설정 정보 복구
            Common.getInstance().loadConfig(context);
            Common.getInstance().debugLog("BootReceiver : " + "ACTION_BOOT_COMPLETED");

            if (Common.getInstance().screenOnPush)
            {
                Common.getInstance().debugLog("BootReceiver : Start service");
                // Set before starting so that MemoPushService.onDestroy later arms its restart
                // alarm.
                Common.getInstance().execService = true;
                context.startService(new Intent(context, MemoPushService.class));
            }
        }
    }
}
