/*
 * Counts idle ticks on the timer thread through fields shared with the LockScreenActivity. Once
 * the count exceeds the activity's threshold and this app's device admin is active, it resets the
 * count and locks the device at once. If the admin is inactive, the count keeps growing and the
 * check is retried on every later tick.
 */
package com.nornerio.simpleTodoMemo;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.nornerio.simpleTodoMemo.Service.ScreenLockDeviceAdminReceiver;

import java.util.TimerTask;

/**
 * Repeating timer task that locks the device once idleTicks passes idleTicksBeforeLock.
 */
class LockCloseTask extends TimerTask {

	final LockScreenActivity lockScreen; 

	LockCloseTask(LockScreenActivity lockScreenActivity) {
		this.lockScreen = lockScreenActivity;
	}

	@Override
	public void run() {

		lockScreen.logEvent("ScreenLock Close Timer : " + lockScreen.idleTicks + ">" + lockScreen.idleTicksBeforeLock);

		if (lockScreen.idleTicks > lockScreen.idleTicksBeforeLock) {

			DevicePolicyManager policyManager = (DevicePolicyManager) lockScreen.getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName adminReceiver = new ComponentName(lockScreen.context, ScreenLockDeviceAdminReceiver.class);

			if (policyManager.isAdminActive(adminReceiver)) {
				lockScreen.idleTicks = 0;
				policyManager.lockNow();
			}

		}

		// The increment also follows a lock, so after locking the count starts again at 1, not 0.
		lockScreen.idleTicks++;

	}

}
