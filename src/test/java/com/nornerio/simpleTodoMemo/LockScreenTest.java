/*
 * Robolectric tests of the lock screen, the popup lock screen and the memo popup, run against
 * seven stored memos. Each test reads which rows are listed, opens a row's menu and picks an
 * entry, then reads the memo back from storage through saved() to confirm the change was saved.
 * The tests also check the time and date text, the back key, closing by a long swipe and the
 * buttons that open MainActivity or close the screen.
 */
package com.nornerio.simpleTodoMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * Today plus offset days as yyyyMMdd; offset -1 gives yesterday, and month or year boundaries
     * roll over through Calendar.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /**
     * Only the text, gubn, type, done flag and the two schedule dates differ between memos; the
     * other arguments are the same for all.
     */
    static MemoItem memo(String text, int gubn, int type, int done, String startDate, String endDate) {
        return new MemoItem(text, gubn, 1, type, done, "20240101", "", startDate, endDate);
    }

    @Before
    public void setUp() throws Exception {
        TestMemos.reset();
        // The stored order fixes the indexes that saved() uses: 0 is the archive memo, 1 an open
        // and 2 a done gubn-1 memo, 3 a schedule that ended yesterday, 4 a schedule ending today,
        // 5 an open d-day in five days, and 6 a done d-day in three days.
        TestMemos.save(memo("보관한 메모", 2, 1, 0, "", ""),
                memo("우유 사기", 1, 1, 0, "", ""),
                memo("끝난 일", 1, 1, 1, "", ""),
                memo("어제 끝난 일정", 3, 3, 0, day(-3), day(-1)),
                memo("오늘까지 일정", 3, 3, 0, day(-1), day(0)),
                memo("숨긴 디데이", 4, 4, 0, day(5), day(5)),
                memo("시험", 4, 4, 1, day(3), day(3)));
        TestMemos.reset();
    }

    /**
     * The memo texts of the rows, top to bottom.
     */
    static List<String> rowTexts(LinearLayout layoutText) {
        List<String> texts = new ArrayList<String>();
        // Rows sit at even child indexes, and a row's text is its child 1.
        for (int i = 0; i < layoutText.getChildCount(); i += 2) {
            texts.add(((TextView) ((LinearLayout) layoutText.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return texts;
    }

    /**
     * Opens the menu of the row at index and chooses an entry.
     */
    static void choose(LinearLayout layoutText, int row, int choice) {
        ((LinearLayout) layoutText.getChildAt(row * 2)).getChildAt(2).performClick();
        // Child 2 of the row opens the menu. As the tests use the entries, 0 sets done to 1, 1
        // sets done to 0, 2 moves the memo to gubn 2, and 3 moves it to gubn 9 with its old gubn
        // kept in prevGubn.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    static MemoItem saved(int index) {
        // Reloading from storage shows the saved state rather than what the activity holds in
        // memory.
        Common.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        return Common.getInstance().memos.get(index);
    }

    static void swipe(View view, int fromX, int toX) {
        long time = SystemClock.uptimeMillis();
        // A down, one move halfway and an up, all at y 200. A 50px swipe leaves the lock screen
        // open, while a 280px swipe closes it.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void lockScreenShowsTodayAndItsRowMenuChangesTheMemos() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(lock.timeFormat.format(new Date()), ((TextView) lock.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(lock.dateFormat.format(new Date()), ((TextView) lock.findViewById(R.id.tv_date)).getText().toString());
        // The first row is memo 6, due in three days, so its label reads D-3.
        assertEquals("D-3", ((TextView) ((LinearLayout) lock.layoutText.getChildAt(0)).getChildAt(0)).getText().toString());

        // Row 2 is memo 1. Its done flag goes to 1 and back to 0, then it moves to gubn 2 and
        // leaves the list.
        choose(lock.layoutText, 2, 0);
        assertEquals(1, saved(1).done);
        choose(lock.layoutText, 2, 1);
        assertEquals(0, saved(1).done);
        choose(lock.layoutText, 2, 2);
        assertEquals(2, saved(1).gubn);
        // Row 1 is memo 4. Sent to gubn 9, it keeps 3 as prevGubn, which leaves two rows.
        choose(lock.layoutText, 1, 3);
        assertEquals(9, saved(4).gubn);
        assertEquals(3, saved(4).prevGubn);
        assertEquals(2, lock.layoutText.getChildCount() / 2);

        // The back key is consumed rather than closing the screen.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        swipe(lock.findViewById(R.id.layout_lock_screen_bkgnd), 100, 150);
        assertFalse(lock.isFinishing());
        swipe(lock.findViewById(R.id.layout_lock_screen_bkgnd), 20, 300);
        assertTrue(lock.isFinishing());

        LockScreenActivity again = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        again.findViewById(R.id.btn_setting).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void lockScreenListsDoneDdaysThenSchedulesHoldingTodayThenMemos() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Memo 5, an open d-day, and memo 3, a schedule that ended yesterday, are left out; the
        // done gubn-1 memo comes last.
        assertEquals(List.of("시험", "오늘까지 일정", "우유 사기", "끝난 일"), rowTexts(lock.layoutText));

        // With memoComplete turned off and saved, a new lock screen drops the done gubn-1 memo,
        // but the done d-day stays.
        Common.getInstance().memoComplete = false;
        Common.getInstance().saveSettings(lock);
        lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(List.of("시험", "오늘까지 일정", "우유 사기"), rowTexts(lock.layoutText));
    }

    @Test
    public void popupLockScreenShowsTheSameListAndMenu() {
        LockScreenPopupActivity popup = Robolectric.buildActivity(LockScreenPopupActivity.class).setup().get();
        assertEquals(List.of("시험", "오늘까지 일정", "우유 사기", "끝난 일"), rowTexts(popup.textLayout));

        // Row 3 is memo 2, which is done, so entry 1 clears its flag. Row 2 is memo 1, which moves
        // to gubn 9 with prevGubn 1 and is dropped from the list.
        choose(popup.textLayout, 3, 1);
        assertEquals(0, saved(2).done);
        choose(popup.textLayout, 2, 3);
        assertEquals(9, saved(1).gubn);
        assertEquals(1, saved(1).prevGubn);
        assertEquals(List.of("시험", "오늘까지 일정", "끝난 일"), rowTexts(popup.textLayout));

        swipe(popup.findViewById(R.id.layout_lock_screen_bkgnd), 20, 300);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void popupListActsOnTheMemoPageRows() {
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        // Only the two gubn-1 memos, 1 and 2, get rows. Each row holds its text at child 0 and its
        // menu button at child 1.
        assertEquals(2, popup.rowLayouts.size());
        LinearLayout second = (LinearLayout) popup.rowLayouts.get(1);
        assertEquals("끝난 일", ((TextView) second.getChildAt(0)).getText().toString());

        // Entry 2 moves memo 2 to gubn 2, and entry 0 on the first row then marks memo 1 as done.
        second.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, saved(2).gubn);
        ((LinearLayout) popup.rowLayouts.get(0)).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, saved(1).done);

        popup.findViewById(R.id.btn_start_main).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());

        popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        popup.findViewById(R.id.btn_exit_popup).performClick();
        assertTrue(popup.isFinishing());

        // Putting 130 memos at the front shifts memo 1, now the only gubn-1 memo, to index 131.
        // The first row's menu must therefore act on an index above 127, and entry 1 clears the
        // done flag the memo got earlier.
        for (int i = 0; i < 130; i++) {
            Common.getInstance().memos.add(0, memo("보관 " + i, 2, 1, 0, "", ""));
        }
        Common.getInstance().saveAll(popup);
        popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        ((LinearLayout) popup.rowLayouts.get(0)).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("a memo past index 127 gets its menu", 0, saved(131).done);
    }
}
