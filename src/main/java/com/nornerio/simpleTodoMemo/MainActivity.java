/*
 * Runs the launcher screen. onCreate loads the stored config, builds one memo page per gubn in
 * PAGE_GUBNS plus the settings page inside a SlideMenuScrollView, wires the menu buttons and shows
 * page 1, then starts a background config fetch. Memo writes come back through onActivityResult,
 * and moves between pages come back through the MemoChangeListener callbacks; both append the memo
 * to the page of its gubn. Common.memos is the shared store. saveMemos rebuilds it from the pages
 * on pause and after each write, and onResume reloads the config and every page so that changes
 * saved elsewhere appear.
 */
package com.nornerio.simpleTodoMemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.Service.MemoPushService;
import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.contentPage.MemoChangeListener;
import com.nornerio.simpleTodoMemo.contentPage.MemoItem;
import com.nornerio.simpleTodoMemo.contentPage.PageCommMemo;
import com.nornerio.simpleTodoMemo.contentPage.PageSetting;
import com.nornerio.simpleTodoMemo.extern.SlideMenuScrollView;
import com.nornerio.simpleTodoMemo.network.HttpThread;

import net.daum.adam.publisher.AdView;

import java.util.HashMap;

/**
 * Launcher: a slide-in menu beside the app view, whose title row opens the menu and writes memos.
 * The app view holds the memo, archive, schedule, d-day and trash pages, the settings page and the
 * ad area; the menu shows one page at a time.
 */
public class MainActivity extends Activity implements View.OnClickListener, MemoChangeListener {
	/**
	 * Request codes for WriteMemoActivity. onActivityResult treats both alike, except that a
	 * modify replaces the row at INTENT_KEY_MODIFY_INDEX instead of appending a new one.
	 */
	static final int REQUEST_WRITE_MEMO = 1000;
	static final int REQUEST_MODIFY_MEMO = 999;

	/**
	 * Pages in the order their memos are kept in Common.memos.
	 */
	static final int[] PAGE_GUBNS = { 1, 2, 3, 4, 9 };

	/**
	 * Set to the newest instance in onCreate, and cleared in onDestroy only while it still points
	 * at that instance.
	 */
	public static Activity currentActivity = null;

	Context context = this;
	int screenWidth = 0;
	int menuWidthPx = 0;
	/**
	 * Tests join this thread to wait for the fetch to finish.
	 */
	HttpThread configFetcher = null;
	AdView adFitView = null;
	/**
	 * 1 means show the ad view. It is copied from Common.ads in onCreate before setupAds runs.
	 */
	int adType = 1;

	/**
	 * pages[i] shows the memos of gubn PAGE_GUBNS[i].
	 */
	PageCommMemo[] pages = new PageCommMemo[PAGE_GUBNS.length];
	PageSetting pageSetting = null;
	SlideMenuScrollView slideMenu = null;
	/**
	 * Gubn of the visible page, or 0 for settings. It is sent to WriteMemoActivity as the new
	 * memo's gubn.
	 */
	int currentGubn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;

		// The config is loaded first because the push flag and the ad type read below come from
		// it.
		Common.getInstance().loadConfig(this);
		if (Common.getInstance().screenOnPush) {
			Common.getInstance().execService = true;
			startService(new Intent(this, MemoPushService.class));
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The menu is 240dp wide, capped at three quarters of the screen, and +0.5f rounds to
		// whole pixels. At density 3 on a 1080px screen, 240dp is 720px, which is under 810, so
		// the width is 720. At density 2 on a 600px screen, 480px exceeds 450, so the width is
		// 450.
		menuWidthPx = Math.min(screenWidth * 3 / 4, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, dm) + 0.5f));

		LayoutInflater inflater = LayoutInflater.from(this);
		View menu = inflater.inflate(R.layout.main_menu, null);
		View app = inflater.inflate(R.layout.activity_main, null);
		Button menuButton = (Button) app.findViewById(R.id.btn_menu);
		slideMenu = new SlideMenuScrollView(this, new View[] { menu, app }, new MenuSizeCallback(this, menuButton));
		// setContentView must come before the findViewById calls below, which search the window's
		// views.
		setContentView(slideMenu);

		FrameLayout pageLayout = (FrameLayout) findViewById(R.id.layout_page);
		for (int i = 0; i < PAGE_GUBNS.length; i++) {
			pages[i] = new PageCommMemo(this);
			pages[i].setLayoutGubn(PAGE_GUBNS[i]);
			pages[i].setMainActivity(this);
			pages[i].setNotifyMemo(this);
			// Each page loads its own rows before it is added. All pages stay in layout_page, and
			// showPage only toggles their visibility.
			pages[i].reloadMemos();
			pageLayout.addView(pages[i]);
		}
		pageSetting = new PageSetting(this);
		pageSetting.setMainActivity(this);
		pageLayout.addView(pageSetting);

		menuButton.setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		LinearLayout menuLayout = (LinearLayout) menu;
		// Every child of the menu layout gets this listener, so each must be a Button whose tag is
		// a gubn string; onClick parses that tag.
		for (int i = 0; i < menuLayout.getChildCount(); i++) {
			menuLayout.getChildAt(i).setOnClickListener(this);
		}
		showPage(1, getString(R.string.xml_menu_memo));

		adType = Common.getInstance().ads;
		setupAds();

		// The fetch runs on its own thread so onCreate does not wait on the network.
		// ConfigAndAdsTest shows the stored ads, adsTime and appVersion and the update dialog that
		// follow from it.
		configFetcher = new HttpThread(getString(R.string.config_url), new HashMap(), new ConfigResponseHandler(this));
		configFetcher.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded because other screens, such as the lock screen, can change and save memos while
		// this one is paused.
		Common.getInstance().loadConfig(this);
		for (PageCommMemo page : pages) {
			page.reloadMemos();
		}
	}

	@Override
	protected void onPause() {
		// Saved before super.onPause, so the stored memos are current whenever this screen leaves
		// the foreground.
		saveMemos();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, so only this instance's
		// own reference is cleared.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Common.memos becomes the pages' lists in page order, and is saved.
	 */
	void saveMemos() {
		// Cleared and then refilled, so the store holds exactly the pages' rows, grouped by gubn
		// in the order 1, 2, 3, 4, 9.
		Common.getInstance().memos.clear();
		for (PageCommMemo page : pages) {
			Common.getInstance().memos.addAll(page.getMemoDataList());
		}
		Common.getInstance().saveAll(this);
	}

	PageCommMemo pageFor(int gubn) {
		for (int i = 0; i < PAGE_GUBNS.length; i++) {
			if (PAGE_GUBNS[i] == gubn)
				return pages[i];
		}
		// Null for any gubn outside PAGE_GUBNS, including 0 for settings. The callers here pass
		// memo gubns.
		return null;
	}

	/**
	 * Shows the page of that gubn, 0 being the settings page, and slides the menu away.
	 */
	void showPage(int gubn, CharSequence title) {
		currentGubn = gubn;
		for (int i = 0; i < PAGE_GUBNS.length; i++) {
			pages[i].setVisibility(PAGE_GUBNS[i] == gubn ? View.VISIBLE : View.GONE);
		}
		pageSetting.setVisibility(gubn == 0 ? View.VISIBLE : View.GONE);
		// Writing a new memo is offered only on gubns 1, 3 and 4.
		findViewById(R.id.btn_add).setVisibility(gubn == 1 || gubn == 3 || gubn == 4 ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		// Choosing any page, including from the menu, slides back to the app view.
		slideMenu.showApp();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_menu) {
			if (slideMenu.isMenuShown())
				slideMenu.showApp();
			else
				slideMenu.showMenu();
		}
		else if (view.getId() == R.id.btn_add) {
			Intent intent = new Intent(this, WriteMemoActivity.class);
			intent.putExtra("INTENT_KEY_MEMO_GUBN", currentGubn);
			// Write gubn 0 with REQUEST_WRITE_MEMO, so the result is appended to the page of the
			// memo gubn that comes back.
			intent.putExtra("INTENT_KEY_WRITE_GUBN", 0);
			startActivityForResult(intent, REQUEST_WRITE_MEMO);
		}
		else {
			// The menu's buttons are tagged with the gubn of their page.
			showPage(Integer.parseInt((String) view.getTag()), ((Button) view).getText());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_WRITE_MEMO || requestCode == REQUEST_MODIFY_MEMO) {
			// A cancelled write returns here with nothing added. On RESULT_OK, data must carry the
			// extras read below.
			if (resultCode != RESULT_OK)
				return;
			Bundle extras = data.getExtras();
			int memoGubn = extras.getInt("INTENT_KEY_MEMO_GUBN");
			// The write date is always today, including when a memo is modified.
			MemoItem item = new MemoItem(extras.getString("INTENT_KEY_MEMO_STRING"), memoGubn, Common.getToday(),
					extras.getString("INTENT_KEY_SCHEDULE_DATE"), extras.getString("INTENT_KEY_SCHEDULE_DATE_END"));
			if (requestCode == REQUEST_MODIFY_MEMO)
				pageFor(memoGubn).updateMemo(extras.getInt("INTENT_KEY_MODIFY_INDEX"), item);
			else
				pageFor(memoGubn).addMemo(item);
			// Saved at once rather than at the next onPause.
			saveMemos();
		}
		else {
			// Any other request code belongs to the settings page.
			pageSetting.onActivityResult(requestCode, resultCode, data);
		}
	}

	// The memo's gubn is already its new page; the page it left removes its row afterwards.
	@Override
	public void onMemoUpdated(View view, MemoItem changeItem) {
		pageFor(changeItem.gubn).addMemo(changeItem);
	}

	@Override
	public void onMemoDeleted(View view, MemoItem changeItem) {
		// Deleting moves the memo to the trash page, gubn 9, by appending it at the end.
		changeItem.gubn = 9;
		pageFor(9).addMemo(changeItem);
	}

	@Override
	public void onMemoRestored(View view, MemoItem changeItem) {
		// Restoring returns the memo to the gubn kept in prevGubn, appended at the end of that
		// page.
		changeItem.gubn = changeItem.prevGubn;
		pageFor(changeItem.gubn).addMemo(changeItem);
	}

	/**
	 * Tells the user when the server's app version is higher than the installed versionCode.
	 */
	public void checkAppUpdate() {
		try {
			int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// appVersion comes from the fetched config. For example, "7" against an installed
			// versionCode of 5 shows the dialog, while a non-numeric value throws and is only
			// logged.
			if (Integer.parseInt(Common.getInstance().appVersion) > installed)
				Common.showMessageDialog(this, getString(R.string.src_app_update));
		} catch (Exception e) {
			Common.getInstance().log("checkAppUpdate : " + e.getMessage());
		}
	}

	/**
	 * Ad type 1 shows the ad view in the ad area; any other type hides the area.
	 */
	public void setupAds() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.layout_ads);
		// The failed-ad listener later drops this view, sets adType to 2 and hides the area, as
		// ConfigAndAdsTest checks.
		if (adType == 1) {
			adFitView = new AdView(this);
			adFitView.setOnAdClickedListener(new AdClickListener(this));
			adFitView.setOnAdClosedListener(new AdClosedListener(this));
			adFitView.setOnAdFailedListener(new AdFailListener(this));
			adFitView.setOnAdLoadedListener(new AdLoadedListener(this));
			adFitView.setAdViewListener(new AdViewListener(this));
			adLayout.addView(adFitView);
			adLayout.setVisibility(View.VISIBLE);
		}
		else {
			adLayout.setVisibility(View.GONE);
		}
	}
}
