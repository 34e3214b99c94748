/*
 * Draws a horizontal hue strip with a red triangle marker under it, and reports the hue at the
 * marker to the activity, which rebases GradientColorView. onSizeChanged builds the strip, and
 * onFinishInflate builds the paint and path that drawIndicator and onDraw use. Each resize or
 * touch samples row 0 of the strip at selectedX.
 */
package com.nornerio.leddisplay.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSelectView extends View {
	/**
	 * Every constructor casts the Context, so the host must be a ColorPickerActivity.
	 */
	private ColorPickerActivity pickerActivity = null;
	private Bitmap gradientBitmap = null;
	private Paint paint = null;
	private Path indicatorPath = null;
	/**
	 * Marker x in strip pixels, and also the column sampled for the hue.
	 */
	private int selectedX = 0;
	private int indicatorY = 0;
	
	public ColorSelectView(Context context) {
		super(context);
		pickerActivity = (ColorPickerActivity) context;
	}
		
	public ColorSelectView(Context context, AttributeSet aSet) {
		super(context, aSet);
		pickerActivity = (ColorPickerActivity) context;
	} 
	
	public ColorSelectView(Context context, AttributeSet aSet, int defStyle) {
		super(context, aSet, defStyle);
		pickerActivity = (ColorPickerActivity) context;
	} 
	
	/**
	 * Tip at (x, y), with a base 20 px wide and 16 px lower; x=100, y=44 gives corners (100,44),
	 * (90,60) and (110,60).
	 */
	public void drawIndicator(int x, int y) {
		final int gap = 10;
		final int height = 16;
		indicatorPath.reset();
		indicatorPath.moveTo(x, y);
		indicatorPath.lineTo(x-gap, y+height);
		indicatorPath.lineTo(x+gap, y+height);
		indicatorPath.lineTo(x, y);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		canvas.drawBitmap(gradientBitmap, 0, 0, null);
		canvas.drawPath(indicatorPath, paint);
	}

	@Override
	protected void onFinishInflate() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		indicatorPath = new Path();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {	
		final int gap = 16;
		
		if(w != oldw) {
			// 16 px stay below the strip for the marker: a 60 px tall view gets a 44 px strip and
			// a marker from 44 to 60.
			h -= gap;
			indicatorY = h;
			int[] colors = {0xffff0000, 0xffffff00, 0xff00ff00, 
					0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000};
			// Stops about 0.17 apart spread red, yellow, green, cyan, blue, magenta and red again
			// across the width.
			float[] stops =	{0, 0.17f, 0.34f, 0.51f, 0.68f, 0.85f, 1f};
			gradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(gradientBitmap);
			Paint paint = new Paint();
			paint.setAntiAlias(true);	
			LinearGradient rainbow = new LinearGradient(0, 0, w, 0, colors, stops, Shader.TileMode.CLAMP);
			paint.setShader(rainbow);
			canvas.drawRect(0, 0, w, h,  paint);
			paint.setShader(null);
			// Sampling right after the rebuild sends the marker's hue to the gradient square.
			int pixel = gradientBitmap.getPixel(selectedX, 0);
			pickerActivity.setGradientColor(pixel);
			drawIndicator(selectedX, indicatorY);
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
				// Only x is used; any y inside the view is accepted, the marker strip included.
				if(fX < 0 || fX >= getWidth()) {
					break;
				}
				if(fY < 0 || fY >= getHeight()) {
					break;
				}
				selectedX = (int)fX;
				int sourceColor = gradientBitmap.getPixel(selectedX, 0);
				pickerActivity.setGradientColor(sourceColor);
				drawIndicator(selectedX, indicatorY);
				invalidate();
				break;
			default:
				return false;
		}
		return true;
	}
	
}
