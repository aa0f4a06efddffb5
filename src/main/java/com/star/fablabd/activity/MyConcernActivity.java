/*
 * Shows the user's followed projects, incubators and investors in one paged list, with four tabs
 * that filter it by kind. Each load hands a LoadDataRunable to
 * ApplicationContext.excuteBackgroundTask; its run() fetches one page of six from
 * IUserService.getMyConcern and posts the result to handler as message 1. handleMessage passes it
 * to refreshConcernList, which picks entries by currentFilterType and either replaces the list
 * (tab clicks, arg1 0) or appends to it (first load and scroll loads, arg1 1). The page counter,
 * visibleLastIndex and currentFilterType are shared across these steps. A tab click must reset
 * page through changeBtnBackgroud before its LoadDataRunable is built.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.MyConcernDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.MyConcernListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MyConcernActivity extends Activity implements
		OnScrollListener, OnClickListener {
	private TitleComponent titleComponent;
	IUserService userService;
	private ListView myconcernListview;

	private TextView  allButton;
	private MyConcernListAdapter myConcernListAdapter;
	
	private TextView addProjectButton;
	private TextView addIncubatorButton;
	private TextView addInvestorButton;
	private int pageSize = 6;
	/**
	 * Last page requested. Each new LoadDataRunable increments it, so 0 means the next request
	 * asks for page 1.
	 */
	private int page = 0;
	/**
	 * Index of the last row on screen, kept by onScroll and compared with the adapter's count in
	 * onScrollStateChanged to decide when to load the next page; a replacing load resets it to 0.
	 */
	private int visibleLastIndex = 0;

	
	/**
	 * Which kind of entity the list shows; ALL merges all three lists of a response.
	 */
	enum FilterType {
		ALL,
		PROJECT,
		INCUBATOR,
		INVESTOR
	}

	/**
	 * Read when a page arrives, not when it was requested, so a response is filtered by whichever
	 * tab is selected at that moment.
	 */
	FilterType currentFilterType = FilterType.ALL;
	

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch the
	 * adapter; runs only send message 1, with the MyConcernDto in obj and the LoadDataRunable mode
	 * in arg1.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 0 comes only from tab clicks and replaces the list; any other value
				// appends, which covers the first load in onCreate and all scroll loads.
				if(msg.arg1==0){
					// The tab click has already set page to 1 for this load, so the next scroll
					// load asks for page 2.
					visibleLastIndex=0;
					refreshConcernList((MyConcernDto) msg.obj,
							currentFilterType, false);
				}else{
					refreshConcernList((MyConcernDto) msg.obj,
							currentFilterType, true);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Builds the rows for one response and either appends them to the adapter's list or swaps them
	 * in. A null DTO or any null sublist drops the whole response, so the list stays unchanged
	 * even on a replacing load.
	 */
	private void refreshConcernList(MyConcernDto myConcernDto,
			FilterType filterType, boolean isAppend) {
		if (myConcernDto == null || myConcernDto.getIncubators() == null || myConcernDto.getProjects() == null || myConcernDto.getInvestors() == null) {
			return;
		}
		List<FablabEntity> latestData = new ArrayList<FablabEntity>();
		switch (filterType) {
		case PROJECT:
			for (ProjectEntity projectEntity : myConcernDto.getProjects()) {
				latestData.add(projectEntity);
			}
			break;
		case INCUBATOR:
			for (BrooderEntity brooderEntity : myConcernDto.getIncubators()) {
				latestData.add(brooderEntity);
			}
			break;
		case INVESTOR:
			for (InvestEntity investEntity : myConcernDto.getInvestors()) {
				latestData.add(investEntity);
			}
			break;
		// ALL orders each page as projects, then investors, then incubators; with 2 projects, 1
		// investor and 3 incubators the page adds six rows in that order.
		default:
			for (ProjectEntity projectEntity : myConcernDto.getProjects()) {
				latestData.add(projectEntity);
			}
			for (InvestEntity investEntity : myConcernDto.getInvestors()) {
				latestData.add(investEntity);
			}
			for (BrooderEntity brooderEntity : myConcernDto.getIncubators()) {
				latestData.add(brooderEntity);
			}
		}
		// Appending adds to the list getData() returns, so earlier pages stay above the new rows;
		// replacing discards them. The single notifyDataSetChanged below covers both branches.
		if (isAppend) {
			myConcernListAdapter.getData().addAll(latestData);
		} else {
			myConcernListAdapter.setData(latestData);
		}
		myConcernListAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; the
		// TitleComponent supplies the header instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_concern_activity);
		ExitAPPUtils.getInstance().addActivity(this);

		myconcernListview = (ListView) findViewById(R.id.myconcern_listview);
		titleComponent = (TitleComponent) findViewById(R.id.myconsern_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("我的关注");
		userService = new UserServiceImpl();

		addProjectButton = (TextView) findViewById(R.id.add_project_button);
		addProjectButton.setOnClickListener(this);
		addInvestorButton = (TextView) findViewById(R.id.add_investor_button);
		addInvestorButton.setOnClickListener(this);
		addIncubatorButton = (TextView) findViewById(R.id.add_incubator_button);
		addIncubatorButton.setOnClickListener(this);

		allButton = (TextView) findViewById(R.id.all);
		allButton.setOnClickListener(this);
		// Starts empty so the first load, sent in append mode 1, simply fills it.
		myConcernListAdapter = new MyConcernListAdapter(this,
				new ArrayList<FablabEntity>());
		myconcernListview.setAdapter(myConcernListAdapter);
		myconcernListview.setOnScrollListener(this);
		
		//设置颜色
		          allButton.setTextColor(Color.WHITE);
				addProjectButton.setTextColor(Color.BLACK);
				addIncubatorButton.setTextColor(Color.BLACK);
				addInvestorButton.setTextColor(Color.BLACK);
				allButton
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.label_textview_bg));
				addProjectButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addIncubatorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
				addInvestorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
		// page goes from 0 to 1 here, so the first request asks for page 1 and, being an append,
		// lands in the empty adapter.
		ApplicationContext.excuteBackgroundTask(new LoadDataRunable(1));
	}
	//滑动事件 滑动到底部时加载新数据
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: rows 5 to 11 on screen give 5 + 7 - 1 = 11. With no visible rows the value
			// becomes -1.
			visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		}


		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// lastIndex equals the adapter's item count. With 12 rows it is 12, and row 11 must be
			// on screen.
			int itemsLastIndex = myConcernListAdapter.getCount() - 1;
			int lastIndex = itemsLastIndex + 1;
			// Loads only when scrolling stops with the final row shown; each such stop requests
			// the next page, whether or not the previous page brought rows.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& visibleLastIndex + 1 == lastIndex) {
				Log.i("LOADMORE", "loading...");
				ApplicationContext.excuteBackgroundTask(new LoadDataRunable(1));
			}
		}
		@Override
		public void onClick(View v) {
			// Only the four tabs register this listener, so one of the cases always matches before
			// the replacing load below.
			switch (v.getId()) {
			case R.id.all:
				currentFilterType = FilterType.ALL;
				changeBtnBackgroud(0);
				break;
			case R.id.add_project_button:
				currentFilterType = FilterType.PROJECT;
				changeBtnBackgroud(1);
				break;
			case R.id.add_incubator_button:
				currentFilterType = FilterType.INCUBATOR;
				changeBtnBackgroud(2);
				break;
			case R.id.add_investor_button:
				currentFilterType = FilterType.INVESTOR;
				changeBtnBackgroud(3);
				break;
			}
			// Built after changeBtnBackgroud has set page to 0, so this request asks for page 1.
			ApplicationContext.excuteBackgroundTask(new LoadDataRunable(0));
		}

		/**
		 * Resets paging and highlights one tab: index 0 All, 1 projects, 2 incubators, 3
		 * investors. The chosen tab gets white text on label_textview_bg, the rest black text on
		 * label_editview_bg; any other index only resets page.
		 */
		private void changeBtnBackgroud(int index) {
		   page=0;
			switch (index) {
			case 0:
				allButton.setTextColor(Color.WHITE);
				addProjectButton.setTextColor(Color.BLACK);
				addIncubatorButton.setTextColor(Color.BLACK);
				addInvestorButton.setTextColor(Color.BLACK);
				allButton
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.label_textview_bg));
				addProjectButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addIncubatorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
				addInvestorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
				break;
			case 1:
				allButton.setTextColor(Color.BLACK);
				addProjectButton.setTextColor(Color.WHITE);
				addIncubatorButton.setTextColor(Color.BLACK);
				addInvestorButton.setTextColor(Color.BLACK);
				allButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addProjectButton
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.label_textview_bg));
				addIncubatorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
				addInvestorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
				break;
			case 2:
				allButton.setTextColor(Color.BLACK);
				addProjectButton.setTextColor(Color.BLACK);
				addIncubatorButton.setTextColor(Color.WHITE);
				addInvestorButton.setTextColor(Color.BLACK);
				allButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addProjectButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addIncubatorButton
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.label_textview_bg));
				addInvestorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_editview_bg));
				break;
			case 3:
				allButton.setTextColor(Color.BLACK);
				addProjectButton.setTextColor(Color.BLACK);
				addIncubatorButton.setTextColor(Color.BLACK);
				addInvestorButton.setTextColor(Color.WHITE);
				allButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addProjectButton
						.setBackgroundDrawable(this.getResources()
								.getDrawable(
										R.drawable.label_editview_bg));
				addIncubatorButton
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.label_editview_bg));
				addInvestorButton
				.setBackgroundDrawable(this.getResources()
						.getDrawable(
								R.drawable.label_textview_bg));
				break;
			}
		}
		public class LoadDataRunable implements Runnable {
			/**
			 * 1 appends and 0 replaces; copied into the message's arg1.
			 */
			private int isappend;
			/**
			 * Fixed at construction, so a run requests that number even if later loads have
			 * advanced the activity's counter.
			 */
			private int page;
			// Made on the UI thread, which alone counts pages; a load takes the next page here.
			LoadDataRunable(int isappend){
				this.isappend=isappend;
				this.page=++MyConcernActivity.this.page;
			}
			@Override
			public void run() {
				// The result reaches the list only through handler, so the adapter is changed on
				// the UI thread whatever thread runs this.
				MyConcernDto myConcernDto = userService.getMyConcern(
						page, pageSize);
				Message message = handler.obtainMessage(1, myConcernDto);
				message.arg1=isappend;
				message.sendToTarget();
			}
		}
}
