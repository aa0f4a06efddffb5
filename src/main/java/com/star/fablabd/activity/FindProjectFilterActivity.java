/*
 * Lets the user pick one value in each of four filter groups and returns the picks to the caller
 * as a result. On every resume a background task fetches the basic data and posts message 1, and
 * the main-thread handler then builds one tag per non-empty name in each group, but only while the
 * first group has no tags yet. Tapping a tag moves the highlight and copies its name into that
 * group's selection field, using the tag id as a list index. Confirm and the back key both finish
 * with RESULT_OK and the four selections as extras, while reset restores the first tag of each
 * group.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.EntreOrientationEntity;
import com.lorrerix.family.entity.FinanceEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProcessEntity;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.TwoBtnTitleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class FindProjectFilterActivity extends Activity implements
		View.OnClickListener {
	private static final Logger LOG = Logger.getLogger(FindProjectFilterActivity.class.getCanonicalName());
	private IProjectService projectService;

	/**
	 * Names shown in each group, in source order with null and empty names dropped. Tag i of a
	 * layout shows element i of its list, which the click listeners and selectFirstNames rely on.
	 */
	private List<String> listEntre = new ArrayList<String>();
	private List<String> listLocation = new ArrayList<String>();
	private List<String> listProPharse = new ArrayList<String>();
	private List<String> listFinPharse = new ArrayList<String>();
	/**
	 * These four hold the current selection of each group. They keep this initial text until the
	 * first load sets each one to the first name shown in its group.
	 */
	private String entre = "全部";
	private String location = "全部";
	private String proPharse = "全部";
	private String finPharse = "全部";

	private Button confirm;
	private Button reset;
	private TwoBtnTitleComponent title;
	private FlowLayout entreFlowLayout;
	private FlowLayout locationFlowLayout;
	private FlowLayout processFlowLayout;
	private FlowLayout financeFlowLayout;
	/**
	 * Written by the background task and read by refreshInfo on the main thread after message 1
	 * arrives. If a fetch throws, it keeps its previous value, which is null before the first
	 * success.
	 */
	private BasicDataDto basicData;
	/**
	 * One margin set, 5 on each side, passed with every tag added to all four layouts.
	 */
	private ViewGroup.MarginLayoutParams lp;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_project_filter);
		ExitAPPUtils.getInstance().addActivity(this); // 退出软件实例
		// The caller chooses the title text through the filterName extra.
		String appName = getIntent().getStringExtra("filterName");
		projectService = new ProjectServiceImpl();
		
		confirm = (Button) findViewById(R.id.button_confirm);
		confirm.setOnClickListener(this);
		reset = (Button) findViewById(R.id.button_reset);
		reset.setOnClickListener(this);
		title = (TwoBtnTitleComponent) findViewById(R.id.find_project_filter_title);
		title.SetAppName(appName);
		
		entreFlowLayout = (FlowLayout)findViewById(R.id.flowlayout_entre);
		locationFlowLayout = (FlowLayout)findViewById(R.id.flowlayout_location);
		processFlowLayout = (FlowLayout)findViewById(R.id.flowLayout_pro_phase);
		financeFlowLayout = (FlowLayout)findViewById(R.id.flowLayout_fin_phase);
		
		lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5; // 水平间距
		lp.rightMargin = 5;
		lp.topMargin = 5; // 垂直间距
		lp.bottomMargin = 5;
		
	}

	@Override
	protected void onResume() {
		// Each resume starts a new fetch. The handler decides whether the result is drawn, so a
		// resume after the first group already has tags does not rebuild them.
		getInitialData();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs on the main thread from the handler. It first copies the usable names out of basicData
	 * into the four lists, then adds one TextView tag per name to the matching layout, and finally
	 * sets the selections. With basicData null it does nothing, and the selections keep their
	 * initial text.
	 */
	private void refreshInfo() {
		LOG.info(String.valueOf(basicData));
		if (basicData != null) {
			// A missing source list leaves its group empty. An entry whose name is null or empty
			// is skipped, so a source of three entries whose second name is empty yields two tags,
			// with ids 0 and 1.
			if (basicData.getEntreList() != null) {
				for (EntreOrientationEntity entreEntity : basicData
						.getEntreList()) {
					if (entreEntity.getEntreOrentation() != null
							&& !"".equals(entreEntity.getEntreOrentation())) {
						listEntre.add(entreEntity.getEntreOrentation());
					}
				}
			}
			if (basicData.getLocationList() != null) {
				for (LocationEntity locationEntity : basicData
						.getLocationList()) {
					if (locationEntity.getCityName() != null
							&& !"".equals(locationEntity.getCityName())) {
						listLocation.add(locationEntity.getCityName());
					}
				}
			}
			if (basicData.getProPharseList() != null) {
				for (ProcessEntity processEntity : basicData
						.getProPharseList()) {
					if (processEntity.getProcessName() != null
							&& !"".equals(processEntity.getProcessName())) {
						listProPharse.add(processEntity.getProcessName());
					}
				}
			}
			if (basicData.getFinPharseList() != null) {
				for (FinanceEntity financeEntity : basicData
						.getFinPharseList()) {
					if (financeEntity.getFinanceSourceName() != null
							&& !"".equals(financeEntity.getFinanceSourceName())) {
						listFinPharse.add(financeEntity.getFinanceSourceName());
					}
				}
			}

			// Each tag's id is its position in its group, so ids start at 0 in all four groups.
			// The click listeners use that id as an index into the shown names.
			for (int i = 0; i < listEntre.size(); i++) {
				TextView view = new TextView(this);
				view.setId(i);
				view.setText(listEntre.get(i));
				view.setOnClickListener(entreview);
				view.setTextColor(Color.BLACK);
				// label_textview_bg marks the selected tag and label_editview_bg marks the others.
				// The click listeners and resetButtons use the same pair.
				if(i==0){
					view.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				entreFlowLayout.addView(view, lp);
			}
			for (int i = 0; i < listLocation.size(); i++) {
				TextView view = new TextView(this);
				view.setId(i);
				view.setText(listLocation.get(i));
				view.setOnClickListener(locationview);
				view.setTextColor(Color.BLACK);
				if(i==0){
					view.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				locationFlowLayout.addView(view, lp);
			}
			for (int i = 0; i < listProPharse.size(); i++) {
				TextView view = new TextView(this);
				view.setId(i);
				view.setText(listProPharse.get(i));
				view.setOnClickListener(processview);
				view.setTextColor(Color.BLACK);
				if(i==0){
					view.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				processFlowLayout.addView(view, lp);
			}
			for (int i = 0; i < listFinPharse.size(); i++) {
				TextView view = new TextView(this);
				view.setId(i);
				view.setText(listFinPharse.get(i));
				view.setOnClickListener(financeview);
				view.setTextColor(Color.BLACK);
				if(i==0){
					view.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				financeFlowLayout.addView(view, lp);
			}
			// Defaults are the first shown name of each group, the tag highlighted above; an empty
			// group keeps its current value.
			selectFirstNames();
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the layouts.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// The first group's child count stands for whether tags exist. A later resume
					// with tags already in that group still refetches basicData, but skips
					// refreshInfo.
					if (entreFlowLayout.getChildCount() == 0) {
						refreshInfo();
					}
					break;
				}
			}
	};
	/**
	 * Fetches the basic data and reports back through handler. A thrown exception is logged and
	 * basicData keeps its old value. Message 1 is sent in either case, so the handler always gets
	 * a chance to build tags from whatever is stored.
	 */
	private class LoadingDataRunable implements Runnable {

		public void run() {
			try {
				basicData = projectService.getProjectData();
			} catch (Exception e) {
				Log.i("findProject-filter-getBasicData", e.toString());
			}
			Message message = handler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		}
	}
	private void getInitialData(){
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
	}
	/**
	 * Puts the highlight back on the first tag of each group and the selection back to the first
	 * shown name of each group. Before the data has loaded there are no tags and nothing changes.
	 */
	private void resetButtons() {
		for (int i=0;i<entreFlowLayout.getChildCount();i++) {
			View childView = entreFlowLayout.getChildAt(i);
			if(i==0){
				childView.setBackgroundResource(R.drawable.label_textview_bg);
			}else{
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
		}
		for (int i=0;i<locationFlowLayout.getChildCount();i++) {
			View childView = locationFlowLayout.getChildAt(i);
			if(i==0){
				childView.setBackgroundResource(R.drawable.label_textview_bg);
			}else{
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
		}
		for (int i=0;i<processFlowLayout.getChildCount();i++) {
			View childView = processFlowLayout.getChildAt(i);
			if(i==0){
				childView.setBackgroundResource(R.drawable.label_textview_bg);
			}else{
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
		}
		for (int i=0;i<financeFlowLayout.getChildCount();i++) {
			View childView = financeFlowLayout.getChildAt(i);
			if(i==0){
				childView.setBackgroundResource(R.drawable.label_textview_bg);
			}else{
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
		}
		selectFirstNames();
	}

	/** An empty group keeps its current value. */
	private void selectFirstNames() {
		if (!listEntre.isEmpty()) {
			entre = listEntre.get(0);
		}
		if (!listLocation.isEmpty()) {
			location = listLocation.get(0);
		}
		if (!listProPharse.isEmpty()) {
			proPharse = listProPharse.get(0);
		}
		if (!listFinPharse.isEmpty()) {
			finPharse = listFinPharse.get(0);
		}
	}

	/**
	 * Clears every tag in the group, then highlights the tapped one. Its name is read from the
	 * shown names, using the tag id as the index.
	 */
	View.OnClickListener entreview = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The loop bound is the list size, which matches the layout's child count because
			// refreshInfo added exactly one tag per name, in list order.
			for (int i=0;i<listEntre.size();i++) {
				View childView = entreFlowLayout.getChildAt(i);
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			// Example: tapping the third tag, id 2, sets entre to listEntre.get(2).
			entre=listEntre.get(v.getId());
		}
	};
	/**
	 * Same pattern as entreview for the location group: clear all tags, highlight the tapped tag,
	 * and read listLocation at the tag id.
	 */
	View.OnClickListener locationview = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			for (int i=0;i<listLocation.size();i++) {
				View childView = locationFlowLayout.getChildAt(i);
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			location=listLocation.get(v.getId());
		}
	};
	/**
	 * Same pattern for the process group. The selection goes to proPharse and is returned under
	 * the process key.
	 */
	View.OnClickListener processview = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			for (int i=0;i<listProPharse.size();i++) {
				View childView = processFlowLayout.getChildAt(i);
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			proPharse=listProPharse.get(v.getId());
		}
	};
	/**
	 * Same pattern for the finance group. The selection goes to finPharse and is returned under
	 * the finance key.
	 */
	View.OnClickListener financeview = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			for (int i=0;i<listFinPharse.size();i++) {
				View childView = financeFlowLayout.getChildAt(i);
				childView.setBackgroundResource(R.drawable.label_editview_bg);
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			finPharse=listFinPharse.get(v.getId());
		}

	};
	@Override
	public void onClick(View v) {
		// Handles only the confirm and reset buttons registered in onCreate; any other id falls
		// through the switch.
		switch (v.getId()) {
		case R.id.button_confirm:
			// 返回前一个页面
			if (v.getContext() != null) {
				try {
					Activity activity = (Activity) v.getContext();
					Intent intent = new Intent();
					
					// Each extra carries a group's current selection, or the initial text if that
					// group never got a name. rankId is always the fixed string invalid.
					intent.putExtra("entre", entre);
					intent.putExtra("location", location);
					intent.putExtra("process", proPharse);
					intent.putExtra("finance", finPharse);
					intent.putExtra("rankId", "invalid");
					// 设置该Activity的返回结果
					setResult(Activity.RESULT_OK, intent);
					activity.finish();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.button_reset:
			// Reset stays on this screen. The selections it restores are returned only on a later
			// confirm or back press.
			resetButtons();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("entre", entre);
		intent.putExtra("location", location);
		intent.putExtra("process", proPharse);
		intent.putExtra("finance", finPharse);
		intent.putExtra("rankId", "invalid");
		// 设置该Activity的返回结果
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
