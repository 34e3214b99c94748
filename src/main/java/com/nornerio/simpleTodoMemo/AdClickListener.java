/*
 * Ad click callback whose one method writes a fixed debug message through Common and changes no
 * state.
 */
package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.common.Common;

class AdClickListener implements net.daum.adam.publisher.q {
    final MainActivity activity;

    AdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        Common.getInstance().debugLog("광고를 클릭했습니다.");
    }
}
