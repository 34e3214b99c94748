package com.nornerio.simpleTodoMemo;

import com.nornerio.simpleTodoMemo.contentPage.MemoItem;

/**
 * Copy of a stored memo's fields with index, its position in the shared list, for lock-screen
 * rows.
 */
class LockMemoItem extends MemoItem {

	final LockScreenActivity lockScreen;
	
	public int index = -1;
	
	public LockMemoItem(LockScreenActivity lockScreenActivity, MemoItem memoItem) {
		super();
		this.lockScreen = lockScreenActivity;
		this.text = memoItem.text;
		this.status = memoItem.status;
		this.prevStatus = memoItem.prevStatus;
		this.checked = memoItem.checked;
		this.scheduleDate = memoItem.scheduleDate;
		this.scheduleDateEnd = memoItem.scheduleDateEnd;
		this.memoGubn = memoItem.memoGubn;
		this.writeDate = memoItem.writeDate;
		this.modifyDate = memoItem.modifyDate;
	}

}
