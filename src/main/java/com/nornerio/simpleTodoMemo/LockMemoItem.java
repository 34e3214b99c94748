/*
 * Builds a lock-screen copy of a MemoItem by copying each of its fields, and adds a reference to
 * the activity and an index that starts at -1 until a caller sets it.
 */
package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

class LockMemoItem extends MemoItem {

	final LockScreenActivity lockScreen;
	
	public int index = -1;
	
	public LockMemoItem(LockScreenActivity lockScreenActivity, MemoItem memoItem) {
		super();
		this.lockScreen = lockScreenActivity;
		this.text = memoItem.text;
		this.gubn = memoItem.gubn;
		this.prevGubn = memoItem.prevGubn;
		this.done = memoItem.done;
		this.startDate = memoItem.startDate;
		this.endDate = memoItem.endDate;
		this.type = memoItem.type;
		this.writeDate = memoItem.writeDate;
		this.finishDate = memoItem.finishDate;
	}

}
