/*
 * On an ad failure callback, logs the message, hides the ad view and calls its f() and c() before
 * clearing the activity's reference, then sets adType to 2 and reruns setupAds.
 */
package com.nornerio.simpleTodoMemo;

import android.view.View;

import com.nornerio.simpleTodoMemo.common.Common;

class AdFailListener implements net.daum.adam.publisher.s {
    final MainActivity activity;

    AdFailListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(net.daum.adam.publisher.a.b_2 error, String str) {
        Common.getInstance().debugLog(str);
        this.activity.adFitView.setVisibility(View.GONE);
        this.activity.adFitView.f();
        this.activity.adFitView.c();
        this.activity.adFitView = null;
        this.activity.adType = 2;
        this.activity.setupAds();
    }
}
