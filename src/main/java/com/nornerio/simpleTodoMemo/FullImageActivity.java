/*
 * Shows one lock-screen background full screen in an ImageView, picked by the integer extra
 * "INTENT_PARAM_KEY_IMAGE_IDX". Indexes 0 to 3 set a bundled drawable as the view background.
 * Indexes 4 to 7 pass the matching stored image path from the shared Common singleton to
 * showImage, which decodes that file and sets it as the image drawable.
 */
package com.nornerio.simpleTodoMemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.nornerio.simpleTodoMemo.common.Common;

public class FullImageActivity extends Activity  {

	/**
	 * If the file cannot be decoded, decodeFile returns null and the failure is only logged. Any
	 * exception is caught and logged too, so on failure the view is left as it was.
	 */
	private void showImage(ImageView imageView, String imagePath) {
		
		try {
			if (imagePath != "") {		
				Bitmap bm = BitmapFactory.decodeFile(imagePath);
				if (bm == null) {
					Common.getInstance().log("cannot decode image file" + imagePath);			
				} else {
					BitmapDrawable bd = new BitmapDrawable(imageView.getResources(),bm);
					if (bd != null) {
						imageView.setImageDrawable(bd);			
					}
					
				}
			}			
		} catch (Exception e) {
			Common.getInstance().log("Image draw faild." + e.getMessage());		
		} 				 				
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image_view);
		
		ImageView imageView = (ImageView) this.findViewById(R.id.iv_full_image_view);
		
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 when the key is absent, so a missing index shows the first
		// bundled background. Values outside 0 to 7 match no branch and leave the view empty.
		int imgIdx = extras.getInt("INTENT_PARAM_KEY_IMAGE_IDX");	
		
		if (imgIdx == 0) {
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_00);
		}

		if (imgIdx == 1) {
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_01);
		}
		if (imgIdx == 2) {
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_02);
		}
		if (imgIdx == 3) {
			imageView.setBackgroundResource(R.drawable.lock_screen_bkgnd_720_1280_03);
		}
		if (imgIdx == 4) {
			showImage(imageView,Common.getInstance().lockScreenImg01);
		}
		if (imgIdx == 5) {
			showImage(imageView,Common.getInstance().lockScreenImg02);
		}
		if (imgIdx == 6) {
			showImage(imageView,Common.getInstance().lockScreenImg03);
		}
		if (imgIdx == 7) {
			showImage(imageView,Common.getInstance().lockScreenImg04);
		}
	}
}
