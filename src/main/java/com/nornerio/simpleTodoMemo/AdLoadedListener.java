/*
 * Ad loaded callback whose one method writes a fixed debug message through Common and changes no
 * state.
 */
package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.common.Common;

class AdLoadedListener implements net.daum.adam.publisher.t {
    final MainActivity activity;

    AdLoadedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        Common.getInstance().debugLog("광고가 정상적으로 로딩되었습니다.");
    }
}
