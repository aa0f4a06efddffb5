/*
 * Shows the signed-in user's profile, lists of education, project and work history, and three role
 * checkboxes, and lets the user edit, delete or add to them. Each service call runs as a Runnable
 * on ApplicationContext's background executor and ends by posting a code to the handler, which
 * then changes the views on the main thread. The downloaded MyInfoDto is the one shared model:
 * refreshInfo redraws from it, and deletes and additions edit its lists before calling refreshInfo
 * again. The my* fields carry edited values from checkInput to the upload task and back into the
 * views.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ExperPublicEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectExperEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.SchoolEntity;
import com.lorrerix.family.entity.WorkExperEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.MyExperDto;
import com.star.fablabd.service.dto.MyInfoDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.AnimateFirstDisplayListener;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the founder's profile, education, project, work and role data. Service calls run on
 * background tasks and report back through the handler message codes 1 to 7, which update the views
 * on the main thread.
 */
public class CheckFouderInfoActivity extends Activity implements View.OnClickListener{

	/**
	 * Avatar loads go through this listener, apart from the redisplay after an upload in handler
	 * code 2.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private TitleComponent titleComponent;
    private DisplayImageOptions options;
	private ImageView userimage,update;
	private EditText nick,birth,phone,email,location;
	private ImageButton addschool,addproject,addwork;
	private LinearLayout layout_school,layout_project,layout_work;
	private CheckBox checkbox1,checkbox2,checkbox3;
	private TextView gender;
	private LocationEntity locationEntity;
	/**
	 * Set by DelRunnable on a background thread just before it posts codes 4 to 6, then read by
	 * the handler to find which list entry to drop.
	 */
	private String workDeleteId,schoolDeleteId,projectDeleteId;
	/**
	 * Starts false through setBasicInfoEditable in onCreate, and decides whether the update button
	 * unlocks the fields or submits them.
	 */
	private Boolean editing;

	IUserService userService;
	/**
	 * Null until LoadDataRunable finishes, so code reached earlier, such as the gender click or an
	 * added row, would hit a null dto.
	 */
	private MyInfoDto dto;
	private MyExperDto edto;
	private String avatarUrl;
	/**
	 * Filled by checkInput and read by uploadMyInfoRunable and addNewInfo, so checkInput must run
	 * before either of them.
	 */
	private String myNick,myGender,myGenderNum,myBirth,myPhone,myLocation,myEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_fouder_info_activity);

		ExitAPPUtils.getInstance().addActivity(this);
		titleComponent = (TitleComponent) findViewById(R.id.check_fouder_title);
		titleComponent.SetAppName("基本信息");

		userimage = (ImageView) findViewById(R.id.userImage);
		nick = (EditText) findViewById(R.id.nick);
		gender = (TextView) findViewById(R.id.gender);
		birth = (EditText) findViewById(R.id.birth);
		// Birth and location never take focus, even in edit mode. Their text is filled only from
		// the result codes handled in onActivityResult.
		birth.setFocusable(false);
		birth.setFocusableInTouchMode(false);
		location = (EditText) findViewById(R.id.location);
		location.setFocusable(false);
		location.setFocusableInTouchMode(false);
		phone = (EditText) findViewById(R.id.phone);
		email = (EditText) findViewById(R.id.email);
		setBasicInfoEditable(false);
		
		layout_school = (LinearLayout) findViewById(R.id.layout_school);
		layout_project = (LinearLayout) findViewById(R.id.layout_project);
		layout_work = (LinearLayout) findViewById(R.id.layout_work);
		
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
		checkbox3 = (CheckBox) findViewById(R.id.checkbox3);
		
		checkbox1.setOnClickListener(this);
		checkbox2.setOnClickListener(this);
		checkbox3.setOnClickListener(this);
		
		userService = new UserServiceImpl();

		// Shows the default head image while loading and for an empty URL, caches in memory and on
		// disk, and rounds the corners with a radius of 100.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.my_userhead)
		.showImageForEmptyUri(R.drawable.my_userhead)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(100))
		.build();
	 
		 // Runs after every view is found, because the handler's code 1 calls refreshInfo, which
		 // writes into those views.
		 ApplicationContext.excuteBackgroundTask(new LoadDataRunable());

	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Fetches the profile off the main thread. It stores the result in dto before posting code 1,
	 * so the handler sees the new value.
	 */
	public class LoadDataRunable implements Runnable{

		public void run() {
			dto=userService.getMyInfo();
			Message message = handler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		}	
	}
	
	/**
	 * Clears all three containers first, so a redraw after a delete or an addition does not leave
	 * duplicate rows. A null schools or projects list gets one placeholder row with an empty id
	 * and label, but an empty list gets no rows. Works get the placeholder for both null and
	 * empty.
	 */
	private void refreshInfo() {
		
		layout_school.removeAllViews();
		layout_project.removeAllViews();
		layout_work.removeAllViews();
		
		if(dto != null){
			
			avatarUrl=dto.getAvatarUrl();
			ImageLoader.getInstance().displayImage(dto.getAvatarUrl(), userimage, options, animateFirstListener);

			// Keeps the dto's location object as the shared one that the picker result and the
			// profile upload also use. The display string joins province, city and county with no
			// separator.
			locationEntity = dto.getLocation();
			String loc;
			loc =locationEntity.getProvinceName()+locationEntity.getCityName()+locationEntity.getCounty();
		

			nick.setText(dto.getNick());
			gender.setText(dto.getGender());
			birth.setText(dto.getBirth());
			phone.setText(dto.getPhoneNum());
			email.setText(dto.getEmail());
			location.setText(loc);

			//添加教育经历控件
			if (dto.getSchools() != null) {
				for(SchoolEntity schoolExper : dto.getSchools()){
					addNewLayout(schoolExper.getId(),schoolExper.getName(),schoolExper.getDuration(),layout_school,"school");
				}
			}else {
				addNewLayout("","暂无","",layout_school,"");
			}
			//添加项目经历控件
			if(dto.getProjects() != null){
				for(ProjectExperEntity projectExper: dto.getProjects()){
					addNewLayout(projectExper.getId(),projectExper.getName(),projectExper.getDetail(),layout_project,"project");
				}
			}else {
				addNewLayout("","暂无","",layout_project,"");}

			//添加工作经历控件
			if(dto.getWorks() != null && !dto.getWorks().isEmpty()){
				for(WorkExperEntity workExper : dto.getWorks()){
					addNewLayout(workExper.getId(),workExper.getName(),workExper.getDuration(),layout_work,"work");
				}
			}else {
				addNewLayout("","暂无","",layout_work,"");}
			
			// Roles only ever set boxes to checked. A box that was checked before stays checked
			// after a redraw.
			if(dto.getRole() != null){
				for(RoleEntity roles: dto.getRole()){
					if(roles.getId().equals("role553888437541c3")){
						checkbox1.setChecked(true);
					}
					if(roles.getId().equals("role5538880cd6634")){
						checkbox2.setChecked(true);
					}
					if(roles.getId().equals("role553888d05a887")){
						checkbox3.setChecked(true);
					}
				}
				
			}
		}
		
		
	}
	//处理后台线程返回的消息
	Handler handler = new Handler(){
		// Runs on the main thread for each code a background task posts. Codes 4 to 6 edit dto's
		// lists, so dto must already be loaded.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取返回的数据
				refreshInfo();
				break;
			case 2:
				//获取上传头像
				String imageUrl = (String) msg.obj;
				if (imageUrl != null) {
					avatarUrl = imageUrl;
					ImageLoader.getInstance().displayImage(imageUrl, userimage, options);
				} else {

					ResponseUtil.alertMessage(CheckFouderInfoActivity.this, "上传 头像 失败");
				}
				break;
			case 3:
				//加载新建信息
				addNewInfo();
				break;
			case 4:
				//删除项目经历
				String id;
				// Removes only the first project whose id matches, then stops. The loop runs on
				// the handler thread, so the list is never edited while the background task
				// iterates it.
				for (int i=0; i<dto.getProjects().size();i++) {
					id= dto.getProjects().get(i).getId();
					if(projectDeleteId.equals(id)) {
						dto.getProjects().remove(i);
						break;
					}
				}
				refreshInfo();
				break;
			case 5:
				//删除工作经历
				for (int i=0; i<dto.getWorks().size();i++) {
					id= dto.getWorks().get(i).getId();
					if(workDeleteId.equals(id)) {
						dto.getWorks().remove(i);
						break;
					}
				}
				refreshInfo();
				break;
			case 6:
				//删除教育经历
				for (int i=0; i<dto.getSchools().size();i++) {
					id= dto.getSchools().get(i).getId();
					if(schoolDeleteId.equals(id)) {
						dto.getSchools().remove(i);
						break;
					}
				}
				refreshInfo();
				break;
			case 7:
				refreshInfo();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Uploads the image bytes and always posts code 2. The object is the new URL, or null when the
	 * upload failed.
	 */
	class uploadImageRunable implements Runnable {
		private byte[] content;

		public uploadImageRunable(byte[] content) {
			this.content = content;
		}

		public void run() {
			String imageUrl = userService.uploadUserImg(content);
			Message message = handler.obtainMessage(2, imageUrl);
			message.sendToTarget();
		}
	}
		//添加学校、项目、工作经验控件
		private void addNewLayout(String id, String name, String duration, LinearLayout layout,String label) {
			// The entity copies the row's id, name, text and label, so a later long press can tell
			// DelRunnable which record and which list to target.
			View v = LayoutInflater.from(layout.getContext()).inflate(R.layout.my_layout, null);
			final ExperPublicEntity entity = new ExperPublicEntity();
			entity.setId(id);
			entity.setName(name);
			entity.setDetail(duration);
			entity.setLabel(label);
			TextView nameView = (TextView) v.findViewById(R.id.view1);
			TextView durationView = (TextView) v.findViewById(R.id.view2);
			TextView detailView = (TextView) v.findViewById(R.id.detail);
			nameView.setText(name);

			//新建经历默认显示，若显示内容超过25个字符则内容单独占一行
			if (name.length()+duration.length() > 25){
				detailView.setText(duration);
				durationView.setVisibility(View.GONE);
			}else {
				durationView.setText(duration);
				detailView.setVisibility(View.GONE);
			}
			// The tag carries the entity that dialog() and DelRunnable need to identify the row; a
			// long press asks whether to delete it.
			v.setTag(entity);
			v.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					dialog((ExperPublicEntity) v.getTag());
					// Returning false leaves the long press unconsumed after the dialog is opened.
					return false;
				}
			});
			layout.addView(v);
		}

	//删除确认弹窗，确认后删除相应经历
	protected void dialog(final ExperPublicEntity entity) {
		// Only the confirm button starts work. The cancel button has no listener, so it just
		// closes the dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("删除");
		builder.setMessage("确认删除？");
		//确认
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			@SuppressLint("ShowToast") @Override
			public void onClick(DialogInterface dialog, int which) {
				//调用接口删除相应某一项经历
				ApplicationContext.excuteBackgroundTask(new DelRunnable(entity));
			}
		});
		//取消
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	//删除相应某一项经历的线程
	class DelRunnable implements Runnable{
		private ExperPublicEntity entity;

		public DelRunnable(ExperPublicEntity entity){
			this.entity=entity;
		}
		@Override
		public void run() {
			// The label picks the service call. A placeholder row's empty label matches none of
			// the three, so nothing happens. On a false result no message is posted, and the row
			// stays on screen.
			Message message;
			if(entity.getLabel().equals("project")){
				edto=userService.deleteProjectExper(entity.getId());
				if(edto.getResult()){
					projectDeleteId=entity.getId();
					message= handler.obtainMessage(4, edto);
					message.sendToTarget();
					}
			}
			if(entity.getLabel().equals("work")){
				edto=userService.deleteWorkExper(entity.getId());
				if(edto.getResult()){
					workDeleteId=entity.getId();
					message= handler.obtainMessage(5, edto);
					message.sendToTarget();
				}
			}
			if(entity.getLabel().equals("school")){
				edto=userService.deleteSchool(entity.getId());
				if(edto.getResult()){
					schoolDeleteId=entity.getId();
					message= handler.obtainMessage(6, edto);
					message.sendToTarget();
				}
			}
		}		
	}

	/**
	 * Sends the values captured by the last checkInput, with the shared avatarUrl and
	 * locationEntity. Only success posts code 3; a failure leaves the fields editable with no
	 * message.
	 */
	class uploadMyInfoRunable implements Runnable{
		public void run() {
			MyPublicDto publicDto =userService.updateMyInfo(avatarUrl, myNick, myGenderNum, myBirth, locationEntity, myPhone, myEmail);
			if(publicDto.getResult()){
				Message message=handler.obtainMessage(3, null);
				message.sendToTarget();
			}
		}
	}

	/**
	 * Writes the submitted values back and locks the fields. The location here is joined with "\b"
	 * separators, unlike refreshInfo's plain join.
	 */
	private void addNewInfo(){
		nick.setText(myNick);
		gender.setText(myGender);
		birth.setText(myBirth);
		phone.setText(myPhone);
		email.setText(myEmail);
		if(locationEntity != null){
			location.setText(locationEntity.getProvinceName()+"\b"+locationEntity.getCityName()+"\b"+locationEntity.getCounty());
		}
		setBasicInfoEditable(false);
	}

	/**
	 * Turns all six fields on or off and sets editing to match. Touch focus is changed only for
	 * nick, gender, phone and email, so birth and location stay picker-only.
	 */
	private void setBasicInfoEditable(boolean edit) {
		if (edit) {
			nick.setEnabled(true);
			gender.setEnabled(true);
			birth.setEnabled(true);
			location.setEnabled(true);
			phone.setEnabled(true);
			email.setEnabled(true);
			
			nick.setFocusableInTouchMode(true);
			gender.setFocusableInTouchMode(true);
			phone.setFocusableInTouchMode(true);
			email.setFocusableInTouchMode(true);
			
			editing = true;
		}else{
			nick.setEnabled(false);
			gender.setEnabled(false);
			birth.setEnabled(false);
			location.setEnabled(false);
			phone.setEnabled(false);
			email.setEnabled(false);
			
			nick.setFocusableInTouchMode(false);
			gender.setFocusableInTouchMode(false);
			phone.setFocusableInTouchMode(false);
			email.setFocusableInTouchMode(false);
			
			editing = false;
		}
	}

	/**
	 * Reads all six fields into the my* values, and returns true only when every one is non-empty.
	 * The two accepted gender labels map to "1" and "0". Any other text leaves myGenderNum with
	 * its old value.
	 */
	private boolean checkInput() {
		myNick = nick.getText().toString();
		myGender= gender.getText().toString();
		myBirth= birth.getText().toString();
		myPhone = phone.getText().toString();
		myLocation = location.getText().toString();
		myEmail= email.getText().toString();
		if (!myNick.isEmpty() && !myGender.isEmpty()) {
			if(myGender.equals("男")){
				myGenderNum="1";
			}if (myGender.equals("女")) {
				myGenderNum="0";
			}
			if (!myBirth.isEmpty() && !myPhone.isEmpty() && !myLocation.isEmpty() && !myEmail.isEmpty()) {
				return true;
			}
		}  else {
			return false;
		}
		return false;
	}

	/**
	 * Gets the picked image bytes from GetPhotoUtil and starts an upload unless the bytes are
	 * null.
	 */
	class OnRevBmListener implements GetPhotoUtil.GetBitmapListener {
		public void onGetBitmapListener(byte[] content) {
			if (content != null) {
				ApplicationContext.excuteBackgroundTask(new uploadImageRunable(content));
			}
		}
	}
	
	/**
	 * The gender click opens the gender picker with request code 4, whose answer comes back in
	 * onActivityResult. Any checkbox click sends the full set of checked role ids, not just the
	 * one that changed.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender:
			Intent i = new Intent(this, SelectGenderActivity.class);
			i.putExtra("gender", dto.getGender());
			startActivityForResult(i, 4);
			break;
		case R.id.update:
			if (!editing) {
				setBasicInfoEditable(true);
			} else {
				//判断是否填写信息完整，没有填写是不能修改
				if (checkInput()) {
					ApplicationContext.excuteBackgroundTask(new uploadMyInfoRunable());
				}
			}
			break;
		case R.id.checkbox1:
		case R.id.checkbox2:
		case R.id.checkbox3:
			getAllRoles();
			break;
		default:
			break;
		}	
	}

	class uploadMyRoleRunable implements Runnable{
		private List<String> content;
		
		public uploadMyRoleRunable(List<String> content) {
			this.content = content;
		}

		/**
		 * Posts code 7 only when the update fails, so the screen is redrawn from dto. A success
		 * needs no redraw.
		 */
		public void run() {
			MyExperDto publicDto =userService.updateMyRoles(content);
			if(!publicDto.getResult()){
				Message message=handler.obtainMessage(7, null);
				message.sendToTarget();
			}
		}
	}
	/**
	 * For example, with only the first and third boxes checked, the list holds those two ids in
	 * box order.
	 */
	private void getAllRoles() {
		List<String> roles = new ArrayList<String>();
		if(checkbox1.isChecked()){
			roles.add("role553888437541c3");
		}
		if(checkbox2.isChecked()){
			roles.add("role5538880cd6634");
		}
		if(checkbox3.isChecked()){
			roles.add("role553888d05a887");
		}
		ApplicationContext.excuteBackgroundTask(new uploadMyRoleRunable(roles));		
	}

	/**
	 * The first switch branches on the result code, not the request code. RESULT_OK goes to
	 * GetPhotoUtil for the photo, codes 1 to 3 add an entry to dto's matching list and redraw, and
	 * 4 sets the gender text. When one of those branches finds no bundle it returns early and
	 * skips the picker handling below. Result code 120 carries picker values: request 172 gives
	 * province, city and district, and request 182 gives year, month and day joined with hyphens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(data != null){
			Bundle bundle;
			bundle=data.getBundleExtra("bundle");
			
			switch (resultCode) {
				case RESULT_OK: {
					GetPhotoUtil util = new GetPhotoUtil(this);
					util.onActivityResult(requestCode, data, new OnRevBmListener());
					break;
				}
				case RESULT_CANCELED:
					super.onActivityResult(requestCode, resultCode, data);
					break;
				case 1: {
					bundle=data.getBundleExtra("bundle");
					if(bundle != null){
					Toast.makeText(this, "学校添加成功！", 5).show();
					String id;
					id =bundle.getString("schoolId");
					String name=bundle.getString("name");
					String detail=bundle.getString("detail");
					SchoolEntity school=new SchoolEntity();
					school.setId(id);school.setName(name);school.setDuration(detail);
					dto.getSchools().add(school);
					refreshInfo();
					super.onActivityResult(requestCode, resultCode, data);
					break;
					}
					return;
				}
				case 2: {
					bundle=data.getBundleExtra("bundle");
					if(bundle != null){
					Toast.makeText(this, "工作添加成功！", 5).show();
					String id;
					id =bundle.getString("workId");
					String name=bundle.getString("name");
					String detail=bundle.getString("detail");
					WorkExperEntity work=new WorkExperEntity();
					work.setId(id);work.setName(name);work.setDuration(detail);
					dto.getWorks().add(work);
					refreshInfo();
					super.onActivityResult(requestCode, resultCode, data);
					break;
					}
					return;
				}
				case 3: {
					bundle=data.getBundleExtra("bundle");
					if(bundle != null){
					Toast.makeText(this, "项目添加成功！", 5).show();
					String id;
					id =bundle.getString("projectId");
					String name=bundle.getString("name");
					String detail=bundle.getString("detail");
					ProjectExperEntity project=new ProjectExperEntity();
					project.setId(id);project.setName(name);project.setDetail(detail);
					dto.getProjects().add(project);
					refreshInfo();
					super.onActivityResult(requestCode, resultCode, data);
					break;
					}
					return;
				}
				case 4: {
					bundle=data.getBundleExtra("bundle");
					if(bundle != null){
					String xingbie = bundle.getString("gender");
					gender.setText(xingbie);
					super.onActivityResult(requestCode, resultCode, data);
					break;
					}
					return;
				}
				default:
					break;
			}
		}		

		if(resultCode==120){
			switch (requestCode) {
			case 172:
				//接收返回的省、市、区信息并显示
				String provinceName = data.getStringExtra("mCurrentProviceName");
				String cityName = data.getStringExtra("mCurrentCityName");
				String districtName = data.getStringExtra("mCurrentDistrictName");
				
				locationEntity.setProvinceName(provinceName);
				locationEntity.setCityName(cityName);
				locationEntity.setCounty(districtName);
				location.setText(provinceName+"\b"+cityName+"\b"+districtName);
				break;
			case 182:
				String year = data.getStringExtra("mCurrentYear");
				String month = data.getStringExtra("mCurrentMonth");
				String date = data.getStringExtra("mCurrentDate");
				
				birth.setText(year+"-"+month+"-"+date);
				break;

			default:
				break;
			}
		}
	}
}
