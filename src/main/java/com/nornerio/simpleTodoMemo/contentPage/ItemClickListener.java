/*
 * Opens WriteMemoActivity to edit the tapped memo, passing its text, start and end dates, its
 * position and the list's layoutGubn as extras.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.Intent;
import android.view.View;

import com.nornerio.simpleTodoMemo.WriteMemoActivity;

class ItemClickListener implements View.OnClickListener
{
	final MemoItemBinder binder;

	ItemClickListener(MemoItemBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public void onClick(View v) 
	{
		//클릭할때!
		int index = (Integer) v.getTag();
		
		// Only layouts 1, 3 and 4 open the editor; taps in any other layout do nothing.
		if (binder.memo.layoutGubn == 1 || binder.memo.layoutGubn == 3 || binder.memo.layoutGubn == 4)
		{
			Intent intent = new Intent(binder.memo.activity, WriteMemoActivity.class);	
			intent.putExtra("INTENT_KEY_MEMO_GUBN", binder.memo.layoutGubn);
			intent.putExtra("INTENT_KEY_WRITE_GUBN", 1);			
			intent.putExtra("INTENT_KEY_MEMO_STRING", binder.memo.memoModel.getMemo(index).text);		
			intent.putExtra("INTENT_KEY_MODIFY_INDEX", index);
			intent.putExtra("INTENT_KEY_SCHEDULE_DATE", binder.memo.memoModel.getMemo(index).startDate);
			intent.putExtra("INTENT_KEY_SCHEDULE_DATE_END", binder.memo.memoModel.getMemo(index).endDate);			
			// The result returns to binder.memo.activity under request code 999 with the row index
			// included, so the handler can locate the edited row.
			binder.memo.activity.startActivityForResult(intent, 999);			
		}        			
	}		
}
