/*
 * Edits one memo's text and, for some memo kinds, its dates, and returns them to the caller as an
 * activity result. onCreate reads the memo kind and write mode from the launching intent's extras.
 * It fills the fields with today's date, or with the memo being modified when writeGubn is 1. It
 * shows both date rows for gubn 3, only the start row for gubn 4 and none otherwise. Tapping a
 * date field opens a pick list whose choice listener writes back into the package-visible year,
 * month and day views. The add button packs the text, both concatenated dates and, when modifying,
 * the index into RESULT_OK extras. Common.writeMemoShowing is set in onCreate and cleared in
 * finish.
 */
package com.nornerio.simpleTodoMemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

import java.util.Calendar;

public class WriteMemoActivity extends Activity implements View.OnClickListener {

	private Button backButton = null;
	private Button cancelButton = null;
	private Button addMemoButton = null;
	
	EditText memoEditText = null;
	
	private LinearLayout dateLayout = null;
	TextView yearView = null;
	TextView monthView = null;
	TextView dayView = null;
	private TextView startDayView = null;

	private LinearLayout dateLayout2 = null;
	TextView endYearView = null;
	TextView endMonthView = null;
	TextView endDayView = null;
	
	private int writeGubn = -1;
	private int modifyIndex = -1;
	private int memoGubn = 0;
	
	/**
	 * Showing the keyboard is deferred by 500 ms through a Handler on the calling thread's looper;
	 * hiding it is immediate and uses the edit text's window token.
	 */
	private void setSoftInputShown(boolean shown) {

	    if (shown) {
			
			final Handler handler = new Handler();
			handler.postDelayed(new ShowKeyboardRunnable(this), 500L);
			
	    } else {
			
	    	InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	mgr.hideSoftInputFromWindow(memoEditText.getWindowToken(), 0);
	    }
	}
	
	@Override
	public void finish() {

		Common.getInstance().writeMemoShowing = false;
		
		// The keyboard is hidden before the window goes away, on every exit path including the
		// result path.
		setSoftInputShown(false);
		
		super.finish();			
		
	}

	@Override
	public void onClick(final View view) {
		
		if (view == backButton || view == cancelButton) {
			
			setSoftInputShown(false);
			finish();
			
		}
		else if (view == addMemoButton) {
			
			// With empty text the button does nothing and the activity stays open.
			if (!memoEditText.getText().toString().isEmpty()) {
				
				final Bundle bundle = new Bundle();
				final Intent intent = new Intent();
				
				// Concatenates the field texts; with a 4-digit year and 2-digit month and day this
				// gives an 8-digit number whose numeric order matches calendar order, which the
				// check below relies on.
				final String selectDate = yearView.getText().toString() + monthView.getText().toString() + dayView.getText().toString();
				final String selectDateEnd = endYearView.getText().toString() + endMonthView.getText().toString() + endDayView.getText().toString();
					
					// Only period memos (gubn 3) have an end date that has to be checked.
					if (memoGubn == 3) {
						
						// the start date must not be after the end date
						if (Integer.parseInt(selectDate) > Integer.parseInt(selectDateEnd)) {
							
							// On an invalid range the dialog is shown and no result is set, so the
							// user can correct the dates.
							Common.showMessageDialog(this, getString(R.string.src_write_memo_invalid_day));
							
							return;
						}
						
					}
				
				bundle.putInt("INTENT_KEY_MEMO_GUBN", memoGubn);
				bundle.putInt("INTENT_KEY_WRITE_GUBN", writeGubn);
				bundle.putString("INTENT_KEY_MEMO_STRING", memoEditText.getText().toString());
				bundle.putString("INTENT_KEY_SCHEDULE_DATE", selectDate);
				bundle.putString("INTENT_KEY_SCHEDULE_DATE_END", selectDateEnd);

				// The modify index is included only when an existing memo is being modified.
				if (writeGubn == 1)
					 bundle.putInt("INTENT_KEY_MODIFY_INDEX", modifyIndex);
				
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				
				finish();	
				
			}
		}
		else if (view == yearView) {

			String selectableYears[] = null;

			final String currentYear = Common.getYear();
			int currentYearVal = Integer.parseInt(currentYear);
			int maxNumVal = 5;

			// gubn 4 lists 40 years, from the current year minus 20 to plus 19 (i = 0 gives
			// current - 20, i = 39 gives current + 19); other kinds list the current year and the
			// next four.
			if (memoGubn == 4) {
				maxNumVal = 20;
				selectableYears = new String[maxNumVal * 2];
				
				for (int i=0 ; i<selectableYears.length ; i++)
					selectableYears[i] = "" + (i - maxNumVal + currentYearVal);	
			}
			else {
				selectableYears = new String[maxNumVal];
				
				for (int i=0 ; i<selectableYears.length ; i++)
					selectableYears[i] = "" + (currentYearVal + i);	
			}
			
			new AlertDialog.Builder(WriteMemoActivity.this)
					   .setTitle("년도")
					   .setItems(selectableYears, new YearChoiceListener(this, selectableYears))
					   .show();


		}
		else if (view == endYearView) {
			
			// Builds the same year range as the start year, but the pick goes to the end-date
			// fields.
			String selectableYears[] = null;

			final String currentYear = Common.getYear();
			int currentYearVal = Integer.parseInt(currentYear);
			int maxNumVal = 5;

			if (memoGubn == 4) {
				maxNumVal = 20;
				selectableYears = new String[maxNumVal * 2];
				
				for (int i=0 ; i<selectableYears.length ; i++)
					selectableYears[i] = "" + (i - maxNumVal + currentYearVal);	
			}
			else {
				selectableYears = new String[maxNumVal];
				
				for (int i=0 ; i<selectableYears.length ; i++)
					selectableYears[i] = "" + (currentYearVal + i);	
			}
			
			new AlertDialog.Builder(WriteMemoActivity.this)
		   .setTitle("년도")
		   .setItems(selectableYears, new EndYearChoiceListener(this, selectableYears))
		   .show();

		}
		else if (view == monthView) {

		    // Months are listed without a leading zero; the listener zero-pads the pick, e.g. "03".
		    String []data = new String[12];			  

		    for(int i=0; i<data.length; i++){
		        data[i] = ""+ (i+1);
		    }
			
			new AlertDialog.Builder(WriteMemoActivity.this)
					   .setTitle("월")
					   .setItems(data, new MonthChoiceListener(this, data))
					   .show();

		}
		else if (view == endMonthView) {

		    // Same month list as for the start date, written back through the end-month listener.
		    String []data = new String[12];			  

		    for(int i=0; i<data.length; i++){
		        data[i] = ""+ (i+1);
		    }
			
			new AlertDialog.Builder(WriteMemoActivity.this)
					   .setTitle("월")
					   .setItems(data, new EndMonthChoiceListener(this, data))
					   .show();

		}
		else if (view == dayView) {

			// parseInt throws if the field text is not numeric; Calendar months start at 0, hence
			// the -1.
			int year = Integer.parseInt(yearView.getText().toString());
			int month = Integer.parseInt(monthView.getText().toString()) - 1;

			Calendar cal = Calendar.getInstance();
			// Day 1 is always valid, so the calendar holds a real date in the chosen month before
			// getActualMaximum gives its length, for example 29 for February in a leap year.
			cal.set(year, month ,1);    		 
			int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		    String[] days = new String[lastDay];
		    
		    for(int i=0; i<days.length; i++){
		        days[i] = ""+ (i+1);
		    }
			
			new AlertDialog.Builder(WriteMemoActivity.this)
					   .setTitle("일")
					   .setItems(days, new DayChoiceListener(this, days))
					   .show();

		}
		else if (view == endDayView) {

			// Same day count as above, taken from the end year and month fields.
			int year = Integer.parseInt(endYearView.getText().toString());
			int month = Integer.parseInt(endMonthView.getText().toString()) - 1;

			Calendar cal = Calendar.getInstance();
			cal.set(year, month ,1);    		 
			int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		    String[] days = new String[lastDay];
		    
		    for(int i=0; i<days.length; i++){
		        days[i] = ""+ (i+1);
		    }
			
			new AlertDialog.Builder(WriteMemoActivity.this)
					   .setTitle("일")
					   .setItems(days, new EndDayChoiceListener(this, days))
					   .show();

		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_memo);

		// Set on open; finish clears it on every exit path.
		Common.getInstance().writeMemoShowing = true;

		backButton = (Button) findViewById(R.id.btn_back);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		addMemoButton = (Button) findViewById(R.id.btn_add_memo);
		
		memoEditText = (EditText) findViewById(R.id.tv_memo);
		
		dateLayout = (LinearLayout) findViewById(R.id.layout_date);
		yearView = (TextView) findViewById(R.id.tv_yyyy);
		monthView = (TextView) findViewById(R.id.tv_mm);
		dayView = (TextView) findViewById(R.id.tv_dd);
		startDayView = (TextView) findViewById(R.id.tv_start_day);
		
		dateLayout2 = (LinearLayout) findViewById(R.id.layout_date2);
		endYearView = (TextView) findViewById(R.id.tv_yyyy2);
		endMonthView = (TextView) findViewById(R.id.tv_mm2);
		endDayView = (TextView) findViewById(R.id.tv_dd2);
		
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addMemoButton.setOnClickListener(this);
		
		yearView.setOnClickListener(this);
		monthView.setOnClickListener(this);
		dayView.setOnClickListener(this);
		
		endYearView.setOnClickListener(this);
		endMonthView.setOnClickListener(this);
		endDayView.setOnClickListener(this);

		yearView.setText(Common.getYear());
		monthView.setText(Common.getMonth());
		dayView.setText(Common.getDay());
		
		endYearView.setText(Common.getYear());
		endMonthView.setText(Common.getMonth());
		endDayView.setText(Common.getDay());
		
		// getExtras() must not be null, so the launching intent must carry extras; a missing memo
		// kind defaults to 1 and a missing write mode to -1.
		memoGubn = this.getIntent().getExtras().getInt("INTENT_KEY_MEMO_GUBN", 1);
		writeGubn = this.getIntent().getExtras().getInt("INTENT_KEY_WRITE_GUBN", -1);
		
		Common.getInstance().debugLog("Write => memoGubn : " + memoGubn);
		
		// writeGubn 1 means modifying an existing memo, whose text, dates and index come from the
		// extras.
		if (writeGubn == 1) { 
			
			final String modifyText = this.getIntent().getExtras().getString("INTENT_KEY_MEMO_STRING");
			modifyIndex = this.getIntent().getExtras().getInt("INTENT_KEY_MODIFY_INDEX");
			
			memoEditText.setText(modifyText);
			
			String scheduleDateString = this.getIntent().getExtras().getString("INTENT_KEY_SCHEDULE_DATE");
			String scheduleDateStringEnd = this.getIntent().getExtras().getString("INTENT_KEY_SCHEDULE_DATE_END");
	
			try {

				// The substrings below assume a yyyymmdd layout; a missing or too-short start date
				// falls back to today, and a missing end date falls back to the start date.
				if (scheduleDateString == null || "".equals(scheduleDateString) || scheduleDateString.length() < 8)
					scheduleDateString = Common.getToday();

				yearView.setText(scheduleDateString.substring(0, 4));
				monthView.setText(scheduleDateString.substring(4, 6));
				dayView.setText(scheduleDateString.substring(6, 8));

				if (scheduleDateStringEnd == null || "".equals(scheduleDateStringEnd) || scheduleDateStringEnd.length() < 8)
					scheduleDateStringEnd = scheduleDateString;

				endYearView.setText(scheduleDateStringEnd.substring(0, 4));
				endMonthView.setText(scheduleDateStringEnd.substring(4, 6));
				endDayView.setText(scheduleDateStringEnd.substring(6, 8));
				
			} 
			catch (Exception e) {
				// On any parse error the fields keep the values already set from today's date.
				Common.getInstance().debugLog("" + e.getMessage());
			}
			
			addMemoButton.setText(getString(R.string.src_modify_memo));
		}
		

		// gubn 3 shows start and end dates, gubn 4 only one date with its own label, and every
		// other kind no dates.
		if (memoGubn == 3) { // 기간 메모 일경우

			startDayView.setText(getString(R.string.xml_write_memo_start_day));
			
			dateLayout.setVisibility(View.VISIBLE); // 기간 일경우 날짜 선택 가능
			dateLayout2.setVisibility(View.VISIBLE); // 기간 일경우 날짜 선택 가능
			
		}
		else if (memoGubn == 4) {

			startDayView.setText(getString(R.string.xml_write_memo_dday));

			dateLayout.setVisibility(View.VISIBLE);
			dateLayout2.setVisibility(View.GONE);
		}
		else {
			
			dateLayout.setVisibility(View.GONE);
			dateLayout2.setVisibility(View.GONE);

		}
		
		// The keyboard is requested on open and hidden again in onPause.
		setSoftInputShown(true);
		
	}

	@Override
	protected void onPause() {
		
		// Hides the keyboard whenever the activity leaves the foreground, not only on finish.
		setSoftInputShown(false);

		super.onPause();
		
	}

}
