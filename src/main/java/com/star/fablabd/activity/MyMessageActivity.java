/*
 * Lists follow and like notices for the user as text rows, paging seven at a time as the list is
 * scrolled to its end. LoadDataRunable calls IUserService.getMyMessage with the next page, steps
 * page back when both lists come back empty, and posts the CommentDto as message 1 with its mode
 * in arg1. handleMessage turns the DTO into strings through initData. refreshList then replaces
 * the list (mode 0, the first load) or appends to it (mode 1, scroll loads).
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.RoleEntity;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.CommentDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.MessageListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends Activity implements OnScrollListener{

	TitleComponent titleComponent;
	ListView myMessageListView;
	IUserService userService;
	private MessageListAdapter messageListAdapter;
	private  int pageSize=7;
	/**
	 * Raised and rolled back inside LoadDataRunable.run and set to 1 by a replacing load in
	 * handleMessage.
	 */
	private int page=0;
	private int visibleLastIndex = 0;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				if(msg.arg1==0){
					// A replacing load always asks for page 1, so this pins the counter there and
					// drops the old scroll position.
					page=1;
					visibleLastIndex=0;
				  initData((CommentDto)msg.obj,false);
				}else{
					initData((CommentDto)msg.obj,true);
				}
				
				break;
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_message_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		titleComponent = (TitleComponent) findViewById(R.id.mymessage_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("我的消息");
		myMessageListView = (ListView) findViewById(R.id.my_message_listview);
		myMessageListView.setOnScrollListener(this);
		messageListAdapter = new MessageListAdapter(this);
		myMessageListView.setAdapter(messageListAdapter);
		userService = new UserServiceImpl();
		ApplicationContext.excuteBackgroundTask(new LoadDataRunable(0));
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen: rows 0 to 6 visible give 0 + 7 - 1 = 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex =  messageListAdapter.getCount() - 1;
		// Equals the row count. With 14 rows it is 14, and row 13 must be on screen.
		int lastIndex = itemsLastIndex + 1;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex + 1 == lastIndex) {
			Log.i("LOADMORE", "loading...");
			ApplicationContext.excuteBackgroundTask(new LoadDataRunable(1));
		}
	}
	private void refreshList(List<String> latestData, boolean isAppend) {
		if (isAppend) {
			messageListAdapter.getData().addAll(latestData);
		} else {
			messageListAdapter.setData(latestData);
		}
		messageListAdapter.notifyDataSetChanged();
	}

	public class LoadDataRunable implements Runnable {
        private int type;
		public LoadDataRunable(int type){
			this.type=type;
		}
		@Override
		public void run() {
			// page is raised before the request. Example: after page 2, a scroll load asks for 3;
			// if it returns no concerns and no praises, page drops back to 2 and the next scroll
			// asks for 3 again.
			CommentDto comment = userService.getMyMessage(++page, pageSize);
			// 没有新数据时页码回退
			if((comment.getConcerns()==null||comment.getConcerns().isEmpty())
					&&(comment.getPraises()==null||comment.getPraises().isEmpty())){
				page--;
			}
			Message message = handler.obtainMessage(1,comment);
			message.arg1=type;
			message.sendToTarget();
		}
	}
	

	/**
	 * Concerns come first, then praises, each turned into one line with the sender's name. Each
	 * list is checked for null on its own, so a null list adds nothing. An empty result still
	 * reaches refreshList, where appending changes nothing and replacing clears the list.
	 */
	private void initData(CommentDto comment,boolean isAppend){
		
		List<String> rowItemList = new ArrayList<String>();
		if(comment.getConcerns()!=null)
			//关注人
			for (RoleEntity concern : comment.getConcerns()) {
                          String rowItem = concern.getName()+"关注了你的团队";
				rowItemList.add(rowItem);
			}
			//点赞
			if(comment.getPraises()!=null)
			for (RoleEntity praise : comment.getPraises()) {
				String rowItem = praise.getName()+"给您的项目点了赞";
				rowItemList.add(rowItem);
			}
		
			refreshList(rowItemList, isAppend);
	}



	
}
