/*
 * Copy of a MemoItem tied to the lock screen popup: the constructor assigns nine fields from the
 * given item, and index starts at -1 because the constructor leaves it unset.
 */
package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

class LockScreenMemoItem extends MemoItem {
    final LockScreenPopupActivity activity;
    public int index = -1;

    public LockScreenMemoItem(LockScreenPopupActivity lockScreenPopupActivity, MemoItem memoItem) {
        this.activity = lockScreenPopupActivity;
        this.text = memoItem.text;
        this.gubn = memoItem.gubn;
        this.prevGubn = memoItem.prevGubn;
        this.done = memoItem.done;
        this.type = memoItem.type;
        this.writeDate = memoItem.writeDate;
        this.finishDate = memoItem.finishDate;
        this.startDate = memoItem.startDate;
        this.endDate = memoItem.endDate;
    }
}
