/*
 * Builds the popup menu for a memo row's menu button from the item's gubn and type, then hands the
 * chosen entry to MenuItemClickListener with the row index read from the button tag.
 * MenuItemClickListener treats which 0, 1 and 2 as fixed actions (done, not done, move), so each
 * list here must keep that order.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.R;

class MenuClickListener implements View.OnClickListener 
{
	final MemoItemBinder binder;

	private final MemoItem item;
	private final TextView textDday;
	private final TextView tv_memo;
	

	MenuClickListener(MemoItemBinder binder, MemoItem item, TextView textDday, TextView tv_memo)
	{
		this.binder = binder;

		this.item = item;
		this.textDday = textDday;
		this.tv_memo = tv_memo;
	}

	@Override
	public void onClick(View v) 
	{
		int index = (Integer) v.getTag();
		
		CharSequence[] menuItems = null;					

		if (item.gubn == 1)
		{
			menuItems = new CharSequence[] { binder.memo.context.getString(R.string.src_popup_memu_1), binder.memo.context.getString(R.string.src_popup_memu_2),  binder.memo.context.getString(R.string.src_popup_memu_3) };
		}
		else if (item.gubn == 3)
		{
			menuItems = new CharSequence[] { binder.memo.context.getString(R.string.src_popup_memu_1), binder.memo.context.getString(R.string.src_popup_memu_2),  binder.memo.context.getString(R.string.src_popup_memu_3) };
		}
		else if (item.gubn == 4)
		{
			menuItems = new CharSequence[] { binder.memo.context.getString(R.string.src_popup_memu_7), binder.memo.context.getString(R.string.src_popup_memu_8),  binder.memo.context.getString(R.string.src_popup_memu_3) };
		}
		else if (item.gubn == 2 && item.type == 4)
		{
			// A gubn 2, type 4 row gets a single entry, so its only choice arrives as which 0.
			// That is the branch that moves type 4 rows to gubn 4.
			menuItems = new CharSequence[] { binder.memo.context.getString(R.string.src_popup_memu_9) };
		}
		else if (item.gubn == 2)
		{
			// The third entry depends on type: types 1 and 3 get their own strings, and anything
			// else gets the same string as the single-entry case.
			menuItems = new CharSequence[] { binder.memo.context.getString(R.string.src_popup_memu_1), binder.memo.context.getString(R.string.src_popup_memu_2), 
					item.type == 1?binder.memo.context.getString(R.string.src_popup_memu_4):(item.type == 3?binder.memo.context.getString(R.string.src_popup_memu_6):binder.memo.context.getString(R.string.src_popup_memu_9)) };
		}
		
		// If gubn matches none of the cases, menuItems stays null and the dialog shows no entries.
		AlertDialog.Builder builder = new AlertDialog.Builder(binder.memo.activity);
		builder.setItems(menuItems, new MenuItemClickListener(this, item, textDday, index, tv_memo)).show();
	}
}
