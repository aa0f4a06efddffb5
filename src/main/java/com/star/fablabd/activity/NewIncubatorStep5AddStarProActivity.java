/*
 * Collects a star project's name, direction, stage, brief description and icon for an incubator,
 * then uploads them and reports the outcome to the calling screen. onCreate seeds
 * incubatorStarParmMap with the incubator id and, when a ProjectEntity arrives in the Intent,
 * pre-fills the fields for editing. The description is typed in EditInvestorInfoActivity and the
 * icon is chosen through GetPhoto; both come back through onActivityResult. Saving runs
 * inputJudge, then uploadImageRunable on a background thread. Its reply reaches handler, which
 * calls back2PreActivity to set the result and finish.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class NewIncubatorStep5AddStarProActivity extends Activity implements
		View.OnClickListener {
	private TitleComponent titleComponent;
	private EditText projectNameEdit;
	private EditText directionEdit;
	private ImageView projectImage;
	private EditText stageEdit;
	
	private TextView detailEdit;
	private Button save_btn;
	private DisplayImageOptions options;
	private DisplayImageOptions proOptions;
	/**
	 * Character limit handed to the description editor through the maxSize extra.
	 */
	private final int MAX_TEXT_NUM = 300;
	private final String KEY_REQUEST_CODE = "requestCode";
	private IIncubatorService incubatorService;
	/**
	 * Stays null for a new project; onCreate sets it from the passed project, and handler uses it
	 * to choose between the add and edit results.
	 */
	private String projectId = null;
	private String newIncubatorId;
	ProjectEntity project;
	/**
	 * Server reply from a successful upload; back2PreActivity reads its obj2 as the icon URL and,
	 * for an add, its obj1 as the new project id.
	 */
	MyPublicDto newdto;
	
	MyIncubatorEntity currentInfo;
	/*
	 * activity跳转传参数传参数
	 */
	String projectName;
	String direction;
	String stage;
	String detail;
	
	//发送到服务端的图片对应的流
	byte[] mContent = null;
	//传到服务端的参数集合
	HashMap<String, String> incubatorStarParmMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step5_add_star_pro_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);
		proOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gridview_btn_bg)
		.showImageForEmptyUri(R.drawable.gridview_btn_bg)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
		// 定义按键响应
		save_btn=(Button)findViewById(R.id.save_btn);
		save_btn.setOnClickListener(this);
		projectImage=(ImageView)findViewById(R.id.projectImage);
		projectImage.setOnClickListener(this);
		projectNameEdit = (EditText) findViewById(R.id.name);
		directionEdit=(EditText)findViewById(R.id.fangxiang);
		stageEdit=(EditText)findViewById(R.id.jieduan);
		detailEdit = (TextView) findViewById(R.id.detail);
		detailEdit.setOnClickListener(this);
		currentInfo=new MyIncubatorEntity();
		// Both extras are read from getExtras(), so the launching Intent must carry a Bundle;
		// either value may be absent and is then null.
		newIncubatorId=(String)getIntent().getExtras().getSerializable("incubatorId");
		project=(ProjectEntity)getIntent().getExtras().getSerializable("project");
		incubatorStarParmMap=new HashMap<String,String>();
		
		// A null URI makes ImageLoader show the empty-URI placeholder from proOptions until a logo
		// or a picked photo replaces it.
		ImageLoader.getInstance().displayImage(
				null,
		projectImage, proOptions);
		if (newIncubatorId != null) {
			currentInfo.setId(newIncubatorId);
			// The map gets these keys here only when an incubator id was passed in.
			incubatorStarParmMap.put("incubatorId", newIncubatorId);
			incubatorStarParmMap.put("incuProId", "");
		}
		// An existing project switches the screen to edit mode. projectId is set, and incuProId
		// becomes its id instead of the empty string used for a new project.
		if(project!=null){
			projectId=project.getId();
			projectNameEdit.setText(project.getName());
			directionEdit.setText(project.getEntreOrentation());
			stageEdit.setText(project.getProcess());
			detailEdit.setText(project.getBrief());
			incubatorStarParmMap.put("incubatorId", newIncubatorId);
			incubatorStarParmMap.put("incuProId", projectId);
			
			ImageLoader.getInstance().displayImage(
					project.getLogoUrl(),
			projectImage, proOptions);
		}

		incubatorService=new IncubatorServiceImpl();
		

		// 初始化组件
		titleComponent = (TitleComponent) findViewById(R.id.newincubatorstep5_addstarpro_title);
		titleComponent.SetAppName("明星项目");
		
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gridview_item_bg)
		.showImageForEmptyUri(R.drawable.gridview_item_bg)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_btn:
            // inputJudge also copies the field values into incubatorStarParmMap, so it must run
            // before the upload task is built; the task then calls the service off the main
            // thread.
            if(inputJudge()){
				
                ApplicationContext.excuteBackgroundTask(new uploadImageRunable(mContent, incubatorStarParmMap));
		    }
			break;
		case R.id.detail:
			// Opens the text editor; its reply returns through onActivityResult, and resultCode 1
			// carries the new description.
			jump2EditView(0, "简要描述"); 
			break;
		case R.id.projectImage:
			// The picked image comes back through onActivityResult with RESULT_OK.
			GetPhoto getPhoto=new GetPhoto(this);
			getPhoto.doPickPhotoAction();
			break;
		}
	}
	
	/**
	 * 责任：返回前一个Activity 说明： num  1为修改；2为添加；3为失败
	 */

	private void back2PreActivity(int num) {
		// 按钮响应：发送消息到前一个消息
		Intent intent = new Intent();
		// The result codes sent back are 0 for an edit, 1 for an add and 2 for a failure; the
		// first two put the same fields into the Bundle stored under "bundle3" and differ only in
		// where projectId comes from.
		Bundle bundle = new Bundle();
		switch(num) {
		case 1:
			
			// 发送消息到前一个Activity并关闭自身
			bundle.putString("projectId", projectId);
			// newdto must already hold the upload reply; handler sets it before calling here with
			// 1 or 2.
			bundle.putString("projectUrl", newdto.getObj2());
			bundle.putString("projectName", projectName);
			bundle.putString("fangxiang", direction);
			bundle.putString("jiedaun", stage);
			bundle.putString("detail", detail);
			intent.putExtra("bundle3", bundle);
			setResult(0, intent);
			break;
		case 2:
			// For an add the id comes from the server reply, since no project id existed before
			// the upload.
			bundle.putString("projectId", newdto.getObj1());
			bundle.putString("projectUrl", newdto.getObj2());
			bundle.putString("projectName", projectName);
			bundle.putString("fangxiang", direction);
			bundle.putString("jiedaun", stage);
			bundle.putString("detail", detail);
			intent.putExtra("bundle3", bundle);
			setResult(1, intent);
				break;
		case 3:
			setResult(2, intent);
			break;
		}
	     // finish() runs for every num, including values outside 1 to 3, which set no result.
	     finish();
	}

	private void jump2EditView(int requestCode, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt("maxSize", MAX_TEXT_NUM);
		bundle.putString("title", title);

		Intent intent = new Intent();
		intent.setClass(this, EditInvestorInfoActivity.class);
		intent.putExtra("bundle", bundle);
		// The caller's request code travels only as an extra; startActivityForResult always uses
		// 0.
		intent.putExtra(KEY_REQUEST_CODE, requestCode);
		startActivityForResult(intent, 0);
	}
	
	
	/**
	 * 创建返回时调用的函数；
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK is treated as a photo pick: GetPhotoUtil turns the reply into a Bitmap, a
		// 100x100 copy is shown, and the full bitmap is JPEG-encoded at quality 100 into mContent.
		if (resultCode == RESULT_OK) {
			GetPhotoUtil getPhotoUtil = new GetPhotoUtil(this);
			Bitmap bitmap = getPhotoUtil.getBitmap(requestCode, data);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,  100,100, true); 
			projectImage.setImageBitmap(thumbBmp);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();       

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);      
	        mContent = baos.toByteArray();

		}
		
		// A reply without a "bundle2" Bundle returns here, before super.onActivityResult. With
		// one, detail is overwritten from strResult, but the visible text changes only for
		// resultCode 1.
		if (data != null){
			Bundle bundle=data.getBundleExtra("bundle2");
            if(bundle==null)
            	return;
			detail=bundle.getString("strResult");
			switch (resultCode) {
			case 1:
				detailEdit.setText(detail);
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Reads all four fields into the member strings that back2PreActivity later returns, then
	 * checks them in order and alerts on the first empty one.
	 */
	private boolean inputJudge() {
		projectName = projectNameEdit.getText().toString();
		direction = directionEdit.getText().toString();
		stage = stageEdit.getText().toString();
		detail = detailEdit.getText().toString();
		
		if (projectName.isEmpty()) {
			ResponseUtil.alertMessage(this, "项目名称还未输入");
			return false;
		}
		else if (direction.isEmpty()) {
			ResponseUtil.alertMessage(this, "创业方向还未输入");
			return false;
		}
		else if (stage.isEmpty()) {
			ResponseUtil.alertMessage(this, "项目阶段还未输入");
			return false;
		}
		else if (detail.isEmpty()) {
			ResponseUtil.alertMessage(this, "简要描述还未输入");
			return false;
		}
		else if (mContent == null) {
			ResponseUtil.alertMessage(this, "请上传项目图标");
			return false;
		}
		else {

		// The values are written into the map that the upload task sends only after every check
		// passes.
		incubatorStarParmMap.put("name", projectName);
		incubatorStarParmMap.put("entreOrentation", direction);
		incubatorStarParmMap.put("brief", detail);
		incubatorStarParmMap.put("process", stage);
		return true;
		}
	}

	/**
	 * 
	 * 责任：上传图像的线程类 说明：
	 */
	class uploadImageRunable implements Runnable {
		private byte[] content;
        HashMap<String,String> parmMap;
		public uploadImageRunable(byte[] content,HashMap<String,String> parmMap) {
			this.content = content;
			this.parmMap=parmMap;
		}

		@Override
		public void run() {
			// Runs on a background thread. handler was created with the activity, so it handles
			// the reply on the thread that created it, where back2PreActivity can touch the UI.
			MyPublicDto dto=incubatorService.uploadIncubatorStar(content, parmMap);
			// A successful reply is posted as what 1 with the dto attached; any other reply is
			// posted as what 2 with no object.
			if (dto.getResult()) {
				Message message = handler.obtainMessage(1, dto);
				message.sendToTarget();
			} else {
				Message message = handler.obtainMessage(2, null);
				message.sendToTarget();
			}
		}
	}
	
	class OnRevBmListener implements GetPhotoUtil.GetBitmapListener {
		@Override
		public void onGetBitmapListener(byte[] content) {
			if (content != null)
				ApplicationContext.excuteBackgroundTask(new uploadImageRunable(
						content, incubatorStarParmMap));
		}

	}

	/**
	 * 责任：处理消息传递的Handler 说明：消息ID1：上传成功；2：上传失败；
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				newdto=(MyPublicDto)msg.obj;
				// A null projectId means no project was passed in, so this was an add rather than an
				// edit.
				if (projectId == null)
					back2PreActivity(2);
				else back2PreActivity(1);
				break;
			case 2:
				// On failure an alert is shown, and back2PreActivity(3) returns result code 2 and
				// closes this screen.
				ResponseUtil.alertMessage(getApplicationContext(),
						"添加明星项目失败！");
				back2PreActivity(3);
				break;
			}
			super.handleMessage(msg);
		}

	};
}
