/*
 * Keeps the app's shared state in one lazily created instance: the memo list plus display,
 * lock-screen, colour and ad settings. loadConfig fills these fields from the private
 * SharedPreferences file "JJO_MEMO" and rebuilds the memo list. saveAll writes the settings and
 * every memo back to that file, and saveSettings writes only the settings. All three must use the
 * same key strings, since a key spelled differently on one side reads back its default. Static
 * helpers show dialogs and toasts, format today's date, count days between dates and pick a D-day
 * background. colorWithAlpha needs skinNo to be a valid palette index, and loadConfig keeps it in
 * range.
 */
package com.nornerio.simpleTodoMemo.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nornerio.simpleTodoMemo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Common {
    /**
     * Created on the first getInstance call and then reused, so every caller reads and writes the
     * same fields.
     */
    private static Common instance = null;

    /**
     * Every memo of every page; saveAll writes them by index.
     */
    public ArrayList<com.nornerio.simpleTodoMemo.contentPage.MemoItem> memos = null;

    public Boolean screenOnPush = true;//화면 켜질때 메세지 띄우기
    public Boolean lockScreenAutoFinish = false;
    public Boolean execService = false;//서비스 기동여부 체크
    public Boolean reservedFlagE = false;
    public Boolean popupShowing = false;
    public Boolean writeMemoShowing = false;
    public Boolean screenOn = false;
    public Boolean autoClickEnabled = false;


    public Boolean applyLockScreen = false;//잠금화면 적용 여부
    public Boolean memoComplete = true;//완료된 메모
    public int lockScreenImgIdx = 1; //잠금화면 배경 이미지 index
    public String lockScreenImg01 = "";    //잠금화면 배경 이미지 파일명
    public String lockScreenImg02 = "";    //잠금화면 배경 이미지 파일명
    public String lockScreenImg03 = "";    //잠금화면 배경 이미지 파일명
    public String lockScreenImg04 = "";    //잠금화면 배경 이미지 파일명
    public int ads = 1; // 광고설정
    public int adsTime = 60; // 광고시간 폼
    public String appVersion = "0";
    public Boolean visibleTime = true;//시간 노출
    public Boolean visibleUnlock = true; //잠금해제 문자 노출
    public Boolean visibleMemoLine = true;//메모 여백노출
    public Boolean visibleMenuIcon = true;//메뉴아이콘 노출
    public Boolean visibleBkgnd = true;//배경 노출
    /**
     * Colours are ARGB ints with alpha in the top byte, so 0xffffffff is opaque white.
     */
    public int colorTime = 0xffffffff; //시간 색깔
    public int colorUnlock = 0xffffffff; //잠금해제 문자 색깔
    public int colorMemo = 0xffffffff; //메모 색깔
    public int colorScheduleMemo = 0xffffffff; //예약메모 색깔
    public int colorDday = 0xffffffff; //Dday 색깔
    public int skinNo = 0;
    public int skinIconNo = 0;
    /**
     * Eight ARGB colours indexed by skinNo, filled in the constructor; colorWithAlpha reads from
     * it.
     */
    public int colorPalette[] = null;


    //시스템잠금/해제 사용을 위함
    public KeyguardManager keyguardManager = null;
    public KeyguardManager.KeyguardLock keyguardLock = null;

    /**
     * The constructor runs after the field initializers, so any value it assigns replaces the one
     * set at the declaration.
     */
    public Common() {
        Log.d("simpleTodoMemo", "Common");
        memos = new ArrayList();
        execService = false;//서비스 기동여부 체크
        screenOnPush = true;// 화면 켜질때 메세지 띄우기
        applyLockScreen = false;//잠금화면 적용 여부
        memoComplete = true;//완료된 메모
        lockScreenImgIdx = 1;//잠금화면 배경 이미지 index
        lockScreenImg01 = "";    //잠금화면 배경 이미지 파일명
        lockScreenImg02 = "";    //잠금화면 배경 이미지 파일명
        lockScreenImg03 = "";    //잠금화면 배경 이미지 파일명
        lockScreenImg04 = "";    //잠금화면 배경 이미지 파일명
        ads = 1; // 광고설정
        adsTime = 60; // 광고시간 폼
        appVersion = "0";

        keyguardManager = null;
        keyguardLock = null;

        visibleTime = true;//시간 노출
        visibleUnlock = true;//잠금해제 문자 노출
        visibleMemoLine = true;//메모 여백노출
        visibleMenuIcon = true;//메뉴아이콘 사용
        visibleBkgnd = true;//배경 노출
        colorTime = 0xffffffff; //시간 색깔
        colorUnlock = 0xffffffff; //잠금해제 문자 색깔
        colorMemo = 0xffffffff; //메모 색깔
        // This overrides the field's white initializer, so a new instance starts with 0xffff8888
        // for scheduled memos, the same default loadConfig uses.
        colorScheduleMemo = 0xffff8888; //예약메모 색깔
        colorDday = 0xffffffff; //Dday 색깔
        skinNo = 0;
        skinIconNo = 0;
        // The array must have eight slots, because loadConfig limits skinNo and skinIconNo to
        // 0..7.
        colorPalette = new int[8];

        colorPalette[0] = 0xffffffff;
        colorPalette[1] = 0xff989ea6;
        colorPalette[2] = 0xff000000;
        colorPalette[3] = 0xff3f51b5;
        colorPalette[4] = 0xfff44336;
        colorPalette[5] = 0xff009688;
        colorPalette[6] = 0xffffeb3b;
        colorPalette[7] = 0xff4caf50;

    }

    /**
     * Lazily builds the single instance on the first call; later calls return that same object
     * with whatever state loadConfig or callers have set.
     */
    public static Common getInstance() {
        if (instance == null)
            instance = new Common();
        return instance;

    }



    /**
     * The body is empty, so messages passed here are discarded, including the day-count trace in
     * getDaysSince.
     */
    public void debugLog(String str)
    {
        // no-op
    }
    /**
     * Also empty, so exceptions reported through it from loadConfig and getDaysSince leave no
     * trace.
     */
    public void log(String str)
    {
        // no-op
    }





    /**
     * The dialog cannot be cancelled by back or outside taps, so its single button, labelled from
     * src_dialog_cancel_button, is the only way to close it; DismissListener then dismisses it.
     */
    public static void showAlertDialog(Context context, String strTitle, String strMsg) {
        new AlertDialog.Builder(context).setTitle(strTitle).setMessage(strMsg).setCancelable(false).setPositiveButton(context.getString(R.string.src_dialog_cancel_button), new DismissListener()).show();

    }


    @SuppressLint("NewApi")
    public static void applyDdayBackground(View view, com.nornerio.simpleTodoMemo.contentPage.MemoItem item) {
        Drawable drawable = null;
        // A done value of exactly 1 selects the completed-style drawable; any other value gets the
        // normal rectangle.
        if (item.done == 1) {
            drawable = view.getResources().getDrawable(R.drawable.ic_dday_rect_display);
        } else {
            drawable = view.getResources().getDrawable(R.drawable.ic_dday_rect);
        }

        // View.setBackground exists only from API 16, so older devices use the older
        // setBackgroundDrawable; the annotation silences lint about the newer call.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Shows a short toast and passes the text to debugLog, which discards it.
     */
    public void showToast(Context con, String strMsg) {
        Toast.makeText(con, strMsg, Toast.LENGTH_SHORT).show();
        debugLog("ALERT : " + strMsg);
    }

    public static String getToday() {
        Date date = new Date();


        // Each call builds its own formatter in the device's default time zone, so the date is
        // local, e.g. "20240301". getDaysSince parses this eight-character form.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");

        String strNow = sdfNow.format(date);

        return strNow;
    }


    public static String getYear() {
        Date date = new Date();


        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy");

        String strNow = sdfNow.format(date);

        return strNow;
    }

    public static String getMonth() {
        Date date = new Date();


        SimpleDateFormat sdfNow = new SimpleDateFormat("MM");

        String strNow = sdfNow.format(date);

        return strNow;
    }

    public static String getDay() {
        Date date = new Date();

        SimpleDateFormat sdfNow = new SimpleDateFormat("dd");

        String strNow = sdfNow.format(date);

        return strNow;
    }

    /**
     * Keeps the palette colour's RGB and replaces its alpha. For example, skinNo 3 gives
     * 0xff3f51b5 & 0xffffff = 0x3f51b5, and alpha 0x80 gives 0x80 << 24, so the result is
     * 0x803f51b5. Alpha should be 0..255 to stay inside the top byte.
     */
    public int colorWithAlpha(int alpha)
    {
        return (this.colorPalette[this.skinNo] & 0xffffff) + (alpha<<24);
    }


    public void saveAll(Context context) {
        SharedPreferences config = context.getSharedPreferences("JJO_MEMO", context.MODE_PRIVATE);//SharedPreferences 객체 생성
        SharedPreferences.Editor edit = config.edit();//편집하기위한 Editor

        // The stored count tells loadConfig how many indexed entries to read; entries at or above
        // it are never read back.
        edit.putInt("SPF_KEY_MEMO_SIZE", memos.size());

        // Each memo field goes under a prefix plus the list index. Some prefixes have no
        // underscore before the index, e.g. "SPF_KEY_MEMO_SCHEDULE_DATE" + 2, and loadConfig must
        // use the same spelling.
        for (int i = 0; i < memos.size(); i++) {
            edit.putString("SPF_KEY_MEMO_" + i, memos.get(i).text);
            edit.putString("SPF_KEY_MEMO_FINISH_DATE_" + i, memos.get(i).finishDate);
            edit.putString("SPF_KEY_MEMO_WRITE_DATE_" + i, memos.get(i).writeDate);
            edit.putString("SPF_KEY_MEMO_SCHEDULE_DATE" + i, memos.get(i).startDate);
            edit.putString("SPF_KEY_MEMO_SCHEDULE_DATE_END" + i, memos.get(i).endDate);
            edit.putInt("SPF_KEY_MEMO_GUBN_" + i, memos.get(i).gubn);
            edit.putInt("SPF_KEY_MEMO_GUBN_BEF_" + i, memos.get(i).prevGubn);
            edit.putInt("SPF_KEY_MEMO_GUBN_ORG" + i, memos.get(i).type);
            edit.putInt("SPF_KEY_MEMO_FINISH_" + i, memos.get(i).done);
        }

        //서비스 기동여부
        edit.putInt("SPF_KEY_EXEC_SERVICE", (execService ? 1 : 0));

        //화면 켜질때 메세지 띄울지 말지
        edit.putInt("SPF_KEY_SCREEN_ON_PUSH_MEMO", (screenOnPush ? 1 : 0));
        //잠금화면 적용 여부
        edit.putInt("SPF_KEY_APPLY_LOCK_SCREEN", (applyLockScreen ? 1 : 0));
        edit.putInt("SPF_KEY_MEMO_COMPLETE_MEMO", (memoComplete ? 1 : 0));

        //잠금화면 Index
        edit.putInt("SPF_KEY_LOCk_SCREEN_IMG_IDX", lockScreenImgIdx);
        //광고설정
        edit.putInt("SPF_KEY_ADS", ads);
        //광고시간 폼
        edit.putInt("SPF_KEY_ADS_TIME", adsTime);
        edit.putString("SPF_KEY_APP_VERSION", appVersion);
        //잠금화면 이미지1 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_01", lockScreenImg01);
        //잠금화면 이미지2 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_02", lockScreenImg02);
        //잠금화면 이미지3 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_03", lockScreenImg03);
        //잠금화면 이미지4 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_04", lockScreenImg04);

        edit.putInt("SPF_KEY_SETTING_VISIBLE_TIME", (visibleTime ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_UNLOCK", (visibleUnlock ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_MEMO_LINE", (visibleMemoLine ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_MENU_ICON", (visibleMenuIcon ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_BKGND", (visibleBkgnd ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_COLOR_TIME", colorTime);
        edit.putInt("SPF_KEY_SETTING_COLOR_UNLOCK", colorUnlock);
        edit.putInt("SPF_KEY_SETTING_COLOR_MEMO", colorMemo);
        edit.putInt("SPF_KEY_SETTING_COLOR_SCHEDULE_MEMO", colorScheduleMemo);
        edit.putInt("SPF_KEY_SETTING_COLOR_DDAY", colorDday);
        edit.putInt("SPF_KEY_SETTING_SKIN_NO", skinNo);
        edit.putInt("SPF_KEY_SETTING_SKIN_ICON_NO", skinIconNo);


        // commit writes to storage synchronously before returning, so the data is on disk when
        // saveAll ends.
        edit.commit();//최종 커밋
    }

    /**
     * Writes the same setting keys as saveAll but no memo entries, so stored memos and their count
     * stay as they were.
     */
    public void saveSettings(Context context) {
        SharedPreferences config = context.getSharedPreferences("JJO_MEMO", context.MODE_PRIVATE);//SharedPreferences 객체 생성

        SharedPreferences.Editor edit = config.edit();//편집하기위한 Editor


        //서비스 기동여부
        edit.putInt("SPF_KEY_EXEC_SERVICE", (execService ? 1 : 0));

        //화면 켜질때 메세지 띄울지 말지
        edit.putInt("SPF_KEY_SCREEN_ON_PUSH_MEMO", (screenOnPush ? 1 : 0));
        //잠금화면 적용 여부
        edit.putInt("SPF_KEY_APPLY_LOCK_SCREEN", (applyLockScreen ? 1 : 0));
        edit.putInt("SPF_KEY_MEMO_COMPLETE_MEMO", (memoComplete ? 1 : 0));

        //잠금화면 Index
        edit.putInt("SPF_KEY_LOCk_SCREEN_IMG_IDX", lockScreenImgIdx);
        //광고설정
        edit.putInt("SPF_KEY_ADS", ads);
        //광고시간 폼
        edit.putInt("SPF_KEY_ADS_TIME", adsTime);
        edit.putString("SPF_KEY_APP_VERSION", appVersion);
        //잠금화면 이미지1 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_01", lockScreenImg01);
        //잠금화면 이미지2 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_02", lockScreenImg02);
        //잠금화면 이미지3 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_03", lockScreenImg03);
        //잠금화면 이미지4 파일명
        edit.putString("SPF_KEY_LOCk_SCREEN_IMG_04", lockScreenImg04);

        edit.putInt("SPF_KEY_SETTING_VISIBLE_TIME", (visibleTime ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_UNLOCK", (visibleUnlock ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_MEMO_LINE", (visibleMemoLine ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_MENU_ICON", (visibleMenuIcon ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_VISIBLE_BKGND", (visibleBkgnd ? 1 : 0));
        edit.putInt("SPF_KEY_SETTING_COLOR_TIME", colorTime);
        edit.putInt("SPF_KEY_SETTING_COLOR_UNLOCK", colorUnlock);
        edit.putInt("SPF_KEY_SETTING_COLOR_MEMO", colorMemo);
        edit.putInt("SPF_KEY_SETTING_COLOR_SCHEDULE_MEMO", colorScheduleMemo);
        edit.putInt("SPF_KEY_SETTING_COLOR_DDAY", colorDday);
        edit.putInt("SPF_KEY_SETTING_SKIN_NO", skinNo);
        edit.putInt("SPF_KEY_SETTING_SKIN_ICON_NO", skinIconNo);

        edit.commit();//최종 커밋
    }

    public void loadConfig(Context context) {

        SharedPreferences config = context.getSharedPreferences("JJO_MEMO", context.MODE_PRIVATE);//SharedPreferences 객체 생성

        // Each default here applies only when the key has never been saved, e.g. on first run.
        execService         = config.getInt("SPF_KEY_EXEC_SERVICE", 0) != 0;
        screenOnPush        = config.getInt("SPF_KEY_SCREEN_ON_PUSH_MEMO", 1) != 0;
        applyLockScreen     = config.getInt("SPF_KEY_APPLY_LOCK_SCREEN", 1) != 0;
        memoComplete        = config.getInt("SPF_KEY_MEMO_COMPLETE_MEMO", 1) != 0;

        String strNowVer = "";
        try {
            // The installed versionCode serves only as the default for appVersion below. If the
            // package lookup fails, it stays the empty string.
            strNowVer = ""+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            log("getConfig : "+e.getMessage());
        }
        lockScreenImgIdx        = config.getInt("SPF_KEY_LOCk_SCREEN_IMG_IDX", 1);//잠금화면 구분자
        ads        = config.getInt("SPF_KEY_ADS", 1);//광고설정
        adsTime        = config.getInt("SPF_KEY_ADS_TIME", 60);//광고시간
        appVersion        = config.getString("SPF_KEY_APP_VERSION", strNowVer);//버전
        lockScreenImg01        = config.getString("SPF_KEY_LOCk_SCREEN_IMG_01", "");//잠금화면 이미지 파일명
        lockScreenImg02        = config.getString("SPF_KEY_LOCk_SCREEN_IMG_02", "");//잠금화면 이미지 파일명
        lockScreenImg03        = config.getString("SPF_KEY_LOCk_SCREEN_IMG_03", "");//잠금화면 이미지 파일명
        lockScreenImg04        = config.getString("SPF_KEY_LOCk_SCREEN_IMG_04", "");//잠금화면 이미지 파일명

        // Clearing first means repeated loads replace the list instead of adding duplicates.
        memos.clear();

        int size = config.getInt("SPF_KEY_MEMO_SIZE", 0);
        for (int i = 0; i < size; i++) {

            String memo = config.getString("SPF_KEY_MEMO_" + i, "");
            String finishDate = config.getString("SPF_KEY_MEMO_FINISH_DATE_" + i, "");
            String writeDate = config.getString("SPF_KEY_MEMO_WRITE_DATE_" + i, "");
            String scheduleDate = config.getString("SPF_KEY_MEMO_SCHEDULE_DATE" + i, "");
            // A missing end date defaults to the start date. The check below also covers an end
            // date saved as an empty string, so a one-day memo always has equal start and end
            // dates.
            String scheduleDateEnd = config.getString("SPF_KEY_MEMO_SCHEDULE_DATE_END" + i, scheduleDate);
            int gubn = config.getInt("SPF_KEY_MEMO_GUBN_" + i, 0);
            int gubnBef = config.getInt("SPF_KEY_MEMO_GUBN_BEF_" + i, 1);
            int gubnOrg = config.getInt("SPF_KEY_MEMO_GUBN_ORG" + i, 1);
            int finish = config.getInt("SPF_KEY_MEMO_FINISH_" + i, 0);
            if( scheduleDateEnd == null || "".equals(scheduleDateEnd) || scheduleDateEnd.length() == 0)
            {
                scheduleDateEnd= scheduleDate;
            }
            // Memos are rebuilt in stored index order, which keeps each index matching its keys
            // for the next saveAll.
            memos.add(new com.nornerio.simpleTodoMemo.contentPage.MemoItem(memo, gubn, gubnBef, gubnOrg, finish, writeDate,finishDate,scheduleDate,scheduleDateEnd));
        }

        visibleTime = (config.getInt("SPF_KEY_SETTING_VISIBLE_TIME", 1) != 0);
        visibleUnlock = (config.getInt("SPF_KEY_SETTING_VISIBLE_UNLOCK", 1) != 0);
        visibleMemoLine = (config.getInt("SPF_KEY_SETTING_VISIBLE_MEMO_LINE", 1) != 0);
        visibleMenuIcon = (config.getInt("SPF_KEY_SETTING_VISIBLE_MENU_ICON", 1) != 0);
        visibleBkgnd = (config.getInt("SPF_KEY_SETTING_VISIBLE_BKGND", 1) != 0);
        colorTime = (config.getInt("SPF_KEY_SETTING_COLOR_TIME", 0xffffffff));
        colorUnlock = (config.getInt("SPF_KEY_SETTING_COLOR_UNLOCK", 0xffffffff));
        colorMemo = (config.getInt("SPF_KEY_SETTING_COLOR_MEMO", 0xffffffff));
        colorScheduleMemo = (config.getInt("SPF_KEY_SETTING_COLOR_SCHEDULE_MEMO", 0xffff8888));
        colorDday = (config.getInt("SPF_KEY_SETTING_COLOR_DDAY", 0xffffffff));
        skinNo = (config.getInt("SPF_KEY_SETTING_SKIN_NO", 0));
        skinIconNo = (config.getInt("SPF_KEY_SETTING_SKIN_ICON_NO", 0));

        // Values outside 0..7 reset to 0, so colorWithAlpha never indexes past the eight-entry
        // palette.
        if( skinNo > 7 )skinNo = 0;if( skinNo < 0 )skinNo = 0;
        if( skinIconNo > 7 )skinIconNo = 0;if( skinIconNo < 0 )skinIconNo = 0;
    }



    /**
     * Same non-cancellable dialog as showAlertDialog, with an empty title.
     */
    public static void showMessageDialog(Context context, String msg) {
        showAlertDialog(context, "", msg);
    }

    /**
     * Returns whole days from today to startDate (positive when startDate is in the future), e.g.
     * today 20240301 and startDate 20240310 give 9. Both calendars keep the current time of day,
     * so it cancels out; the quotient is rounded, so a DST shift does not cost a day.
     */
    public static int getDaysSince(String startDate) {

        // 현재 날짜
        Calendar day1 = Calendar.getInstance();
        Calendar day2 = Calendar.getInstance();


        int result = 0;
        String strNow = getToday();
        try {
            // Calendar months are zero-based, hence the minus one. Only year, month and day are
            // set, so both calendars keep the current time of day.
            day1.set(Integer.parseInt(strNow.substring(0, 4)), Integer.parseInt(strNow.substring(4, 6)) - 1, Integer.parseInt(strNow.substring(6, 8)));
            // startDate must start with yyyyMMdd digits; a shorter, null or non-numeric value
            // throws and is caught below.
            day2.set(Integer.parseInt(startDate.substring(0, 4)), Integer.parseInt(startDate.substring(4, 6)) - 1, Integer.parseInt(startDate.substring(6, 8)));

            result = (int) Math.round(
                    (day2.getTime().getTime() - day1.getTime().getTime()) / (24 * 60 * 60 * 1000.0)
            );

            getInstance().debugLog("" + strNow + "," + startDate + ">>" + result + "일 지났습니다.");
        } catch (Exception e) {
            getInstance().log(e.getMessage());
            // Any parse failure makes the result 0, the same value as a date equal to today.
            result = 0;
        }

        return result;
    }

}
