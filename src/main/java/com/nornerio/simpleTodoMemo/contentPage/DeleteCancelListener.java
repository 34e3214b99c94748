/*
 * Negative-button handler for the delete confirmation dialog; it takes no action, so cancelling
 * leaves the list unchanged.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener 
{
	final DeleteClickListener owner;

	DeleteCancelListener(DeleteClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		return;
	}
}
