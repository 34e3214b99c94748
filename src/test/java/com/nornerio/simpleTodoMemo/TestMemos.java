/*
 * Clears Common's static instance by reflection, adds memos to its list and saves them once with
 * the Robolectric application, and reads memo rows after draining the main looper.
 */
package com.nornerio.simpleTodoMemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.contentPage.MemoItem;
import com.nornerio.simpleTodoMemo.contentPage.PageCommMemo;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a fresh Common for each test, saved memos, and the rows a page shows.
 */
class TestMemos {
    static void reset() throws Exception {
        Field instance = Common.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void save(MemoItem... items) {
        for (MemoItem item : items) {
            Common.getInstance().memos.add(item);
        }
        Common.getInstance().saveAll(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(PageCommMemo page, int index) {
        // Runs queued main-looper work first so the list has laid out its rows before they are
        // read.
        idle();
        ListView list = (ListView) page.findViewById(R.id.lv_memo);
        // getChildAt counts only visible children, so the adapter index is shifted; index 5 with
        // first visible position 3 reads child 2.
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    static String rowText(PageCommMemo page, int index) {
        return ((TextView) row(page, index).findViewById(R.id.tv_memo)).getText().toString();
    }
}
