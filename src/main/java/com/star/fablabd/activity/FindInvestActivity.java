/*
 * Shows a paged list of investments that can be narrowed by a rank chosen in a popup, by area and
 * industry returned from a filter screen, or by keywords typed into a search box. Each query reads
 * shared fields (page, rankId, entre, location, keywords) inside a LoadingDataRunable handed to a
 * background task. The runnable puts its result in a message, and the handler applies it on the
 * main thread, either replacing or appending the adapter data or rebuilding the rank popup.
 * Scrolling to the list bottom raises page and appends the next page, while pull-to-refresh, a
 * rank choice and onResume reset page to 1. The flags isSearch, hasLoaded, isLoadMore and
 * isRefresh carry state from a user action to the later handler call.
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
import com.lorrerix.family.entity.investor.InvestEntity;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.FindInvestListAdapter;
import com.star.fablabd.widget.TwoBtnTitleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Registered as the click listener of the clear button and the search icon; see onClick at the
 * end.
 */
public class FindInvestActivity extends Activity implements View.OnClickListener {

    // 日志
    private final static Logger LOG = Logger.getLogger(FindInvestActivity.class
            .getCanonicalName());

    // 投资服务接口
    private IInvestService investService;
    // 自定义标题栏
    private TwoBtnTitleComponent titleBar;
    // 自定义的刷新容器
    private SwipeRefreshLayout pullRefresh;
    // 刷新箭头图标、进度条
    private LinearLayout progressLayout;
    // 自定义列表加载更多视图布局
    private View loadMoreView;
	// 刷新文本提示
    private TextView pullRefreshTextView;
    // popup窗口
    private PopupWindow pwMyPopWindow;
    // popupwindow里面实际操作的listview
    private ListView lvPopupList;
    // 显示投资的自定义适配器
    private FindInvestListAdapter investAdapter;
    // 投资的列表
    private ListView findInvest;
    // 投资列表数据实体
    private List<InvestEntity> investList;
    // 显示投资排名的map，键对应的版块名称显示在popupwindow上
    private List<Map<String, Object>> rankMapList;
    // 过滤搜索时，保存区域
    private String location;
    // 过滤搜索时，保存行业
    private String entre;
    // 是否滑动到列表底部
    private boolean isScrollFoot;
    // 是否是第一次加载数据完成，因为滚动监听有可能出现误判，所以设置一个标记
    private boolean hasLoaded;
    // 是否是上拉加载更多的，为true时，代表是上拉加载更多，在刷新列表按设置显示
    private boolean isLoadMore;
    // 页面是否刷新的标记，在刷新成功页面改变的时候切换
    private boolean isRefresh;
    // 投资排名的基础数据
    private BasicDataDto basicDataDto;
    // 标记查询的类型，1是投资列表，2是排名数据，3是关键字搜索
    private static final int REQ_INVEST_LIST = 1;
    /**
     * Sent once basicDataDto has been fetched; this message carries no object.
     */
    private static final int REQ_INVEST_RANK = 2;
    /**
     * Also passed as filterId to ListFilterActivity, but keyword results reach the handler under
     * REQ_INVEST_LIST.
     */
    private static final int REQ_INVEST_KEYWORDS_FILTER = 3;
    // 搜素框控件
    private EditText editSearch;
    // 清除搜索框投资信息图标
    private ImageButton imageClear;
    // 搜索按钮图标
    private ImageView imageSearch;
    // 搜索关键字
    private String keywords;
    // 是否是在搜索框中输入了文字，为true时，才进行搜索查询投资
    private boolean isSearch = true;
    // 默认的排名ID，用来在第一次加载listview时查询
    private static final String RANK_INIT_ID = "rankfdsajlfads1ar";
    // 默认每一页最多能够显示的投资数量
    private static final int PAGE_SIZE = 20;
    // 当前列表的页数，每加载一次就加1
    private int page = 1;
    // 设置单页最大显示
    private int pageSize = PAGE_SIZE;
    // 排行id
	private String rankId = RANK_INIT_ID;

    // 处理线程传递过来的请求数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created while the activity is constructed, so it handles messages on
            // the main thread, where views may be touched.
            switch (msg.what) {
                case REQ_INVEST_LIST:
                    // 隐藏进度条和footview
                    if (progressLayout.isShown()) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    if (loadMoreView.isShown()) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    // A padding top of 0 is what a load-more leaves behind; a negative padding
                    // equal to the footer's height collapses the row again, e.g. a height of 60
                    // gives a top padding of -60.
                    if (loadMoreView.getPaddingTop() == 0) {
                        loadMoreView.setPadding(0,
                                -1 * loadMoreView.getHeight(), 0, 0);
                    }
                    // Plain and keyword queries both arrive here; a null result is ignored by
                    // refreshList.
                    investList = (List<InvestEntity>) msg.obj;
                    refreshList();
                    break;
                // 请求数据成功后，显示popupwindow里面的投资排名
                case REQ_INVEST_RANK:
                    // basicDataDto was assigned by the background task before this message was
                    // sent.
                    refreshRank();
                    break;
                default:
                    break;
            }
        }
    };

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the title bar comes from the
        // layout's own component.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find_invest_activity);
        // 把当前窗口的activity加入到ActivityUtils的列表中
        ExitAPPUtils.getInstance().addActivity(this);
        // 初始化控件
        initView();
        // 初始化下拉列表
        initPopupWindow();
        // The service exists before onResume issues the first loads; the text watcher queries only
        // once the text changes.
        investService = new InvestServiceImpl();
    }

    /**
     * description：初始化控件
     */
    protected void initView() {
        titleBar = (TwoBtnTitleComponent) findViewById(R.id.find_invest_titlebar);
        // 按钮显示popupwindow排名窗口
        titleBar.mImageButton_order
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same button opens and closes the popup. Its width is set by
                        // refreshRank after rank data arrives, so a popup 300 pixels wide opens
                        // 180 pixels to the left of the button.
                        if (pwMyPopWindow.isShowing()) {
                            pwMyPopWindow.dismiss(); // 关闭
                        } else {
                            // 向左偏移0.6倍窗口宽度
                            pwMyPopWindow.showAsDropDown(
                                    titleBar.mImageButton_order,
                                    (int) (-0.6
                                            * pwMyPopWindow.getWidth()), 0);
                        }
                    }
                });
        // 按钮进入投资过滤页面
        titleBar.mImageButton_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 传递过滤的类型
                Intent intent = new Intent(v.getContext(),
                        ListFilterActivity.class);
                intent.putExtra("filterId", REQ_INVEST_KEYWORDS_FILTER);
                intent.putExtra("filterName", "找投资");
                // The result comes back to onActivityResult under request code 0xa2.
                startActivityForResult(intent, 0xa2);
            }
        });
        titleBar.SetAppName("找投资");
        // 初始化加载更多视图
        loadMoreView = LayoutInflater.from(this).inflate(
                R.layout.list_footer_view, null);
        loadMoreView.setVisibility(View.GONE);
        loadMoreView.setPadding(0, -1 * loadMoreView.getHeight(), 0, 0);
        // 投资列表
        findInvest = (ListView) findViewById(R.id.find_invest_listview);
        findInvest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 当点击投资时，传递该投资的ID，进入到该投资的投资详情界面
                Intent intent = new Intent(FindInvestActivity.this,
                        InvestmentDetailActivity.class);
                // Because of the footer, getAdapter() returns the wrapping adapter, whose
                // positions match the rows as shown. The footer row has no item and opens nothing.
                if (position >= investAdapter.getCount()) {
                    return;
                }
                // Reads from the list's own adapter, which wraps investAdapter because a footer is
                // present; the id's toString is passed on as investId.
                String investId = ((InvestEntity) findInvest.getAdapter()
                        .getItem(position)).getId().toString();
                intent.putExtra("investId",
                        investId);
                FindInvestActivity.this.startActivity(intent);
            }
        });
        // 列表滚动事件，用来加载更多页面
        findInvest.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (isScrollFoot && hasLoaded) {
                            // Clearing hasLoaded stops later idle events from requesting the same
                            // next page until refreshList gets a non-null result and sets it
                            // again.
                            hasLoaded = false;
                            // Tells refreshList to append the next result instead of replacing the
                            // rows.
                            isLoadMore = true;
                            // 显示进度条
                            loadMoreView.setPadding(0, 0, 0, 0);
                            loadMoreView.setVisibility(View.VISIBLE);
                            // 当前页数加一
                            page++;
                            // Non-empty keywords continue the keyword search; otherwise the next
                            // page is queried with the rank, area and industry fields.
                            if (keywords != null && !keywords.isEmpty()) {
                                loadListView(REQ_INVEST_KEYWORDS_FILTER);
                            } else {
                                loadListView(REQ_INVEST_LIST);
                            }
                        }
                        break;
                    // 拖动事件
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // editText失去焦点
                        if (editSearch != null && editSearch.isFocused()) {
                            editSearch.clearFocus();
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // 是否到末尾
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Counts include the footer row: with 20 items plus the footer, 12 as the
                    // first visible and 9 visible add up to 21, which marks the bottom.
                    isScrollFoot = true;
                } else {
                    isScrollFoot = false;
                }
            }
        });
        investAdapter = new FindInvestListAdapter(
                new ArrayList<InvestEntity>(), this);
        // Adding the footer before setAdapter makes the ListView wrap investAdapter, which the
        // item click handler relies on.
        findInvest.addFooterView(loadMoreView);
        findInvest.setAdapter(investAdapter);

        // 搜索输入框的监听
        editSearch = (EditText) findViewById(R.id.find_invest_editText_keywords_filter);
        editSearch.addTextChangedListener(new FindInvestTextWatcher());

        // 清除按钮的点击事件
        imageClear = (ImageButton) findViewById(R.id.imageButton_saerch_clear);
        imageClear.setVisibility(View.INVISIBLE);
        // Both image views share onClick below.
        imageClear.setOnClickListener(this);
        // 搜索事件
        imageSearch = (ImageView) findViewById(R.id.imageView_search);
        imageSearch.setOnClickListener(this);
        // 用于带刷新按钮的提示框
        progressLayout = (LinearLayout) findViewById(R.id.linearLayout_progress_tip);
        // 下拉刷新文本显示
        pullRefreshTextView = (TextView) findViewById(R.id.textView_progress_tip);
        // 自定义刷新容器
        pullRefresh = (SwipeRefreshLayout) findViewById(R.id.pull_refresh_layout);
        // 刷新头设置样色
        pullRefresh.setColorSchemeResources(
                android.R.color.darker_gray,
                android.R.color.transparent,
                android.R.color.transparent,
                android.R.color.transparent);
        // 刷新事件响应
        pullRefresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // 显示正在刷新，加载列表
                        if (!progressLayout.isShown()) {
                            progressLayout.setVisibility(View.VISIBLE);
                            pullRefreshTextView.setText("\b正在刷新……");
                        }
                        // 进行刷新时需要清空搜索框文本
                        clearSearchText(false);
                        // 刷新时，重置 排名 为默认排名
                        rankId = RANK_INIT_ID;
                        // 刷新时标记为true为刷新
                        isRefresh = true;
                        // 隐藏手按刷新箭头
                        pullRefresh.setRefreshing(false);
                        // 默认刷新从第一页开始
                        page = 1;
                        // Before this query the search box was emptied with searching suppressed
                        // and rankId was reset, but entre and location keep their last filter
                        // values; isRefresh makes refreshList show the success toast once.
                        loadListView(REQ_INVEST_LIST);
                    }
                });

    }

	/*
	 * 投资列表页面返回处理：接收区域、行业、排名等查询条件改变，加载投资列表
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Matches the request code used by the filter button.
		case 0xa2: // 查询
			// A cancelled filter screen changes nothing.
			if (resultCode == RESULT_OK) {
				// The filter replaces a keyword search, so the box is emptied as a rank choice does.
				clearSearchText(false);
				entre = data.getStringExtra("entre");
				location = data.getStringExtra("location");
				// getStringExtra gives null for any extra the filter screen did not set, and that
				// null is stored as it is.
				rankId = data.getStringExtra("rankId");
				// The query reads entre, location, rankId and page when the background task runs,
				// not when it is queued.
				loadListView(REQ_INVEST_LIST);
			}
			break;
		}
	}
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // 查询排名数据
        initRankData();
        // 重置页索引
        page = 1;
        // While the box holds keywords, the keyword results are reloaded.
        if (keywords != null && !keywords.isEmpty()) {
            // onResume runs on first show and on every return to this screen, so the rank popup
            // data and page 1 of the current list are fetched each time.
            loadListView(REQ_INVEST_KEYWORDS_FILTER);
        } else {
            loadListView(REQ_INVEST_LIST);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * description：异步从服务器端加载投资列表
     */
    private void loadListView(int whichQuery) {
        // Because the runnable reads the shared fields only when it runs, a field changed after
        // this call but before execution is included in the query.
        ApplicationContext.excuteBackgroundTask(new LoadingDataRunable(
                whichQuery));
    }

    /**
     * description：刷新投资列表，用于数据获取完毕后的调用
     */
    private void refreshList() {
        // A null result leaves the adapter and every flag as they were, so after a load-more
        // hasLoaded stays false and scrolling to the bottom requests no further page.
        if (investList != null) {
            // 如果是显示刷新，显示toast提示刷新成功
            if (isRefresh) {
                showToast("刷新成功");
                // The toast appears once for each pull-to-refresh.
                isRefresh = false;
            }
            // 如果是上拉加载更多操作的话，保留原来列表数据，再增加请求数据
            if (isLoadMore) {
                // 添加到原数组最后
                investAdapter.getData().addAll(investList);
                // Appends to the rows already shown: a list of 20 becomes 40 when page 2 returns
                // 20 more.
                investAdapter.notifyDataSetChanged();
                // 重置加载更多标记
                isLoadMore = false;
                // Re-arms the bottom-of-list trigger in onScrollStateChanged.
                hasLoaded = true;
            } else {
                // A first page, a refresh, a rank, filter or keyword result replaces the rows
                // shown.
                investAdapter.setData(investList);
                investAdapter.notifyDataSetChanged();
                hasLoaded = true;
            }
        }
    }

    /**
     * description：页面加载时首先将排名的内容刷新出来,异步
     */
    private void initRankData() {
        // The result is stored in basicDataDto, and the handler then calls refreshRank.
        ApplicationContext
                .excuteBackgroundTask(new LoadingDataRunable(REQ_INVEST_RANK));
    }

    /**
     * description：刷新popupwindow里面的投资排名,在请求数据接受之后
     */
    private void refreshRank() {
        // 获取排名列表Map对象
        rankMapList = investService.getRankItemByMap(basicDataDto);
        // Each map's rankName value is the row text, and its rankId value is read by the popup's
        // item click listener.
        SimpleAdapter adp = new SimpleAdapter(this, rankMapList,
                R.layout.list_item_popupwindow, new String[] { "rankName" },
                new int[] { R.id.tv_list_item });
        lvPopupList.setAdapter(adp);
        // 计算列表的宽度，方便显示
        lvPopupList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The list's measured width becomes the popup width and so sets the 0.6 offset used when
        // the popup is shown.
        pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());

    }

    /**
     * description：初始化popupWindow下拉列表窗口
     */
    private void initPopupWindow() {
        // 加载popupWindow布局
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.task_detail_popupwindow, null);
        lvPopupList = (ListView) layout.findViewById(R.id.lv_popup_list);
        // 调整窗口大小
        pwMyPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置窗口允许获取焦点
        pwMyPopWindow.setFocusable(true);
        // 监听事件
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /*
             * description：投资排名的点击事件
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The box is emptied with searching suppressed, so the watcher does not start a
                // keyword query ahead of this rank query.
                clearSearchText(false);
                page = 1;
                // rankMapList is the same list the popup adapter shows, so the tapped position
                // selects the matching map.
                rankId = rankMapList.get(position).get("rankId").toString();
                pwMyPopWindow.dismiss();
                // showToast takes an Object, so the map value is shown through its toString.
                showToast(rankMapList.get(position).get("rankName"));
                // 重新加载列表
                loadListView(REQ_INVEST_LIST);
            }
        });
        // 当窗口为屏幕焦点时，点击空白处后窗口消失
        pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_popupwindow));
        pwMyPopWindow.setOutsideTouchable(true);
    }

    /**
     * description：搜索框字符变化监听类
     */
    private class FindInvestTextWatcher implements TextWatcher {

        /*
         * (non-Javadoc)
         * 
         * @see
         * android.text.TextWatcher#afterTextChanged(android.text.Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 有内容则显示清除按钮
            if (editSearch.getText().toString() == null
                    || editSearch.getText().toString().isEmpty()) {
                // The clear button is shown only while the box holds text.
                imageClear.setVisibility(View.INVISIBLE);
            } else {
                imageClear.setVisibility(View.VISIBLE);
            }

        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
         * int, int, int)
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
         * int, int)
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Every text change, including a clear made from code, restarts paging at 1.
            page = 1;
            // 列表数据可能尚未加载或加载失败
            if (investList != null) {
                // A null list means no result has reached the handler yet.
                investList.clear();
            }
            // isSearch false is a one-shot suppression set by clearSearchText(false): the change
            // it causes runs no query, and the flag is restored for later typing.
            if (isSearch) {

                if (editSearch.getText() != null) {
                    keywords = editSearch.getText().toString();
                    // A query starts for every changed character. After clearSearchText(true) the
                    // text is empty, so keywords becomes an empty string and a keyword query runs
                    // with it; later load-mores then take the non-keyword branch.
                    loadListView(REQ_INVEST_KEYWORDS_FILTER);
                }
            } else {
                isSearch = true;
            }
        }
    }

    /**
     * Runs off the UI thread. A list result travels in the message, so overlapping loads keep their
     * own results; the rank data is stored in a field before the message is sent, so the handler
     * reads it afterwards. An unknown request still sends a message with what 0, which the handler
     * ignores.
     */
    private class LoadingDataRunable implements Runnable {

        /**
         * One of the REQ_ constants, chosen by the caller.
         */
        private int whichRequest;

        public LoadingDataRunable(int whichRequest) {
            this.whichRequest = whichRequest;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            // obtainMessage binds the message to handler, so sendToTarget delivers it there.
            Message message = handler.obtainMessage();
            switch (whichRequest) {
                // 请求类型为投资列表
                case REQ_INVEST_LIST:
                    // 从服务器端获取投资列表
                    message.obj = investService.getInvestList(entre, location,
                            rankId, page, pageSize);

                    // entre and location stay null until the filter screen returns them.
                    message.what = REQ_INVEST_LIST;
                    break;
                case REQ_INVEST_RANK:
                    // 获取投资排名数据
                    basicDataDto = investService.getInvestData();
                    message.what = REQ_INVEST_RANK;
                    break;
                case REQ_INVEST_KEYWORDS_FILTER:
                    // 从服务器端获取投资列表
                    message.obj = investService.getInvestList(keywords, page,
                            pageSize);
                    // Keyword results share REQ_INVEST_LIST so the handler applies them exactly
                    // like a plain list.
                    message.what = REQ_INVEST_LIST;
                    break;
                default:
                    break;
            }
            message.sendToTarget();
        }
    }

    /**
     * description：显示短提示消息
     */
    private void showToast(Object msg) {
        // The text is msg.toString(), e.g. the rankName value from a rank map.
        Toast toast = Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * description：清除搜索框内容
     */
    private void clearSearchText(boolean doSearch) {
        // 搜索框有内容时才清除
        if (!editSearch.getText().toString().isEmpty()) {
            // The flag is set before clear() because clearing fires the watcher's onTextChanged,
            // which reads it. When the box is already empty no text change happens, so the flag is
            // left alone and cannot swallow the next typed character.
            isSearch = doSearch;
            keywords = null;
            editSearch.getText().clear();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_saerch_clear:
                // Empties the box and lets the watcher run its query, as traced in onTextChanged.
                clearSearchText(true);
                break;
        }
    }
}
