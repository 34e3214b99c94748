/*
 * Robolectric tests for rules kept below the screens. They cover memo and settings persistence
 * through Common, how archived memos are sent back, dday counting and labels, date checks in
 * WriteMemoActivity, the handling of the config answer in ConfigResponseHandler, and dotted-path
 * lookups in JsonParser. setUp resets through TestMemos, so Common values set in one test do not
 * leak into the next. The config and answer helpers build the Message and JSON text that the
 * handler reads.
 */
package com.nornerio.simpleTodoMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.contentPage.MemoItem;
import com.nornerio.simpleTodoMemo.network.JsonParser;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        TestMemos.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void memosKeepEveryFieldThroughSaveAndLoad() throws Exception {
        // The asserts below map the nine arguments in order: text, gubn, prevGubn, type, done,
        // writeDate, finishDate, startDate and endDate. For the first memo that gives gubn 2,
        // prevGubn 3, type 3 and done 1.
        TestMemos.save(new MemoItem("보관한 일정", 2, 3, 3, 1, "20240101", "20240105", "20240102", "20240104"),
                new MemoItem("시험", 4, 1, 4, 0, "20240201", "", "20240301", "20240301"));
        TestMemos.reset();
        Common.getInstance().loadConfig(app);

        MemoItem schedule = Common.getInstance().memos.get(0);
        assertEquals("보관한 일정", schedule.text);
        assertEquals(2, schedule.gubn);
        assertEquals(3, schedule.prevGubn);
        assertEquals(3, schedule.type);
        assertEquals(1, schedule.done);
        assertEquals("20240101", schedule.writeDate);
        assertEquals("20240105", schedule.finishDate);
        assertEquals("20240102", schedule.startDate);
        assertEquals("20240104", schedule.endDate);
        MemoItem dday = Common.getInstance().memos.get(1);
        assertEquals("시험", dday.text);
        assertEquals(4, dday.gubn);
        assertEquals(4, dday.type);
        assertEquals(0, dday.done);
        assertEquals("20240301", dday.startDate);
    }

    @Test
    public void settingsSurviveSaveSettingsAndLoadConfig() throws Exception {
        Common.getInstance().visibleMemoLine = false;
        Common.getInstance().memoComplete = false;
        Common.getInstance().colorDday = 0xff123456;
        Common.getInstance().lockScreenImgIdx = 3;
        Common.getInstance().skinNo = 9;
        // Settings are written with saveSettings, and after the reset they must come back through
        // loadConfig alone.
        Common.getInstance().saveSettings(app);
        TestMemos.reset();
        Common.getInstance().loadConfig(app);

        assertFalse(Common.getInstance().visibleMemoLine);
        assertFalse(Common.getInstance().memoComplete);
        assertEquals(0xff123456, Common.getInstance().colorDday);
        assertEquals(3, Common.getInstance().lockScreenImgIdx);
        // Skin 9 lies beyond the palette, so loading falls back to skin 0.
        assertEquals("a skin past the palette falls back to 0", 0, Common.getInstance().skinNo);
    }

    @Test
    public void archiveMenuSendsAMemoBackByItsKind() throws Exception {
        // Both memos are archived (gubn 2). prevGubn 3 marks one as a schedule and prevGubn 4
        // marks the other as a dday.
        TestMemos.save(new MemoItem("보관한 일정", 2, 3, 3, 0, "", "", "20240102", "20240104"),
                new MemoItem("보관한 디데이", 2, 4, 4, 0, "", "", "20240301", "20240301"));
        TestMemos.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu_archive).performClick();

        TestMemos.row(main.pages[1], 0).findViewById(R.id.btn_memo_menu).performClick();
        // For an archived schedule, item 2 is the send-back entry, and it returns the memo to
        // pages[2].
        assertEquals(app.getString(R.string.src_popup_memu_6), ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("보관한 일정", ((MemoItem) main.pages[2].getMemoDataList().get(0)).text);

        TestMemos.row(main.pages[1], 0).findViewById(R.id.btn_memo_menu).performClick();
        // Once the schedule has left, row 0 is the archived dday. Its menu has a single entry,
        // which sends it to pages[3].
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("보관한 디데이", ((MemoItem) main.pages[3].getMemoDataList().get(0)).text);
        assertEquals(0, main.pages[1].getMemoDataList().size());
    }

    @Test
    public void daysSinceDdayLabelsAndTheDdayMenu() throws Exception {
        // getDaysSince gives back the same offset that was passed to LockScreenTest.day, whether
        // that offset is zero, future or past.
        assertEquals(0, Common.getDaysSince(LockScreenTest.day(0)));
        assertEquals(9, Common.getDaysSince(LockScreenTest.day(9)));
        assertEquals(-2, Common.getDaysSince(LockScreenTest.day(-2)));
        TimeZone zone = TimeZone.getDefault();
        // New York observes daylight saving. The loop covers -360 to 360 days in steps of 30,
        // which crosses clock changes, and the finally block restores the default zone for other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            for (int days = -360; days <= 360; days += 30) {
                assertEquals("across a daylight-saving change", days, Common.getDaysSince(LockScreenTest.day(days)));
            }
        } finally {
            TimeZone.setDefault(zone);
        }

        TestMemos.save(LockScreenTest.memo("오늘", 4, 4, 1, LockScreenTest.day(0), ""),
                LockScreenTest.memo("다음 주", 4, 4, 0, LockScreenTest.day(9), ""),
                LockScreenTest.memo("지난 날", 4, 4, 0, LockScreenTest.day(-2), ""));
        TestMemos.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_menu_dday).performClick();
        // Expected labels by row: today shows the "now" string, day(9) shows "D-9", and day(-2)
        // shows "3 " followed by the past-day string.
        String[] labels = { app.getString(R.string.src_memo_list_dday_now), "D-9", "3 " + app.getString(R.string.src_memo_list_dday_old) };
        for (int i = 0; i < labels.length; i++) {
            TextView dday = (TextView) TestMemos.row(main.pages[3], i).findViewById(R.id.tv_dday);
            assertEquals(labels[i], dday.getText().toString());
            // Only the first row starts with the display drawable.
            assertEquals(i == 0 ? R.drawable.ic_dday_rect_display : R.drawable.ic_dday_rect, shadowOf(dday.getBackground()).getCreatedFromResId());
        }

        // Item 0 of a dday row's menu marks it to be shown on the lock screen, which switches its
        // drawable.
        TestMemos.row(main.pages[3], 1).findViewById(R.id.btn_memo_menu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        View shown = TestMemos.row(main.pages[3], 1).findViewById(R.id.tv_dday);
        assertEquals("shown on the lock screen", R.drawable.ic_dday_rect_display, shadowOf(shown.getBackground()).getCreatedFromResId());
    }

    @Test
    public void writeMemoAsksForDatesByKindAndRefusesAStartAfterTheEnd() throws Exception {
        // Gubn 1 hides the date fields, gubn 4 shows one date, and gubn 3 shows both the start and
        // end rows.
        Intent memo = new Intent(app, WriteMemoActivity.class).putExtra("INTENT_KEY_MEMO_GUBN", 1);
        WriteMemoActivity writer = Robolectric.buildActivity(WriteMemoActivity.class, memo).setup().get();
        assertEquals(View.GONE, writer.findViewById(R.id.layout_date).getVisibility());
        Intent dday = new Intent(app, WriteMemoActivity.class).putExtra("INTENT_KEY_MEMO_GUBN", 4);
        writer = Robolectric.buildActivity(WriteMemoActivity.class, dday).setup().get();
        assertEquals(View.VISIBLE, writer.findViewById(R.id.layout_date).getVisibility());
        assertEquals(View.GONE, writer.findViewById(R.id.layout_date2).getVisibility());

        Intent schedule = new Intent(app, WriteMemoActivity.class).putExtra("INTENT_KEY_MEMO_GUBN", 3);
        writer = Robolectric.buildActivity(WriteMemoActivity.class, schedule).setup().get();
        assertEquals(View.VISIBLE, writer.findViewById(R.id.layout_date2).getVisibility());
        ((EditText) writer.findViewById(R.id.tv_memo)).setText("여행");
        writer.yearView.performClick();
        // The picks are year item 1, month item 2 and day item 4. They read as "03" and "05",
        // zero-padded with month and day counting from 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        writer.monthView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        writer.dayView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("03", writer.monthView.getText().toString());
        assertEquals("05", writer.dayView.getText().toString());

        // With the end date left as the form shows it, saving is refused and the invalid-day
        // message appears.
        writer.findViewById(R.id.btn_add_memo).performClick();
        assertFalse(writer.isFinishing());
        assertEquals(app.getString(R.string.src_write_memo_invalid_day),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // An end equal to the start is accepted, and the end comes back as the year followed by
        // "0305".
        writer.endYearView.setText(writer.yearView.getText());
        writer.endMonthView.setText("03");
        writer.endDayView.setText("05");
        writer.findViewById(R.id.btn_add_memo).performClick();
        assertTrue("the start may be the end", writer.isFinishing());
        Bundle result = shadowOf(writer).getResultIntent().getExtras();
        assertEquals(writer.yearView.getText() + "0305", result.getString("INTENT_KEY_SCHEDULE_DATE_END"));
        assertEquals(3, result.getInt("INTENT_KEY_MEMO_GUBN"));
    }

    /**
     * The handler reads the connection status and the JSON text from these two bundle keys.
     */
    private static Message config(int connection, String json) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putInt("HTTP_CONNECTION", connection);
        data.putString("HTTP_REQUEST_VALUE", json);
        message.setData(data);
        return message;
    }

    private static String answer(String code, String adsTime, String adsGubn) {
        return "{\"RESULT_CODE\":\"" + code + "\",\"RESULT\":{\"ADS_TIME\":\"" + adsTime + "\",\"ADS_GUBN\":\"" + adsGubn
                + "\",\"TODO_MEMO_APP_VERSION\":\"1\"}}";
    }

    @Test
    public void configAnswerClampsAdsTimeAndKeepsOnlyKnownAdTypes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigResponseHandler handler = new ConfigResponseHandler(main);

        // An ads time of -5 is raised to 30, and ad type 9 is kept.
        handler.handleMessage(config(0, answer("SUCCESS", "-5", "9")));
        assertEquals(30, Common.getInstance().adsTime);
        assertEquals(9, Common.getInstance().ads);
        // An ads time of 300 is cut to 120, so it is kept within 30 to 120, and ad type 5 falls
        // back to 1.
        handler.handleMessage(config(0, answer("SUCCESS", "300", "5")));
        assertEquals(120, Common.getInstance().adsTime);
        assertEquals("an unknown ad type becomes 1", 1, Common.getInstance().ads);
        handler.handleMessage(config(0, answer("SUCCESS", "45", "2")));
        assertEquals(45, Common.getInstance().adsTime);
        assertEquals(2, Common.getInstance().ads);

        // A FAIL code, a non-numeric time and connection 1 with no body all leave the last good
        // values (45 and 2) unchanged.
        handler.handleMessage(config(0, answer("FAIL", "10", "9")));
        handler.handleMessage(config(0, answer("SUCCESS", "many", "9")));
        handler.handleMessage(config(1, null));
        assertEquals(45, Common.getInstance().adsTime);
        assertEquals(2, Common.getInstance().ads);
    }

    @Test
    public void jsonParserFollowsDottedPaths() throws Exception {
        JsonParser parser = new JsonParser();
        parser.setJson("{\"RESULT_CODE\":\"SUCCESS\",\"RESULT\":{\"ADS_TIME\":\"60\",\"INNER\":{\"KEY\":\"deep\"},\"LIST\":[1,2]}}");
        assertEquals("SUCCESS", parser.getResultCode());
        // Each dot steps into a nested object.
        assertEquals("60", parser.getByPath("RESULT.ADS_TIME"));
        assertEquals("deep", parser.getByPath("RESULT.INNER.KEY"));
        // A path that ends on an array or on a missing key throws instead of returning a value.
        for (String path : new String[] { "RESULT.LIST", "RESULT.MISSING" }) {
            try {
                parser.getByPath(path);
                fail(path + " should not be read");
            } catch (Exception expected) {
            }
        }
    }
}
