/*
 * Checks three things about MemoPushService. A boot broadcast starts it. While it exists, a
 * screen-off broadcast opens LockScreenPopupActivity or LockScreenActivity depending on
 * Common.applyLockScreen. After it is destroyed, the alarm it left scheduled starts it again.
 * setUp grants READ_PHONE_STATE before any of this runs.
 */
package com.nornerio.simpleTodoMemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.nornerio.simpleTodoMemo.Service.MemoPushService;
import com.nornerio.simpleTodoMemo.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MemoPushServiceTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        TestMemos.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Idling first lets the broadcast's work run, so the activity it starts has been recorded
     * before it is read.
     */
    private String nextStartedActivity() {
        TestMemos.idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void screenOffOpensTheLockScreenOrThePopupAndTheServiceComesBack() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestMemos.idle();
        assertEquals(MemoPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The service is only created, not started. The screen-off broadcasts below are expected
        // to reach it anyway.
        ServiceController<MemoPushService> service = Robolectric.buildService(MemoPushService.class).create();
        // With the lock screen off, turning the screen off opens the popup activity.
        Common.getInstance().applyLockScreen = false;
        Common.getInstance().saveSettings(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(LockScreenPopupActivity.class.getName(), nextStartedActivity());

        Common.getInstance().applyLockScreen = true;
        Common.getInstance().saveSettings(app);
        // The lock-screen branch also needs the power manager to report the screen as off.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(LockScreenActivity.class.getName(), nextStartedActivity());

        service.destroy();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Started services are cleared so the next assertion can only see the start that the alarm
        // causes.
        shadowOf(app).clearStartedServices();
        // The alarm's PendingIntent is fired directly instead of waiting for its trigger time.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        TestMemos.idle();
        assertEquals(MemoPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
