/*
 * Fills the lock-screen background list with one row per entry in PageSetting.lockScreenItems.
 * Positions 0 to 3 show bundled drawables, and 4 to 7 decode files from the paths stored in Common
 * and also show a user-image button. Each row's controls carry the position as a tag. They get
 * ImageSelectListener, ImageClickListener or UserImageClickListener, which act on the shared
 * PageSetting and Common state.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.nornerio.simpleTodoMemo.R;
import com.nornerio.simpleTodoMemo.common.Common;

class LockScreenAdapter extends BaseAdapter
{	
	final PageSetting setting;

	LockScreenAdapter(PageSetting setting)
	{
		this.setting = setting;
	}

	@SuppressLint("NewApi")
	public void loadImage(ImageView imageView, String url)
	{	   			
		Common.getInstance().debugLog(url+"");

		// A null or empty path means no user image was set, so the preview gets no background.
		if (url == null || url.length() == 0)
			return;		

    	Bitmap bitmap = BitmapFactory.decodeFile(url);
    	// decodeFile returns null when the file is missing or cannot be decoded; this only logs.
    	if (bitmap == null)
    	{    		
    		Common.getInstance().log("user icon image Draw faild.");
    		return;
    	}

		BitmapDrawable image = new BitmapDrawable(setting.getResources(), bitmap);
		if (image != null) 
		{							
			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) 
			{
				imageView.setBackgroundDrawable(image);				
			}
			else 
			{
				imageView.setBackground(image);
			}						
		}
	}

	@Override
	public int getCount() 
	{
		return PageSetting.lockScreenItems.length;
	}

	/**
	 * There are no backing item objects; rows are identified only by position.
	 */
	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater=LayoutInflater.from(parent.getContext());
		// A fresh row is inflated on every call and convertView is ignored, so no tags or
		// listeners carry over between rows.
		View view = inflater.inflate(R.layout.page_setting_lock_screen_gkgnd_list_item, null);

		View layoutSettingImg = view.findViewById(R.id.layout_setting_img);
		
		//이미지를 뷰로 가져온다.
		ImageView imageView = (ImageView)layoutSettingImg.findViewById(R.id.image_view);				
							
		Button userImageButton = (Button)layoutSettingImg.findViewById(R.id.btn_user_img);
		
		Button imageSelect = (Button)view.findViewById(R.id.btn_select_img);		
		// The tag is the row position, which each listener reads back with an Integer cast.
		imageSelect.setTag(new Integer (i)); 	
		
		//지금 선택된것을 표시해준다.
		if (i == Common.getInstance().lockScreenImgIdx)
		{
			// The checked state comes from comparing i with the saved lockScreenImgIdx.
			imageSelect.setBackgroundResource(R.drawable.btn_check_green_on);
		}
		else 
		{
			imageSelect.setBackgroundResource(R.drawable.btn_check_green_off);
		}
		
		imageSelect.setOnClickListener(new ImageSelectListener(this));
		
		// Only positions 4 and up offer the user-image picker.
		if (i < 4)
			userImageButton.setVisibility(View.GONE);		
			
		if (i == 0)
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_00);		
		else if (i == 1)
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_01);
		else if (i == 2)
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_02);			
		else if (i == 3)
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_03);
		else if (i == 4)
		{
			loadImage(imageView, Common.getInstance().lockScreenImg01);
		}
		else if (i == 5)
			loadImage(imageView, Common.getInstance().lockScreenImg02);
		else if (i == 6)
			loadImage(imageView, Common.getInstance().lockScreenImg03);
		else if (i == 7)
			loadImage(imageView, Common.getInstance().lockScreenImg04);				
		
		imageView.setTag(new Integer(i));
		imageView.setOnClickListener(new ImageClickListener(this));			
		
		userImageButton.setTag(new Integer(i));
		userImageButton.setOnClickListener(new UserImageClickListener(this));	
		
		return view;
	}

}
