/*
 * Tapping a lock-screen thumbnail records its position and sets pendingFullImage for
 * ImageItemClickListener to act on.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.view.View;

class ImageClickListener implements  View.OnClickListener 
{
	final LockScreenAdapter adapter;

	ImageClickListener(LockScreenAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		adapter.setting.selectedImageIndex = (Integer)v.getTag();
		
		adapter.setting.pendingFullImage = true;		
	}		
}
