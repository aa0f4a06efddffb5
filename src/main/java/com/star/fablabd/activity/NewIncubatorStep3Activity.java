/*
 * Shows the activity list of the incubator being created and lets the user add, edit and delete
 * its activities before moving on to step 4. onCreate reads the incubator entity from the "data"
 * extra and queues loadDataRunable(1). The runnable calls the service and posts a message code to
 * handler, which refreshes the adapter or shows an error. Add and edit go through
 * NewIncubatorStep3DetailActivity, and onActivityResult applies its result to the adapter's list
 * in place, without a reload. Delete goes through a confirm dialog that stores selectActId and
 * actPosition and then runs loadDataRunable(2); only a success message removes the row.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.lorrerix.family.entity.incubator.NewActivityEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.NewActListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.List;

/* 
 * 孵化器管理-新建孵化器-孵化器活动列表 activity
 */
public class NewIncubatorStep3Activity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private Button next_btn;
	private ListView actlist;//活动列表
	private TitleComponent title;
	NewActListAdapter actListAdapter;
	private IIncubatorService incubatorService;
	List<NewActivityEntity> allActs;
	/**
	 * Id of the activity picked by the last tap or confirmed long press; the delete task sends
	 * this id to the service.
	 */
	private String selectActId;
	/**
	 * Adapter position paired with selectActId; an edit result rewrites the row here, and a
	 * successful delete removes the row here.
	 */
	private int actPosition;
	/**
	 * Incubator received in the "data" extra; its id keys the activity query and the add screen,
	 * and the whole object is forwarded to step 4.
	 */
	MyIncubatorEntity currentInfo;
	/**
	 * Result of the last delete call, written on the task's thread and checked there before a
	 * message is posted.
	 */
	MyPublicDto dto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step3_activity);
		
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);
		
		next_btn = (Button)findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		
		
		actlist = (ListView)findViewById(R.id.actlist);
		
		actlist.setOnItemClickListener(this);
		actlist.setOnItemLongClickListener(this);
		
		
		// getExtras() must be non-null and hold a "data" entry, or this line throws before the
		// list is ever loaded.
		this.currentInfo = (MyIncubatorEntity) this.getIntent().getExtras().getSerializable("data");
		
		title = (TitleComponent)findViewById(R.id.new_incubateor_step3_title);
		title.ableHomeButton();
		title.setBackClickListener(onClickListener);
		title.SetAppName("活动信息");
		
		// The adapter is attached empty; rows appear only when the load task's message 1 reaches
		// refreshList.
		actListAdapter = new NewActListAdapter(this);
		incubatorService = new IncubatorServiceImpl();
		actlist.setAdapter(actListAdapter);
		ApplicationContext.excuteBackgroundTask(new loadDataRunable(1));
	}

	/**
	 * Back listener of the title bar; it opens the detail screen with only the incubator id and no
	 * "act" extra, so that screen works as an add form.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			Intent intent = new Intent(NewIncubatorStep3Activity.this,NewIncubatorStep3DetailActivity.class);
			intent.putExtra("incubatorId", currentInfo.getId());
			NewIncubatorStep3Activity.this.startActivityForResult(intent,1);
		}};

//	添加活动返回bundle3
		@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only the result code matters here, not the request code. Code 1 appends a new row
			// and code 2 rewrites the row at actPosition. A result without bundle3, such as a screen
			// closed with back, changes nothing.
			if(data!=null){
				Bundle bundle=data.getBundleExtra("bundle3");
				if( bundle==null){
					return ;
				}
				String newActId=bundle.getString("incuActId");
				String name=bundle.getString("name");
				String time=bundle.getString("time");
				String detail=bundle.getString("detail");
				switch (resultCode) {
				case 0:
					Toast.makeText(this, "新活动添加失败！",Toast.LENGTH_SHORT).show();
					break;
				case 1:
					NewActivityEntity act = new NewActivityEntity();
					act.setActivityId(newActId);
					act.setName(name);
					act.setTime(time);
					act.setDetail(detail);
					actListAdapter.getList().add(act);
					actListAdapter.notifyDataSetChanged();
				    break;
				case 2:
					// actPosition must still be the position recorded in onItemClick, so the list must
					// not change while the detail screen is open.
					NewActivityEntity editAct = actListAdapter.getList().get(actPosition);
					editAct.setName(name);
					editAct.setTime(time);
					editAct.setDetail(detail);
					actListAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		    super.onActivityResult(requestCode, resultCode, data);
	    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.next_btn://下一步跳入step4
			// Step 4 gets the same incubator entity; this screen stays on the back stack because
			// finish is not called.
			Intent intent= new Intent(NewIncubatorStep3Activity.this,NewIncubatorStep4Activity.class);
			intent.putExtra("data", this.currentInfo);
			startActivity(intent);
			break;
		}
		
	}
	//ManageActListLongClick
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, 
			final int position,long id) {
		AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
		builder.setTitle("删除");  
		builder.setMessage("确认删除该活动？");  
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
            @Override  
            @SuppressLint("ShowToast")
            public void onClick(DialogInterface dialog, int which) { 
            	//获取活动id
            	NewActivityEntity activity = (NewActivityEntity)actListAdapter.getItem(position);  
                // Id and position are stored only on confirm, so cancelling keeps the previous
                // selection. removeDeletedRow later removes the row at this position.
                selectActId = activity.getActivityId();
                actPosition = position;
                ApplicationContext.excuteBackgroundTask(new loadDataRunable(2));
            }  
        });  
		builder.setNegativeButton("取消", null);
		builder.create().show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NewActivityEntity activity = (NewActivityEntity)actListAdapter.getItem(position);  
        selectActId = activity.getActivityId();
        actPosition = position;
		// The tapped entity goes in the "act" extra, which switches the detail screen to edit
		// mode; a successful edit comes back with result code 2.
		Intent intent = new Intent(this,NewIncubatorStep3DetailActivity.class);
		NewActivityEntity newact = actListAdapter.getList().get(position);
		intent.putExtra("act", newact);
	    startActivityForResult(intent,2);
	}
	
	/**
	 * Runs one service call chosen by type (1 loads all activities, 2 deletes selectActId) and
	 * reports only through handler messages, so views are touched only on the handler's thread.
	 */
	class loadDataRunable implements Runnable{
		private int type; //操作类型
		
		public loadDataRunable(int type){
			this.type = type;
		}
		
		@Override
		public void run() {
				switch (type) {
				case 1: //获取孵化器所有活动 
					// This local list hides the field of the same name; a null from the service
					// becomes message 2, while an empty list still goes to refreshList.
					List<NewActivityEntity> allActs = incubatorService.getIncubatorAllActInfo(currentInfo.getId());
					Message message ;
					if(allActs!=null){
						message = handler.obtainMessage(1, allActs);
					}else{
						message = handler.obtainMessage(2, null);
					}
					message.sendToTarget();
					break;
				case 2://删除活动
					// selectActId and actPosition were set on the UI thread just before this task
					// was queued.
					dto = incubatorService.getDeleteIncubatorActInfo(selectActId);
					if(dto.getResult()){
						message = handler.obtainMessage(3, null);
					}else{
						message = handler.obtainMessage(4, null);
					}
					message.sendToTarget();
					break;
				}
		}
	}
	
	/**
	 * Replaces the adapter's rows with the fetched list and redraws the ListView.
	 */
	private void refreshList(List<NewActivityEntity> latestData) {
		
		actListAdapter.setList(latestData);
		actListAdapter.notifyDataSetChanged();
	}
	private void removeDeletedRow(){
		// actPosition is an int, so this removes by position, not by object.
		actListAdapter.getList().remove(actPosition);
		actListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity, the
	 * main thread. Codes: 1 list loaded, 2 load failed, 3 delete succeeded, 4 delete failed.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshList((List<NewActivityEntity>)msg.obj);
				break;
			case 2:
				ResponseUtil.alertMessage(getApplicationContext(), "获取活动失败！");
				break;
			case 3:
				removeDeletedRow();
				break;
			case 4:
				ResponseUtil.alertMessage(getApplicationContext(), "删除活动失败！");
				break;
			}
			super.handleMessage(msg);
		}
	};
}
