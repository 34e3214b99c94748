package com.nornerio.simpleTodoMemo.contentPage;

import java.util.ArrayList;
import java.util.Collections;

import com.sysatro.draggablelist.ReorderableDataSource;
import com.nornerio.simpleTodoMemo.common.Common;

/**
 * Backing list for the memo page; every add, replace or remove refreshes the page adapter right
 * away.
 */
class MemoDataSource implements ReorderableDataSource 
{

	final PageCommMemo memo;
	ArrayList<MemoItem> items;

	public MemoDataSource(PageCommMemo memo)
	{
		this.memo = memo;
		items = new ArrayList<MemoItem>();
	}												

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return getMemo(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Every item reports id 0, so nothing may rely on ids to tell rows apart.
		return 0;
	}

	@Override
	public void moveItem(int fromPosition, int toPosition) 
	{
		//set값을 서로 바꿔줌
		try
		{
			// Swaps the two positions rather than shifting the rows in between; an out-of-range
			// index is logged and the list is left unchanged.
			Collections.swap(items, fromPosition, toPosition);
		}
		catch (Exception e)
		{
			Common.getInstance().log(e.getMessage());
		}
		
	}

	/**
	 * Replaces the row at fromPosition and carries the old row's done flag and type over, so
	 * an edited memo keeps its state and place.
	 */
	public void updateItem(int fromPosition, MemoItem item) 
	{		
		item.done = getMemo(fromPosition).done;
		item.type = getMemo(fromPosition).type;
		
		items.remove(fromPosition);
		items.add(fromPosition, item);				
		
		memo.adapter.notifyDataSetChanged();
	}

	public void addItem(MemoItem item) 
	{
		items.add(item);
		memo.adapter.notifyDataSetChanged();
	}

	public MemoItem getMemo (int position)
	{
		// Throws if the position is out of range.
		return items.get(position);
	}
	
	public void removeItem(int position) 
	{
		items.remove(position);
		memo.adapter.notifyDataSetChanged();
	}	
}
