/*
 * Lock-screen activity that shows over the keyguard and lists D-day, schedule and memo entries
 * from the shared Common singleton, together with a clock, a date and an unlock panel. onCreate
 * loads the config, styles the panels, sets the background from loadBackground and calls
 * populateItems. populateItems adds one row and one divider per entry to layoutText; each row is
 * tagged with its memo index, and onClick uses that tag to open a per-item menu. onStart fills in
 * the clock and registers a time-tick receiver, which onStop unregisters. onResume starts a
 * one-second timer, which onPause cancels, and onTouch fades the background during a horizontal
 * drag and finishes the activity once the drag passes swipeThreshold.
 */
package com.nornerio.simpleTodoMemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class LockScreenActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener {

	Context context = this;

	/**
	 * Non-null only between onResume and onPause. onResume creates a timer only when this is null,
	 * so at most one timer runs at a time.
	 */
	private Timer clockTimer;

	// layout
	Button buttonSettings = null;
	LinearLayout layoutText = null;
	LinearLayout layoutBkg = null;
	ScrollView scrollView = null;

	/**
	 * Filled in step by populateItems, with one entry per listed item in display order, so
	 * position j refers to the same row in each list.
	 */
	ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
	ArrayList<TextView> rowTextViews = new ArrayList<TextView>();
	ArrayList<LockMemoItem> cachedItems = new ArrayList<LockMemoItem>();
	ArrayList<TextView> dividerViews = new ArrayList<TextView>();

	private int selectedIndex = -1;

	// touch position
	private int touchDownX;
	private int touchDownY;

	/**
	 * These formats use the default locale; onStart maps the am/pm text to "AM" or "PM" itself.
	 */
	final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
	final SimpleDateFormat ampmFormat = new SimpleDateFormat("a");
	final SimpleDateFormat dateFormat = new SimpleDateFormat("M월 d일 (E요일)");

	private final int timeTextColor = 0xFF;
	/**
	 * Vertical tolerance for a swipe, set to 10dp in pixels at the end of onCreate. It stays 0
	 * until then.
	 */
	private int swipeSlop = 0;
	private LinearLayout layoutTime = null;
	private LinearLayout layoutUnlock = null;

	int idleTicksBeforeLock = 7;

	BroadcastReceiver timeTickReceiver;

	/**
	 * Reset to 0 on every click, touch, pause and resume.
	 */
	int idleTicks = 0;

	final void logEvent(String msg) {
		Common.getInstance().debugLog(msg);

	}

	/**
	 * Picks the background from lockScreenImgIdx. For indexes 4 to 7 with an empty stored path it
	 * falls back to bundled image 01; 0 gives the transrate drawable; 1 to 3 give bundled images;
	 * 4 to 7 with a path decode that file. An index outside 0 to 7 leaves db null.
	 */
	private Drawable loadBackground() {
		Drawable db = null;

		try {
			// The empty-path checks come before the decode branches, so a custom slot with no
			// chosen file shows the bundled image instead of trying to decode an empty path.
			if (Common.getInstance().lockScreenImgIdx == 4
					&& Common.getInstance().lockScreenImg01.length() == 0) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_01);
			} else if (Common.getInstance().lockScreenImgIdx == 5
					&& Common.getInstance().lockScreenImg02.length() == 0) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_01);
			} else if (Common.getInstance().lockScreenImgIdx == 6
					&& Common.getInstance().lockScreenImg03.length() == 0) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_01);
			} else if (Common.getInstance().lockScreenImgIdx == 7
					&& Common.getInstance().lockScreenImg04.length() == 0) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_01);

			} else if (Common.getInstance().lockScreenImgIdx == 0) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_transrate);
			} else if (Common.getInstance().lockScreenImgIdx == 1) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_01);
			} else if (Common.getInstance().lockScreenImgIdx == 2) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_02);
			} else if (Common.getInstance().lockScreenImgIdx == 3) {
				db = getResources().getDrawable(
						R.drawable.lock_screen_bkgnd_720_1280_03);
			} else {
				if (Common.getInstance().lockScreenImgIdx == 4) {
					Bitmap bm = BitmapFactory.decodeFile(Common.getInstance().lockScreenImg01);
					db = new BitmapDrawable(getResources(), bm);
				} else if (Common.getInstance().lockScreenImgIdx == 5) {
					Bitmap bm=BitmapFactory.decodeFile(Common.getInstance().lockScreenImg02);
					db = new BitmapDrawable(getResources(), bm);
				} else if (Common.getInstance().lockScreenImgIdx == 6) {
					Bitmap bm=BitmapFactory.decodeFile(Common.getInstance().lockScreenImg03);
					db = new BitmapDrawable(getResources(), bm);
				} else if (Common.getInstance().lockScreenImgIdx == 7) {
					Bitmap bm=BitmapFactory.decodeFile(Common.getInstance().lockScreenImg04);
					db = new BitmapDrawable(getResources(), bm);
				}				
			}
		} catch (Exception ex) {
			// For example, a null stored path makes length() throw, and this catch substitutes
			// bundled image 01.
			Common.getInstance().log("getDrawable : " + ex.getMessage());
			db = getResources().getDrawable(
					R.drawable.lock_screen_bkgnd_720_1280_01);
		}

		return db;
	}

	private void logDebug(String msg) {
		Common.getInstance().log(msg);
	}

	/**
	 * Builds the item list in three passes: all qualifying D-days first, then schedules active
	 * today, then memos, each kept in the order of Common memos. It then builds the row views. It
	 * appends to layoutText and to the row lists without clearing them first.
	 */
	@SuppressLint("NewApi")
	public void populateItems() {
		ArrayList<LockMemoItem> items = new ArrayList<LockMemoItem>();

		String today = Common.getToday();

		// dday
		for (int idx = 0; idx < Common.getInstance().memos.size(); idx++) {
			// D-day items are listed only when done == 1. This is the opposite of the
			// schedule and memo filters below.
			if (Common.getInstance().memos.get(idx).gubn == 4
					&& Common.getInstance().memos.get(idx).done == 1) {
				LockMemoItem lockMemoItem = new LockMemoItem(this,
						Common.getInstance().memos.get(idx));
				lockMemoItem.index = idx;
				items.add(lockMemoItem);
			}
		}

		// schedule
		for (int idx = 0; idx < Common.getInstance().memos.size(); idx++) {
			// A schedule (gubn 3) passes when memoComplete is set or the item is not done (done !=
			// 1). It is listed only if today falls within its start and end dates, both ends
			// inclusive.
			if (Common.getInstance().memos.get(idx).gubn == 3
					&& (Common.getInstance().memoComplete || Common
							.getInstance().memos.get(idx).done != 1)) {

				// today, startDate and endDate are parsed as integers and compared numerically, so
				// their strings must be numbers that order like the dates they stand for. For
				// example, with sday 5, tday 7 and eday 9 the item is listed. A non-numeric string
				// throws NumberFormatException, and nothing here catches it.
				int tday = Integer.parseInt(today);
				int sday = Integer.parseInt(Common.getInstance().memos
						.get(idx).startDate);
				int eday = Integer.parseInt(Common.getInstance().memos
						.get(idx).endDate);

				if (tday >= sday && tday <= eday) {
					LockMemoItem lockMemoItem = new LockMemoItem(this,
							Common.getInstance().memos.get(idx));
					lockMemoItem.index = idx;
					items.add(lockMemoItem);
				}
			}
		}

		// memo

		for (int idx = 0; idx < Common.getInstance().memos.size(); idx++) {
			// Memos (gubn 1) use the same done filter as schedules, with no date check.
			if (Common.getInstance().memos.get(idx).gubn == 1
					&& (Common.getInstance().memoComplete || Common
							.getInstance().memos.get(idx).done != 1)) {
				LockMemoItem lockMemoItem = new LockMemoItem(this,
						Common.getInstance().memos.get(idx));
				lockMemoItem.index = idx;
				items.add(lockMemoItem);
			}
		}

		int textColor = Common.getInstance().colorWithAlpha(0x33);

		for (int i = 0; i < items.size(); i++) {

			// add each row
			LinearLayout Layout = new LinearLayout(this);
			Layout.setOrientation(LinearLayout.HORIZONTAL);
			// The tag is the item's position in Common memos, not its row position. onClick
			// matches a menu button's tag against these tags.
			Layout.setTag(items.get(i).index);

			// Converts dp to pixels and rounds to nearest by adding 0.5 before truncation. For
			// example, at density 2.625, 10dp is 26.25, plus 0.5 gives 26.75, which becomes 26.
			int px_ = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
							.getDisplayMetrics()) + 0.5f);

			ViewGroup.LayoutParams fl = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			Layout.setLayoutParams(fl);
			Layout.setPadding(px_, 0, px_, 0);
			Layout.setGravity(Gravity.CENTER_VERTICAL);

			rowLayouts.add(Layout);

			int px5 = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics()) + 0.5f);

			int px30 = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
							.getDisplayMetrics()) + 0.5f);
			
			int px50 = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
							.getDisplayMetrics()) + 0.5f);

			TextView txtDday = new TextView(this);

			txtDday.setTag(i);
			txtDday.setMinWidth(px50);
			txtDday.setPadding(px5, px5, px5, px5);
			txtDday.setGravity(Gravity.CENTER);
			// Only D-day rows show the badge. Other rows use GONE so the text takes the freed
			// width.
			if (items.get(i).gubn == 4) {

				// The label depends on the sign of days. 0 shows the "now" string; a negative
				// value shows its absolute value plus one with the "old" string, so -3 shows "4
				// ..."; a positive value shows "D-" with the number, so 5 shows "D-5".
				int days = Common.getDaysSince(items.get(i).startDate);
				String daysString = "";
				if (days == 0) {
					daysString = context
							.getString(R.string.src_memo_list_dday_now);
				} else if (days < 0) {
					daysString = (Math.abs(days) + 1) + " "
							+ context.getString(R.string.src_memo_list_dday_old);
				} else {					
					daysString = "D-" + days;
				}				

				
				txtDday.setText(daysString);
				txtDday.setTextColor(Common.getInstance().colorDday);
				// skinIconNo indexes the eight-entry icon arrays, so it must be 0 to 7 here.
				// Unlike the menu button lookup below, this line is not inside a try.
				txtDday.setBackgroundResource(ddayIcons[Common.getInstance().skinIconNo]);
			} else {
				txtDday.setVisibility(View.GONE);
			}

			// 5dp; the d-day text indent below doubles it to about 10dp.
			int textPadding = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics()) + 0.5f);
			int pxm50 = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
							.getDisplayMetrics()) + 0.5f);

			TextView txt = new TextView(this);
			// A width of 0 with weight 1 lets the text fill whatever width the badge and the menu
			// button leave.
			ViewGroup.LayoutParams txtPm = new TableLayout.LayoutParams(
					0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			txt.setLayoutParams(txtPm);
			txt.setText(items.get(i).text);
			txt.setGravity(Gravity.LEFT);
			txt.setTextColor(Common.getInstance().colorMemo);
			txt.setTag(i);
			txt.setMinHeight(pxm50);

			txt.setPadding(0, textPadding, textPadding, textPadding);
			if (items.get(i).gubn == 4) {
				// D-day rows get a double-width left pad so the text sits apart from the badge.
				txt.setPadding(textPadding * 2, textPadding, textPadding, textPadding);
			}
			txt.setGravity(Gravity.CENTER_VERTICAL);

			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

			if (items.get(i).gubn == 3) {

				txt.setTextColor(Common.getInstance().colorScheduleMemo);

				txt.setText("" + (items.get(i).text));
			} else if (items.get(i).gubn == 4) {
				txt.setTextColor(Common.getInstance().colorDday);
			}

			rowTextViews.add(txt);

			// Strike-through applies only to non-D-day rows. done 0 clears the flag, and any other
			// value sets it. The XOR runs only when the flag is already set, so it can only clear
			// it.
			if (items.get(i).gubn != 4) {

				if (items.get(i).done == 0) {
					boolean bFlag = (txt.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0;
					if (bFlag) {
						txt.setPaintFlags(txt.getPaintFlags()
								^ Paint.STRIKE_THRU_TEXT_FLAG); // remove
					}
				} else {
					txt.setPaintFlags(txt.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}

			int pxb = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
							.getDisplayMetrics()) + 0.5f);
			int px25 = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 25, getResources()
							.getDisplayMetrics()) + 0.5f);

			Button btnMemu = new Button(this);
			ViewGroup.LayoutParams btnPm = new ViewGroup.LayoutParams(px25, pxb);
			btnMemu.setLayoutParams(btnPm);
			txt.setGravity(Gravity.CENTER_VERTICAL);
			btnMemu.setOnClickListener(this);
			btnMemu.setTag(items.get(i).index);

			// The default 7 is always overwritten before the lookup. An out-of-range skinIconNo
			// throws inside the try, is logged, and the button keeps its default background.
			int iconNo = 7;
			try {
				iconNo = Common.getInstance().skinIconNo;
				btnMemu.setBackgroundResource(memoMenuIcons[iconNo]);
			} catch (Exception e) {
				Common.getInstance().log(e.getMessage());
			}

			// The menu button is hidden for D-day rows, and for every row when visibleMenuIcon is
			// off.
			if (items.get(i).gubn == 4 || !Common.getInstance().visibleMenuIcon) {
				btnMemu.setVisibility(View.GONE);
			}

			// One dp in pixels, used as the divider height.
			int px = (int) (TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
							.getDisplayMetrics()) + 0.5f);

			// add line-----------------
			TextView txtLine = new TextView(this);
			ViewGroup.LayoutParams pm = new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, px);

			txtLine.setLayoutParams(pm);
			txtLine.setBackgroundColor(textColor);

			if (!Common.getInstance().visibleMemoLine) {
				// INVISIBLE keeps the divider's 1px space, so row spacing stays the same whether
				// or not lines are shown.
				txtLine.setVisibility(View.INVISIBLE);
			}

			dividerViews.add(txtLine);

			// add all view--------------------------
			Layout.addView(txtDday);
			Layout.addView(txt);
			Layout.addView(btnMemu);
			// Each row is followed by its divider in layoutText.
			layoutText.addView(Layout);
			layoutText.addView(txtLine);
		}
	}

	@Override
	public void finish() {
		Common.getInstance().debugLog("finish");

		super.finish();
		// Called after super.finish so that closing the screen plays no transition animation.
		this.overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View view) {
		// Any click counts as activity, so the idle count restarts.
		idleTicks = 0;

		if (view == buttonSettings) {
			// The settings button opens MainActivity with FLAG_ACTIVITY_SINGLE_TOP, then closes
			// the lock screen.
			startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
		} else {
			// Only the per-row menu buttons reach this loop. Clicks on layoutBkg or layoutText are
			// not Buttons, so they only reset idleTicks.
			if (view instanceof Button) {
				for (int j = 0; j < rowLayouts.size(); j++) {
					// Both tags are Integer memo indexes, so equals compares their values. The
					// first matching row supplies the row position passed to LockItemClickListener
					// together with the memo index.
					if (rowLayouts.get(j).getTag().equals(view.getTag())) {
						final int memoIdx = (Integer) view.getTag();
						final int listIdx = j;

						String[] menuList = { context
								.getString(R.string.src_popup_memu_1),
								context.getString(R.string.src_popup_memu_2),
								context.getString(R.string.src_popup_memu_3),
								context.getString(R.string.src_popup_memu_5), };

						AlertDialog dialog = new AlertDialog.Builder(this)
								.setItems(
										menuList,
										new LockItemClickListener(this,
												memoIdx, listIdx)).show();
						break;
					}
				}
			}
		}
	}

	/**
	 * The three icon tables each hold eight entries and are indexed by Common skinIconNo.
	 */
	public static final int[] memoMenuIcons = { R.drawable.ic_btn_memo_menu_00,
			R.drawable.ic_btn_memo_menu_01, R.drawable.ic_btn_memo_menu_02,
			R.drawable.ic_btn_memo_menu_03, R.drawable.ic_btn_memo_menu_04,
			R.drawable.ic_btn_memo_menu_05, R.drawable.ic_btn_memo_menu_06,
			R.drawable.ic_btn_memo_menu_07 };

	public static final int[] ddayIcons = { R.drawable.ic_dday_00,
			R.drawable.ic_dday_01, R.drawable.ic_dday_02, R.drawable.ic_dday_03,
			R.drawable.ic_dday_04, R.drawable.ic_dday_05, R.drawable.ic_dday_06,
			R.drawable.ic_dday_07 };

	public static final int[] settingIcons = { R.drawable.ic_setting_00,
			R.drawable.ic_setting_01, R.drawable.ic_setting_02,
			R.drawable.ic_setting_03, R.drawable.ic_setting_04,
			R.drawable.ic_setting_05, R.drawable.ic_setting_06,
			R.drawable.ic_setting_07 };

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		try {
			Common.getInstance().debugLog("onCreate");
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_lock_screen);

			// This is a one-shot flag. It is cleared before finishing, so only this launch closes
			// at once and the next one shows normally.
			if (Common.getInstance().lockScreenAutoFinish) {
				Common.getInstance().lockScreenAutoFinish = false;
				Common.getInstance().debugLog("Lock screen auto finish");

				this.finish();
				return;
			}

			Window window = getWindow();
			// These window flags let the activity appear over the keyguard and dismiss it.
			window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

			// loadConfig runs before any Common display settings are read below. Exceptions in
			// this block are only logged, and setup continues.
			Common.getInstance().loadConfig(this);

			Common.getInstance().debugLog("Lock screen onCreate.");
		} catch (Exception e) {
			Common.getInstance().debugLog(e.getMessage());
		}

		try {

			// Finishes whatever MainActivity instance is held in currentActivity. A failed cast is
			// caught and logged.
			MainActivity activity = (MainActivity) (MainActivity.currentActivity);
			if (activity != null)
				activity.finish();

		} catch (Exception e) {
			Common.getInstance().log(
					"PopupActivity.onCreate() : " + e.getMessage());
		}

		layoutTime = (LinearLayout) findViewById(R.id.layout_time);
		layoutUnlock = (LinearLayout) findViewById(R.id.layout_unlock);
		layoutBkg = (LinearLayout) findViewById(R.id.layout_lock_screen_bkgnd);

		layoutText = (LinearLayout) findViewById(R.id.layout_text);
		buttonSettings = (Button) findViewById(R.id.btn_setting);

		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		if (!Common.getInstance().visibleTime) {
			// INVISIBLE hides the panel but keeps its space in the layout.
			layoutTime.setVisibility(View.INVISIBLE);
		} else {

			if (Common.getInstance().visibleBkgnd) {
				layoutTime.setBackgroundColor(Common.getInstance()
						.colorWithAlpha(0x66));
			} else {
				// Alpha 0, so the panel background is fully transparent.
				layoutTime.setBackgroundColor(0x00FFFFFF);
			}

			TextView txtTime_am = (TextView) findViewById(R.id.tv_time_2);
			txtTime_am.setTextColor(Common.getInstance().colorTime);

			TextView txtTime = (TextView) findViewById(R.id.tv_time);
			txtTime.setTextColor(Common.getInstance().colorTime);

			TextView txtDate = (TextView) findViewById(R.id.tv_date);
			txtDate.setTextColor(Common.getInstance().colorTime);

		}

		if (!Common.getInstance().visibleUnlock) {
			layoutUnlock.setVisibility(View.INVISIBLE);
		} else {

			if (Common.getInstance().visibleBkgnd) {
				layoutUnlock.setBackgroundColor(Common.getInstance()
						.colorWithAlpha(0x66));
			} else {
				layoutUnlock.setBackgroundColor(0x00FFFFFF);
			}

			TextView tv = (TextView) findViewById(R.id.tv_unlock);
			tv.setTextColor(Common.getInstance().colorUnlock);
		}

		layoutBkg.setOnClickListener(this);
		layoutText.setOnClickListener(this);
		buttonSettings.setOnClickListener(this);

		// The same listener is set on the background, the scroll view and the text area, so a drag
		// that starts on any of them drives the fade and swipe logic.
		layoutBkg.setOnTouchListener(this);
		scrollView.setOnTouchListener(this);

		layoutText.setOnTouchListener(this);

		// set icon
		buttonSettings
				.setBackgroundResource(settingIcons[Common.getInstance().skinIconNo]);
		// visible menu icon
		if (!Common.getInstance().visibleMenuIcon) {
			buttonSettings.setVisibility(View.INVISIBLE);
		}

		try {							
			Drawable db = loadBackground();
			// The background starts fully opaque. If loadBackground returns null, setAlpha throws,
			// the exception is logged, and no background is set.
			db.setAlpha(255);

			// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				layoutBkg.setBackgroundDrawable(db);
			} else {
				layoutBkg.setBackground(db);
			}

		} catch (Exception e) {
			Common.getInstance().log(e.getMessage());
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		populateItems();

		// Integer division runs before the multiply. For example, a width of 1080 gives 216 * 2 =
		// 432 pixels, and 720 gives 288.
		swipeThreshold = (screenWidth / 5) * 2;

		swipeSlop = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics()) + 0.5f);
	}

	@Override
	protected void onDestroy() {
		Common.getInstance().debugLog("onDestroy");
		super.onDestroy();
	}

	private int screenWidth;
	private int screenHeight;
	private int swipeThreshold;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it cannot dismiss the lock screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		Common.getInstance().debugLog("onPause.");

		super.onPause();

		if (clockTimer != null) {
			clockTimer.cancel();
			clockTimer.purge();
			// A cancelled Timer cannot be rescheduled, so the field is cleared and onResume builds
			// a new one.
			clockTimer = null;
		}

		idleTicks = 0;

	}

	@Override
	protected void onResume() {
		Common.getInstance().debugLog("onResume");

		super.onResume();

		idleTicks = 0;

		if (clockTimer == null) {
			clockTimer = new Timer();
			// LockCloseTask runs immediately and then every 1000 ms.
			clockTimer.scheduleAtFixedRate(new LockCloseTask(this), 0, 1000);
		}

	}

	@Override
	protected void onStart() {
		Common.getInstance().debugLog("onStart");
		super.onStart();


		TextView txtTime = (TextView) findViewById(R.id.tv_time);
		// The clock text is set once here; later updates come through the time-tick receiver.
		txtTime.setText(timeFormat.format(new Date()));

		TextView txtDate = (TextView) findViewById(R.id.tv_date);
		txtDate.setText(dateFormat.format(new Date()));

		TextView txtTime_ampm = (TextView) findViewById(R.id.tv_time_2);
		String mStr = ampmFormat.format(new Date());
		// Any of these three morning markers is shown as "AM", and every other value as "PM".
		if (mStr.equals("오전") || mStr.equals("AM") || mStr.equals("am"))
			mStr = "AM";
		else
			mStr = "PM";
		txtTime_ampm.setText(mStr);

		// A new receiver is created on each onStart and unregistered in the matching onStop.
		timeTickReceiver = new TimeTickReceiver(this);
		registerReceiver(timeTickReceiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onStop() {
		Common.getInstance().debugLog("onStop");

		super.onStop();

		if (timeTickReceiver != null) {
			unregisterReceiver(timeTickReceiver);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		idleTicks = 0;

		// Every path returns false, so the same gestures still reach the click listeners.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) (event.getRawX());
			touchDownY = (int) (event.getRawY());
			break;

		case MotionEvent.ACTION_MOVE:
			// Alpha
			int positionX = (int) event.getRawX();
			int positionY = (int) event.getRawY();
			// && binds tighter than ||. The fade runs when the vertical drift stays within
			// ±swipeSlop, or when the drag moves at least as far horizontally as vertically.
			if ((positionY - touchDownY) <= swipeSlop
					&& (positionY - touchDownY) >= 0 - swipeSlop
					|| Math.abs(positionY - touchDownY) <= Math.abs(positionX
							- touchDownX)) {
				try {
					if (Build.VERSION.SDK_INT >= 11) {
						// Alpha falls linearly with horizontal distance. With a threshold of 432,
						// a 216px drag gives x = 55080 / 432 = 127, so the alpha is 128. A drag of
						// 432px or more gives alpha 0.
						int x = Math.abs(positionX - touchDownX) * 255
								/ swipeThreshold;
						if (x < 0)
							x = 0;

						if (x <= 255) {
							x = 255 - x;
						} else {
							x = 255 - 255;
						}

						Drawable db = loadBackground();
						db.setAlpha(x);

						if (Build.VERSION.SDK_INT < 16) {
							layoutBkg.setBackgroundDrawable(db);
						} else {
							layoutBkg.setBackground(db);
						}
					}

				} catch (Exception e) {
					Common.getInstance().log(e.getMessage());
				}
			}

			break;

		case MotionEvent.ACTION_UP: {
			int up_x = (int) event.getRawX();
			int up_y = (int) event.getRawY();

			logDebug(touchDownX + "," + up_x + "," + touchDownY + "," + up_y);

			// The activity finishes only when the horizontal distance exceeds swipeThreshold and
			// the drag is nearly flat or more horizontal than vertical. For example, with a
			// threshold of 432, dx 500 and dy 300 finishes, while dx 500 and dy 600 does not.
			if (Math.abs(up_x - touchDownX) > swipeThreshold) {
				if ((up_y - touchDownY) <= swipeSlop
						&& (up_y - touchDownY) >= 0 - swipeSlop) {
					finish();
					break;
				}

				logDebug("" + Math.abs(up_x - touchDownX));
				logDebug("" + Math.abs(up_y - touchDownY));

				if (Math.abs(up_y - touchDownY) < Math.abs(up_x - touchDownX)) {
					finish();
					break;
				}
			}

			// back to normal position
			if (Build.VERSION.SDK_INT >= 11) {
				Drawable db = loadBackground();
				db.setAlpha(0xFF);

				if (Build.VERSION.SDK_INT < 16) {
					layoutBkg.setBackgroundDrawable(db);
				} else {
					layoutBkg.setBackground(db);
				}
			}
		}

			break;
		}

		return false;
	}
}
