/*
 * Builds three linked picker wheels for province, city and district and returns the chosen names.
 * initProvinceDatas fills mProvinceDatas, mCitisDatasMap (province to its cities) and
 * mDistrictDatasMap (city to its districts). setUpData puts the provinces on the first wheel and
 * calls updateCities. Wheel changes cascade downward: a new province refills the cities and resets
 * to the first, which refills the districts, so the three current names stay in step with the
 * wheels. onClick sends those names back to the caller.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Picks a place on three wheels (province, city, district) read from the asset province_data.txt,
 * one province a line: "province|city:district,district;city:...". On confirm it returns result
 * code 120 with "mCurrentProviceName", "mCurrentCityName" and "mCurrentDistrictName".
 */
public class LocationSelectorActivity extends Activity implements
		OnClickListener, OnWheelChangedListener {
	private static final Logger LOG = Logger.getLogger(LocationSelectorActivity.class.getCanonicalName());

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;

	protected String[] mProvinceDatas;
	/**
	 * Keyed by province name; a later line with the same province replaces the earlier city array.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * Keyed by city name alone, so two cities of the same name in different provinces share the
	 * districts of whichever line was read last.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location_selector);
		ExitAPPUtils.getInstance().addActivity(this);
		TitleComponent mTitleComponent = (TitleComponent) findViewById(R.id.location_selector_titlebar);
		mTitleComponent.SetAppName("选择地区");
		// Views must be found before listeners are added, and both must come before setUpData
		// fills the wheels.
		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	private void setUpData() {
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// Sets the first city and district, so confirming without turning any wheel still returns
		// the first entries.
		updateCities();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// newValue indexes the district array of the current city.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
		}
	}

	/** Refills the cities of the current province and, through updateAreas, the districts. */
	private void updateCities() {
		// With the line "P|C1:D1,D2;C2:D3", choosing P gives cities [C1, C2] and resets the wheel
		// to C1; updateAreas then shows [D1, D2] with D1 current.
		mCurrentProviceName = mProvinceDatas[mViewProvince.getCurrentItem()];
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, mCitisDatasMap.get(mCurrentProviceName)));
		// The reset is needed because the old city index could lie past the end of the new
		// province's city array.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[mViewCity.getCurrentItem()];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		// Set here rather than left to onChanged, so the district name follows the new city even
		// when the wheel's index stays at 0.
		mCurrentDistrictName = areas[0];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			intent.putExtra("mCurrentProviceName", mCurrentProviceName);
			intent.putExtra("mCurrentCityName", mCurrentCityName);
			intent.putExtra("mCurrentDistrictName", mCurrentDistrictName);
			setResult(120, intent);
			finish();
			break;
		}
	}

	protected void initProvinceDatas() {
		List<String> provinces = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(
					"province_data.txt"), "UTF-8"));
			try {
				// Each line needs the "province|city:district" shape. An empty line or one without
				// "|" throws ArrayIndexOutOfBoundsException, which the IOException catch does not
				// stop.
				for (String line; (line = reader.readLine()) != null;) {
					String[] province = line.split("\\|");
					String[] cities = province[1].split(";");
					String[] cityNames = new String[cities.length];
					for (int i = 0; i < cities.length; i++) {
						String[] city = cities[i].split(":");
						cityNames[i] = city[0];
						// A city written as "C:" with nothing after the colon splits into one
						// part, so city[1] throws; each city needs at least one district.
						mDistrictDatasMap.put(city[0], city[1].split(","));
					}
					provinces.add(province[0]);
					mCitisDatasMap.put(province[0], cityNames);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Lines parsed before the failure stay in the maps and in provinces.
			LOG.warning("cannot read province_data.txt: " + e);
		}
		mProvinceDatas = provinces.toArray(new String[provinces.size()]);
	}
}
