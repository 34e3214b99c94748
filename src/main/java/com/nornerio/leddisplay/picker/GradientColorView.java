/*
 * Paints shades of one base colour into an offscreen bitmap and lets the user pick a pixel by
 * touch. setBaseColor, reached from ColorSelectView through the activity, repaints the bitmap;
 * both it and each touch send the pixel under the crosshair to setSelectedColor. onFinishInflate
 * creates the paints and onSizeChanged creates the bitmap and canvas, so both must have run before
 * setBaseColor.
 */
package com.nornerio.leddisplay.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GradientColorView extends View {
	private ColorPickerActivity pickerActivity = null;
	/**
	 * Draws into bitmap, not onto the screen canvas passed to onDraw.
	 */
	private Canvas canvas = null;
	private Bitmap bitmap = null; 
	private Paint linePaint = null;
	private Paint gradientPaint = null;
	private int width, height;
	/**
	 * Crosshair position in bitmap pixels, which is also the pixel sampled as the selected colour.
	 */
	private int selectedX = 0;
	private int selectedY = 0;
	
	public GradientColorView(Context context) {
		super(context);
		pickerActivity = (ColorPickerActivity) context;
	}
		
	public GradientColorView(Context context, AttributeSet aSet) {
		super(context, aSet);
		pickerActivity = (ColorPickerActivity) context;
	} 
	
	public GradientColorView(Context context, AttributeSet aSet, int defStyle) {
		super(context, aSet, defStyle);
		pickerActivity = (ColorPickerActivity) context;
	}
	
	public void setBaseColor(int sourceColor) {
		// The horizontal ramp runs from white to sourceColor and the vertical one from transparent
		// to black; DARKEN keeps the darker, so the top-right nears sourceColor, the top-left
		// nears white and the bottom nears black.
		ComposeShader compose = new ComposeShader(																						
				new LinearGradient(1, 1,
						width-1, 1, 
						Color.WHITE,
						sourceColor, Shader.TileMode.CLAMP),
				new LinearGradient(1, 1, 
						1, height-1, 
						Color.TRANSPARENT, 
						Color.BLACK, Shader.TileMode.CLAMP)
				, PorterDuff.Mode.DARKEN);
		
		gradientPaint.setShader(compose);
		canvas.drawRect(1, 1, width-1, height-1, gradientPaint);
		gradientPaint.setShader(null);
		
		// Grey top and left edges with white bottom and right edges draw a bevel around the
		// gradient.
		linePaint.setColor(0xff808080);
		canvas.drawLine(0, 0, width, 0, linePaint);
		canvas.drawLine(0, 0, 0, height, linePaint);
		linePaint.setColor(Color.WHITE);
		canvas.drawLine(0, height, width, height, linePaint);
		canvas.drawLine(width, 0, width, height, linePaint);	
		// Re-reading the crosshair pixel lets a new hue keep the same spot in the square.
		pickerActivity.setSelectedColor(bitmap.getPixel(selectedX, selectedY));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {		
		canvas.drawBitmap(bitmap, 0, 0, null);
		linePaint.setColor(Color.WHITE);
		// White 2 px bars with black centre lines form a crosshair that leaves a gap around the
		// selected pixel, so its colour stays visible.
		canvas.drawRect(selectedX-9, selectedY-1, selectedX-2, selectedY+1, linePaint);
		canvas.drawRect(selectedX+9, selectedY-1, selectedX+2, selectedY+1, linePaint);
		canvas.drawRect(selectedX-1, selectedY-9, selectedX+1, selectedY-2, linePaint);
		canvas.drawRect(selectedX-1, selectedY+9, selectedX+1, selectedY+2, linePaint);
		linePaint.setColor(Color.BLACK);
		canvas.drawLine(selectedX-8, selectedY, selectedX-3, selectedY, linePaint);
		canvas.drawLine(selectedX+8, selectedY, selectedX+3, selectedY, linePaint);
		canvas.drawLine(selectedX, selectedY-8, selectedX, selectedY-3, linePaint);
		canvas.drawLine(selectedX, selectedY+8, selectedX, selectedY+3, linePaint);
	}

	@Override
	protected void onFinishInflate() {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {	
		if(w != oldw) {
			// Only a width change rebuilds; a height-only change keeps the old bitmap and size.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);		
			canvas = new Canvas(bitmap);
			width = w;
			height = h;
			// The crosshair resets to (width-2, 1), just inside the top-right border.
			selectedX = width-2;
			selectedY = 1;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		switch( event.getAction() ) {
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				float fX = event.getX();
				float fY = event.getY();
				// Points on or past the 1 px border are ignored, which keeps picks inside the
				// gradient drawn from 1 to width-1.
				if(fX <= 0 || fX >= width-1) {
					break;
				}
				if(fY <= 0 || fY >= height-1) {
					break;
				}
				selectedX = (int)fX;
				selectedY = (int)fY;
				int sourceColor = bitmap.getPixel(selectedX, selectedY);
				pickerActivity.setSelectedColor(sourceColor);
				invalidate();
				break;
			default:
				return false;
		}
		return true;
	}

}
