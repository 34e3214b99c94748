/*
 * Ad closed callback whose one method writes a fixed debug message through Common and changes no
 * state.
 */
package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.common.Common;

class AdClosedListener implements net.daum.adam.publisher.r {
    final MainActivity activity;

    AdClosedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        Common.getInstance().debugLog("광고를 닫았습니다.");
    }
}
