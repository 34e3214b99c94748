package com.nornerio.simpleTodoMemo.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.nornerio.simpleTodoMemo.LockScreenActivity;
import com.nornerio.simpleTodoMemo.LockScreenPopupActivity;
import com.nornerio.simpleTodoMemo.common.Common;

//화면 꺼짐/켜짐 이벤트 처리용 리시버 클래스
class ScreenStateReceiver extends BroadcastReceiver {
    final MemoPushService service;

    ScreenStateReceiver(MemoPushService service){
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //화면 꺼짐
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {
            //재확인
            Common.getInstance().loadConfig(service.serviceContext);

            //출력할 메모가 있는지 없는지 조사
            int pushCount = 0;
            // The loop stops at the first memo with gubn 1, so pushCount is only ever 0 or 1,
            // and nothing below reads it.
            for (int i=0;i< Common.getInstance().memos.size(); i++)
            {
                if (Common.getInstance().memos.get(i).gubn == 1)
                {
                    pushCount++;
                    break;
                }
            }

            //화면 잠금 설정인지 아닌지에 따라서 동작 구분
            if (Common.getInstance().applyLockScreen)
            {
                //잠금 화면 모드

                //전화수신중인가를 필터링하기 위해서 전화수신리스너 등록(처음만..)
                if (service.telephonyManager == null)
                {
                    service.telephonyManager =(TelephonyManager)service.serviceContext.getSystemService(Context.TELEPHONY_SERVICE);
                    service.telephonyManager.listen(service.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }


                // The screen is checked again here because it may already be back on by the time
                // the broadcast arrives; the lock screen is shown only when it is still off and no
                // call is ringing or active.
                boolean bIsScreenOn = ((PowerManager) service.serviceContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();

                //전화 수신중이 아니고 화면이 꺼져 있으면 push
                if (service.pushEnabled == true && bIsScreenOn == false)
                {
                    Common.getInstance().screenOn = false;

                    Common.getInstance().debugLog("Screen Off : start lock screen memo");

                    Intent intentLockScreen = new Intent(service.serviceContext, LockScreenActivity.class);
                    intentLockScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.serviceContext.startActivity(intentLockScreen);
                }
            }
            else
            {
                //팝업 모드

                Common.getInstance().screenOn = false;
                Common.getInstance().debugLog("Screen Off : start PopupMemo");

                //팝업창 실행
                Intent intentLockScreen = new Intent(service.serviceContext, LockScreenPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                service.serviceContext.startActivity(intentLockScreen);
            }
        }
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
        {
            //화면 켜짐
            service.log("Screen On");
            Common.getInstance().screenOn = true;
        }
    }
}
