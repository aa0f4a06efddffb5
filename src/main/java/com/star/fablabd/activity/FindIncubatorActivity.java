/*
 * Shows a paged list of incubators fetched through IIncubatorService, narrowed by a keyword box, a
 * rank popup or a filter screen result, with swipe-to-refresh and a load-more footer. Each load
 * runs a LoadingDataRunable as a background task, which posts a message to handler; list messages
 * go to refreshList, and rank messages rebuild the popup list. The query inputs (entre, location,
 * rankId, keywords, page) are fields that the runnable reads when it runs, so they must be set
 * before loadListView is called. The flags isLoadMore, hasLoaded, isRefresh and isSearch record
 * which action started a load and so decide how its result is applied.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.FindIncubatorListAdapter;
import com.star.fablabd.widget.TwoBtnTitleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class FindIncubatorActivity extends Activity implements
		View.OnClickListener {

	private static final Logger LOG = java.util.logging.Logger
			.getLogger(FindIncubatorActivity.class.getCanonicalName());

	/**
	 * Sent as rankId until a rank or a filter result is chosen; a swipe refresh sets rankId back
	 * to it.
	 */
	private static final String RANK_INIT_ID="rankfdsajlfads1ar";
	/**
	 * These request codes also serve as Message.what values, except that a keyword result is
	 * posted as REQ_INCUBATOR_LIST.
	 */
	private static final int REQ_INCUBATOR_RANK = 2;
	private static final int REQ_INCUBATOR_LIST = 1;

	private static final int REQ_INCUBATOR_KEYWORDS_FILTER = 3;

	private PopupWindow pwMyPopWindow;
	private ListView lvPopupList;// popupwindow中的listview

	private static final int PAGE_NUMBER = 1;
	private static final int  PAGE_SIZE = 20;
	private TwoBtnTitleComponent titleBar;
	/**
	 * Starts at 1 and is reset to PAGE_NUMBER by each new query; only the scroll load-more path
	 * increments it.
	 */
	private int page = PAGE_NUMBER;
	private int pageSize = PAGE_SIZE;
	/**
	 * True while the last row, counting the footer, is visible, as computed in onScroll.
	 */
	private boolean isScrollFoot;
	/**
	 * Starts false, so no load-more can start before the first list result is applied; it is
	 * cleared while a load-more is pending so that repeated idle events don't stack requests.
	 */
	private boolean hasLoaded;

	private View loadMoreView;
	private IIncubatorService incubatorService;
	private List<BrooderEntity> incubatorsList;
	private List<Map<String, Object>> rankMapList;
	private BasicDataDto basicDataDto;
	/**
	 * Decides in refreshList whether a result is appended to the adapter or replaces its data.
	 */
	private boolean isLoadMore;
	private String keywords;
	/**
	 * When false, the next text change is consumed without a query and the flag is set back to
	 * true.
	 */
	private boolean isSearch=true;
	
	private ListView findIncubator;
	private EditText editSearch;
	private ImageButton imageClear;
	private ImageView imageSearch;
	private FindIncubatorListAdapter incubatorAdapter;		

	/**
	 * Filled, together with location, only from the filter screen's result; until then they are
	 * null in list queries.
	 */
	private String entre;
	
	private String rankId=RANK_INIT_ID;
	private String location;

	private boolean isRefresh;
	private SwipeRefreshLayout pullRefresh;
	
	private LinearLayout progressLayout;
	private TextView progressTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_incubator_activity);
		ExitAPPUtils.getInstance().addActivity(FindIncubatorActivity.this);
		
		initView();
		
		initPopupWindow();

		// The first load comes from onResume, which runs after onCreate, so the service exists
		// before any runnable uses it.
		incubatorService = new IncubatorServiceImpl();

	}
	protected void initView() {

		titleBar = (TwoBtnTitleComponent) findViewById(R.id.find_incubator_titlebar);
		
		titleBar.mImageButton_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pwMyPopWindow.isShowing()) {				
					pwMyPopWindow.dismiss();
				} else {
					// The x offset moves the popup left of the button by 0.6 of its width; for
					// example, a width of 200 shifts it 120 pixels left. The width is set by
					// refreshRank once rank data arrives.
					pwMyPopWindow.showAsDropDown(titleBar.mImageButton_order,(int) (-0.6 * pwMyPopWindow.getWidth()), 0);
				}

			}
		});
		
		titleBar.mImageButton_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(v.getContext(),ListFilterActivity.class);
				intent.putExtra("filterId",2);
				intent.putExtra("filterName","找孵化器");
				// Request code 161 is the one onActivityResult matches to read the chosen filter.
				FindIncubatorActivity.this.startActivityForResult(intent, 161);
				
			}
		});

		titleBar.SetAppName("找孵化器");

		
		// 加载更多项
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_view, null);
		// The footer stays hidden until a load-more starts, and the handler hides it again when
		// the result arrives.
		loadMoreView.setVisibility(View.GONE);
		loadMoreView.setPadding(0, loadMoreView.getHeight() * -1, 0, 0);

		findIncubator = (ListView) findViewById(R.id.find_incubator_listview);
		findIncubator
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The footer row comes after the incubators and has no item: it opens nothing.
						if (position >= incubatorAdapter.getCount()) {
							return;
						}
						Intent intent = new Intent(FindIncubatorActivity.this,
								IncubatorDetailActivity.class);
						// The clicked entity's id is passed as a string for the detail screen to
						// load.
						intent.putExtra(
								"incubatorId",
								((BrooderEntity) findIncubator.getAdapter()
										.getItem(position)).getId().toString());
						startActivity(intent);
					}
				});

		findIncubator.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				
				switch (scrollState) {
				case SCROLL_STATE_FLING:
					break;
				case SCROLL_STATE_IDLE:
					// For example, when page 1 is shown and the list comes to rest at its end,
					// page becomes 2 and the next 20 rows are requested.
					if (isScrollFoot && hasLoaded) {
						hasLoaded = false;
						isLoadMore = true;
						loadMoreView.setPadding(0, 0, 0, 0);
						loadMoreView.setVisibility(View.VISIBLE);
						page = page + 1;
						// Continues the same kind of query that produced the current rows, keyword
						// or list, chosen by the same test onResume uses.
						if(keywords==null||keywords.isEmpty()){
							loadListView(REQ_INCUBATOR_LIST);
						}else{
							loadListView(REQ_INCUBATOR_KEYWORDS_FILTER);
						}

					}
					
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					// Starting a touch scroll takes focus away from the search box.
					if(editSearch!=null&&editSearch.isFocused()){
						editSearch.clearFocus();
					}
					break;

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// For example, with 20 incubators plus the footer, the first visible row at 15 and
				// 6 rows visible gives 15 + 6 = 21, so the end has been reached.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isScrollFoot = true;
				} else {
					isScrollFoot = false;
				}

			}
		});
		// The adapter starts empty; refreshList later replaces its data or adds to the list
		// returned by getData.
		incubatorAdapter=new FindIncubatorListAdapter(new ArrayList(),this);
		
		// On older platform versions a footer must be added before setAdapter is called.
		findIncubator.addFooterView(loadMoreView);
		findIncubator.setAdapter(incubatorAdapter);
		
		editSearch = (EditText) findViewById(R.id.find_incubator_editText_keywords_filter);
		editSearch.addTextChangedListener(new FindIncubatorTextWatcher());
		
		imageClear = (ImageButton) findViewById(R.id.imageButton_saerch_clear);
		imageClear.setVisibility(View.INVISIBLE);
		
		imageClear.setOnClickListener(this);
		imageSearch = (ImageView) findViewById(R.id.imageView_search);
	    imageSearch.setOnClickListener(this);
	    
	    progressLayout = (LinearLayout) findViewById(R.id.linearLayout_progress_tip);
	    
	    progressTextView = (TextView) findViewById(R.id.textView_progress_tip);
	    
	    pullRefresh = (SwipeRefreshLayout) findViewById(R.id.pull_refresh_layout);
		pullRefresh.setColorSchemeResources(android.R.color.darker_gray,
				android.R.color.transparent, android.R.color.transparent,
				android.R.color.transparent);
		pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The tip stays visible until the handler receives the next list result.
				if(!progressLayout.isShown()){
    	    		progressLayout.setVisibility(View.VISIBLE);
    	    		progressTextView.setText("\b正在刷新……");
    	    		    	    		
    	    	}
				// Empties the box without starting a keyword query, so the refresh loads the
				// unfiltered list; entre and location keep their values.
				clearSearchText(false);
				rankId=RANK_INIT_ID;
				isRefresh = true;
				// The swipe spinner stops at once, and the progress tip shows the wait instead.
				pullRefresh.setRefreshing(false);
				page = PAGE_NUMBER;
				
				loadListView(REQ_INCUBATOR_LIST);

			}
		});

	    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent filterData) {
		switch(requestCode){
		case 161:
			if(resultCode==RESULT_OK){
				// The filter replaces a keyword search, so the box is emptied as a rank choice does.
				clearSearchText(false);
				// A missing extra leaves the field null, and null is what the next list query
				// sends.
				entre=filterData.getStringExtra("entre");
				location=filterData.getStringExtra("location");
				rankId=filterData.getStringExtra("rankId");	
				
				loadListView(REQ_INCUBATOR_LIST);
				
				
			}
			break;
		}
		
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including return from detail or filter screens, so the rank list
		// and first page are refetched each time, by keyword while the box holds keywords.
		initRankData();
		page = PAGE_NUMBER;
		if(keywords==null||keywords.isEmpty()){
			loadListView(REQ_INCUBATOR_LIST);
		}else{
			loadListView(REQ_INCUBATOR_KEYWORDS_FILTER);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}


	/**
	 * Each call queues its own runnable, so loads can overlap and their results may arrive in any
	 * order.
	 */
	private void loadListView(int whichQuery) {

		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable(
				whichQuery));
	}

	/**
	 * Runs on the main thread; it takes a list result from its message and the rank data from the
	 * field that LoadingDataRunable wrote before sending the message.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQ_INCUBATOR_LIST:
				if(progressLayout.isShown()){
					progressLayout.setVisibility(View.GONE);
					}
				if(loadMoreView.isShown()){
					loadMoreView.setVisibility(View.GONE);		
		    		}
				// Undoes the zero top padding that a load-more set on the footer.
				if (loadMoreView.getPaddingTop() == 0) {
					loadMoreView
							.setPadding(0, loadMoreView.getHeight() * -1, 0, 0);
				}
				// A null result is stored, but refreshList then leaves the adapter and hasLoaded
				// unchanged, so load-more stays off until a later result arrives.
				incubatorsList = (List<BrooderEntity>) msg.obj;
				refreshList();
				break;

				
			case REQ_INCUBATOR_RANK:
				
				refreshRank();
				break;

				
			}
		}
	};

	
	private void refreshList() {
		if (incubatorsList != null) {

			// Only a swipe refresh shows the success toast.
			if (isRefresh) {

				showToast("刷新成功");
				isRefresh = false;
			}

			// A load-more appends; for example, after pages 1 and 2 the adapter holds 40 rows. Any
			// other load replaces the rows. Both paths set hasLoaded so that the next load-more
			// can start.
			if (isLoadMore) {
				incubatorAdapter.getData().addAll(incubatorsList);
				incubatorAdapter.notifyDataSetChanged();
				isLoadMore = false;
				hasLoaded = true;
			} else {
				incubatorAdapter.setData(incubatorsList);
				incubatorAdapter.notifyDataSetChanged();
				hasLoaded = true;
			}
		}
	}

	private void initRankData() {
		
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable(
				REQ_INCUBATOR_RANK));
		
	}
	private void refreshRank() {
		
		// Turns the basicDataDto that the runnable stored into maps; the popup reads the
		// "rankName" key from each map, and a click reads "rankId".
		rankMapList=incubatorService.getRankItemByMap(basicDataDto);
		
		  // Binds each map's rankName to one text row of the popup.
		  SimpleAdapter adp = new SimpleAdapter(
			        this,
			        rankMapList,  
			        R.layout.list_item_popupwindow,
			        new String[] { "rankName" },  
			        new int[] { R.id.tv_list_item });  
			        lvPopupList.setAdapter(adp);
			        
			        // An UNSPECIFIED spec lets the list report its natural width, which then
			        // sizes the popup.
			        lvPopupList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); 
			        pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());
	}


	
	private void initPopupWindow() {
		// 下拉框显示内容
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.task_detail_popupwindow, null);
		lvPopupList = (ListView) view.findViewById(R.id.lv_popup_list);
				
		pwMyPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 弹出框大小自适应
		
		pwMyPopWindow.setFocusable(true);// 点击popupwindow窗口外消失

		lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Picking a rank clears the box without a keyword query, restarts at the first
					// page and keeps entre and location.
					clearSearchText(false);
					page=PAGE_NUMBER;
					rankId=rankMapList.get(position).get("rankId").toString();
					pwMyPopWindow.dismiss();// 选择后popupwindow窗口消失
					// showToast takes Object, so the map value is shown through toString.
					showToast(rankMapList.get(position).get("rankName"));					
					loadListView(REQ_INCUBATOR_LIST);
				}
		});

		// On older platform versions a PopupWindow closes on outside touches only when it has a
		// background drawable.
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
		pwMyPopWindow.setOutsideTouchable(true);// 点击popupwindow窗口外消失

	}
	/**
	 * keywords is nulled before clearing the text, which fires the watcher synchronously; isBack
	 * decides whether that change triggers a keyword query.
	 */
	private void clearSearchText(boolean isBack) {
		// When the box is already empty, nothing changes and isSearch keeps its value, because no
		// watcher call happens to consume it.
		if(!editSearch.getText().toString().isEmpty()){
			isSearch=isBack;//编辑框内文字改变时是否加载筛选后的列表
			keywords=null;
			editSearch.getText().clear();
		}
	}

	/**
	 * Accepts any object and shows its toString text.
	 */
	private void showToast(Object msg) {
		Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
			
			switch(v.getId()){
			case R.id.imageButton_saerch_clear:
				// With isBack true, the watcher sets keywords to the now empty text and runs a
				// keyword query with it.
				clearSearchText(true);
				
	            break;
	}
	}
	private class FindIncubatorTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change, even a single keystroke, restarts at the first page and empties the
			// last list result, so typing three letters queues three queries.
			page=PAGE_NUMBER;
			if(incubatorsList!=null){
				incubatorsList.clear();
			}
			// A clear started with isBack false lands here once, consumes the flag and re-arms it.
			if(isSearch){
				if(editSearch.getText()!=null){
					keywords=editSearch.getText().toString();
					loadListView(REQ_INCUBATOR_KEYWORDS_FILTER);
				}
			}else{
				
				isSearch=true;		
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear button is shown only while the box holds text.
			if(editSearch.getText().toString()!=null&&!editSearch.getText().toString().isEmpty()){
				imageClear.setVisibility(View.VISIBLE);
			}else{
				imageClear.setVisibility(View.INVISIBLE);
				
			}
			
		}		
		
	}
	/**
	 * Runs off the main thread; it puts a list result in the message (so overlapping loads keep
	 * their own results), stores the rank data in a field, and always posts a message, even for an
	 * unknown request code.
	 */
	private class LoadingDataRunable implements Runnable {
		/**
		 * One of the three request codes; any other value posts a message whose what matches no
		 * case in the handler.
		 */
		private int whichRequest;

		public LoadingDataRunable(int whichRequest) {
			
			this.whichRequest = whichRequest;
		}

		@Override
		public void run() {
			// The message is bound to handler, so sendToTarget delivers it to handleMessage on the
			// main thread.
			Message message = handler.obtainMessage();

			switch (whichRequest) {
			
			case REQ_INCUBATOR_LIST:
				// Reads the filter fields and page when the task runs, not when it was queued.
				message.obj = incubatorService.getIncubatorList(entre,location,rankId,page,pageSize);
				message.what = REQ_INCUBATOR_LIST;
				break;
				
			case REQ_INCUBATOR_RANK:
				// The rank data goes into a field rather than the message, and refreshRank reads
				// it from there.
				basicDataDto=incubatorService.getIncubatorData();
				message.what = REQ_INCUBATOR_RANK;
				break;
			case REQ_INCUBATOR_KEYWORDS_FILTER:
				message.obj = incubatorService.getIncubatorList(keywords,page,pageSize);
				// Posted as a list result, so the handler applies keyword and filter results the
				// same way.
				message.what = REQ_INCUBATOR_LIST;
				break;

				
			}
			message.sendToTarget();

		}

	}

}
