/*
 * Records the tapped row's position as selectedImageIndex, then calls PageSetting's
 * selectImageFile for that slot.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.view.View;

class UserImageClickListener implements  View.OnClickListener 
{
	final LockScreenAdapter adapter;

	UserImageClickListener(LockScreenAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{		
		adapter.setting.selectedImageIndex = (Integer)v.getTag();
		
		adapter.setting.selectImageFile();
	}		
}
