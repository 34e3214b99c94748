/*
 * Handles OK on the delete dialog: records the current layout in the memo's prevGubn, reports the
 * deletion to notifyListener unless the layout is 9, then removes the row.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener 
{
	final DeleteClickListener owner;

	private final int index; 

	DeleteConfirmListener(DeleteClickListener owner, int index)
	{
		this.owner = owner;

		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		MemoItem memoItem = owner.binder.memo.memoModel.getMemo(index);
		memoItem.prevGubn = owner.binder.memo.layoutGubn;
		
		if (owner.binder.memo.notifyListener != null && owner.binder.memo.layoutGubn != 9)
		{
			owner.binder.memo.notifyListener.onMemoDeleted(owner.binder.memo ,memoItem);
		}

		// Removal comes last so the listener receives the item before it leaves the model.
		owner.binder.memo.memoModel.removeItem(index);
	}
}
