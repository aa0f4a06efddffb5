/*
 * A form for one incubator activity that adds a new activity or updates an existing one, depending
 * on whether an "act" extra arrived. onCreate fills the fields from that entity and records its
 * id, and the time field opens DateSelectorActivity and takes the picked date back through
 * onActivityResult. On confirm, inputJudge copies and checks the three fields and loadDataRunable
 * calls the add or update service. handler then passes the outcome to back2PreActivity, which sets
 * a result code and bundle for the list screen and finishes.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.NewActivityEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

public class NewIncubatorStep3DetailActivity extends Activity implements View.OnClickListener{

	private Button confirmBtn;
	private EditText name;
	private EditText time;
	private EditText detail;
	private TitleComponent title;
	IIncubatorService incubatorService;
	/**
	 * Holds the add result so that back2PreActivity can return the new activity id from getObj1.
	 */
	MyPublicDto newdto;
	/**
	 * Field text captured by inputJudge; the task and back2PreActivity read these copies, not the
	 * EditTexts.
	 */
	String actName;
	String actTime;
	String actDetail;
	String incubatorId;
	/**
	 * Set only in edit mode; it decides whether confirm runs the update (type 0) or the add (type
	 * 1).
	 */
	String actId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step3_detail_activity);
		
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);
		
		confirmBtn =(Button)findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);
		incubatorService = new IncubatorServiceImpl();
		name =(EditText)findViewById(R.id.edit_name);
		time =(EditText)findViewById(R.id.edit_time);
		// Not focusable, so no keyboard opens on the time field; a tap reaches onClick and opens
		// the date picker instead.
		time.setFocusable(false);
		time.setFocusableInTouchMode(false);
		time.setOnClickListener(this);
		detail =(EditText)findViewById(R.id.detail);
		
		// The list screen's item tap sends no "incubatorId", so this is null in edit mode, where
		// only actId is used.
		this.incubatorId =(String) getIntent().getExtras().getSerializable("incubatorId");

		NewActivityEntity act=(NewActivityEntity) getIntent().getExtras().getSerializable("act");
		if(act!=null){
			this.actId=act.getActivityId();
			name.setText(act.getName());
			time.setText(act.getTime());
			detail.setText(act.getDetail());
		}

		title = (TitleComponent)findViewById(R.id.incubator_new_activity_title);
		title.disableHomeButton();
		title.SetAppName("活动信息");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 120 for request 180 is used; the three string extras are joined with
		// hyphens as given, with no padding added here.
		if(resultCode==120){
			switch (requestCode) {
			case 180:
				String year =data.getStringExtra("mCurrentYear");
				String month = data.getStringExtra("mCurrentMonth");
				String date = data.getStringExtra("mCurrentDate");
				time.setText(year+"-"+month+"-"+date);
			   break;
			}
		}
	}
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirm_btn://提交活动信息
			// Nothing is sent unless all three fields are non-empty; inputJudge also stores the
			// values that the task will send.
			if(inputJudge()){
				if(actId!=null){
					ApplicationContext.excuteBackgroundTask(new loadDataRunable(0));
				}else{
					ApplicationContext.excuteBackgroundTask(new loadDataRunable(1));
				}
			}
			break;
		case R.id.edit_time://编辑时间
			Intent intent = new Intent(v.getContext(),DateSelectorActivity.class);
			NewIncubatorStep3DetailActivity.this.startActivityForResult(intent, 180);		
			break;
		
		}
		
	}
	//判断活动信息是否填写完整
	@SuppressLint("ShowToast")
	private boolean inputJudge(){
		// Checks run in the order name, time, detail and report only the first empty one;
		// whitespace-only text passes because isEmpty does not trim.
		boolean judge =false;
		actName = name.getText().toString();
		actTime = time.getText().toString();
		actDetail = detail.getText().toString();
		if(actName.isEmpty()){
			ResponseUtil.alertMessage(this, "活动名称不能为空！");
		}else if(actTime.isEmpty()){
			ResponseUtil.alertMessage(this, "活动时间不能为空！");
		}else if(actDetail.isEmpty()){
			ResponseUtil.alertMessage(this, "活动描述不能为空！");
		}else
			judge = true;
		return judge;
	}
	
	/**
	 * Type 1 adds under incubatorId and type 0 updates actId; both send the fields captured by
	 * inputJudge and post a result code to handler.
	 */
	class loadDataRunable implements Runnable{
		private int type; //操作类型
		
		public loadDataRunable(int type){
			this.type = type;
		}
		
		@Override
		public void run() {
				switch (type) {
				//添加孵化器活动
				case 1:
					MyPublicDto dto = incubatorService.getAddIncubatorActInfo(incubatorId, actName, actTime, actDetail);
					Message message ;
					if(dto.getResult()==true){
						message = handler.obtainMessage(1,dto);
					}else{
						message = handler.obtainMessage(0, null);
					}
					message.sendToTarget();
					break;
				//更新孵化器活动
				case 0:
					dto = incubatorService.getUpdateIncubatorActInfo(actId, actName, actTime, actDetail);
					if(dto.getResult()==true){
						message = handler.obtainMessage(2, null);
					}else{
						message = handler.obtainMessage(3, null);
					}
					message.sendToTarget();
					break;
				}
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ResponseUtil.alertMessage(getApplicationContext(), "添加活动失败！");
				back2PreActivity(0);
				break;
			case 1:
				newdto = (MyPublicDto)msg.obj;
				back2PreActivity(1);
				break;
			case 2:
				back2PreActivity(2);
				break;
			case 3:
				ResponseUtil.alertMessage(getApplicationContext(), "更新活动失败！");
				back2PreActivity(0);
				break;
				
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * The result code equals kind. Kind 0 returns an intent without bundle3, which the list screen
	 * skips; kind 1 adds the server-issued id under "incuActId" for the new row; kind 2 omits the
	 * id because the list screen edits the row at its stored position.
	 */
	private void back2PreActivity(int kind){
		Intent resultIntent = new Intent();
		Bundle bundle3=new Bundle();
		switch (kind) {
		case 0:
			setResult(0, resultIntent);
			break;
		case 1:
			bundle3.putString( "incuActId", newdto.getObj1());
			bundle3.putString("name", actName);
			bundle3.putString("time", actTime);
			bundle3.putString("detail", actDetail);
			resultIntent.putExtra("bundle3", bundle3); 
			setResult(1, resultIntent);
			break;
		case 2:
			bundle3.putString( "name", actName);
			bundle3.putString("time", actTime);
			bundle3.putString("detail", actDetail);
			resultIntent.putExtra("bundle3", bundle3); 
			setResult(2, resultIntent);
			break;
		}
		finish();
	}
}
