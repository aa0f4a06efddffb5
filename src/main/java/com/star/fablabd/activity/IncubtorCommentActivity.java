/*
 * Shows the comment list for the role id passed in the starting intent. Comments are fetched seven
 * per page on a background task, and each page is handed to the main thread through the handler.
 * The first load, a click reload and a scroll to the bottom all run LoadDataRunable, and its
 * argument decides whether the handler replaces the adapter's list or appends to it. The runnable
 * and handler share the page counter: the runnable increments it before fetching and steps it back
 * when a page comes back empty, so the next scroll asks for that same page again.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.CommentEntity;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.CommentPageListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.List;

public class IncubtorCommentActivity extends Activity implements AbsListView.OnScrollListener,View.OnClickListener{
	private CommentPageListAdapter commentListAdapter;
	private ListView commentListview;
	private TitleComponent titleComponent;
	IUserService userService;
	private int pageSize=7;
	/**
	 * Number of the last page fetched; it is 0 before the first load, so the first fetch asks for
	 * page 1.
	 */
	private int page=0;
	/**
	 * Index of the last item on screen. onScroll updates it and onScrollStateChanged compares it
	 * with the item count.
	 */
	private int visibleLastIndex=0;
	FilterType currentFilterType=FilterType.ALL;
	private String  roleId;
	enum FilterType {
		ALL,
		PROJECT,
		INCUBATOR,
		INVESTOR
	}
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// arg1 is 0 for a full load: the list is replaced and page is set to 1, since the
				// runnable has just fetched page 1.
				if(msg.arg1==0)
				{
					page=1;
					visibleLastIndex=0;
					refreshCommentList((List<CommentEntity>) msg.obj,false);
				}
				else
				{
					refreshCommentList((List<CommentEntity>) msg.obj,true);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Replacing installs the new list in the adapter, and appending adds to the list the adapter
	 * already holds; either way the view is told to redraw.
	 */
	private void refreshCommentList(List<CommentEntity> comments,boolean isAppend)
	{
		if(isAppend)
		{
			commentListAdapter.getList().addAll(comments);
		}
		else
		{
			commentListAdapter.setList(comments);
		}
		commentListAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.incubtor_comment_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		commentListview = (ListView) findViewById(R.id.comment_listview);
		titleComponent=(TitleComponent)findViewById(R.id.incubtor_comment_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("评论");
		userService=new UserServiceImpl();
		// The id arrives as a serializable extra named roleId, which InvestmentDetailActivity
		// fills with the investor id.
		roleId=(String) this.getIntent().getExtras().getSerializable("roleId");
		commentListAdapter = new CommentPageListAdapter(this);
		commentListview.setAdapter(commentListAdapter);
		commentListview.setOnScrollListener(this);
		ApplicationContext.excuteBackgroundTask(new LoadDataRunable(0));//加载数据
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: a first visible item of 10 with 4 items on screen gives 13.
		this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = commentListAdapter.getCount() - 1;
		// lastIndex equals the item count, so with 14 items it is 14, and item 13 must be on screen.
		int lastIndex = itemsLastIndex + 1;
		// More is loaded only once scrolling stops with the last item showing. With 14 items and
		// visibleLastIndex 13, the check 13 + 1 == 14 passes.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.visibleLastIndex + 1 == lastIndex) {
				Log.i("LOADMORE", "loading...");
				ApplicationContext.excuteBackgroundTask(new LoadDataRunable(1));
			}
	}

@Override
public void onClick(View v) {
		// A reload starts again from page 1.
		page=0;
		ApplicationContext.excuteBackgroundTask(new LoadDataRunable(0));
	
}
public class LoadDataRunable implements Runnable
{
	private int isappend;
	LoadDataRunable(int isappend)
	{
		this.isappend=isappend;
	}
	@Override
	public void run() {
			// The pre-increment picks the next page: after the first load page is 1, so a scroll
			// asks for page 2, and if that page is empty page drops back to 1.
			List<CommentEntity> list = userService.getMyComment(roleId,++page, pageSize);
			if (list.isEmpty()) {
				page--;
			}


			// Message what 0 carries the list, and arg1 carries the append flag the handler reads.
			Message message = handler.obtainMessage(0,list);
			message.arg1=isappend;
			message.sendToTarget();
	}
	}
	
}
