/*
 * Lets the user pick one business orientation and one city from two tag groups and returns both
 * names to the caller. The "filterId" extra chooses the data source, 2 for the incubator service
 * and 3 for the invest service. On each resume LoadingDataRunable fills basicData and posts
 * message 1, and the handler then builds the tags through refreshInfo. The tag click listeners
 * highlight the chosen tag and store its name in entre or location. Confirm or back returns those
 * two names with RESULT_OK.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.EntreOrientationEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.TwoBtnTitleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * 创业意向和所在地选择Activity
 * 
 * 
 */
public class ListFilterActivity extends Activity implements
		View.OnClickListener {
	private static final Logger LOG = Logger.getLogger(ListFilterActivity.class
			.getCanonicalName());
	private TwoBtnTitleComponent title;
	private Button confirm;
	private Button reset;
	/**
	 * Value of the "filterId" extra, 0 when absent; it selects which service gets created and
	 * called.
	 */
	private int whichFind;
	private IInvestService investService;
	private IIncubatorService incubatorService;
	private BasicDataDto basicData;
	private FlowLayout entreFlowLayout;
	private FlowLayout locationFlowLayout;
	/**
	 * Margin params shared by every tag in both groups, set up in onCreate before any load can
	 * finish.
	 */
	ViewGroup.MarginLayoutParams lp;
	List<String> listEntre = new ArrayList<String>();
	List<String> listLocation = new ArrayList<String>();
	/**
	 * Both selections start as "全部" and keep it when their group receives no names.
	 */
	private String entre = "全部";
	private String location = "全部";

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Every resume reloads the data, so the tags are only built while the orientation
				// group is still empty.
				if (entreFlowLayout.getChildCount() == 0) {
					refreshInfo();
				}
				break;
			default:
				break;
			}
		}
	};

	private void refreshInfo() {
		// String.valueOf logs "null" rather than throwing when no data was loaded.
		LOG.info(String.valueOf(basicData));
		// With a null basicData, as when filterId is neither 2 nor 3, nothing is added and both
		// selections stay unchanged.
		if (basicData != null) {
			if (basicData.getEntreList() != null) {
				for (EntreOrientationEntity entreEntity : basicData
						.getEntreList()) {
					// Null or empty names are skipped, so each tag's position equals its index in
					// listEntre.
					if (entreEntity.getEntreOrentationName() != null
							&& !"".equals(entreEntity.getEntreOrentationName())) {
						listEntre.add(entreEntity.getEntreOrentationName());
					}
				}
			}
			if (basicData.getLocationList() != null) {
				for (LocationEntity locationEntity : basicData.getLocationList()) {
					if (locationEntity.getCityName() != null
							&& !"".equals(locationEntity.getCityName())) {
						listLocation.add(locationEntity.getCityName());
					}
				}
			}
			TextView view;
			
			for (int i = 0; i < listEntre.size(); i++) {
				view = new TextView(this);
				// The click handler uses this id as an index into listEntre, which holds the tag
				// names in tag order.
				view.setId(i);
				view.setText(listEntre.get(i));
				view.setOnClickListener(entreview);
				view.setTextColor(Color.BLACK);
				// The first tag starts highlighted, matching the default selection set after the
				// loops.
				if(i==0)
				{
				view.setBackgroundResource(R.drawable.label_textview_bg);	
				}
				else
				{
				view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				entreFlowLayout.addView(view, lp);

			}
			for (int i = 0; i < listLocation.size(); i++) {
				view = new TextView(this);
				// Both groups reuse ids from 0, but each listener looks the id up only in its own
				// list.
				view.setId(i);
				view.setText(listLocation.get(i));
				view.setOnClickListener(locationview);
				view.setTextColor(Color.BLACK);
				if(i==0)
				{
				view.setBackgroundResource(R.drawable.label_textview_bg);	
				
				}
				else
				{
				view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				locationFlowLayout.addView(view, lp);
			}
			// The default selection is the name of the highlighted first tag of each group; a
			// group without tags keeps its value.
			if (!listEntre.isEmpty()) entre = listEntre.get(0);
			if (!listLocation.isEmpty()) location = listLocation.get(0);
		}

	}

	View.OnClickListener entreview = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Assumes one child per name in the same order; every tag is drawn as unselected
			// before the clicked one is highlighted.
			for (int i = 0; i < listEntre.size(); i++)
			{
				entreFlowLayout.getChildAt(i).setBackgroundResource(R.drawable.label_editview_bg);
			
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			// Clicking the third orientation tag, whose id is 2, sets entre to listEntre.get(2).
			entre=listEntre.get(v.getId());

		}
	};
	View.OnClickListener locationview = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < listLocation.size(); i++)
			{
				locationFlowLayout.getChildAt(i).setBackgroundResource(R.drawable.label_editview_bg);
			
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			location=listLocation.get(v.getId());

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_filter);

		ExitAPPUtils.getInstance().addActivity(this);

		Intent intent = getIntent();
		String appName = intent.getStringExtra("filterName");
		whichFind = intent.getIntExtra("filterId", 0);

		// Any other filterId leaves both services null, and the loader then leaves basicData as it
		// was.
		if (2 == whichFind) {
			this.incubatorService = new IncubatorServiceImpl();
		} else if (3 == whichFind) {
			this.investService = new InvestServiceImpl();
		}

		this.confirm = (Button) findViewById(R.id.button_confirm);
		confirm.setOnClickListener(this);
		this.reset = (Button) findViewById(R.id.button_reset);
		reset.setOnClickListener(this);
		this.title = (TwoBtnTitleComponent) findViewById(R.id.list_filter_title);
		this.title.SetAppName(appName);
		entreFlowLayout=(FlowLayout)findViewById(R.id.flowlayout1);
		locationFlowLayout=(FlowLayout)findViewById(R.id.flowlayout2);
		lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		
		// 创业意向
		String[] startItems = getResources().getStringArray(
				R.array.start_items);
		// The orientation adapter uses the platform spinner layouts, while the location adapter
		// uses the app's test layout for both item and drop-down.
		ArrayAdapter<String> startAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, startItems);
		startAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		String[] locationItems = getResources().getStringArray(
				R.array.location_items);
		ArrayAdapter<String> locationAdp = new ArrayAdapter<String>(this,
				R.layout.test, locationItems);
		locationAdp.setDropDownViewResource(R.layout.test);
		

	}

	@Override
	protected void onResume() {
		// Loading starts on every resume; the handler guard keeps a second load from adding the
		// tags twice.
		getInitialData();
		super.onResume();
	}

	private void getInitialData() {
		// Hands the loader to ApplicationContext.excuteBackgroundTask; the runnable reaches the
		// views only through the handler's message.
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Restores the same state as the first load: first tag highlighted and its name selected in
	 * each group.
	 */
	private void resetButtons() {
		View childView ;
		for(int i=0;i<entreFlowLayout.getChildCount();i++)
		{
		    childView = entreFlowLayout.getChildAt(i);
		    if(i==0){
		    	childView.setBackgroundResource(R.drawable.label_textview_bg);
		    	
		    }
		    else{childView.setBackgroundResource(R.drawable.label_editview_bg);}
		    
		}
		for(int i=0;i<locationFlowLayout.getChildCount();i++)
		{
		    childView = locationFlowLayout.getChildAt(i);
		    if(i==0){
		    childView.setBackgroundResource(R.drawable.label_textview_bg);}
		    else{childView.setBackgroundResource(R.drawable.label_editview_bg);}
		}
		if (!listEntre.isEmpty()) entre = listEntre.get(0);
		if (!listLocation.isEmpty()) location = listLocation.get(0);
	}

	private class LoadingDataRunable implements Runnable {

		@Override
		public void run() {
			// Writes the shared basicData field, which refreshInfo reads once message 1 is
			// handled.
			if (2 == whichFind) {
				basicData = incubatorService.getIncubatorData();
			} else if (3 == whichFind) {
				basicData = investService.getInvestData();
			}

			// obtainMessage makes the handler the message's target, and what = 1 is the only case
			// handleMessage acts on.
			Message message = handler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		}
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:
			if (v.getContext() != null) {
				try {
					// The button's context is this activity; if the cast or finish fails, the
					// stack trace is printed and the screen stays open.
					Activity activity = (Activity) v.getContext();
					Intent intent = new Intent();
					intent.putExtra("entre", this.entre);
					intent.putExtra("location", this.location);
					// "invalid" is sent as rankId both here and on back.
					intent.putExtra("rankId", "invalid");
					setResult(RESULT_OK, intent);
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.button_reset:
			// Only the highlight and the two selections change; the tags themselves are kept.
			resetButtons();
			break;
		default:
			break;
		}
	}

	// backward button
	@Override
	public void onBackPressed() {
		// Back returns the current selections with RESULT_OK, the same as confirm, and finishes
		// without calling super.onBackPressed.
		Intent intent = new Intent();
		intent.putExtra("entre", this.entre);
		intent.putExtra("location", this.location);
		intent.putExtra("rankId", "invalid");
		setResult(RESULT_OK, intent);
		this.finish();
	}
}
