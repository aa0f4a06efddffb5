/*
 * Shows an investor's detail screen with a fixed set of interest tags and a fixed list of
 * projects. onCreate hides the window title, registers the activity with the ExitAPPUtils
 * singleton, names the title bar, fills the six tag names and builds the tags once into the
 * FlowLayout. onResume runs on every return to the screen, so initListView rebuilds the four-row
 * project list and its adapter each time.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.MainPageListDetail;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.NewInvestorStep3ListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资人详情
 * 
 */
@SuppressLint("NewApi")
public class InvestorDetailActivity extends Activity {
	/**
	 * Title bar found in onCreate; its home button is disabled and its name set there.
	 */
	private TitleComponent title;
	private ListView projectList;
	private NewInvestorStep3ListAdapter projectAdapter;
	private FlowLayout mFlowLayout;
	/**
	 * Tag names for the FlowLayout, filled in onCreate before initChildViews reads them;
	 * duplicates such as "TMT" each get their own view.
	 */
	List<String> list = new ArrayList<String>();
	TextView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the window
		// is configured.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.investor_detail_activity);

		ExitAPPUtils.getInstance().addActivity(this);

		projectList = (ListView) findViewById(R.id.listView1);
		title = (TitleComponent) findViewById(R.id.invest_detail_titlebar);
		title.disableHomeButton();
		title.SetAppName("投资人详情");

		list.add("TMT");
		list.add("房地产");
		list.add("农业");
		list.add("TMT");
		list.add("房地产商业大亨");
		list.add("农业一枝独秀");
		initChildViews();
	}

	private void initChildViews() {
		mFlowLayout = (FlowLayout) findViewById(R.id.careflowlayout);
		// One params object is shared by every tag; the margins are raw pixels, 5 on each side.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		for (int i = 0; i < list.size(); i++) {

			view = new TextView(this);
			// Ids run from 0 to list.size() - 1, matching each tag's position in list.
			view.setId(i);
			view.setText(list.get(i));
			// A plain float size is read as scaled pixels, so 16 follows the user's font scale.
			view.setTextSize(16);
			view.setTextColor(Color.WHITE);
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.label_textview_bg));
			mFlowLayout.addView(view, lp);

		}

	}

	@Override
	protected void onResume() {
		// The list is built before super.onResume, and a fresh adapter replaces the old one on
		// every resume.
		initListView();
		super.onResume();
	}

	/**
	 * 初始化项目列表
	 */
	private void initListView() {
		// This local list shadows the tag-name field of the same name; only the project rows go
		// into it.
		List<MainPageListDetail> list = new ArrayList<MainPageListDetail>();
		MainPageListDetail pd = new MainPageListDetail("1", "project", "物联网综合管理",
				"云计算 传统的物联网业务整合", "原型构建阶段", 1, 10, 5, null);
		list.add(pd);
		MainPageListDetail pd1 = new MainPageListDetail("1", "finance",
				"梅琳达.盖茨基金会", "比尔.盖茨", 2, 10, 5, null);
		list.add(pd1);
		MainPageListDetail pd2 = new MainPageListDetail("1", "finance",
				"梅琳达.盖茨基金会", "比尔.盖茨", 2, 10, 5, null);
		list.add(pd2);
		MainPageListDetail pd3 = new MainPageListDetail("1", "finance",
				"梅琳达.盖茨基金会", "比尔.盖茨", 2, 10, 5, null);
		list.add(pd3);
		projectAdapter = new NewInvestorStep3ListAdapter(list, this);
		projectList.setAdapter(projectAdapter);
		ViewGroup.LayoutParams lp = projectList.getLayoutParams();
		// The height is the row count times 120 pixels, so the four rows give 480; rows that need
		// more than 120 pixels do not grow the list.
		lp.height = list.size() * 120;
		projectList.setLayoutParams(lp);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
