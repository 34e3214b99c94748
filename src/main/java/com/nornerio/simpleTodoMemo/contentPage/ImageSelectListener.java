/*
 * Handles the check button on a lock-screen background row: makes that position the active
 * background, refreshes the list so the check marks redraw, and saves all settings.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.view.View;

import com.nornerio.simpleTodoMemo.common.Common;

class ImageSelectListener implements View.OnClickListener
{
	final LockScreenAdapter adapter;

	ImageSelectListener(LockScreenAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		Integer selectPosition = (Integer)v.getTag();
		
		// Selecting the current background again returns early, with no redraw and no save.
		if (selectPosition.intValue() == Common.getInstance().lockScreenImgIdx)
			return;
		
		//선택 이미지가 등록이 되지 않았다면 선택 못 하게 한다.
		if (selectPosition.intValue() == 4 && Common.getInstance().lockScreenImg01.length() == 0)
			return;				
	
		if (selectPosition.intValue() == 5 && Common.getInstance().lockScreenImg02.length() == 0)
			return;
	
		if (selectPosition.intValue() == 6 && Common.getInstance().lockScreenImg03.length() == 0)
			return;		
			
		if (selectPosition.intValue() == 7 && Common.getInstance().lockScreenImg04.length() == 0)
			return;

		//이미지 선택 다시한거니까.			
		Common.getInstance().lockScreenImgIdx = selectPosition;
		
		// The redraw makes getView move the green check to the new position.
		adapter.setting.lockScreenAdapter.notifyDataSetChanged();

		Common.getInstance().saveAll(adapter.setting.mainActivity);
	}
}
