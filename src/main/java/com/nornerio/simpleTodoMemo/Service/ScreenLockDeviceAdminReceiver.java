package com.nornerio.simpleTodoMemo.Service;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin with the force-lock policy (res/xml/device_admin.xml), so the lock screen can turn
 * the screen off.
 */
public class ScreenLockDeviceAdminReceiver extends DeviceAdminReceiver {
}
