/*
 * Handles the server's config reply: it stops the fetcher thread, returns on a connection failure
 * or a FAIL result code, reads ad time, ad type and app version from the JSON, bounds them, stores
 * and persists them in Common, then asks the activity to check for an app update.
 */
package com.nornerio.simpleTodoMemo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.network.JsonParser;

class ConfigResponseHandler extends Handler {
    final MainActivity activity;

    ConfigResponseHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void handleMessage(Message message) {
        int adsTime;
        int adsType = 1;
        // Interrupted first, so the fetcher thread stops even when a failure branch below returns.
        this.activity.configFetcher.interrupt();
        Bundle data = message.getData();
        Common.getInstance().debugLog("" + data.toString());
        if (data.getInt("HTTP_CONNECTION") == 1) {
            Common.getInstance().log("Fail config info from server, cannot connect server");
            return;
        }
        String response = data.getString("HTTP_REQUEST_VALUE");
        try {
            JsonParser jsonParser = new JsonParser();
            jsonParser.setJson(response);
            if ("FAIL".equals(jsonParser.getResultCode())) {
                Common.getInstance().log("Fail config info from server, result code is fail");
                return;
            }
            String adsTimeValue = jsonParser.getByPath("RESULT.ADS_TIME");
            String adsTypeValue = jsonParser.getByPath("RESULT.ADS_GUBN");
            String appVersion = jsonParser.getByPath("RESULT.TODO_MEMO_APP_VERSION");
            // A missing or non-numeric value throws here, before anything is stored, and lands in
            // the catch.
            adsTime = Integer.parseInt(adsTimeValue);
            int serverAdsType = Integer.parseInt(adsTypeValue);
            // A negative time becomes 30 and anything above 120 becomes 120, so -5 gives 30, 200
            // gives 120 and 45 stays.
            if (adsTime < 0) {
                adsTime = 30;
            }
            if (adsTime > 120) {
                adsTime = 120;
            }
            // Only 1, 2 and 9 are taken; any other value keeps the default 1.
            if (serverAdsType == 1 || serverAdsType == 2 || serverAdsType == 9) {
                adsType = serverAdsType;
            }
            Common.getInstance().adsTime = adsTime;
            Common.getInstance().ads = adsType;
            Common.getInstance().appVersion = appVersion;
            Common.getInstance().saveAll(this.activity.context);
            Common.getInstance().debugLog("Success config info from server, ads:" + adsType + ", time:" + adsTime);
            this.activity.checkAppUpdate();
        } catch (Exception e) {
            Common.getInstance().log("Fail config info from server, Json parsing Fail, " + e.getMessage());
        }
    }
}
