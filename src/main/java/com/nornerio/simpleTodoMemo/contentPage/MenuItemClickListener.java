/*
 * Runs the action picked from a memo row's popup menu. Entry 0 marks the item done, entry 1 marks
 * it not done, and entry 2 gives it a new gubn and removes the row. Every move records the current
 * layout in prevGubn and reports to notifyListener unless the layout is 9. Display changes go
 * straight to the row's TextViews, which were captured at bind time.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

class MenuItemClickListener implements DialogInterface.OnClickListener
{
	final MenuClickListener owner;

	private final MemoItem item;
	private final TextView textDday;
	private final int index;
	private final TextView tv_memo;

	MenuItemClickListener(MenuClickListener owner,	MemoItem item, TextView textDday, int index,TextView tv_memo)
	{
		this.owner = owner;

		this.item = item;
		this.textDday = textDday;
		this.index = index;
		this.tv_memo = tv_memo;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		MemoItem destMemo = null;
		
		if (which == 0)
		{
			this.item.done = 1;
			
			// Rows with gubn 4 show their done state through the D-day badge background instead of
			// strike-through.
			if (this.item.gubn == 4)
			{
				Common.applyDdayBackground(textDday, this.item);
			}
			else
			{
				//취소선 설정 (완료)
				if (this.item.type == 4)	
				{
					// Marking a type 4 row done moves it to gubn 4 and drops it from this list
					// instead of striking it through.
					MemoItem ddayItem = owner.binder.memo.memoModel.getMemo(index);			
					
					ddayItem.prevGubn = owner.binder.memo.layoutGubn;
					ddayItem.gubn = 4;						
	
					if (owner.binder.memo.notifyListener != null && owner.binder.memo.layoutGubn != 9)
					{
						owner.binder.memo.notifyListener.onMemoUpdated(owner.binder.memo, ddayItem);					
					}
					
					//제거
					owner.binder.memo.memoModel.removeItem(index);																				
				}
				else
				{
					tv_memo.setPaintFlags(tv_memo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);		
				}							
			}			
		}
		else if (which == 1)
		{
			this.item.done = 0;
			
			if (this.item.gubn == 4)
			{
				Common.applyDdayBackground(textDday, this.item);						
			}
			else
			{
				// The XOR runs only after the bit is checked, so the flag always ends up cleared.
				boolean result = ((tv_memo.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0);
				if (result)												
					tv_memo.setPaintFlags(tv_memo.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
		else if(which == 2)
		{
			destMemo = owner.binder.memo.memoModel.getMemo(index);
			destMemo.prevGubn = owner.binder.memo.layoutGubn;						
			
			// Gubn 1, 3 and 4 all move to 2. Gubn 2 moves to the gubn equal to its type (1, 3 or
			// 4), and any other combination keeps its gubn.
			if (this.item.gubn == 1)
			{
				destMemo.gubn = 2;
			}
			else if (this.item.gubn == 3)
			{
				destMemo.gubn = 2;
			}
			else if (this.item.gubn == 4)
			{
				destMemo.gubn = 2;
			}														
			else if (this.item.gubn == 2 && destMemo.type == 1)
			{
				destMemo.gubn = 1;
			}
			else if (this.item.gubn == 2 && destMemo.type == 3)
			{
				destMemo.gubn = 3;
			}
			else if (this.item.gubn == 2 && destMemo.type == 4)
			{
				destMemo.gubn = 4;
			}
					
			//통신을 시작하기 전에 쓰레기 통은 순서 변경 및 메모변경을 날리지 않도록 한다.
			if (owner.binder.memo.notifyListener != null && owner.binder.memo.layoutGubn != 9)
			{
				owner.binder.memo.notifyListener.onMemoUpdated(owner.binder.memo, destMemo);					
			}
			
			owner.binder.memo.memoModel.removeItem(index);																				
		} 	
	} 	
}
