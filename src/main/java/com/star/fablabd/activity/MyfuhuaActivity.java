/*
 * Each background request is a loadDataRunable carrying a type code. Its run calls
 * IIncubatorService and posts a Message whose what selects a branch in handler. The handler runs
 * on the UI thread, where it updates the adapter's list, resets the paging fields, clears loading,
 * or starts NewIncubatorStep1Activity. page is stepped inside the runnable before each list
 * request. deleteIncubatorId and deletePosition are set on the UI thread before the delete task
 * starts; the runnable reads the id and the handler reads the position.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.widget.MyIncubatorListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.List;

/**
 * Lists the user's incubators seven per page, loads another page when scrolling stops at the
 * list's end, and deletes on a confirmed long press. A tap opens NewIncubatorStep1Activity with the entity.
 */
public class MyfuhuaActivity extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
	// -----------------------重要属性
	private IIncubatorService incubatorService;
	
	/**
	 * Its list is changed in place by refreshList and removeDeletedRow, and each change is
	 * followed by notifyDataSetChanged.
	 */
	private MyIncubatorListAdapter myIncubatorListAdapter;
	
	private TitleComponent titleComponent;
	
	/**
	 * Sent with every list request as the number of rows per page.
	 */
	private int pageSize = 7;
	private int visibleLastIndex = 0;
	/**
	 * Page number of the last request; the runnable pre-increments it and steps it back on an
	 * empty result. Example: page is 2, a load-more asks for page 3, gets an empty list and sets
	 * page back to 2, so the next load-more asks for 3 again.
	 */
	private int page = 0;
	/**
	 * True from the start of a list load until its result is handled; read and written on the UI
	 * thread only, so page is never stepped by two loads at once.
	 */
	private boolean loading;
	
	private int deletePosition;
	
	ListView incubator_list;
	
	private String deleteIncubatorId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfuhua_activity);
		// 将该Activity添加到ActivityList里面
		ExitAPPUtils.getInstance().addActivity(this);
		// Registered with both exit helpers, so either one can close this screen.
		ExitIncubatorUtils.getInstance().addActivity(this);
		
		incubator_list = (ListView) this.findViewById(R.id.my_incubator_listview);
		incubator_list.setOnScrollListener(this);
		incubator_list.setOnItemLongClickListener(this);
		// 为项目列表，设置点击事件监听。
		incubator_list.setOnItemClickListener(new OnItemClick());
		
		titleComponent = (TitleComponent) this.findViewById(R.id.myincubator_title);
		// 显示HomeButton
		titleComponent.ableHomeButton();
		// The back listener below starts the downLoadNeedIncubatorDetail task rather than
		// finishing the activity.
		titleComponent.setBackClickListener(onClickListener);
		titleComponent.SetAppName("孵化器");
		
		incubatorService = new IncubatorServiceImpl();
		
		myIncubatorListAdapter = new MyIncubatorListAdapter(this);
		incubator_list.setAdapter(myIncubatorListAdapter);
		// 从网络端加载数据
		loading = true;
		ApplicationContext.excuteBackgroundTask(new loadDataRunable(loadData_refresh));
		
	}
	
	/**
	 * Task type codes for loadDataRunable; the first three are also the what values posted back
	 * for success.
	 */
	private final static int loadData_refresh = 0, loadData_loadMore = 1, downLoadNeedIncubatorDetail = 2, deleteIncubator = 3;
	// 后台任务失败或删除成功时发送的消息类型
	private final static int downLoadIncubatorFailed = 3, deleteIncubatorSucceed = 4, deleteIncubatorFailed = 5;
	
	Handler handler=new Handler()
	{
        public void handleMessage(Message msg)
        {
        	
        	// A what with no case here, such as a failure code, falls through with no UI change.
        	switch(msg.what)  //获取消息
        	{
	        	//从服务器返回数据
        		case loadData_refresh:
        			// The refresh branch always sets page to 1 and resets visibleLastIndex for the
        			// new list.
        			page = 1;
        			visibleLastIndex = 0;
        			loading = false;
        			refreshList((List<MyIncubatorEntity>) msg.obj, false);
        			break;
	        	case loadData_loadMore:
	        		loading = false;
	        		// Appends the page; an empty page appends nothing but still clears loading.
	        		refreshList((List<MyIncubatorEntity>) msg.obj, true);
	        		break;
	        	case downLoadNeedIncubatorDetail:
	        		// 启动下一个活动。
					Intent intent = new Intent(MyfuhuaActivity.this, NewIncubatorStep1Activity.class);
					// obj1 from getAddIncubatorInfo is cast to String and passed as the "newData"
					// extra.
					intent.putExtra("newData", (String)msg.obj);
					startActivity(intent);
					break;
	        	case deleteIncubatorSucceed:
	        		removeDeletedRow();
	        		break;
        	}
        	super.handleMessage(msg);
        }
	};
	
	private void removeDeletedRow(){
		// 移除该位置的对象。
    	myIncubatorListAdapter.getList().remove(deletePosition);
    	myIncubatorListAdapter.notifyDataSetChanged();
	}
	/**
	 * 用于处理返回按钮的监听事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ApplicationContext.excuteBackgroundTask(new loadDataRunable(downLoadNeedIncubatorDetail));
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible row 3 with 4 rows visible gives visibleLastIndex 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 7 rows, lastIndex is 7, and a visibleLastIndex of 6 makes 6 + 1 == 7, so an idle
		// scroll there starts a load-more.
		int itemsLastIndex = myIncubatorListAdapter.getCount() - 1;//数据集最后一项的索引  
		int lastIndex = itemsLastIndex + 1;
		// With no headers or footers, visibleLastIndex reaches getCount() - 1 only when the last
		// row is on screen.
		if(scrollState == SCROLL_STATE_IDLE && visibleLastIndex + 1 == lastIndex && !loading){
			Log.i("LOADMORE", "loading...");
			loading = true;
			ApplicationContext.excuteBackgroundTask(new loadDataRunable(loadData_loadMore));
		}
	}
	
	/**
	 * 更新列表数据，isAppend为true时追加，否则替换。
	 * @param latestData
	 * @param isAppend
	 */
	private void refreshList(List<MyIncubatorEntity> latestData, boolean isAppend) {
		// addAll works on the adapter's own list object, so no setList call is needed when
		// appending.
		if(isAppend){
			myIncubatorListAdapter.getList().addAll(latestData);
		}else{
			myIncubatorListAdapter.setList(latestData);
		}
		myIncubatorListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 处理长按进行删除的监听事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
	    builder.setTitle("删除"); 
	    builder.setMessage("确认删除该孵化器？");
	    builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
			@SuppressLint("ShowToast")
			public void onClick(DialogInterface dialog, int which) {
				// The item is looked up when the user confirms, not when the long press happens.
				MyIncubatorEntity incubator = (MyIncubatorEntity) myIncubatorListAdapter.getItem(position);
				
				deleteIncubatorId = incubator.getId();
				// Both are stored in fields because the runnable needs the id and the later
				// handler branch needs the position.
				deletePosition = position;
				ApplicationContext.excuteBackgroundTask(new loadDataRunable(deleteIncubator));
			}
	    });
	    // A null listener still lets the button close the dialog, with no other action.
	    builder.setNegativeButton("取消", null);
	    builder.create().show();
	    // Returning true consumes the long press, so the item click listener does not also open
	    // the detail screen.
	    return true;
	}

	class OnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyIncubatorEntity incubator = (MyIncubatorEntity) myIncubatorListAdapter.getItem(position);
			// 启动下一个活动。
			Intent intent = new Intent(MyfuhuaActivity.this, NewIncubatorStep1Activity.class);
			// The entity goes as the "data" extra, which requires MyIncubatorEntity to be
			// Serializable or Parcelable.
			intent.putExtra("data", incubator);
			startActivity(intent);
		}

	}
	
	class loadDataRunable implements Runnable{

        private int type;

        /**
         * The type is fixed when the task is created and chooses the branch in run.
         */
        public loadDataRunable(int type){
            this.type=type;
        }
		@Override
		public void run() {
			
			switch(type){
				case loadData_refresh:
					// The result must not be null, because isEmpty is called on it directly.
					List<MyIncubatorEntity> list = incubatorService.getMyIncubatorDetail(++page, pageSize);
					if(list.isEmpty()){
						page--;
					}
					Message sendMessage = handler.obtainMessage(loadData_refresh, list);
					// arg1 repeats the type, but the handler switches on what only.
					sendMessage.arg1 = type;
					sendMessage.sendToTarget();
					break;
				case loadData_loadMore:
					List<MyIncubatorEntity> lists = incubatorService.getMyIncubatorDetail(++page, pageSize);
					if(lists.isEmpty()){
						page--;
					}
					Message loadMoreMessage = handler.obtainMessage(loadData_loadMore, lists);
					loadMoreMessage.arg1 = type;
					loadMoreMessage.sendToTarget();
					break;
				case downLoadNeedIncubatorDetail:
					MyPublicDto dto = incubatorService.getAddIncubatorInfo();
					if(dto.getResult()){
						Message sendMessage_DownLoad = handler.obtainMessage(downLoadNeedIncubatorDetail, dto.getObj1());
						sendMessage_DownLoad.sendToTarget();
					}else{
						// On failure only the code is posted, with a null obj.
						handler.obtainMessage(downLoadIncubatorFailed, null).sendToTarget();
					}
					break;
				case deleteIncubator:
					// Reads the id that the confirm click stored just before it started this task.
					MyPublicDto deleteDto = incubatorService.getDeleteIncubatorInfo(deleteIncubatorId);
					if(deleteDto.getResult()){
						Message sendMessage_delete = handler.obtainMessage(deleteIncubatorSucceed, deleteDto.getObj1());
						sendMessage_delete.sendToTarget();
					}else{
						handler.obtainMessage(deleteIncubatorFailed, null).sendToTarget();
					}
					break;
			}
		}
		
	}
}
