/*
 * Opens FullImageActivity for the thumbnail that ImageClickListener chose earlier by setting
 * selectedImageIndex and pendingFullImage. Positions 4 to 7 map to the four user image paths and
 * open nothing while their path is empty.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornerio.simpleTodoMemo.FullImageActivity;
import com.nornerio.simpleTodoMemo.common.Common;

//이거 사진눌렀을때!
class ImageItemClickListener implements AdapterView.OnItemClickListener 
{
	final PageSetting setting;

	ImageItemClickListener(PageSetting setting)
	{
		this.setting = setting;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		// Without a preceding thumbnail tap the flag is false, and nothing opens.
		if (setting.pendingFullImage)
		{
			//선택 이미지가 등록이 되지 않았다면 선택 못 하게 한다.
			if (setting.selectedImageIndex == 4 && Common.getInstance().lockScreenImg01.length() == 0)
				return;				
		
			if (setting.selectedImageIndex == 5 && Common.getInstance().lockScreenImg02.length() == 0)
				return;
		
			if (setting.selectedImageIndex == 6 && Common.getInstance().lockScreenImg03.length() == 0)
				return;		
				
			if (setting.selectedImageIndex == 7 && Common.getInstance().lockScreenImg04.length() == 0)
				return;		
					
			//이미지 표시하는 페이지로 가기.
			Intent intent = new Intent (setting.mainActivity.getApplicationContext(), FullImageActivity.class);											
			intent.putExtra("INTENT_PARAM_KEY_IMAGE_IDX", setting.selectedImageIndex);
			setting.mainActivity.startActivity(intent);		
		}
		
		// The early returns above skip this line, so an empty user slot leaves the flag set.
		setting.pendingFullImage = false;
	}
}
