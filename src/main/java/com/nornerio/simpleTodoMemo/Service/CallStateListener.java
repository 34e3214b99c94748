/*
 * Tracks the phone's call state and writes it into the owning MemoPushService's pushEnabled flag,
 * so the lock-screen memo is held back while a call is ringing or in progress.
 */
package com.nornerio.simpleTodoMemo.Service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

//전화 수신 상태 변화 처리용 리스너 클래스
class CallStateListener extends PhoneStateListener {
    final MemoPushService service;

    CallStateListener(MemoPushService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Any state other than these three leaves pushEnabled unchanged.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:  //통화 없음
                service.pushEnabled = true;
                break;
            case TelephonyManager.CALL_STATE_RINGING: //전화벨 울릴때
                service.pushEnabled = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: //통화 중
                service.pushEnabled = false;
                break;
        }
    }
}
