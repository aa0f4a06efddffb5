/*
 * Collects a company name and a work detail, adds them as a work-experience entry through the user
 * service, and hands the outcome back to the calling activity. A save click checks that both
 * fields are filled, stores them in fields and starts AddWorkRunable through
 * ApplicationContext.excuteBackgroundTask. The runnable stores the service result in the shared
 * dto field and posts message 0 or 1 to myHandler. The handler then calls back2PreActivity, which
 * builds the activity result from dto and the stored strings and finishes.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.MyExperDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.widget.TitleComponent;

public class AddWorkExperActivity extends Activity implements View.OnClickListener {
	TitleComponent titleComponent;
	IUserService userService;

	/**
	 * Written by AddWorkRunable and read by back2PreActivity once message 0 arrives.
	 */
	MyExperDto dto;

	private Button saveBtn;


	private EditText name;//公司名称
	private EditText detail;
	/**
	 * Captured at save time so the result bundle returns exactly the values that were sent to the
	 * service.
	 */
	private String companyname;
	private String workdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_work_exper_activity);

		titleComponent =  (TitleComponent) this.findViewById(R.id.add_work_exper_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("添加工作经验");

		saveBtn = (Button) findViewById(R.id.saveButton);
		saveBtn.setOnClickListener(this);

		name = (EditText) findViewById(R.id.companyname);
		detail = (EditText) findViewById(R.id.duration);

		userService = new UserServiceImpl();

	}

	 /**
	  * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	  * handleMessage runs there and may update the UI and finish the activity.
	  */
	 Handler myHandler = new Handler() {  
		    public void handleMessage(Message msg) {   
		         switch (msg.what) {  
		              case 0:  
		            	  back2PreActivity(true);
		            	  break;   
		              case 1:  
		            	Toast.makeText(getApplicationContext(), "添加工作经验失败！", 50).show(); 
		            	back2PreActivity(false);
		                break; 
		         }   
		    }   
	  }; 
	 
	 /**
	  * On success the caller gets result code 2 and a "bundle" extra holding workId, name and
	  * detail; otherwise RESULT_CANCELED.
	  */
	 private void back2PreActivity(boolean hasChanged){
		 Intent intent = new Intent();

		 Bundle bundle = new Bundle();
		 if(hasChanged){
			 // Message 0 is sent only after the server added the entry.
			 bundle.putString("workId", dto.getId());
			 bundle.putString("name", companyname);
			 bundle.putString("detail", workdetail);
			 intent.putExtra("bundle", bundle);
			 setResult(2, intent);
		 }else{
			 // An empty bundle is still attached, so the "bundle" extra is present whichever
			 // result is set.
			 intent.putExtra("bundle", bundle);
			 setResult(Activity.RESULT_CANCELED, intent);
		 }
		finish();
	 }
	class AddWorkRunable implements Runnable {
		 
		private String companyName;
		private String workDetail;

	 	public AddWorkRunable(String companyName,String workDetail) {
	 		this.companyName = companyName;
	 		this.workDetail = workDetail;
	 	}
	 
	     @Override public void run() {   
	    	 // dto is assigned before any message is posted, so the handler can read dto.getId()
	    	 // for message 0.
	    	 dto = userService.addWorkExper(companyName, workDetail);
	    	 	 
	    	 if(dto.getResult()){
	    		 Message msg = myHandler.obtainMessage();   
	             msg.what = 0;  
	             msg.sendToTarget();
	    	 }else{  
	    		 Message msg = myHandler.obtainMessage();   
	              msg.what = 1;  
	              msg.sendToTarget();
	    	 }
	     }  
	 } 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saveButton:
				companyname = name.getText().toString();
				workdetail = detail.getText().toString();
				// Both fields are required; a whitespace-only entry is not empty and still passes.
				if(!companyname.isEmpty() && !workdetail.isEmpty()){
					ApplicationContext.excuteBackgroundTask(new AddWorkRunable(companyname,workdetail));
				}else{
					Toast.makeText(getApplicationContext(), "阶段和公司名称输入不能为空！", 50).show();
				}
				break;
			default:
				break;
		}
		
	}
	
}
