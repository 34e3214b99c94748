/*
 * Keeps the main activity for an ad callback but declares no methods.
 */
package com.nornerio.simpleTodoMemo;

class AdViewListener implements net.daum.adam.publisher.u {
    final MainActivity activity;

    AdViewListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
