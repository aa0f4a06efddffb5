/*
 * Lets the user pick an occupancy rate from ten values, 10% through 100%, on a wheel and returns
 * it to the caller. Only the confirm button has this listener, so every onClick confirms and
 * finishes.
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
import com.star.fablabd.widget.wheel.WheelView;
import com.star.fablabd.widget.wheel.adapters.ArrayWheelAdapter;

/**
 * Picks an occupancy rate on one wheel. On confirm it returns result code 120 with the extra
 * "mCurrentOne".
 */
public class OccupancyRateSelectorActivity extends Activity implements OnClickListener {

	/**
	 * The wheel index maps straight into this array, e.g. item 2 is "30%".
	 */
	protected String[] mRateDatas = { "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%" };

	protected String mCurrentRate;

	private WheelView mViewRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_occupancy_rate_selector);
		ExitAPPUtils.getInstance().addActivity(this);
		TitleComponent mTitleComponent = (TitleComponent) findViewById(R.id.occupancy_rate_selector_titlebar);
		mTitleComponent.SetAppName(getString(R.string.title_activity_occupancy_rate_selector));
		mViewRate = (WheelView) findViewById(R.id.id_occupancy_rate);
		mViewRate.setViewAdapter(new ArrayWheelAdapter<String>(this, mRateDatas));
		mViewRate.setVisibleItems(7);
		Button mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// getCurrentItem gives the wheel position, which is used directly as the array index.
		mCurrentRate = mRateDatas[mViewRate.getCurrentItem()];
		Intent intent = new Intent();
		intent.putExtra("mCurrentOne", mCurrentRate);
		// The result code is 120, not RESULT_OK, so a caller must compare against 120 to read
		// "mCurrentOne".
		setResult(120, intent);
		finish();
	}
}
