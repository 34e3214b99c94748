package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

/**
 * Lock-screen copy of a MemoItem; index stays -1 until it is linked to a slot in Common's memos.
 */
class LockScreenMemoItem extends MemoItem {
    final LockScreenPopupActivity activity;
    public int index = -1;

    /**
     * Copies the fields one by one, including title and the start and end dates.
     */
    public LockScreenMemoItem(LockScreenPopupActivity lockScreenRegistMemoActivity, MemoItem memoItem) {
        this.activity = lockScreenRegistMemoActivity;
        this.content = memoItem.content;
        this.status = memoItem.status;
        this.previousStatus = memoItem.previousStatus;
        this.done = memoItem.done;
        this.alarm = memoItem.alarm;
        this.color = memoItem.color;
        this.title = memoItem.title;
        this.startDate = memoItem.startDate;
        this.endDate = memoItem.endDate;
    }
}
