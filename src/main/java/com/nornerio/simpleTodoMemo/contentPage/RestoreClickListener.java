/*
 * Restore button handler: reports the row's memo through onMemoRestored when the layout is 9, then
 * removes the row from memoModel in any layout.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.view.View;

class RestoreClickListener implements View.OnClickListener
{
	final MemoItemBinder binder;

	RestoreClickListener(MemoItemBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public void onClick(View v) 
	{
		int index = (Integer) v.getTag();
		
		MemoItem memoItem = binder.memo.memoModel.getMemo(index);	
		
		if (binder.memo.notifyListener != null && binder.memo.layoutGubn == 9)
		{
			binder.memo.notifyListener.onMemoRestored(binder.memo, memoItem);
		}
		
		binder.memo.memoModel.removeItem(index);
	}
}
