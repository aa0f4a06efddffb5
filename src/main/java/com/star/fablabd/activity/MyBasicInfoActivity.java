/*
 * Shows the user's own profile as returned by getMyInfo and lets the user edit it: basic fields,
 * avatar, role checkboxes, and lists of school, work and project entries. Each IUserService call
 * runs as a Runnable on ApplicationContext's background executor. The Runnable stores its result
 * in a field or a message and posts a numbered message to handler, which updates the views on the
 * UI thread. refreshInfo redraws the whole screen from dto, so local additions and deletions edit
 * dto first and then redraw. Picker and add screens started with startActivityForResult return
 * their values through onActivityResult.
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
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.AnimateFirstDisplayListener;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class MyBasicInfoActivity extends Activity implements View.OnClickListener {
	private TitleComponent titleComponent;
	private EditText nick, birth, location, phone, email;
	private TextView gender;
	IUserService userService;
	private ImageView userimage, update;
	/**
	 * Assigned by LoadDataRunable on a background thread; until message 1 arrives it is null, and
	 * refreshInfo then draws nothing.
	 */
	private MyInfoDto dto;
	private MyExperDto edto;
	private LocationEntity locationEntity;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Filled from the views by checkInput, then read by uploadMyInfoRunable and addNewInfo.
	 * myGenderNum keeps its previous value when the gender text is neither of the two recognised
	 * values.
	 */
	private String myNick, myGender, myGenderNum, myBirth, myPhone, myLocation,
			myEmail, avatarUrl;
	/**
	 * Changed only by setBasicInfoEditable; it decides whether the update button saves the fields
	 * or unlocks them.
	 */
	private Boolean editing;
	private LinearLayout layout_school, layout_project, layout_work;
	/**
	 * Set by DelRunnable before it posts message 4, 5 or 6, so the handler knows which entry to
	 * drop from dto.
	 */
	private String schoolDeleteId, projectDeleteId, workDeleteId;
	private ImageButton addschool, addwork, addproject;
	private CheckBox checkbox1, checkbox2, checkbox3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_basic_info_activity);

		ExitAPPUtils.getInstance().addActivity(this);

		titleComponent = (TitleComponent) findViewById(R.id.mainpage_title);
		titleComponent.SetAppName("基本信息");
		userimage = (ImageView) findViewById(R.id.userImage);
		userimage.setOnClickListener(this);
		nick = (EditText) findViewById(R.id.nick);
		gender = (TextView) findViewById(R.id.gender);
		gender.setOnClickListener(this);
		birth = (EditText) findViewById(R.id.birth);
		// birth and location never take keyboard focus, so a tap opens a selector screen and their
		// text only changes through onActivityResult.
		birth.setFocusable(false);
		birth.setFocusableInTouchMode(false);
		birth.setOnClickListener(this);
		location = (EditText) findViewById(R.id.location);
		location.setFocusable(false);
		location.setFocusableInTouchMode(false);
		location.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.phone);
		email = (EditText) findViewById(R.id.email);
		update = (ImageView) findViewById(R.id.update);
		update.setOnClickListener(this);
		// The screen opens read-only, with the update button showing the my_post icon.
		setBasicInfoEditable(false);

		layout_school = (LinearLayout) findViewById(R.id.layout_school);
		layout_project = (LinearLayout) findViewById(R.id.layout_project);
		layout_work = (LinearLayout) findViewById(R.id.layout_work);
		addschool = (ImageButton) findViewById(R.id.addschool);
		addschool.setOnClickListener(this);
		addwork = (ImageButton) findViewById(R.id.addwork);
		addwork.setOnClickListener(this);
		addproject = (ImageButton) findViewById(R.id.addproject);
		addproject.setOnClickListener(this);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
		checkbox3 = (CheckBox) findViewById(R.id.checkbox3);
		checkbox1.setOnClickListener(this);
		checkbox2.setOnClickListener(this);
		checkbox3.setOnClickListener(this);

		userService = new UserServiceImpl();
		// These options are shared by every avatar displayImage call here: my_userhead is shown
		// while loading and for an empty URL, and the image is drawn with rounded corners.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_userhead) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.my_userhead)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(100))
				.build();// 构建完成
		// Clears the fields so nothing stale shows while the profile loads.
		nick.setText("");
		gender.setText("");
		birth.setText("");
		phone.setText("");
		email.setText("");
		location.setText("");
		// The profile is fetched off the UI thread; its result comes back as message 1.
		ApplicationContext.excuteBackgroundTask(new LoadDataRunable());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	public class LoadDataRunable implements Runnable {
		@Override
		public void run() {
			// Writes the shared dto field first, then posts, so the handler always sees the loaded
			// value.
			dto = userService.getMyInfo();
			Message message = handler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		}
	}

	/**
	 * Created in a field initializer, so it handles messages on the thread that builds the
	 * activity. Codes: 1 loaded, 2 avatar upload result, 3 info saved, 4/5/6 project/work/school
	 * deleted, 7 role update failed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshInfo();
				break;
			case 2:
				String imageUrl = (String) msg.obj;
				// A null URL in msg.obj means uploadUserImg gave no result.
				if (imageUrl != null) {
					avatarUrl = imageUrl;
					// avatarUrl and dto are both updated so that a later save or redraw uses the
					// new image.
					dto.setAvatarUrl(imageUrl);
					ImageLoader.getInstance().displayImage(imageUrl, userimage, options);
				} else {
					ResponseUtil.alertMessage(MyBasicInfoActivity.this,
							"上传 头像 失败");
				}
				break;
			case 3:
				addNewInfo();
				break;
			case 4:
				// Removes only the first entry whose id matches projectDeleteId, then redraws from
				// dto.
				for (int i = 0; i < dto.getProjects().size(); i++) {
					if (projectDeleteId.equals(dto.getProjects().get(i)
							.getId())) {
						dto.getProjects().remove(i);
						break;
					}
				}
				refreshInfo();
				break;
			case 5:
				for (int i = 0; i < dto.getWorks().size(); i++) {
					if (workDeleteId.equals(dto.getWorks().get(i).getId())) {
						dto.getWorks().remove(i);
						break;
					}
				}
				refreshInfo();
				break;
			case 6:
				for (int i = 0; i < dto.getSchools().size(); i++) {
					if (schoolDeleteId.equals(dto.getSchools().get(i).getId())) {
						dto.getSchools().remove(i);
						break;
					}
				}
				refreshInfo();
				break;
			case 7:
				// Reached when a role update fails; the screen is redrawn from dto.
				refreshInfo();
			}
		}
	};

	/**
	 * Runs after a successful save: it writes the sent values back into the views and locks them
	 * again.
	 */
	private void addNewInfo() {
		nick.setText(myNick);
		gender.setText(myGender);
		birth.setText(myBirth);
		phone.setText(myPhone);
		email.setText(myEmail);
		if (locationEntity != null) {
			location.setText(locationEntity.getProvinceName() + "\b"
					+ locationEntity.getCityName() + "\b"
					+ locationEntity.getCounty());
		}
		setBasicInfoEditable(false);

	}

	/**
	 * Inflates one row into layout and tags it with an ExperPublicEntity so a long press can find
	 * what to delete. label picks the delete call; placeholder rows pass an empty label, so
	 * DelRunnable matches no branch for them. name and duration must be non-null because their
	 * lengths are read.
	 */
	private void addNewLayout(String id, String name, String duration,
			LinearLayout layout, String label) {
		View v = LayoutInflater.from(layout.getContext()).inflate(
				R.layout.my_layout, null);

		ExperPublicEntity entity = new ExperPublicEntity();
		entity.setId(id);
		entity.setName(name);
		entity.setDetail(duration);
		entity.setLabel(label);

		TextView nameView = (TextView) v.findViewById(R.id.view1);
		TextView durationView = (TextView) v.findViewById(R.id.view2);
		TextView detailView = (TextView) v.findViewById(R.id.detail);
		nameView.setText(name);
		int len=name.length()+duration.length();
		// A long pair goes on its own detail line. For example, a 10-char name and a 20-char
		// duration give 30 > 25, so detailView is used and durationView is hidden.
		if (len>25) {
			detailView.setText(duration);
			durationView.setVisibility(View.GONE);
		} else {
			durationView.setText(duration);
			detailView.setVisibility(View.GONE);
		}

		v.setTag(entity);
		v.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				dialog((ExperPublicEntity) v.getTag());
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		layout.addView(v);
	}

	/**
	 * On confirm, the deletion runs in the background; the cancel button only closes the dialog.
	 */
	protected void dialog(final ExperPublicEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除");
		builder.setMessage("确认删除？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(DialogInterface dialog, int which) {

				ApplicationContext.excuteBackgroundTask(new DelRunnable(entity));
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * The entity's label chooses the service call. Only a successful result stores the id and
	 * posts 4, 5 or 6, so after a failed delete the row stays on screen with no message.
	 */
	class DelRunnable implements Runnable {
		private ExperPublicEntity entity;

		public DelRunnable(ExperPublicEntity entity) {
			super();
			this.entity = entity;
		}

		public void run() {
			if (entity.getLabel().equals("project")) {
				edto = userService.deleteProjectExper(entity.getId());
				if (edto.getResult()) {
					projectDeleteId = entity.getId();
					Message message = handler.obtainMessage(4, edto);
					message.sendToTarget();
				}
			}
			if (entity.getLabel().equals("work")) {
				edto = userService.deleteWorkExper(entity.getId());
				if (edto.getResult()) {
					workDeleteId = entity.getId();
					Message message = handler.obtainMessage(5, edto);
					message.sendToTarget();
				}
			}
			if (entity.getLabel().equals("school")) {
				edto = userService.deleteSchool(entity.getId());
				if (edto.getResult()) {
					schoolDeleteId = entity.getId();
					Message message = handler.obtainMessage(6, edto);
					message.sendToTarget();
				}
			}
		}
	}

	/**
	 * Clearing all three containers first keeps repeated calls from duplicating rows.
	 */
	private void refreshInfo() {
		layout_school.removeAllViews();
		layout_project.removeAllViews();
		layout_work.removeAllViews();
		if (dto != null) {

			avatarUrl = dto.getAvatarUrl();
			ImageLoader.getInstance().displayImage(dto.getAvatarUrl(), userimage, options,
					animateFirstListener); // 显示图片

			// locationEntity is the object the location picker later updates and that
			// uploadMyInfoRunable sends.
			locationEntity = dto.getLocation();
			// Here the three parts are joined with no separator, while addNewInfo and
			// onActivityResult insert "\b" between them.
			String loc = locationEntity.getProvinceName()
					+ locationEntity.getCityName() + locationEntity.getCounty();
			nick.setText(dto.getNick());
			gender.setText(dto.getGender());
			birth.setText(dto.getBirth());
			phone.setText(dto.getPhoneNum());
			email.setText(dto.getEmail());
			location.setText(loc);
			// add exps..
			// projects
			if (dto.getProjects() != null) {
				for (ProjectExperEntity projectExper : dto.getProjects()) {
					addNewLayout(projectExper.getId(), projectExper.getName(),
							projectExper.getDetail(), layout_project, "project");
				}
			} else {
				addNewLayout("", "暂无", "", layout_project, "");
			}

			// works
			if (dto.getWorks() != null && !dto.getWorks().isEmpty()) {
				for (WorkExperEntity workExper : dto.getWorks()) {
					addNewLayout(workExper.getId(), workExper.getName(),
							workExper.getDuration(), layout_work, "work");
				}
			} else {
				addNewLayout("", "暂无", "", layout_work, "");
			}

			// schools
			if (dto.getSchools() != null) {
				for (SchoolEntity schoolExper : dto.getSchools()) {
					addNewLayout(schoolExper.getId(), schoolExper.getName(),
							schoolExper.getDuration(), layout_school, "school");
				}
			} else {
				addNewLayout("", "暂无", "", layout_school, "");
			}

			// roles

			if (dto.getRole() != null) {

				// Each recognised role id checks its box; nothing here unchecks a box.
				for (RoleEntity role : dto.getRole()) {
					if (role.getId().equals("role553888437541c3")) {
						checkbox1.setChecked(true);
					}
					if (role.getId().equals("role5538880cd6634")) {
						checkbox2.setChecked(true);
					}
					if (role.getId().equals("role553888d05a887")) {
						checkbox3.setChecked(true);
					}
				}

			}
		}
	}

	/**
	 * Toggles the enabled and touch-focus state of the fields and the editing flag. The icon is
	 * my_setting while editing and my_post while locked. birth and location stay unfocusable in
	 * both states.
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
			update.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_setting));
		} else {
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
			update.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_post));
		}
	}

	/**
	 * Copies all six views into the my* fields and fails if any of them is empty. For example,
	 * nick "a", gender "男" and the other four non-empty give true with myGenderNum "1".
	 */
	private boolean checkInput() {
		myNick = nick.getText().toString();
		myGender = gender.getText().toString();
		myBirth = birth.getText().toString();
		myPhone = phone.getText().toString();
		myLocation = location.getText().toString();
		myEmail = email.getText().toString();
		if (myNick.isEmpty() || myGender.isEmpty()) {
			return false;
		} else {
			if (myGender.equals("男")) {
				myGenderNum = "1";
			}
			if (myGender.equals("女")) {
				myGenderNum = "0";
			}
			if (myBirth.isEmpty() || myPhone.isEmpty() || myLocation.isEmpty()
					|| myEmail.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userImage:
			GetPhoto getPhoto = new GetPhoto(this);
			getPhoto.doPickPhotoAction();
			break;
		case R.id.gender:
			Intent genderIntent = new Intent(this, SelectGenderActivity.class);
			// The current gender is passed to the selector; the chosen value returns with result
			// code 4.
			genderIntent.putExtra("gender", dto.getGender());
			startActivityForResult(genderIntent, 4);
			break;
		case R.id.birth:
			Intent birthIntent = new Intent(v.getContext(),
					DateSelectorActivity.class);
			// Request codes 182 and 172 are matched in onActivityResult only when the result code
			// is 120.
			startActivityForResult(birthIntent, 182);
			break;
		case R.id.location:
			Intent locationIntent = new Intent(v.getContext(),
					LocationSelectorActivity.class);
			startActivityForResult(locationIntent, 172);
			break;
		// Every checkbox click uploads the full set of checked role ids, not just the one toggled.
		case R.id.checkbox1:
			getAllRoles();
			break;
		case R.id.checkbox2:
			getAllRoles();
			break;
		case R.id.checkbox3:
			getAllRoles();
			break;
		case R.id.update:
			// The first tap unlocks the fields; the next tap validates and uploads. Invalid input
			// just leaves the fields editable.
			if (editing) {
				// 更新信息
				if (checkInput()) {
					ApplicationContext
							.excuteBackgroundTask(new uploadMyInfoRunable());
				}
			} else {
				// 标记为可编辑
				setBasicInfoEditable(true);
			}
			break;
		case R.id.addschool:
			Intent schoolIntent = new Intent(this, AddSchoolActivity.class);
			// The add screens report success through custom result codes 1 (school), 2 (work) and
			// 3 (project), which onActivityResult switches on.
			startActivityForResult(schoolIntent, 1);
			break;
		case R.id.addproject:
			Intent projectIntent = new Intent(this, AddProjectExperActivity.class);
			startActivityForResult(projectIntent, 3);
			break;
		case R.id.addwork:
			Intent workIntent = new Intent(this, AddWorkExperActivity.class);
			startActivityForResult(workIntent, 2);
			break;
		}
	}

	/**
	 * Builds the role id list from the current checkbox states and sends it in the background.
	 */
	private void getAllRoles() {
		List<String> roles = new ArrayList<String>();
		if (checkbox1.isChecked()) {
			roles.add("role553888437541c3");
		}
		if (checkbox2.isChecked()) {
			roles.add("role5538880cd6634");
		}
		if (checkbox3.isChecked()) {
			roles.add("role553888d05a887");
		}
		ApplicationContext.excuteBackgroundTask(new uploadMyRoleRunable(roles));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no returned Intent the first switch is skipped entirely.
		if (data != null) {
			Bundle bundle = data.getBundleExtra("bundle");
			// Switches on resultCode, not requestCode. RESULT_OK comes from the photo picker and
			// goes to GetPhotoUtil; codes 1 to 4 come from the add and gender screens inside a
			// "bundle" extra.
			switch (resultCode) {
			case RESULT_OK:// -1
				GetPhotoUtil util = new GetPhotoUtil(this);
				util.onActivityResult(requestCode, data,
						new OnRevBmListener());
				break;
			case RESULT_CANCELED:// 0
				super.onActivityResult(requestCode, resultCode, data);
				break;
			case 1:
				// 添加学校
				if (bundle != null) {
					Toast.makeText(this, "学校添加成功！",
							5).show();

					String id = bundle.getString("schoolId");
					String name = bundle.getString("name");
					String detail = bundle.getString("detail");
					SchoolEntity school = new SchoolEntity();
					school.setId(id);
					school.setName(name);
					school.setDuration(detail);
					// Appends locally instead of reloading; a user with no schools gets a new list.
					if (dto.getSchools() == null) dto.setSchools(new ArrayList<SchoolEntity>());
					dto.getSchools().add(school);
					refreshInfo();
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					return;
				}

				break;

			case 2:
				// 添加工作经历
				if (bundle != null) {
					Toast.makeText(this, "工作添加成功！",
							5).show();

					String id = bundle.getString("workId");
					String name = bundle.getString("name");
					String detail = bundle.getString("detail");
					WorkExperEntity work = new WorkExperEntity();
					work.setId(id);
					work.setName(name);
					work.setDuration(detail);
					if (dto.getWorks() == null) dto.setWorks(new ArrayList<WorkExperEntity>());
					dto.getWorks().add(work);
					refreshInfo();
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					return;
				}
				break;
			case 3:
				// 添加项目经历
				if (bundle != null) {
					Toast.makeText(this, "项目添加成功！",
							5).show();

					String id = bundle.getString("projectId");
					String name = bundle.getString("name");
					String detail = bundle.getString("detail");
					ProjectExperEntity project = new ProjectExperEntity();
					project.setId(id);
					project.setName(name);
					project.setDetail(detail);
					if (dto.getProjects() == null) dto.setProjects(new ArrayList<ProjectExperEntity>());
					dto.getProjects().add(project);
					refreshInfo();
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					return;
				}

				break;
			case 4:
				if (bundle != null) {
					String pickedGender = bundle.getString("gender");
					gender.setText(pickedGender);
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					return;
				}
				break;
			default:
				break;
			}
		}

		// Selector screens return 120; requestCode then tells the date result from the location
		// result.
		if (resultCode == 120) {
			switch (requestCode) {
			case 182:
				String year = data.getStringExtra("mCurrentYear");
				String month = data.getStringExtra("mCurrentMonth");
				String date = data.getStringExtra("mCurrentDate");

				// The three extras are joined with hyphens as year-month-day.
				birth.setText(year + "-" + month + "-" + date);
				break;

			case 172:
				String provinceName = data
						.getStringExtra("mCurrentProviceName");
				String cityName = data
						.getStringExtra("mCurrentCityName");
				String districtName = data
						.getStringExtra("mCurrentDistrictName");
				// The picked names go into locationEntity, which uploadMyInfoRunable sends on the
				// next save.
				locationEntity.setProvinceName(provinceName);
				locationEntity.setCityName(cityName);
				locationEntity.setCounty(districtName);
				location.setText(provinceName + "\b" + cityName
						+ "\b" + districtName);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Receives the picked image as bytes; a null array starts no upload.
	 */
	class OnRevBmListener implements GetPhotoUtil.GetBitmapListener {

		@Override
		public void onGetBitmapListener(byte[] content) {
			if (content != null) {
				ApplicationContext.excuteBackgroundTask(new uploadImageRunable(
						content));
			}
		}
	}

	class uploadImageRunable implements Runnable {
		private byte[] content;

		public uploadImageRunable(byte[] content) {
			super();
			this.content = content;
		}

		public void run() {
			// The URL, or null, travels as msg.obj in message 2.
			final String imageUrl = userService.uploadUserImg(content);
			Message message = handler.obtainMessage(2, imageUrl);
			message.sendToTarget();
		}

	}

	/**
	 * Reads the my* fields that checkInput filled just before this task was queued. Its local dto
	 * hides the activity's dto field.
	 */
	class uploadMyInfoRunable implements Runnable {
		public uploadMyInfoRunable() {
			super();
		}

		public void run() {
			// uploadMyInfo
			MyPublicDto dto = userService.updateMyInfo(avatarUrl, myNick,
					myGenderNum, myBirth, locationEntity, myPhone, myEmail);
			// Only success posts message 3; a failure sends nothing and the fields stay editable.
			if (dto.getResult()) {
				Message message = handler.obtainMessage(3, null);
				message.sendToTarget();
			}
		}
	}

	class uploadMyRoleRunable implements Runnable {
		private List<String> content;

		public uploadMyRoleRunable(List<String> content) {
			super();
			this.content = content;
		}

		public void run() {
			MyExperDto dto = userService.updateMyRoles(content);
			// Posts message 7 only when the update fails.
			if (!dto.getResult()) {
				Message message = handler.obtainMessage(7, null);
				message.sendToTarget();
			}
		}
	}
}
