/*
 * Robolectric tests that drive MainActivity the way a user would. They click the menu, add and row
 * buttons, answer its dialogs and hand WriteMemoActivity results back, then check each page's list
 * and what Common reloads from storage. setUp saves three memos and launches a fresh activity, so
 * every test starts with two memos on the first page and one on the schedule page. The private
 * helpers wrap the gestures that the tests repeat. Persistence is checked by calling
 * TestMemos.reset and then Common.loadConfig, so what is read back can only come from what was
 * stored.
 */
package com.nornerio.simpleTodoMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause the activity before reading the stored memos back.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestMemos.reset();
        // Going by the assertions below, memos saved with 1 appear on pages[0] and the memo saved
        // with 3, which has two extra dates, appears on pages[2].
        TestMemos.save(new MemoItem("우유 사기", 1, "20240101", "", ""),
                new MemoItem("책 반납", 1, "20240101", "", ""),
                new MemoItem("치과 예약", 3, "20240101", "20240102", "20240103"));
        // The reset between saving and building means the activity sees only what was stored, the
        // same way the restart checks below do.
        TestMemos.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Writes text on the WriteMemoActivity that the last add or edit opened and hands its result
     * back to MainActivity.
     */
    private WriteMemoActivity write(String text) {
        // Taking, not peeking, the started intent consumes it, so each call pairs with exactly one
        // add or edit click made just before it.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        WriteMemoActivity writer = Robolectric.buildActivity(WriteMemoActivity.class, started.intent).setup().get();
        ((EditText) writer.findViewById(R.id.tv_memo)).setText(text);
        writer.findViewById(R.id.btn_add_memo).performClick();
        // Only a writer that finished has a result to deliver. An empty memo leaves the writer
        // open, and nothing reaches MainActivity.
        if (writer.isFinishing()) {
            // Passing the original intent back lets MainActivity match the result to the request
            // code it used, which is 999 for an edit.
            shadowOf(main).receiveResult(started.intent, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
        }
        return writer;
    }

    @Test
    public void startShowsSavedMemosAndMenuSwitchesPages() {
        assertEquals(View.VISIBLE, main.pages[0].getVisibility());
        assertEquals(2, main.pages[0].getMemoDataList().size());
        assertEquals("우유 사기", TestMemos.rowText(main.pages[0], 0));
        assertEquals("책 반납", TestMemos.rowText(main.pages[0], 1));

        // Opening the menu and then picking an entry must close it again and swap which page is
        // visible.
        main.findViewById(R.id.btn_menu).performClick();
        assertTrue(main.slideMenu.isMenuShown());
        main.findViewById(R.id.btn_menu_schedule).performClick();
        assertFalse(main.slideMenu.isMenuShown());
        assertEquals(View.GONE, main.pages[0].getVisibility());
        assertEquals(View.VISIBLE, main.pages[2].getVisibility());
        assertEquals("치과 예약", TestMemos.rowText(main.pages[2], 0));

        main.findViewById(R.id.btn_menu_setting).performClick();
        assertEquals(View.VISIBLE, main.pageSetting.getVisibility());
        // The add button is hidden while the settings page is showing.
        assertEquals(View.GONE, main.findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void writtenMemoIsAddedAndSurvivesRestart() throws Exception {
        main.findViewById(R.id.btn_add).performClick();
        assertTrue(write("빨래 하기").isFinishing());
        // The new memo is appended after the two seeded rows, at index 2.
        assertEquals("빨래 하기", TestMemos.rowText(main.pages[0], 2));

        main.findViewById(R.id.btn_add).performClick();
        assertFalse("an empty memo is ignored", write("").isFinishing());

        TestMemos.reset();
        Common.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        // Three seeds plus the new memo, with the new memo stored third; the rejected empty memo
        // is not among them.
        assertEquals(4, Common.getInstance().memos.size());
        assertEquals("빨래 하기", Common.getInstance().memos.get(2).text);
        assertEquals(1, Common.getInstance().memos.get(2).type);
    }

    @Test
    public void editReplacesTheRowKeepingDoneAndType() {
        ((MemoItem) main.pages[0].getMemoDataList().get(0)).done = 1;
        // The row's done flag is set directly to 1 before this tap, so the edit can be shown to
        // keep it; tapping the row text opens the writer in edit mode.
        TestMemos.row(main.pages[0], 0).findViewById(R.id.tv_memo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        // 999 is the request code that marks an edit rather than a new memo.
        assertEquals(999, started.requestCode);
        assertEquals("우유 사기", started.intent.getStringExtra("INTENT_KEY_MEMO_STRING"));

        write("두유 사기");
        MemoItem edited = (MemoItem) main.pages[0].getMemoDataList().get(0);
        assertEquals("두유 사기", edited.text);
        assertEquals(1, edited.done);
        // Still two rows, so the edit replaced the row instead of appending a new one.
        assertEquals(2, main.pages[0].getMemoDataList().size());
    }

    /**
     * choice is the index in the row's popup list. The tests below use 0 to mark a memo done and 2
     * to move it to the archive or back out.
     */
    private void chooseFromRowMenu(int pageIndex, int row, int choice) {
        showPageOf(pageIndex);
        TestMemos.row(main.pages[pageIndex], row).findViewById(R.id.btn_memo_menu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
    }

    @Test
    public void rowMenuMarksDoneAndMovesToTheArchiveAndBack() {
        // Item 0 on the first row sets done to 1.
        chooseFromRowMenu(0, 0, 0);
        assertEquals(1, ((MemoItem) main.pages[0].getMemoDataList().get(0)).done);

        // Item 2 moves the row from pages[0] to pages[1] and sets its gubn to 2.
        chooseFromRowMenu(0, 0, 2);
        assertEquals(1, main.pages[0].getMemoDataList().size());
        MemoItem archived = (MemoItem) main.pages[1].getMemoDataList().get(0);
        assertEquals("우유 사기", archived.text);
        assertEquals(2, archived.gubn);

        // From the archive, the same item 2 sends the memo back. It lands at the end of pages[0]
        // with gubn 1 again.
        chooseFromRowMenu(1, 0, 2);
        assertEquals(0, main.pages[1].getMemoDataList().size());
        assertEquals("우유 사기", ((MemoItem) main.pages[0].getMemoDataList().get(1)).text);
        assertEquals(1, ((MemoItem) main.pages[0].getMemoDataList().get(1)).gubn);
    }

    /**
     * Switches to the page through the slide-in menu, as a user does.
     */
    private void showPageOf(int pageIndex) {
        // The array order matches the page indices 0 to 4: memo, archive, schedule, dday, trash.
        int[] menuIds = { R.id.btn_menu_memo, R.id.btn_menu_archive, R.id.btn_menu_schedule, R.id.btn_menu_dday, R.id.btn_menu_trash };
        main.findViewById(menuIds[pageIndex]).performClick();
    }

    /**
     * Deleting asks for confirmation, so the positive button is pressed before the lists are
     * inspected.
     */
    private void delete(int pageIndex, int row) {
        showPageOf(pageIndex);
        TestMemos.row(main.pages[pageIndex], row).findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMemos.idle();
    }

    @Test
    public void deleteMovesToTrashRestoreSendsBackAndTrashDeletesForGood() throws Exception {
        // Deleting from the schedule page moves the memo to the trash on pages[4] instead of
        // dropping it.
        delete(2, 0);
        assertEquals(0, main.pages[2].getMemoDataList().size());
        assertEquals("치과 예약", ((MemoItem) main.pages[4].getMemoDataList().get(0)).text);

        showPageOf(4);
        // Restore sends the memo back to the schedule page with gubn 3.
        TestMemos.row(main.pages[4], 0).findViewById(R.id.btn_restore_memo).performClick();
        assertEquals(0, main.pages[4].getMemoDataList().size());
        assertEquals(3, ((MemoItem) main.pages[2].getMemoDataList().get(0)).gubn);

        // The first call sends a first-page memo to the trash; the second call deletes it from the
        // trash for good.
        delete(0, 0);
        delete(4, 0);
        assertEquals(0, main.pages[4].getMemoDataList().size());
        // The activity is paused before reloading; the count below expects the deletions to be
        // stored by then.
        controller.pause();
        TestMemos.reset();
        Common.getInstance().loadConfig(main);
        // Three seeds minus the one deleted for good. The surviving first-page memo is stored
        // before the schedule memo.
        assertEquals(2, Common.getInstance().memos.size());
        assertEquals("치과 예약", Common.getInstance().memos.get(1).text);
    }

    /**
     * Presses at the vertical middle of fromRow, moves to the middle of toRow and lifts there. The
     * presses are 100 ms apart.
     */
    private void dragByHandle(int pageIndex, int fromRow, int toRow) {
        showPageOf(pageIndex);
        View from = TestMemos.row(main.pages[pageIndex], fromRow);
        View to = TestMemos.row(main.pages[pageIndex], toRow);
        View list = main.pages[pageIndex].findViewById(R.id.lv_memo);
        // The x stays 5 px inside the list's right edge for all three events, because the handle
        // must be there for a drag to start.
        int x = list.getWidth() - 5;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, (from.getTop() + from.getBottom()) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, (to.getTop() + to.getBottom()) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, (to.getTop() + to.getBottom()) / 2, 0));
    }

    @Test
    public void draggingByTheHandleReordersAndIsSavedButNotInTheTrash() throws Exception {
        // Dragging row 0 onto row 1 swaps the two first-page memos.
        dragByHandle(0, 0, 1);
        assertEquals("책 반납", TestMemos.rowText(main.pages[0], 0));
        assertEquals("우유 사기", TestMemos.rowText(main.pages[0], 1));

        // Row 0 is taken twice, so both first-page memos go to the trash, with the second memo
        // first.
        delete(0, 0);
        delete(0, 0);
        dragByHandle(4, 0, 1);
        // The order in the trash is unchanged, so dragging has no effect there.
        assertEquals("책 반납", ((MemoItem) main.pages[4].getMemoDataList().get(0)).text);

        controller.pause();
        TestMemos.reset();
        Common.getInstance().loadConfig(main);
        // The stored order puts the schedule memo first, then the two trashed memos in their trash
        // order.
        assertEquals("치과 예약", Common.getInstance().memos.get(0).text);
        assertEquals("책 반납", Common.getInstance().memos.get(1).text);
        assertEquals("우유 사기", Common.getInstance().memos.get(2).text);
    }
}
