/*
 * Robolectric tests for the settings page of MainActivity. Each test opens the page in setUp, then
 * works its toggles, colour swatches, background list and device-admin switch. restart resets the
 * shared state and builds a new MainActivity, so the values asserted after it must come from
 * storage. Several checks cross into other screens: ColorPickerActivity results are fed back by
 * hand, LockScreenActivity is built to read the chosen skin, and FullImageActivity is built from
 * the preview intent.
 */
package com.nornerio.simpleTodoMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nornerio.leddisplay.picker.ColorPickerActivity;
import com.nornerio.simpleTodoMemo.Service.MemoPushService;
import com.nornerio.simpleTodoMemo.Service.ScreenLockDeviceAdminReceiver;
import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.customControl.CustomToggleButton;
import com.nornerio.simpleTodoMemo.extern.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PageSettingTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestMemos.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu_setting).performClick();
        // Idling lets the settings page finish laying out before the tests measure or tap it.
        TestMemos.idle();
    }

    private CustomToggleButton toggle(int id) {
        return (CustomToggleButton) main.findViewById(id);
    }

    /**
     * The callers' views come from the returned activity, and any values they check must have been
     * saved before the reset.
     */
    private MainActivity restart() throws Exception {
        TestMemos.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void togglesSwitchTheServiceAndSurviveARestart() throws Exception {
        // The popup toggle starts on. Clicking it clears screenOnPush and stops MemoPushService.
        assertTrue(toggle(R.id.btn_notify_popup_memo).getToogleStatus());
        toggle(R.id.btn_notify_popup_memo).performClick();
        assertFalse(Common.getInstance().screenOnPush);
        assertEquals(MemoPushService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());

        // Cleared so the next assertion sees only the service start that the lock-screen toggle
        // triggers.
        shadowOf(main).clearStartedServices();
        toggle(R.id.btn_lock_screen_memo).performClick();
        assertTrue(Common.getInstance().applyLockScreen);
        // Turning the lock screen on also forces the popup toggle back on and restarts the
        // service.
        assertTrue("the lock screen turns the popup on too", toggle(R.id.btn_notify_popup_memo).getToogleStatus());
        assertEquals(MemoPushService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // Each of these six display toggles starts on and is clicked once to turn it off.
        toggle(R.id.btn_lock_screen_memo_visible_complete).performClick();
        toggle(R.id.btn_timer_visible).performClick();
        toggle(R.id.btn_unlock_visible).performClick();
        toggle(R.id.btn_text_menu_visible).performClick();
        toggle(R.id.btn_text_line_visible).performClick();
        toggle(R.id.btn_bkgnd_visible).performClick();

        main = restart();
        assertTrue(toggle(R.id.btn_lock_screen_memo).getToogleStatus());
        assertTrue(toggle(R.id.btn_notify_popup_memo).getToogleStatus());
        // The completed-memo toggle is the one backed by Common.memoComplete, which is false after
        // the restart.
        assertFalse(Common.getInstance().memoComplete);
        assertFalse(toggle(R.id.btn_lock_screen_memo_visible_complete).getToogleStatus());
        assertFalse(toggle(R.id.btn_timer_visible).getToogleStatus());
        assertFalse(toggle(R.id.btn_unlock_visible).getToogleStatus());
        assertFalse(toggle(R.id.btn_text_menu_visible).getToogleStatus());
        assertFalse(toggle(R.id.btn_text_line_visible).getToogleStatus());
        assertFalse(toggle(R.id.btn_bkgnd_visible).getToogleStatus());
    }

    /**
     * A press and a release at the same point, 50 ms apart, which registers as a tap.
     */
    private static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The view's background must be a ColorDrawable, or the cast throws.
     */
    private static int backgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedTextColourIsShownOnItsSwatchAndSaved() throws Exception {
        main.findViewById(R.id.btn_text_color_memo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // 97 is the request code for the memo text colour; the dday colour uses 95.
        assertEquals(97, started.requestCode);
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, started.intent).setup().get();
        assertTrue(picker.findViewById(R.id.text_color_view).getWidth() > 0);

        View hueBar = picker.findViewById(R.id.color_view);
        // A third of the way along the hue bar is 120 of 360 degrees, which is pure green. The
        // check allows near-max green and little red or blue.
        touch(hueBar, hueBar.getWidth() / 3f, 1);
        int green = backgroundColor(picker.findViewById(R.id.image_color_view));
        assertTrue(Color.green(green) > 0xf0 && Color.red(green) < 0x20 && Color.blue(green) < 0x20);
        View shade = picker.findViewById(R.id.select_view);
        // Near the bottom of the shade area the colour is almost black, so green and red drop
        // below 0x10.
        touch(shade, shade.getWidth() / 2f, shade.getHeight() - 3);
        int dark = backgroundColor(picker.findViewById(R.id.image_color_view));
        assertTrue(Color.green(dark) < 0x10 && Color.red(dark) < 0x10);

        // Picking swatch 4 replaces the dragged colour, so OK returns 0xFFAA0000.
        picker.findViewById(R.id.img_color_4).performClick();
        picker.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(0xFFAA0000, backgroundColor(main.findViewById(R.id.btn_text_color_memo)));

        main.findViewById(R.id.btn_text_color_dday).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(95, started.requestCode);
        picker = Robolectric.buildActivity(ColorPickerActivity.class, started.intent).setup().get();
        picker.findViewById(R.id.img_color_9).performClick();
        // Cancel returns no colour, so the dday swatch keeps white.
        picker.findViewById(R.id.btnCancel).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(0xffffffff, backgroundColor(main.findViewById(R.id.btn_text_color_dday)));

        // The colour must survive a restart, so it was saved when the result arrived.
        restart();
        assertEquals(0xFFAA0000, Common.getInstance().colorMemo);
    }

    @Test
    public void skinAndIconSwatchesSetTheLockScreenColours() throws Exception {
        // Screen swatch 3 and icon swatch 5 set their buttons to the matching colorPalette
        // entries.
        main.findViewById(R.id.ivScreenColor3).performClick();
        main.findViewById(R.id.ivIconColor5).performClick();
        assertEquals(Common.getInstance().colorPalette[3], backgroundColor(main.findViewById(R.id.btn_color_skin)));
        assertEquals(Common.getInstance().colorPalette[5], backgroundColor(main.findViewById(R.id.btn_color_skin_icon)));

        // LockScreenActivity reloads the settings after the reset and finds skin 3, the icon
        // drawable for icon colour 5, and the skin colour with alpha 0x66 behind the clock.
        TestMemos.reset();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(3, Common.getInstance().skinNo);
        assertEquals(R.drawable.ic_setting_05, shadowOf(lock.findViewById(R.id.btn_setting).getBackground()).getCreatedFromResId());
        assertEquals(Common.getInstance().colorWithAlpha(0x66), backgroundColor(lock.findViewById(R.id.layout_time)));
    }

    /**
     * Taps the view inside the list's item at position, as a finger does.
     */
    private void tapInList(int position, int viewId) {
        // Idling first makes sure the list has children with real positions.
        TestMemos.idle();
        HorizontalListView list = (HorizontalListView) main.findViewById(R.id.listview);
        View item = list.getChildAt(position);
        // Scrolling to the item's left edge brings it into view before its position is read.
        list.scrollTo(item.getLeft(), 0);
        View target = item.findViewById(viewId);
        int[] listAt = new int[2];
        int[] targetAt = new int[2];
        list.getLocationInWindow(listAt);
        target.getLocationInWindow(targetAt);
        // Coordinates are relative to the list, because the events are sent to the list and not to
        // the target. x is the target's centre, and y is an eighth of its height from its top.
        float x = targetAt[0] - listAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - listAt[1] + target.getHeight() / 8f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestMemos.idle();
    }

    @Test
    public void lockScreenBackgroundIsSelectedPickedAndPreviewed() throws Exception {
        HorizontalListView list = (HorizontalListView) main.findViewById(R.id.listview);
        // Eight background slots in all; slot 4 is a user slot that is still empty.
        assertEquals(8, list.getChildCount());

        // Selecting slot 2 stores index 2 and shows the green check on that item.
        tapInList(2, R.id.btn_select_img);
        assertEquals(2, Common.getInstance().lockScreenImgIdx);
        assertEquals(R.drawable.btn_check_green_on,
                shadowOf(list.getChildAt(2).findViewById(R.id.btn_select_img).getBackground()).getCreatedFromResId());

        tapInList(4, R.id.btn_select_img);
        // Selecting an empty user slot is refused, so the index stays 2.
        assertEquals("an empty user slot cannot be selected", 2, Common.getInstance().lockScreenImgIdx);

        tapInList(4, R.id.btn_user_img);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // 997 is the request code for choosing a picture.
        assertEquals(997, chooser.requestCode);
        File picture = new File(main.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1440 by 3200 PNG is written to the cache and returned as the chosen picture.
            Bitmap.createBitmap(1440, 3200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Slot 4's picture is stored in app files as BKGND_4.JPG, and its path goes into
        // lockScreenImg01.
        File saved = main.getFileStreamPath("BKGND_4.JPG");
        assertEquals(saved.getPath(), Common.getInstance().lockScreenImg01);
        assertTrue(saved.length() > 0);

        // Earlier activities are cleared so the next one read is the preview.
        shadowOf(main).clearNextStartedActivities();
        tapInList(0, R.id.image_view);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the tapped slot's index; 0 shows the built-in background below.
        assertEquals(0, preview.getIntExtra("INTENT_PARAM_KEY_IMAGE_IDX", -1));
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, preview).setup().get();
        assertEquals(R.drawable.lock_screen_bkgnd_720_1280_00,
                shadowOf(full.findViewById(R.id.iv_full_image_view).getBackground()).getCreatedFromResId());

        tapInList(4, R.id.image_view);
        // A user slot previews by index too, so slot 4 sends 4.
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("INTENT_PARAM_KEY_IMAGE_IDX", -1));
    }

    @Test
    public void autoShutdownAsksForDeviceAdminAndTheLockScreenLocksWhenIdle() throws Exception {
        main.findViewById(R.id.btn_lock_screen_auto_shutdown).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // 998 is the request code for the device-admin request, which uses the standard add-admin
        // action.
        assertEquals(998, asked.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.intent.getAction());

        DevicePolicyManager policyManager = (DevicePolicyManager) main.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(main, ScreenLockDeviceAdminReceiver.class);
        // The admin is marked active before the result arrives, so the toggle reads it as granted
        // and turns on.
        shadowOf(policyManager).setActiveAdmin(admin);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertTrue(toggle(R.id.btn_lock_screen_auto_shutdown).getToogleStatus());

        Robolectric.buildActivity(LockScreenActivity.class).setup();
        KeyguardManager keyguard = (KeyguardManager) main.getSystemService(Context.KEYGUARD_SERVICE);
        // The lock is expected to come after some idle time. The loop polls the real clock every
        // 200 ms and gives up after 15 s.
        long deadline = System.currentTimeMillis() + 15000;
        while (!keyguard.isKeyguardLocked() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        assertTrue(keyguard.isKeyguardLocked());

        // A second click removes the admin and turns the toggle off.
        main.findViewById(R.id.btn_lock_screen_auto_shutdown).performClick();
        assertFalse(policyManager.isAdminActive(admin));
        assertFalse(toggle(R.id.btn_lock_screen_auto_shutdown).getToogleStatus());
    }
}
