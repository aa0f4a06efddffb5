/*
 * Lets the user pick a year, month and day on three linked wheels and returns the choice to the
 * caller. onCreate finds the views and registers this activity as the listener for all three
 * wheels and the confirm button. It then fills the data: the years feed the year wheel, a year
 * change refills the months and resets to the first one, and a month change recomputes the days
 * for that month and year. mCurrentYear, mCurrentMonth and mCurrentDate hold the selection as
 * zero-padded strings and are sent back on confirm.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.lorrerix.family.R;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;
import com.star.fablabd.widget.wheel.OnWheelChangedListener;
import com.star.fablabd.widget.wheel.WheelView;
import com.star.fablabd.widget.wheel.adapters.ArrayWheelAdapter;

public class DateSelectorActivity extends Activity implements
		OnClickListener, OnWheelChangedListener {

	private WheelView mViewYear;
	private WheelView mViewMonth;
	private WheelView mViewDate;

	protected String[] mYearDatas;
	protected String[] mMonthDatas;
	/**
	 * Replaced by updateDates with the day labels of the selected month; onChanged indexes it by
	 * the day wheel's position.
	 */
	protected String[] mDateDatas = {};

	protected String mCurrentDate;
	protected String mCurrentMonth;
	protected String mCurrentYear;

	private Button mBtnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_date_selector);
		ExitAPPUtils.getInstance().addActivity(this);
		TitleComponent mTitleComponent = (TitleComponent) findViewById(R.id.date_selector_titlebar);
		mTitleComponent.SetAppName("选择日期");
		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewYear = (WheelView) findViewById(R.id.id_year);
		mViewMonth = (WheelView) findViewById(R.id.id_month);
		mViewDate = (WheelView) findViewById(R.id.id_date);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	private void setUpListener() {
		mViewYear.addChangingListener(this);
		mViewMonth.addChangingListener(this);
		mViewDate.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	private void setUpData() {

		initYearDatas();
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				mYearDatas);
		mViewYear.setViewAdapter(adapter);
		mViewYear.setVisibleItems(7);
		mViewMonth.setVisibleItems(7);
		mViewDate.setVisibleItems(7);

		// mYearDatas starts at 1900, so index 80 preselects 1980.
		mViewYear.setCurrentItem(80);

		updateMonths();
		updateDates();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewYear) {
			updateMonths();
		} else if (wheel == mViewMonth) {
			updateDates();
		} else if (wheel == mViewDate) {
			// Only a day change is stored here directly; year and month changes rebuild the
			// dependent wheels, and that rebuild also resets mCurrentDate.
			mCurrentDate = mDateDatas[newValue];
		}
	}

	private void updateDates() {
		int pCurrent = mViewMonth.getCurrentItem();
		mCurrentMonth = mMonthDatas[pCurrent];

		// Both strings come from the wheels' own data, so they always parse. The month is always 1
		// to 12, so the list has 28 to 31 entries and index 0 below exists.
		mDateDatas = getDatesInMonth(mCurrentMonth, mCurrentYear);

		String[] dates = mDateDatas;
		if (dates == null) {
			dates = new String[] { "" };
		}

		ArrayWheelAdapter<String> dateAdapter = new ArrayWheelAdapter<String>(
				this, dates);
		mViewDate.setViewAdapter(dateAdapter);
		mViewDate.setCurrentItem(0);
		mCurrentDate = mDateDatas[0];

	}

	private void updateMonths() {
		int pCurrent = mViewYear.getCurrentItem();
		mCurrentYear = mYearDatas[pCurrent];

		String[] months = mMonthDatas;
		if (months == null) {
			months = new String[] { "" };
		}

		ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(
				this, months);
		mViewMonth.setViewAdapter(monthAdapter);
		// Changing the year always resets the month to January before the day list is rebuilt.
		mViewMonth.setCurrentItem(0);

		updateDates();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			intent.putExtra("mCurrentYear", mCurrentYear);
			intent.putExtra("mCurrentMonth", mCurrentMonth);
			intent.putExtra("mCurrentDate", mCurrentDate);
			// The caller gets result code 120 with the three strings under the keys mCurrentYear,
			// mCurrentMonth and mCurrentDate.
			setResult(120, intent);
			Activity activity = (Activity) v.getContext();
			activity.finish();
			break;
		}

	}

	protected void initYearDatas() {
		// 151 entries cover 1900 through 2050.
		int total = 151;
		mYearDatas = new String[total];
		for (int i = 0; i < total; i++) {
			mYearDatas[i] = String.valueOf(i + 1900);
		}
		initMonthDatas();
	}

	protected void initMonthDatas() {

		mMonthDatas = new String[12];

		for (int i = 0; i < 12; i++) {

			// Indices 0 to 8 become 01 to 09 and indices 9 to 11 become 10 to 12, so every label
			// has two digits.
			if (i < 9) {
				mMonthDatas[i] = "0" + (i + 1);
			} else {
				mMonthDatas[i] = String.valueOf(i + 1);
			}
		}
	}

	/**
	 * Builds day labels from 01 up to the given count, zero-padded the same way as the months.
	 */
	protected String[] initDateDatas(int days) {
		String[] dates = new String[days];
		for (int i = 0; i < days; i++) {
			if (i < 9) {
				dates[i] = "0" + (i + 1);
			} else {
				dates[i] = String.valueOf(i + 1);

			}
		}
		return dates;
	}

	protected String[] getDatesInMonth(String month, String year) {
		String[] dates = {};

		int m = Integer.parseInt(month);
		int y = Integer.parseInt(year);

		switch (m) {

		case 1 :
		case 3 :
		case 5 :
		case 7 :
		case 8 :
		case 10 :
		case 12 :
			dates = initDateDatas(31);
			break;
		case 2 :
			// Gregorian leap-year rule: 2000 is divisible by 400 and gets 29 days, while 1900 is
			// divisible by 100 but not by 400 and gets 28.
			if (((y % 4 == 0) && (y % 100 != 0)) || (y % 400 == 0))
				dates = initDateDatas(29);
			else
				dates = initDateDatas(28);
			break;
		case 4 :
		case 6 :
		case 9 :
		case 11 :
			dates = initDateDatas(30);
			break;

		}

		return dates;
	}

}
