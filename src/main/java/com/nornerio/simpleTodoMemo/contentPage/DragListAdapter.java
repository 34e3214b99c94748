/*
 * Binds the memo data source to the draggable list overlay and overrides only the drag-handle
 * width, which it reads from the btn_drag_size dimension resource.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.Context;

import com.sysatro.draggablelist.OverlayAdapter;
import com.sysatro.draggablelist.ReorderableDataSource;
import com.nornerio.simpleTodoMemo.R;

class DragListAdapter extends OverlayAdapter 
{		
	final PageCommMemo memo;
	
	public DragListAdapter(PageCommMemo memo, Context context, ReorderableDataSource dataSource, int itemLayout, String[] fromColumnNames, int[] toViewIds, int placeholderRId, int buttonDrawableId) 
	{			
		super(context, dataSource, itemLayout, fromColumnNames, toViewIds, placeholderRId, buttonDrawableId);		
		this.memo = memo;
	}

	@Override    
	public int getButtonWidth() 
	{
		// getDimension returns pixels as a float, and the cast truncates, so 47.9 becomes 47.
		return (int) memo.getResources().getDimension(R.dimen.btn_drag_size);//여기를 고치면 handle trim사이즈가 바뀐다.		
	}		
}
