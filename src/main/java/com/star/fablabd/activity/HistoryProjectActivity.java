/*
 * Shows the user's own projects in a paged list and lets the user open, create or delete one. Each
 * service call runs in a runnable handed to excuteBackgroundTask, which posts its result to
 * handler: what 1 carries a page of projects, what 2 the creation result and what 3 the deletion
 * result. Pages are fetched six at a time. A replace load starts in onCreate, and an append load
 * follows each time scrolling stops on the last row. page counts the pages loaded, and the loading
 * flag keeps one list load in flight.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.MyProjectListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.List;

public class HistoryProjectActivity extends Activity implements AbsListView.OnScrollListener , android.widget.AdapterView.OnItemLongClickListener{
	
	private MyProjectListAdapter listAdapter;
	private ListView projectListView;
	private IProjectService projectService;
	private TitleComponent titleComponent;
	private int pageSize = 6;
	private int page = 0;
	private int visibleLastIndex = 0;
	/** True while a list load runs (UI thread only), so no second load steps page meanwhile. */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history_project_activity);
		ExitAPPUtils.getInstance().addActivity(this); // 退出软件实例
		
		projectService = new ProjectServiceImpl();
		
		titleComponent = (TitleComponent) findViewById(R.id.historyproject_title);
		titleComponent.ableHomeButton();
		// The listener passed here starts creating a new project when it is clicked.
		titleComponent.setBackClickListener(onTitleClickListener);
		titleComponent.SetAppName("项目");
		
		projectListView = (ListView) findViewById(R.id.history_project_listview);
		projectListView.setOnScrollListener(this);
		projectListView.setOnItemClickListener(new OnItemClick());
		projectListView.setOnItemLongClickListener(this);
		// 加载列表
		listAdapter = new MyProjectListAdapter(this);
		projectListView.setAdapter(listAdapter);
		// 加载数据
		loading = true;
		// loading is set before the task starts, so a scroll during the first load cannot start a
		// second one.
		ApplicationContext.excuteBackgroundTask(new LoadDataRunable(0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history_project, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with rows 3 to 8 on screen, firstVisibleItem 3 and visibleItemCount 6 give 8.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		int itemsLastIndex = listAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;
		// Example: with 6 items the next page is fetched only when scrolling stops with row 5 (the
		// last) visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex + 1 == lastIndex && !loading) {
			Log.i("LOADMORE", "loading...");
			loading = true;

			ApplicationContext.excuteBackgroundTask(new LoadDataRunable(1));
		}

	}
	/**
	 * Appending adds to the adapter's own list from getData, while replacing hands the adapter the
	 * new list. Either way the view is then told to redraw.
	 */
	private void refreshList(List<MyProjectEntity> latestData, boolean isAppend){
		if(isAppend)
			listAdapter.getData().addAll(latestData);
		else
			listAdapter.setData(latestData);
		listAdapter.notifyDataSetChanged();
	}
	
	View.OnClickListener onTitleClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			ApplicationContext.excuteBackgroundTask(new CreateProjectRunnable());
		}
	};
	
	Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1://加载我的项目信息
				loading = false;
				// A replace load sets page to 1, whatever the runnable left it at, and resets the
				// last-visible-row mark.
				if(msg.arg1 == 0 ) {//重新加载，刷新列表必定！且重置页数page为1
					page = 1;
					visibleLastIndex = 0;
					refreshList((List<MyProjectEntity>)msg.obj, false);
				}
				else {//附加原列表数据
					refreshList((List<MyProjectEntity>)msg.obj, true);
				}
				
				break;
			case 2://新建项目
				// On success, the new project id and team id go into a fresh entity that is opened
				// in NewProjectActivity. A failed result does nothing.
				MyPublicDto result = (MyPublicDto)msg.obj;
				if (result.getResult()) {
					Intent intent = new Intent(HistoryProjectActivity.this,NewProjectActivity.class);
					MyProjectEntity myproject = new MyProjectEntity();
					myproject.setProjectId(result.getObj1());
					myproject.getTeam().setTeamId(result.getObj2());
					intent.putExtra("data", myproject);
					startActivity(intent);
				}
				break;
			case 3://删除项目
				MyPublicDto resultDto=(MyPublicDto)msg.obj;
				if(resultDto.getResult())
				{
					listAdapter.getData().remove(resultDto.getObj7());
					listAdapter.notifyDataSetChanged();
				}
				else
				{
					ResponseUtil.alertMessage(HistoryProjectActivity.this, "删除项目失败");
				}
				break;
			}
			
			super.handleMessage(msg);
		}

	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==10) 
		{
			data.getStringExtra("data");
		}
	}
	
	/**
	 * 加载数据任务
	 *@ClassName: LoadDataRunable
	 */
	private class LoadDataRunable implements Runnable {
		private int isappend;
		//标识是否需要附加到原队列
		LoadDataRunable(int isappend)
		{
			this.isappend = isappend;
		}
		
		public void run() {
			// page is incremented before the fetch, so the first load asks for page 1. An empty
			// page steps page back, so the same page is asked for next time.
			List<MyProjectEntity> list = projectService.getMyProjectInfo(++page, pageSize);
			if(list.isEmpty()) page--;
			Message message = handler.obtainMessage(1, list);
			// arg1 tells the handler to replace the list (0) or append to it (1).
			message.arg1= isappend;
			message.sendToTarget();
		}
	}
	 /**
	  * Asks the service to create a project and posts the result as message 2.
	  */
	 class CreateProjectRunnable implements Runnable {
		
		public void run() {
			MyPublicDto result = projectService.addMyProject();
			Message message = handler.obtainMessage(2, result);
			message.sendToTarget();		
		}
	};
	
	// 项目列表项点击事件
	class OnItemClick implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The adapter item at the tapped position is passed whole to NewProjectActivity under
			// the data key, the same key used when a new project is created.
			MyProjectEntity myproject = listAdapter.getItem(position);
			Intent intent = new Intent(HistoryProjectActivity.this,NewProjectActivity.class);
			intent.putExtra("data", myproject);
			startActivity(intent);
		}
		
	}
	/**
	 * 长按删除项目
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so OnItemClick does not also open the project.
		MyProjectEntity entity = (MyProjectEntity) parent.getItemAtPosition(position);
		dialog(entity);
		return true;
	}
	/**
	 * Deletion starts only from the confirm button, after the dialog is dismissed. Cancel just
	 * closes the dialog.
	 */
	protected void dialog(final MyProjectEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除项目吗");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ApplicationContext.excuteBackgroundTask(new DeleteProjectRunable(entity));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	private class DeleteProjectRunable implements Runnable{

		private MyProjectEntity project;
		
		public DeleteProjectRunable(MyProjectEntity entity) {
			this.project=entity;
		}
		
		@Override
		public void run() {
			MyPublicDto result = projectService.delMyProject(project.getProjectId());
			// Attaching the entity to the result lets the handler remove that exact row from the
			// adapter's list.
			result.setObj7(project);
			Message message=handler.obtainMessage(3, result);
			message.sendToTarget();
		}
		
	}

}
