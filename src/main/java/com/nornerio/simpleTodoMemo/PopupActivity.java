/*
 * Shows the memos whose gubn is 1 as a scrollable list of rows, each holding the memo text and a
 * menu button, and sends menu taps to an action dialog. onCreate loads the config, finishes
 * MainActivity if one is recorded, wires the views and then builds the rows with populateList.
 * Each row and its button carry the memo's index in Common.memos as a tag. onClick matches a
 * tapped button's tag to a row to get its position and hands both numbers to
 * PopupMemoDialogListener. finish clears Common.popupShowing, and onPause finishes the activity
 * while that flag is still set.
 */
package com.nornerio.simpleTodoMemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

import java.util.ArrayList;

public class PopupActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	Context activityContext = this;
	
	Button backButton = null;
	Button exitButton = null;
	LinearLayout popupLayout = null;
	LinearLayout textLayout = null;
	LinearLayout exitMemoLayout = null;

	ScrollView scrollView = null;

	private int screenWidth, screenHeight;
	private int touchedIndex = -1;
	ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
	ArrayList<TextView> textViews = new ArrayList<TextView>();

	private GestureDetector gestureDetector;
	
	@SuppressLint("NewApi")
	public void populateList() {
		
		// Only memos with gubn 1 are collected, and each keeps its position in Common.memos in
		// index so that later actions change the right entry.
		ArrayList<PopupMemoItem> listItems = new ArrayList<PopupMemoItem>();
		
		for (int i=0 ; i<Common.getInstance().memos.size() ; i++) {
			if (Common.getInstance().memos.get(i).gubn == 1) {
				
				PopupMemoItem memoItem = new PopupMemoItem(this, Common.getInstance().memos.get(i));
				memoItem.index = i;
				listItems.add(memoItem);
				
			}
		}
		
		for (int i=0 ; i<listItems.size() ; i++) {
			
			int bgColor = Color.parseColor("#11822f");
			
			if ((i+3) % 3 == 0) bgColor = Color.parseColor("#11822f");
			if ((i+4) % 3 == 0) bgColor = Color.parseColor("#c7961a");
			if ((i+5) % 3 == 0) bgColor = Color.parseColor("#bfa3ff");
			
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setTag(listItems.get(i).index);
				if (listItems.get(i).done == 0)
						rowLayout.setBackgroundColor(Color.WHITE);
				else	rowLayout.setBackgroundColor(Color.WHITE);
			
			// Converts dp to pixels, rounding to the nearest whole pixel; at density 1.5, 5 dp
			// gives (int)(7.5 + .5) = 8 px, and 1 dp gives (int)(1.5 + .5) = 2 px.
			int pd10 = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) + .5f);
			int pd5 = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + .5f);
			int pd1 = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()) + .5f);
			
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// The first row gets a 5 dp top margin; every other row, including the last, gets a 1
			// dp top margin.
			if (i == 0)
				llParams.setMargins(pd5, pd5, pd5, 0);
			else if (i == listItems.size()-1)
				llParams.setMargins(pd5, pd1, pd5, 0);
			else
				llParams.setMargins(pd5, pd1, pd5, 0);
			
			rowLayout.setLayoutParams(llParams);

			rowLayout.setPadding(0, 0, pd10, 0);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);
			rowLayouts.add(rowLayout);
			
			// -----------------------------------------
			
			int pd5_text = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + .5f);
			int tvSize = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()) + .5f);

			TextView textView = new TextView(this);
			// Width 0 with weight 1 lets the text take all the row width left over after the
			// fixed-size menu button.
			TableLayout.LayoutParams tvParams = new TableLayout.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1);
			textView.setLayoutParams(tvParams);
			textView.setText(listItems.get(i).text);
			textView.setGravity(Gravity.LEFT);
			textView.setTextColor(Color.BLACK);
			// Unlike the row and its button, the text view's tag is the position i in the filtered
			// list, not the index in Common.memos.
			textView.setTag(i);
			textView.setMinHeight(tvSize);
			textView.setPadding(pd5_text*2, pd5_text, pd5_text, pd5_text);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			textViews.add(textView);
			
			// The strike-through follows the done flag; XOR is used only after confirming the
			// flag is set, so it can only clear it.
			if (listItems.get(i).done == 0) {
				boolean flag = (textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG ) > 0 ;
				if(flag )
					textView.setPaintFlags(textView.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG ); 
			}
			else
				textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			// -----------------------------------------
			
			int sizeW = 25;
			int sizeH = 30;
			
			// The button size of 25 x 30 dp is converted to pixels with the same rounding as the
			// padding.
			sizeW = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeW, getResources().getDisplayMetrics()) + .5f);
			sizeH = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeH, getResources().getDisplayMetrics()) + .5f);
			
			Button menuButton = new Button(this);
			ViewGroup.LayoutParams btnParams = new ViewGroup.LayoutParams(sizeW, sizeH);
			menuButton.setLayoutParams(btnParams);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			menuButton.setOnClickListener(this);
			menuButton.setTag(listItems.get(i).index); // the memo's index in Common.memos, as on its row
	    	
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable;
			// any failure is only logged, and the button keeps its default background.
			try {
		    	if (android.os.Build.VERSION.SDK_INT < 16) 
		    			menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_btn_memo_menu));
		    	else	menuButton.setBackground(getResources().getDrawable(R.drawable.ic_btn_memo_menu));
			} catch (Exception e) {
				Common.getInstance().log(e.getMessage());
			}
			
			rowLayout.addView(textView);
			rowLayout.addView(menuButton);
			textLayout.addView(rowLayout);
			
			
		}
		
	}

	
	@Override
	public void finish() {

		// The flag is cleared before finishing, so the onPause that follows finishing sees false
		// and does not call finish again.
		Common.getInstance().popupShowing = false;
		super.finish();			
		// Called after super.finish() to turn off the exit animation.
		overridePendingTransition(0, 0);

	}

	@Override
	public void onClick(final View view) {

		if (view == exitButton) {
			finish();
		}
		else {
			// Any tap other than the exit button first hides the exit memo layout.
			if (exitMemoLayout.getVisibility() == View.VISIBLE) {
				exitMemoLayout.setVisibility(View.GONE);
			}
				
			if (view == backButton) {
				
				// FLAG_ACTIVITY_SINGLE_TOP reuses a MainActivity already at the top of the task
				// instead of stacking a new one.
				Intent intent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				startActivity(intent);
				
				finish();
				
			}
			else if (view instanceof Button) {
				
				// Taps on popupLayout or textLayout are not Buttons, so they only hide the exit
				// memo; a menu button is matched to its row by its Common.memos index tag.
				for (int j=0 ; j<rowLayouts.size() ; j++) {
					
					// Tags are boxed Integers, so they are compared by value.
					if (view.getTag().equals(rowLayouts.get(j).getTag())) {
						
						// idx is the memo's position in Common.memos and id is the row's position
						// in rowLayouts; the listener receives both.
						final int idx = (int) view.getTag();
						final int id = j;
						
						// The position of the item chosen in this four-item list reaches the
						// listener as its which argument.
						CharSequence[] memuText = { 
							activityContext.getString(R.string.src_popup_memu_1)
							, activityContext.getString(R.string.src_popup_memu_2)
							, activityContext.getString(R.string.src_popup_memu_3)
							, activityContext.getString(R.string.src_popup_memu_5) 
						};
						
						new AlertDialog.Builder(this).setItems(memuText, new PopupMemoDialogListener(this, idx, id)).show();
						
						// Each memo index appears on only one row, so the first match is the only
						// one.
						break;
					}
				}
			}
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup);
		
		Common.getInstance().loadConfig(this);
		
		Common.getInstance().debugLog("Popup onCreate.");
		
   		try {
   			// Finishes a MainActivity that is still recorded so it does not stay under the popup;
   			// a failed cast or any other error is only logged.
   			MainActivity mainActivity = (MainActivity) MainActivity.currentActivity;
       		if (mainActivity != null)
       			mainActivity.finish();
   		} catch (Exception e) {
   			Common.getInstance().log("PopupActivity.onCreate() : " + e.getMessage());
		}

		popupLayout = (LinearLayout) findViewById(R.id.layout_popup);
		textLayout = (LinearLayout) findViewById(R.id.layout_text);
		exitMemoLayout = (LinearLayout) findViewById(R.id.layout_exit_memo);
		
		backButton = (Button) findViewById(R.id.btn_start_main);
		
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		
		popupLayout.setOnClickListener(this);
		exitMemoLayout.setOnTouchListener(this);
		textLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// The scroll view uses its own touch listener instead of this activity's onTouch.
		scrollView.setOnTouchListener(new PopupTouchListener(this));

		exitButton = (Button) findViewById(R.id.btn_exit_popup);
		exitButton.setOnClickListener(this);

		// The screen size in pixels is kept for the bitmap that onTouchEvent samples.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;


		populateList();
		
		
	}


	@Override
	protected void onPause() {
		
		super.onPause();
		
		Common.getInstance().debugLog("Popup onPause.");
		
		// While popupShowing is still true, leaving the foreground closes the popup; finish then
		// clears the flag.
		if (Common.getInstance().popupShowing) {
			
			Common.getInstance().debugLog("Popup onPause. + finish");
			
			finish();
		}
		
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (gestureDetector == null)
			return false;
		
		if (v instanceof Button) {
			
			for (int i=0 ; i<rowLayouts.size() ; i++) {
				
				if (v.getTag().equals(rowLayouts.get(i).getTag())) {
					
					touchedIndex = i;
					
					gestureDetector.onTouchEvent(event);
					
					break;
				}
			}
		}
		
		// Returning false leaves the event to the view's own handling, such as its click listener.
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Activity.onTouchEvent only receives touches that no view consumed, such as taps outside
		// the list.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			// getPixel needs x and y inside screenWidth x screenHeight; coordinates outside the
			// bitmap make it throw.
			Bitmap mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

			if (x >= 0 && y >= 0) {

				int touchColor = mBitmap.getPixel(x, y);

				int alpha = Color.alpha(touchColor);

				// a transparent pixel closes the popup
				if (alpha == 0)
					finish();

				// Returning true consumes the down event.
				return true;
			}

			return false;
		}

		return false;
	}

}
