/*
 * Foreground service that, while alive, listens for screen on and off broadcasts through
 * ScreenStateReceiver, which reads the telephonyManager and pushEnabled fields kept here, with
 * pushEnabled updated by CallStateListener. onCreate optionally disables the keyguard through a
 * lock kept in Common, registers the screen receiver, cancels any pending restart alarm and
 * promotes itself to the foreground. onDestroy re-enables the keyguard, unregisters the receiver
 * and, when Common.execService is set, arms a repeating alarm that RestartReceiver turns back into
 * a service start.
 */
package com.nornerio.simpleTodoMemo.Service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nornerio.simpleTodoMemo.MainActivity;
import com.nornerio.simpleTodoMemo.R;
import com.nornerio.simpleTodoMemo.common.Common;

@SuppressLint("NewApi")
public class MemoPushService extends Service {
    Context serviceContext = this;

    final void log(String message) {
        Common.getInstance().debugLog(message);
    }
    private void logError(String message) {
        Common.getInstance().log(message);
    }

    /**
     * Schedules a repeating broadcast to RestartReceiver on the elapsed-realtime clock, waking the
     * device if it is asleep: first 1 second from now, then every 10 seconds. For example, if
     * elapsedRealtime is 50,000 ms, it fires at 51,000, then 61,000, 71,000 and so on until
     * cancelled.
     */
    void registerRestartAlarm()
    {
        log("MemoPushService.registerRestartAlarm() : registerRestartAlarm");

        Intent intent = new Intent(MemoPushService.this,RestartReceiver.class);
        intent.setAction("ACTION.RESTART.MEMO_SERVICE");

        PendingIntent sender = PendingIntent.getBroadcast(MemoPushService.this,0,intent,0);

        long triggerTime = SystemClock.elapsedRealtime() + 1*1000;
        long intervalTime = 10*1000;

        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        //알람 등록
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,  triggerTime,
                intervalTime, sender);
    }

    void unregisterRestartAlarm()
    {
        log("MemoPushService.registerRestartAlarm() : unregisterRestartAlarm");

        // The intent must match the one in registerRestartAlarm (same component, same action and
        // request code 0) so that the PendingIntent resolves to the same alarm and cancel removes
        // it.
        Intent intent = new Intent(MemoPushService.this,RestartReceiver.class);
        intent.setAction("ACTION.RESTART.MEMO_SERVICE");
        PendingIntent sender = PendingIntent.getBroadcast(MemoPushService.this,0,intent,0);
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(sender);
    }


    TelephonyManager telephonyManager = null;
    /**
     * Starts true so that pushes work before any call-state callback arrives; ScreenStateReceiver
     * checks it before showing the lock screen.
     */
    boolean pushEnabled = true;

    public MemoPushService() {
        log("MemoPushService.MemoPushService()");
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        log("MemoPushService.onBind()");
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        log("MemoPushService.onCreate()");

        //화면 잠금 비활성화
        if (Common.getInstance().applyLockScreen)
        {
            log("MemoPushService.onCreate() :::::::::: disableKeyguard");
            if (Common.getInstance().keyguardLock == null)
            {
                KeyguardManager keyguardManager = (KeyguardManager)getSystemService(MemoPushService.KEYGUARD_SERVICE);
                Common.getInstance().keyguardLock = keyguardManager.newKeyguardLock("IN");
            }

            // Re-enabling first resets a lock that an earlier onCreate may already have disabled;
            // any failure here is logged and ignored.
            try { Common.getInstance().keyguardLock.reenableKeyguard(); }
            catch (Exception ex) { logError("MemoPushService.onCreate() :::::::::: reenableKeyguard : " + ex.getMessage()); }

            Common.getInstance().keyguardLock.disableKeyguard();
        }

        //화면 켜졌을때/꺼졌을때 감지하는 리시버 등록
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenFilter);
        // Now that the service is running again, the restart alarm left by a previous onDestroy is
        // no longer needed.
        unregisterRestartAlarm();

        // Below API 18, startForeground gets an empty Notification; from API 18 on, it gets a
        // titled notification that opens MainActivity.
        if (Build.VERSION.SDK_INT < 18)
        {
            log("MemoPushService.onCreate() : 보이지 않는 알림창 표시");
            startForeground(1, new android.app.Notification());
        }
        else
        {
            //서비스를 실행하는 프로세스의 우선순위를 높인다.
            log("MemoPushService.onCreate() : 보이는 않는 알림창 표시");
            Intent noti = new Intent(serviceContext.getApplicationContext(), MainActivity.class);
            noti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contIntent = PendingIntent.getActivity(serviceContext,0, noti, PendingIntent.FLAG_UPDATE_CURRENT);
            startForeground(999,new android.app.Notification.Builder(this).setAutoCancel(true)
                    .setContentTitle( getString(R.string.app_notify_title))
                    .setContentText( getString(R.string.app_notify_content)).setSmallIcon( R.drawable.ic_launcher)
                    .setContentIntent(contIntent).build());
        }

    }

    @Override
    public void onDestroy()
    {
        log("MemoPushService.onDestroy() : unregisterReceiver");
        if (Common.getInstance().keyguardLock != null)
        {
            log("MemoPushService.onDestroy() : unregisterReceiver :::::::::: reenableKeyguard");
            Common.getInstance().keyguardLock.reenableKeyguard();
            // Cleared after re-enabling, so the next onCreate builds a new lock.
            Common.getInstance().keyguardLock = null;
        }

        unregisterReceiver(screenReceiver); //리시버 해제

        if (Common.getInstance().execService) registerRestartAlarm(); //서비스 죽을때 알람으로 다시 서비스 등록
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("simpleTodoMemo", "MemoPushService.onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    //화면 꺼짐/켜짐 이벤트 처리용 리시버
    BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    //전화 수신 상태 변화 처리용 리스너
    PhoneStateListener callStateListener = new CallStateListener(this);

}
