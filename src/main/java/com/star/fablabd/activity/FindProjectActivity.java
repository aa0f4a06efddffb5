/*
 * Shows a paged list of projects that the user can rank, filter, search by keyword, pull to
 * refresh and extend by scrolling to the end. Every load runs a LoadingDataRunable as a background
 * task. The runnable asks IProjectService for data and posts a message to handler, which then
 * updates the list adapter or the rank popup on the main thread. The fields page, keywords, rankId
 * and the four filter values are shared between the UI callbacks and the runnable, and each query
 * reads them only when it runs. The flags isLoadMore, isRefresh and hasLoaded tell refreshList
 * whether to append, replace or toast, and they gate further paging.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ProjectEntity;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.FindProjectListAdapter;
import com.star.fablabd.widget.TwoBtnTitleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class FindProjectActivity extends Activity implements OnScrollListener {
	
	private static final Logger LOG = Logger.getLogger(FindProjectActivity.class.getCanonicalName());
	
	/**
	 * Keyword results are posted with what set to REQ_PROJECT_LIST, so handler needs only two
	 * cases.
	 */
	private static final int REQ_PROJECT_LIST = 1;
	private static final int REQ_PROJECT_RANK = 2;
	private static final int REQ_PROJECT_KEYWORDS_FILTER = 3;
	
	private static final int PAGE_NUMBER = 1;
	private static final int PAGE_SIZE = 20;
	
	/**
	 * Used as rankId until the user picks a rank or a filter result arrives; pull to refresh sets
	 * it back.
	 */
	private static final String RANK_INIT_ID = "rankfdsajlfads1ar";
	
	private FindProjectListAdapter projectAdapter;
	private ListView findProject;
	private List<ProjectEntity> projectList;
	private EditText editSearch;
	private ImageButton imageClear;
	private ImageView imageSearch;
	private View loadMoreView;
	private boolean isScrollFoot; //是否滚动至底部
	private boolean isLoadMore; //是否加载更多
	private boolean isRefresh;
	/**
	 * When false, the next text change starts no keyword search and sets this back to true, so it
	 * suppresses exactly one search.
	 */
	private boolean isSearch=true;
	
	private LinearLayout progressLayout;
	private TextView pullRefreshTextView;
	private SwipeRefreshLayout pullRefresh;
		
	/**
	 * False until the first list result arrives, so scrolling to the bottom cannot request page 2
	 * before page 1 exists; it is set false again while a load-more is pending.
	 */
	private boolean hasLoaded; //是否加载完成
	
	private PopupWindow pwMyPopWindow;// popupwindow
	private ListView lvPopupList;
	private List<Map<String, Object>> rankMapList;
		
	private BasicDataDto basicDataDto;
	
	private IProjectService projectService;
	
	private String keywords;//搜索关键词
	/**
	 * Page numbers start at PAGE_NUMBER, every action that starts a new list resets it, and only
	 * load-more increments it.
	 */
	private int page=PAGE_NUMBER;
	private int pageSize=PAGE_SIZE;
	private String rankId=RANK_INIT_ID;//排序ID
	
	/**
	 * These four are set only from the filter activity's result and stay null until then; they are
	 * passed to getProjectList as they are.
	 */
	private String entre;
    private String location;
    private String finance;
    private String process;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
		setContentView(R.layout.find_project_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		
		initView();
		initPopupWindow();
		
		// No load runs before onResume, which follows onCreate, so the service exists before any
		// runnable uses it.
		projectService = new ProjectServiceImpl();
	}
	
	protected void initView() {
		// title
		final TwoBtnTitleComponent titleBar = (TwoBtnTitleComponent)this.findViewById(R.id.find_project_titlebar);
		
		titleBar.mImageButton_order.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(pwMyPopWindow.isShowing()){
					pwMyPopWindow.dismiss();
				}else{
					// Shifts the popup left by 60% of its width, for example a width of 200 gives
					// xOff -120.
					int xOff = (int) (-0.6*pwMyPopWindow.getWidth());
					pwMyPopWindow.showAsDropDown(titleBar.mImageButton_order,xOff ,0);
				}
				
			}
		});
		titleBar.mImageButton_filter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing false empties the search box without the text change starting a keyword
				// search.
				clearSearchText(false);
				Intent filterIntent = new Intent(v.getContext(), FindProjectFilterActivity.class);
		    	filterIntent.putExtra("filterName", "找项目");
				// Request code 160 is the one onActivityResult matches.
				startActivityForResult(filterIntent, 160);
			}
		});

		titleBar.SetAppName("找项目");
		
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_view, null);
        loadMoreView.setVisibility(View.GONE);
        // GONE keeps the footer out of the layout; handler puts this negative top padding back
        // after each load-more.
        loadMoreView.setPadding(0,loadMoreView.getHeight()*-1, 0, 0);
		
		findProject = (ListView)this.findViewById(R.id.find_project_listview);
		findProject.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {			
				Intent intent = new Intent(FindProjectActivity.this, ProjectDetailActivity.class);
		   		// The item is read through getAdapter() because the ListView wraps projectAdapter
		   		// together with the footer, which has no item and opens nothing.
		   		if (position >= projectAdapter.getCount()) {
		   			return;
		   		}
		   		intent.putExtra("projectId", ((ProjectEntity)findProject.getAdapter().getItem(position)).getId());
		   		startActivity(intent);			
			}
			
		});
		findProject.setOnScrollListener(this);
		projectAdapter = new FindProjectListAdapter(new ArrayList<ProjectEntity>(), 
				this);//无数据，占位
		// The footer is added before setAdapter so the ListView wraps the adapter together with
		// the footer.
		findProject.addFooterView(loadMoreView);//添加加载更多
		findProject.setAdapter(projectAdapter);
		
		// edit text search
		editSearch = (EditText)this.findViewById(R.id.find_project_editText_keywords_filter);
		editSearch.addTextChangedListener(new FindProjectTextWatcher());
		// image button clear
		imageClear = (ImageButton)this.findViewById(R.id.imageButton_saerch_clear);
		imageClear.setVisibility(View.INVISIBLE);
		imageClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchText(true);
			}
		});
		// image search
		imageSearch = (ImageView)this.findViewById(R.id.imageView_search);
		imageSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// load status
		progressLayout = (LinearLayout)findViewById(R.id.linearLayout_progress_tip);
		pullRefreshTextView = (TextView) this.findViewById(R.id.textView_progress_tip);					
		pullRefresh = (SwipeRefreshLayout)findViewById(R.id.pull_refresh_layout);
		
		pullRefresh.setColorSchemeResources(android.R.color.darker_gray, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent);
		pullRefresh.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if(!progressLayout.isShown()){
					progressLayout.setVisibility(View.VISIBLE);
					
					// A refresh shows progressLayout instead of the swipe spinner, which is
					// stopped at once below, and handler hides it when the list arrives.
					pullRefreshTextView.setText("\b正在刷新……");
				}
				clearSearchText(false);
				rankId = RANK_INIT_ID;
				// Makes refreshList show the success toast once for this load.
				isRefresh = true;
				pullRefresh.setRefreshing(false);
				
				page=PAGE_NUMBER;
				loadListView(REQ_PROJECT_LIST);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent filterData) {
		switch (requestCode) {
		case 160:
			if (resultCode == RESULT_OK) {
				entre = filterData.getStringExtra("entre");
		        location = filterData.getStringExtra("location");
		        process = filterData.getStringExtra("process");
		        finance = filterData.getStringExtra("finance");
		        rankId = filterData.getStringExtra("rankId");
 				loadListView(REQ_PROJECT_LIST);
			}
			break;
		}
	}
	
	/**
	 * Ranks and the first page are reloaded every time the activity returns to the foreground, by
	 * keyword while the search box holds keywords. Because onActivityResult runs before onResume, a
	 * filter result leads to two list loads.
	 */
	@Override
	protected void onResume() {
		initRankData();
		page = PAGE_NUMBER;
		// A non-empty keyword takes precedence over the filters and rank.
		if (keywords != null && !keywords.isEmpty()) {
			loadListView(REQ_PROJECT_KEYWORDS_FILTER);
		} else {
			loadListView(REQ_PROJECT_LIST);
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//OnScrollListener interface methods
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // True when the last adapter row, footer included, is visible, for example
		 // firstVisibleItem 10 plus visibleItemCount 11 equals totalItemCount 21.
		 if (firstVisibleItem + visibleItemCount == totalItemCount){
			 isScrollFoot = true;
		 }else{
			 isScrollFoot = false;
		 }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Loads the next page only when scrolling stopped at the bottom and the previous load
			// has finished.
			if (isScrollFoot && hasLoaded){
				hasLoaded = false;
				isLoadMore = true;
				// Opens the footer at full height while the next page loads.
				loadMoreView.setPadding(0,0,0,0);
				loadMoreView.setVisibility(View.VISIBLE);
				page++;
				if (keywords != null && !keywords.isEmpty()) {
					loadListView(REQ_PROJECT_KEYWORDS_FILTER);
				} else {
					loadListView(REQ_PROJECT_LIST);
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Starting a touch scroll takes focus off the search box.
			if (editSearch != null && editSearch.isFocused()){
				editSearch.clearFocus();
			}
			break;
		}
	}
	
	/**
	 * Query parameters are not captured here; the runnable reads page, keywords, filters and
	 * rankId when it executes.
	 */
	private void loadListView(int whichQuery) {
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable(whichQuery));
	}
	
	private void refreshList() {
		// A null result leaves the adapter and all three flags unchanged.
		if (projectList != null){
			if (isRefresh) {
				showToast("刷新成功");
				isRefresh = false;
			}
			if (isLoadMore){
				// A load-more appends the new page to the adapter's list; any other load replaces
				// the whole list.
				projectAdapter.getData().addAll(projectList);
				projectAdapter.notifyDataSetChanged();
				isLoadMore = false;
				hasLoaded = true;
			} else {
				projectAdapter.setData(projectList);
				projectAdapter.notifyDataSetChanged();
				hasLoaded = true;
			}
		}
	}
	
	private void initRankData() {
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable(REQ_PROJECT_RANK));
	}
	
	private void refreshRank() {
		// basicDataDto stays null or keeps its previous value when the rank fetch fails, so the
		// popup then keeps its previous adapter.
		if (basicDataDto != null && basicDataDto.getRankList() != null) {
			// Each map supplies "rankName" for display and "rankId", which the item click reads.
			rankMapList = projectService.getRankItemByMap(basicDataDto);
			SimpleAdapter adp = 
				new SimpleAdapter(this, rankMapList,
				R.layout.list_item_popupwindow, new String[] {"rankName"},
				new int[] {R.id.tv_list_item});
			// set adapter
			lvPopupList.setAdapter(adp);
			// An UNSPECIFIED MeasureSpec lets the list report its natural width. That width
			// is then used for the popup.
			lvPopupList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  
			//设置popwindow宽
			pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());
		}
	}
	
	private void initPopupWindow() {
		/**
		 * 初使化popupwindow
		 */
		//popupwindow视图
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = mLayoutInflater.inflate(
				R.layout.task_detail_popupwindow, null);
		//设置listView
		this.lvPopupList = (ListView) popupView.findViewById(R.id.lv_popup_list);
		//设置popupWindow
		pwMyPopWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//获取焦点
		pwMyPopWindow.setFocusable(true);
		
		/**
		 * 设置popwindow的点击事件
		 */
		lvPopupList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,View view, 
					final int position, long id) {
				clearSearchText(false);
				page=PAGE_NUMBER;
				// The chosen rank replaces rankId and the list reloads from the first page with
				// the current filters.
				rankId = rankMapList.get(position).get("rankId").toString();				
				pwMyPopWindow.dismiss();
				showToast(rankMapList.get(position).get("rankName"));
				loadListView(REQ_PROJECT_LIST);
			}
		});
		
		
		pwMyPopWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_popupwindow));
		pwMyPopWindow.setOutsideTouchable(true); // 设置可以点击
	}
	
	/**
	 * Runs on a background thread. A list result travels in its own message, so overlapping loads
	 * do not overwrite each other; the rank data is stored in basicDataDto before the message is
	 * sent, so the UI reads it only on the main thread.
	 */
	private class LoadingDataRunable implements Runnable {

		private int whichRequest;
		
		public LoadingDataRunable(int which) {
			super();
			whichRequest = which;
		}
		@Override
		public void run() {
			Message message = handler.obtainMessage();
			switch(whichRequest){
			case REQ_PROJECT_LIST:
				// A list query combines the current filters, rankId and page.
				message.obj = projectService.getProjectList(entre, location, process, finance, rankId, page, pageSize);
				message.what = REQ_PROJECT_LIST;
				break;
			case REQ_PROJECT_RANK:
				// A failed rank fetch is only logged; the message is still sent, so refreshRank
				// runs with whatever basicDataDto already holds.
				try {
					BasicDataDto result = projectService.getProjectData();
					if (result != null) {
						basicDataDto = result;
					}
				} catch (Exception e) {
					Log.i("findProject-rank-getBasicData", e.toString());
				}
				message.what = REQ_PROJECT_RANK;
				break;
			case REQ_PROJECT_KEYWORDS_FILTER:
				// A keyword query uses only the keywords and paging, not the filters or rankId.
				message.obj = projectService.getProjectList(keywords, page, pageSize);
				message.what = REQ_PROJECT_LIST;
				break;
			}
			// handler is created during activity construction on the main thread, so handleMessage
			// runs there.
			message.sendToTarget();
		}
	}
	
	private class FindProjectTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Every change restarts the search at the first page with the whole current text; an
        	// emptied box stores an empty keyword, which onResume and load-more treat as no
        	// keyword.
        	page = PAGE_NUMBER;
        	if (projectList != null) {
    			projectList.clear();
        	}
        	if (isSearch){
	        	if (editSearch.getText() != null) {
	        		keywords = editSearch.getText().toString();
	        		loadListView( REQ_PROJECT_KEYWORDS_FILTER);
	        	}
        	}
        	else {
        		isSearch = true;
        	}
        }

        @Override
        public void afterTextChanged(Editable s) {
        	// The clear button is shown only while the box holds text.
        	if (editSearch.getText().toString() == null || editSearch.getText().toString().isEmpty()) {
        		imageClear.setVisibility(View.INVISIBLE);
			} else {
	        	imageClear.setVisibility(View.VISIBLE);
			}
        }
    
	}
	
	/**
	 * state decides whether the resulting text change searches: true, from the clear button, runs
	 * a search with an empty keyword; false suppresses it. Nothing happens on an empty box,
	 * because no text change would follow to set isSearch back to true.
	 */
	private void clearSearchText(boolean state) {
		if(!editSearch.getText().toString().isEmpty()){
			isSearch = state;
            keywords = null;
			editSearch.getText().clear();
		}
	}
	
	private void showToast(Object msg) {
		Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case REQ_PROJECT_LIST:
				// Every list result ends the refresh or load-more indicators before the list is
				// updated.
				if (progressLayout.isShown()) {
					progressLayout.setVisibility(View.GONE);
				}
				//footer view restore
				if (loadMoreView.isShown()){
					loadMoreView.setVisibility(View.GONE);
				}
				// A top padding of 0 means load-more opened the footer, so it is collapsed again.
				if (loadMoreView.getPaddingTop() == 0 ){
					loadMoreView.setPadding(0, loadMoreView.getHeight()*-1, 0, 0); //恢复padding
				}
				// Unchecked cast: both list queries store their result in obj, and it may be null.
				projectList = (List<ProjectEntity>) msg.obj;
				refreshList();
				break;
			case REQ_PROJECT_RANK: 
				refreshRank();
				break;
			};
				
		}
		
	};
	
}
