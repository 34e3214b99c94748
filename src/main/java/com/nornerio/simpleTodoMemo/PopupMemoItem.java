/*
 * Copy of a MemoItem tied to the popup. It takes six fields, leaving finishDate, startDate and
 * endDate at MemoItem's defaults, and index starts at -1.
 */
package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

class PopupMemoItem extends MemoItem {
    final PopupActivity activity;
    public int index = -1;

    public PopupMemoItem(PopupActivity popupActivity, MemoItem memoItem) {
        this.activity = popupActivity;
        this.text = memoItem.text;
        this.gubn = memoItem.gubn;
        this.prevGubn = memoItem.prevGubn;
        this.done =  memoItem.done;
        this.type = memoItem.type;
        this.writeDate = memoItem.writeDate;
    }
}
