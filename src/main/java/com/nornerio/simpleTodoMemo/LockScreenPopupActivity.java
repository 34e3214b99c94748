/*
 * Shows a full-screen lock-screen popup with the current time, the date and a scrollable list of
 * memos, drawn over a background chosen in settings. All settings and memos are read from the
 * shared Common singleton. onCreate loads the config, closes any open MainActivity, applies
 * visibility and colors, sets the background with loadBackground, builds the memo rows with
 * populateList and then derives the swipe limits from the screen width. onStart fills in the clock
 * and registers a minute-tick receiver, which onStop unregisters. onTouch fades the background as
 * the user drags sideways and closes the screen on a long horizontal swipe, while each row's menu
 * button opens a four-item dialog handled by LockScreenMemoDialogListener.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LockScreenPopupActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Created and registered for ACTION_TIME_TICK in onStart and unregistered in onStop, so it is
	 * live only while the activity is started.
	 */
	BroadcastReceiver timeReceiver;
	/**
	 * Each of these three skin tables has eight entries, indices 0 to 7. All three are indexed by
	 * Common.getInstance().skinIconNo, so one skin number picks the matching D-day badge, row menu
	 * button and settings button.
	 */
	public static final int ddayIcons[] = { R.drawable.ic_dday_00, R.drawable.ic_dday_01, R.drawable.ic_dday_02, R.drawable.ic_dday_03, R.drawable.ic_dday_04, R.drawable.ic_dday_05,
			R.drawable.ic_dday_06, R.drawable.ic_dday_07, };

	public static final int memoMenuIcons[] = { R.drawable.ic_btn_memo_menu_00, R.drawable.ic_btn_memo_menu_01, R.drawable.ic_btn_memo_menu_02, R.drawable.ic_btn_memo_menu_03,
			R.drawable.ic_btn_memo_menu_04, R.drawable.ic_btn_memo_menu_05, R.drawable.ic_btn_memo_menu_06, R.drawable.ic_btn_memo_menu_07, };

	public static final int settingIcons[] = { R.drawable.ic_setting_00, R.drawable.ic_setting_01, R.drawable.ic_setting_02, R.drawable.ic_setting_03, R.drawable.ic_setting_04,
			R.drawable.ic_setting_05, R.drawable.ic_setting_06, R.drawable.ic_setting_07, };

	Context context = this;
	Button settingButton = null;
	LinearLayout textLayout = null;
	LinearLayout bkgndLayout = null;
	ScrollView scrollView = null;
	/**
	 * Holds one row per displayed memo, in display order. Each row's tag is that memo's index in
	 * Common.memos, and onClick searches this list to turn a tapped button's tag back into a row
	 * position.
	 */
	ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
	ArrayList<TextView> textViews = new ArrayList<TextView>();
	ArrayList<LockScreenMemoItem> itemList = new ArrayList<LockScreenMemoItem>();
	ArrayList<View> dividerViews = new ArrayList<View>();
	private int lastIndex = -1;

	/**
	 * These formats use the default locale. timeFormat gives a 12-hour time without a leading
	 * zero, and the raw amPmFormat output is mapped to AM or PM in onStart.
	 */
	final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
	final SimpleDateFormat amPmFormat = new SimpleDateFormat("a");
	final SimpleDateFormat dateFormat = new SimpleDateFormat("M월 d일 (E요일)");

	/**
	 * Set in onCreate to two fifths of the screen width, computed with integer division first: a
	 * width of 720 px gives 720 / 5 * 2 = 288. The fade in onTouch divides by this value.
	 */
	private int swipeThreshold = 0;
	private final int maxAlpha = 255;
	/**
	 * A vertical tolerance of 10 dp converted to pixels in onCreate. A drag whose vertical
	 * movement stays within plus or minus this value counts as horizontal.
	 */
	private int swipeSlop = 0;
	private LinearLayout timeLayout = null;
	private LinearLayout unlockLayout = null;

	/**
	 * Raw screen coordinates recorded on ACTION_DOWN, which every later MOVE and UP event measures
	 * its distance from.
	 */
	private int touchDownX;
	private int touchDownY;
	private int screenWidth;
	private int screenHeight;

	private void logMessage(String msg)
	{
		Common.getInstance().log(msg);
	}

	/**
	 * Picks the background from Common.lockScreenImgIdx: 0 is the transparent resource, 1 to 3 are
	 * bundled images, and 4 to 7 decode the user image path stored in lockScreenImg01 to
	 * lockScreenImg04. An index outside 0 to 7 matches no branch and returns null. Each call
	 * builds a new drawable, so slots 4 to 7 decode the file again every time.
	 */
	private Drawable loadBackground()
	{
		Drawable drawable = null;

		try
		{
			// A custom slot whose stored path is empty gets the default bundled image instead of a
			// decode attempt on an empty path.
			if (Common.getInstance().lockScreenImgIdx == 4 &&
					Common.getInstance().lockScreenImg01.length() == 0)
			{
				// 기본 이미지 로드
				drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_01);
			}
			else if (Common.getInstance().lockScreenImgIdx == 5 &&
					Common.getInstance().lockScreenImg02.length() == 0)
			{
				// 기본 이미지 로드
				drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_01);
			}
			else if (Common.getInstance().lockScreenImgIdx == 6 &&
					Common.getInstance().lockScreenImg03.length() == 0)
			{
				// 기본 이미지 로드
				drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_01);
			}
			else if (Common.getInstance().lockScreenImgIdx == 7 &&
					Common.getInstance().lockScreenImg04.length() == 0)
			{
				// 기본 이미지 로드
				drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_01);
			}
			else
			{
				if (Common.getInstance().lockScreenImgIdx == 0) // 투명
				{
					drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_transrate);
				}
				else if (Common.getInstance().lockScreenImgIdx == 1)
				{
					drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_01);
				}
				else if (Common.getInstance().lockScreenImgIdx == 2)
				{
					drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_02);
				}
				else if (Common.getInstance().lockScreenImgIdx == 3)
				{
					drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_03);
				}
				else if (Common.getInstance().lockScreenImgIdx == 4)
				{
					// BitmapFactory.decodeFile returns null when the file cannot be decoded, and a
					// BitmapDrawable wrapping a null bitmap draws nothing.
					Bitmap bitmap = BitmapFactory.decodeFile(Common.getInstance().lockScreenImg01);
					drawable = new BitmapDrawable(getResources(), bitmap);
				}
				else if (Common.getInstance().lockScreenImgIdx == 5)
				{
					Bitmap bitmap = BitmapFactory.decodeFile(Common.getInstance().lockScreenImg02);
					drawable = new BitmapDrawable(getResources(), bitmap);
				}
				else if (Common.getInstance().lockScreenImgIdx == 6)
				{
					Bitmap bitmap = BitmapFactory.decodeFile(Common.getInstance().lockScreenImg03);
					drawable = new BitmapDrawable(getResources(), bitmap);
				}
				else if (Common.getInstance().lockScreenImgIdx == 7)
				{
					Bitmap bitmap = BitmapFactory.decodeFile(Common.getInstance().lockScreenImg04);
					drawable = new BitmapDrawable(getResources(), bitmap);
				}
			}
		}
		catch (Exception ex)
		{
			// An exception from any branch is logged and replaced by the default bundled image.
			Common.getInstance().log("getDrawable : " + ex.getMessage());

			// 기본 이미지 로드
			drawable = getResources().getDrawable(R.drawable.lock_screen_bkgnd_720_1280_01);
		}

		return drawable;
	}

	/**
	 * Builds the display list in three passes over Common.memos. First come gubn 4 (D-day) memos
	 * with done == 1, then gubn 3 schedules whose date range includes today, then gubn 1 memos,
	 * each group in memos order. Completed schedules and memos are skipped unless memoComplete is
	 * set. Each item keeps its memos position in index, so later actions refer back to the shared
	 * list.
	 */
	@SuppressLint("NewApi")
	public void populateList()
	{
		ArrayList<LockScreenMemoItem> itemList = new ArrayList<LockScreenMemoItem>();
		String todayStr = Common.getToday();

		// 날짜 수
		for (int i = 0; i < Common.getInstance().memos.size(); i++)
		{
			if (Common.getInstance().memos.get(i).gubn == 4)
			{
				if (Common.getInstance().memos.get(i).done == 1)
				{
					LockScreenMemoItem memoItem = new LockScreenMemoItem(this, Common.getInstance().memos.get(i));
					memoItem.index = i;
					itemList.add(memoItem);
				}
			}
		}

		// 일정
		for (int i = 0; i < Common.getInstance().memos.size(); i++)
		{
			if (Common.getInstance().memos.get(i).gubn == 3)
			{
				if (!Common.getInstance().memoComplete &&
						Common.getInstance().memos.get(i).done == 1)
					continue;

				// Dates are compared as whole integers, inclusive at both ends. This orders them
				// correctly only when today, startDate and endDate share one fixed-width digit
				// layout. parseInt throws NumberFormatException on a non-numeric string, and that
				// exception propagates out of populateList.
				int today = Integer.parseInt(todayStr);
				int scheduleFrom = Integer.parseInt(Common.getInstance().memos.get(i).startDate);
				int scheduleTo = Integer.parseInt(Common.getInstance().memos.get(i).endDate);

				if (today >= scheduleFrom && today <= scheduleTo)
				{
					LockScreenMemoItem memoItem = new LockScreenMemoItem(this, Common.getInstance().memos.get(i));
					memoItem.index = i;
					itemList.add(memoItem);
				}
			}
		}

		for (int i = 0; i < Common.getInstance().memos.size(); i++)
		{
			if (Common.getInstance().memos.get(i).gubn == 1)
			{
				if (!Common.getInstance().memoComplete &&
						Common.getInstance().memos.get(i).done == 1)
					continue;

				LockScreenMemoItem memoItem = new LockScreenMemoItem(this, Common.getInstance().memos.get(i));
				memoItem.index = i;
				itemList.add(memoItem);
			}
		}

		// 구분선 색
		int color = Common.getInstance().colorWithAlpha(51);

		for (int i = 0; i < itemList.size(); i++)
		{
			// Linear layout for row
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The row is tagged with the memos index, the same value put on its menu button, so
			// onClick can match the two.
			rowLayout.setTag(itemList.get(i).index);
			// Converting dp to pixels: adding 0.5 before the int cast rounds to the nearest pixel.
			// For example, 10 dp at density 1.33 is 13.3, plus 0.5 is 13.8, which becomes 13.
			int sideMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) + 0.5f);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			rowLayout.setPadding(sideMargin, 0, sideMargin, 0);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);

			rowLayouts.add(rowLayout);

			// D day
			int margin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + 0.5f);
			int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()) + 0.5f);
			int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()) + 0.5f);

			TextView ddayView = new TextView(this);
			// ddayView and tv are tagged with the row position i, which differs from the memos index
			// used on the row and button.
			ddayView.setTag(i);
			ddayView.setMinWidth(width);
			ddayView.setPadding(margin, margin, margin, margin);
			ddayView.setGravity(Gravity.CENTER);

			// The D-day label comes from getDaysSince. A difference of 0 shows the "now" string. A
			// negative difference shows abs + 1 with the "old" suffix, so -3 gives "4" plus the
			// suffix. A positive difference shows "D-" plus the number, so 5 gives "D-5".
			if (itemList.get(i).gubn == 4)
			{
				int diff = Common.getDaysSince(itemList.get(i).startDate);
				String textValue = null;
				if (diff == 0)
				{
					textValue = context.getString(R.string.src_memo_list_dday_now);
				}
				else if (diff < 0)
				{
					diff = (Math.abs(diff) + 1);
					textValue = diff + " " + context.getString(R.string.src_memo_list_dday_old);
				}
				else
				{
					textValue = "D-" + diff;
				}

				ddayView.setText(textValue);
				ddayView.setTextColor(Common.getInstance().colorDday);
				ddayView.setBackgroundResource(ddayIcons[Common.getInstance().skinIconNo]);
			}
			else
			{
				// GONE, unlike INVISIBLE, gives the badge's width to the memo text on rows that
				// are not D-days.
				ddayView.setVisibility(View.GONE);
			}

			// Memo text
			int textPadding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + 0.5f);
			int textMinHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()) + 0.5f);

			TextView tv = new TextView(this);
			// Zero width with weight 1 makes the text fill whatever the badge and button leave.
			// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the horizontal row
			// accepts it.
			tv.setLayoutParams(new TableLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			tv.setText(itemList.get(i).text);
			tv.setGravity(Gravity.LEFT);
			tv.setTextColor(Common.getInstance().colorMemo);
			tv.setTag(i);
			tv.setMinHeight(textMinHeight);
			tv.setPadding(0, textPadding, textPadding, textPadding);
			if (itemList.get(i).gubn == 4)
				tv.setPadding(textPadding * 2, textPadding, textPadding, textPadding);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

			if (itemList.get(i).gubn == 3)
			{
				tv.setTextColor(Common.getInstance().colorScheduleMemo);

				String date = "" + itemList.get(i).text;

				tv.setText(date);
			}
			else if (itemList.get(i).gubn == 4)
			{
				tv.setTextColor(Common.getInstance().colorDday);
			}

			textViews.add(tv);

			// Done memos get a strike-through, while D-days never do. XOR clears the flag only
			// after checking it is set, because XOR on an unset flag would add it instead.
			if (itemList.get(i).gubn != 4)
			{
				if (itemList.get(i).done == 0)
				{
					boolean isStrike = ((tv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0);
					if (isStrike)
						tv.setPaintFlags(tv.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
				}
				else
				{
					tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}

			// Popup menu button
			int buttonHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()) + 0.5f);
			int buttonWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()) + 0.5f);

			Button button = new Button(this);
			button.setLayoutParams(new LayoutParams(buttonWidth, buttonHeight));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			button.setOnClickListener(this);
			// The button carries the memos index, not the row position. onClick needs both and
			// finds the position by matching this tag against the row tags.
			button.setTag(itemList.get(i).index);

			// If setting the skin background throws, the exception is logged and the button keeps
			// its default look.
			try
			{
				button.setBackgroundResource(memoMenuIcons[Common.getInstance().skinIconNo]);
			}
			catch (Exception ex)
			{
				Common.getInstance().log(ex.getMessage());
			}

			// The menu button is hidden on D-day rows and when menu icons are turned off. GONE
			// gives its space to the text.
			if (itemList.get(i).gubn == 4 || Common.getInstance().visibleMenuIcon == false)
				button.setVisibility(View.GONE);

			// Divider line
			int lineHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()) + 0.5f);

			TextView dividerView = new TextView(this);
			dividerView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
			dividerView.setBackgroundColor(color);

			// INVISIBLE keeps the divider's 1-pixel height, so row spacing stays the same when
			// lines are hidden.
			if (Common.getInstance().visibleMemoLine == false)
				dividerView.setVisibility(View.INVISIBLE);

			dividerViews.add(dividerView);

			// 뷰들을 붙임
			rowLayout.addView(ddayView);
			rowLayout.addView(tv);
			rowLayout.addView(button);
			// Each row is appended to textLayout and followed by its divider. Nothing is cleared
			// first, so every call adds another full set of rows; onCreate calls it once.
			textLayout.addView(rowLayout);

			textLayout.addView(dividerView);
		}
	}

	@Override
	public void finish()
	{
		Common.getInstance().debugLog("finish");

		super.finish();
		// Passing zero for both animations drops the closing transition, so the popup disappears
		// at once.
		overridePendingTransition(0, 0);
	}

	/**
	 * The settings button opens MainActivity with SINGLE_TOP and closes the lock screen. Any other
	 * click goes ahead only for a Button, which means a row menu button; clicks on the background
	 * or text layouts are LinearLayouts and return early.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == settingButton)
		{
			Intent intent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

			finish();
		}
		else
		{
			if (v instanceof Button == false)
				return;

			int index = -1;

			// For example, with rows tagged 7, 2 and 5, a button tagged 5 gives a row position of
			// 2 and an openIndex of 5. The listener receives both values. Integer.equals compares
			// the boxed tags by value.
			for (int i = 0; i < rowLayouts.size(); i++)
			{
				if (v.getTag().equals(rowLayouts.get(i).getTag()))
				{
					index = i;
					break;
				}
			}
			if (index == -1)
				return;

			int openIndex = (Integer) v.getTag();
			CharSequence[] items = { context.getString(R.string.src_popup_memu_1), context.getString(R.string.src_popup_memu_2),
					context.getString(R.string.src_popup_memu_3), context.getString(R.string.src_popup_memu_5) };

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setItems(items, new LockScreenMemoDialogListener(this, openIndex, index)).show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			Common.getInstance().debugLog("onCreate");

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_lock_screen);

			// The auto-finish flag is used once: it is cleared and the activity closes. The return
			// skips all view setup below.
			if (Common.getInstance().lockScreenAutoFinish)
			{
				Common.getInstance().lockScreenAutoFinish = false;
				Common.getInstance().debugLog("Lock screen auto finish");

				// 자동 잠금화면 닫기
				finish();
				return;
			}

			// The config must be loaded before the visibility, color and skin settings below are
			// read.
			Common.getInstance().loadConfig(this);
			Common.getInstance().debugLog("Lock screen onCreate.");
		}
		catch (Exception ex)
		{
			Common.getInstance().debugLog(ex.getMessage());
		}

		try
		{
			// Main Activity 종료
			MainActivity mainActivity = (MainActivity) MainActivity.currentActivity;
			if (mainActivity != null)
				mainActivity.finish();
		}
		catch (Exception ex)
		{
			Common.getInstance().log("PopupActivity.onCreate() : " + ex.getMessage());
		}

		timeLayout = (LinearLayout) findViewById(R.id.layout_time);
		unlockLayout = (LinearLayout) findViewById(R.id.layout_unlock);
		bkgndLayout = (LinearLayout) findViewById(R.id.layout_lock_screen_bkgnd);
		textLayout = (LinearLayout) findViewById(R.id.layout_text);
		settingButton = (Button) findViewById(R.id.btn_setting);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		// 시간 표시 영역
		if (Common.getInstance().visibleTime == false)
		{
			// INVISIBLE keeps the panel's layout space, so the rest of the screen does not shift
			// when the clock is hidden.
			timeLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			// With visibleBkgnd on, the panels get a translucent tint. Otherwise 0x00FFFFFF has
			// zero alpha and is fully transparent.
			if (Common.getInstance().visibleBkgnd == true)
				timeLayout.setBackgroundColor(Common.getInstance().colorWithAlpha(102));
			else
				timeLayout.setBackgroundColor(0x00FFFFFF);

			((TextView) findViewById(R.id.tv_time_2)).setTextColor(Common.getInstance().colorTime);
			((TextView) findViewById(R.id.tv_time)).setTextColor(Common.getInstance().colorTime);
			((TextView) findViewById(R.id.tv_date)).setTextColor(Common.getInstance().colorTime);
		}

		if (Common.getInstance().visibleUnlock == false)
		{
			unlockLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (Common.getInstance().visibleBkgnd == true)
				unlockLayout.setBackgroundColor(Common.getInstance().colorWithAlpha(102));
			else
				unlockLayout.setBackgroundColor(0x00FFFFFF);

			((TextView) findViewById(R.id.tv_unlock)).setTextColor(Common.getInstance().colorUnlock);
		}

		// 이벤트 핸들러 설정
		bkgndLayout.setOnClickListener(this);
		textLayout.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		// Touch listeners go on all three nested views so a swipe is tracked wherever it starts.
		// onTouch returns false, so clicks and scrolling still work.
		bkgndLayout.setOnTouchListener(this);
		scrollView.setOnTouchListener(this);
		textLayout.setOnTouchListener(this);

		// 설정버튼 아이콘, 가시성
		settingButton.setBackgroundResource(settingIcons[Common.getInstance().skinIconNo]);
		if (Common.getInstance().visibleMenuIcon == false)
			settingButton.setVisibility(View.INVISIBLE);

		// 배경 이미지
		try
		{
			Drawable bkgndDrawable = loadBackground();
			// Full alpha is set first because the same kind of drawable is faded during drags.
			// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
			bkgndDrawable.setAlpha(maxAlpha);

			if (Build.VERSION.SDK_INT < 16)
				bkgndLayout.setBackgroundDrawable(bkgndDrawable);
			else
				bkgndLayout.setBackground(bkgndDrawable);
		}
		catch (Exception ex)
		{
			Common.getInstance().log(ex.getMessage());
		}

		// 화면 크기 구하기
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		screenWidth = width;
		screenHeight = height;

		// 메모 목록 뷰 만들기
		populateList();

		// The threshold is computed after populateList has run; touches only arrive once onCreate
		// has finished.
		swipeThreshold = width / 5 * 2;
		swipeSlop = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) + 0.5f);
	}

	@Override
	protected void onDestroy()
	{
		Common.getInstance().debugLog("onDestroy");

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key so it cannot close the lock screen. All other keys
		// get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		Common.getInstance().debugLog("onPause.");

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		Common.getInstance().debugLog("onResume");

		super.onResume();
	}

	@Override
	protected void onStart()
	{
		Common.getInstance().debugLog("onStart");

		super.onStart();

		// 시간 표시
		TextView tvTime = (TextView) findViewById(R.id.tv_time);
		// The clock is filled in each time the activity becomes visible. After that, the receiver
		// registered below gets ACTION_TIME_TICK, which the system broadcasts once a minute and
		// which can only be received by a receiver registered in code.
		String timeStr = timeFormat.format(new Date());
		tvTime.setText(timeStr);

		// 날짜 표시
		TextView tvDate = (TextView) findViewById(R.id.tv_date);
		String dateStr = dateFormat.format(new Date());
		tvDate.setText(dateStr);

		// AM PM 표시
		String amPmStr = amPmFormat.format(new Date());
		// The locale's marker is compared with three AM spellings. Any other output is shown as
		// PM.
		if (amPmStr.equals("오전") || amPmStr.equals("AM") || amPmStr.equals("am"))
		{
			amPmStr = "AM";
		}
		else
		{
			amPmStr = "PM";
		}
		TextView tvAmPm = (TextView) findViewById(R.id.tv_time_2);
		tvAmPm.setText(amPmStr);

		// 시간 변경 알림 수신기를 등록
		timeReceiver = new LockScreenPopupTimeTickReceiver(this);
		registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onStop()
	{
		Common.getInstance().debugLog("onStop");

		super.onStop();

		// Undoes the registration made in onStart.
		if (timeReceiver != null)
			unregisterReceiver(timeReceiver);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onTouch(View v, MotionEvent event)
	{
		int x = 0;
		int y = 0;

		int action = event.getAction();
		switch (action)
		{
		// A swipe is measured from these raw screen coordinates, not coordinates local to the
		// view, so the three nested views report the same positions.
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getRawX();
			touchDownY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			x = (int) event.getRawX();
			y = (int) event.getRawY();

			logMessage(touchDownX + "," + x + "," + touchDownY + "," + y);

			// 좌우로 스와이프 하면 잠금화면 종료
			if (Math.abs(x - touchDownX) > swipeThreshold)
			{
				if (y - touchDownY <= swipeSlop && y - touchDownY >= 0 - swipeSlop)
				{
					finish();
				}
				else
				{
					logMessage("" + Math.abs(x - touchDownX));
					logMessage("" + Math.abs(y - touchDownY));

					if (Math.abs(y - touchDownY) < Math.abs(x - touchDownX))
					{
						finish();
					}
					else
					{
						int sdkVersion = Build.VERSION.SDK_INT;
						if (sdkVersion >= 11)
						{
							Drawable bkgndDrawable = loadBackground();
							bkgndDrawable.setAlpha(maxAlpha);

							if (sdkVersion < 16)
								bkgndLayout.setBackgroundDrawable(bkgndDrawable);
							else
								bkgndLayout.setBackground(bkgndDrawable);
						}
					}
				}
			}
			else
			{
				// A release short of the threshold undoes any fading from the drag by reloading
				// the background at full alpha.
				int sdkVersion = Build.VERSION.SDK_INT;
				if (sdkVersion >= 11)
				{
					Drawable bkgndDrawable = loadBackground();
					bkgndDrawable.setAlpha(maxAlpha);

					if (sdkVersion < 16)
						bkgndLayout.setBackgroundDrawable(bkgndDrawable);
					else
						bkgndLayout.setBackground(bkgndDrawable);
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getRawX();
			y = (int) event.getRawY();

			// 세로 방향 이동이면 배경을 바꾸지 않음
			if (!(y - touchDownY <= swipeSlop && y - touchDownY >= 0 - swipeSlop))
			{
				if (Math.abs(y - touchDownY) > Math.abs(x - touchDownX))
				{
					break;
				}
			}

			try
			{
				int sdkVersion = Build.VERSION.SDK_INT;
				if (sdkVersion >= 11)
				{
					// The fade grows with sideways distance and is clamped to 0 to 255, then
					// inverted. With a 288 px threshold, dx 144 gives 144 * 255 / 288 = 127 and an
					// alpha of 128, and at the threshold or beyond the image is fully transparent.
					int alpha = Math.abs(x - touchDownX) * 255 / swipeThreshold;
					if (alpha < 0)
						alpha = 0;
					if (alpha > 255)
						alpha = 255;
					alpha = 255 - alpha;

					Drawable bkgndDrawable = loadBackground();
					bkgndDrawable.setAlpha(alpha);

					if (sdkVersion < 16)
						bkgndLayout.setBackgroundDrawable(bkgndDrawable);
					else
						bkgndLayout.setBackground(bkgndDrawable);
				}
			}
			catch (Exception ex)
			{
				Common.getInstance().log(ex.getMessage());
			}

			break;
		}

		// Returning false does not consume the event, so the ScrollView keeps scrolling and the
		// click listeners still fire.
		return false;
	}
}
