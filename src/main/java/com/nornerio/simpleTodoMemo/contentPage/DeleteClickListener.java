/*
 * Opens a confirmation dialog when a row's delete button is tapped. The row index goes to
 * DeleteConfirmListener on OK, and Cancel gets a DeleteCancelListener that does nothing.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.app.AlertDialog;
import android.view.View;

import com.nornerio.simpleTodoMemo.R;

class DeleteClickListener implements View.OnClickListener
{
	final MemoItemBinder binder;

	DeleteClickListener(MemoItemBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public void onClick(View v) 
	{
		// The tag is the row position set by MemoItemBinder; it is read now because removal
		// happens later, in the dialog callback.
		int index = (Integer) v.getTag();
		
		// Layout 9 gets a different prompt string from the other layouts.
		String dialogTitle = (binder.memo.layoutGubn == 9 ? binder.memo.context.getString(R.string.src_dialog_title_2) : binder.memo.context.getString(R.string.src_dialog_title_1));
		
		AlertDialog.Builder alert = new AlertDialog.Builder(binder.memo.context);    
		alert.setMessage(dialogTitle);    		
		alert.setPositiveButton(binder.memo.context.getString(R.string.src_dialog_btn_ok), new DeleteConfirmListener(this, index));    
		alert.setNegativeButton(binder.memo.context.getString(R.string.src_dialog_btn_cancel), new DeleteCancelListener(this));    
		alert.show();
	}
}
