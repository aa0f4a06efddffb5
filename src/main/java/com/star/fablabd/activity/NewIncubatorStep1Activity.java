/*
 * Collects the first page of an incubator's details (name, region, detailed address, occupancy,
 * area, fee) and lets the user upload a logo. onCreate fills the form from an entity passed as
 * "data", or stamps a new id passed as "newData". Region and occupancy come back from selector
 * activities through onActivityResult, and a picked photo is uploaded on a background thread.
 * Pressing next checks the fields, sends the update to IIncubatorService off the main thread, and
 * the handler opens step 2 with the merged entity only when the service reports success.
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
import android.widget.ImageView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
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

import java.util.HashMap;

public class NewIncubatorStep1Activity extends Activity implements
		View.OnClickListener {
	private TitleComponent titleComponent;
	private Button next_btn;
	private EditText nameEdit;
	private EditText locationEdit;
	private EditText locationDetailEdit;
	private EditText occupancyEdit;
	private EditText areaEdit;
	private EditText feeEdit;

	/**
	 * Extra parameters for the logo upload; it holds "incubatorId" only when an existing entity or
	 * a new id was passed in.
	 */
	HashMap<String, String> incubatorParmMap;
	private ImageView incubatorImage;
	private DisplayImageOptions options;

	/**
	 * Entity handed to step 2; onCreate either replaces it with the passed-in entity or gives it
	 * the new id.
	 */
	MyIncubatorEntity currentInfo;
	/**
	 * Region picked by the user; when editing an existing entity it is that entity's own location
	 * object, so picks update the entity in place.
	 */
	LocationEntity location;
	IIncubatorService incubatorService;
	/**
	 * Snapshots of the field text taken by inputJudge; both the update task and
	 * addInfoToNewIncubator read them, so inputJudge must run first.
	 */
	String name;
	String address;
	String occupancy;
	String area;
	String fee;
	private String newIncubatorId;

	/**
	 * Builds a fresh location from the picked province and city plus the typed detail address; the
	 * county is not copied. The occupancy text is stored as the introduce value.
	 */
	private MyIncubatorEntity addInfoToNewIncubator() {
		LocationEntity newLocation = new LocationEntity();
		newLocation.setProvinceName(location.getProvinceName());
		newLocation.setCityName(location.getCityName());
		newLocation.setAddress(address);
		currentInfo.setName(name);
		currentInfo.setLocation(newLocation);
		currentInfo.setIntroduce(occupancy);
		currentInfo.setPrice(fee);
		currentInfo.setAcreage(area);
		return currentInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step1_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);

		// Rounded corners with radius 20; the placeholder shows while loading and whenever the URI
		// is null.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gridview_btn_bg)
				.showImageForEmptyUri(R.drawable.gridview_btn_bg)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		incubatorImage = (ImageView) findViewById(R.id.userImage);
		incubatorImage.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.name);
		locationEdit = (EditText) findViewById(R.id.location);
		// The region and occupancy fields cannot take focus, so no keyboard opens; a tap goes to
		// onClick, which opens a selector instead.
		locationEdit.setFocusable(false);
		locationEdit.setFocusableInTouchMode(false);
		locationEdit.setOnClickListener(this);
		locationDetailEdit = (EditText) findViewById(R.id.locationDetail);
		occupancyEdit = (EditText) findViewById(R.id.ruzhu);
		occupancyEdit.setFocusable(false);
		occupancyEdit.setFocusableInTouchMode(false);
		occupancyEdit.setOnClickListener(this);
		areaEdit = (EditText) findViewById(R.id.area);
		feeEdit = (EditText) findViewById(R.id.fee);
		incubatorParmMap = new HashMap<String, String>();

		currentInfo = new MyIncubatorEntity();
		// "data" carries an existing entity to edit, and "newData" carries the id of a
		// just-created incubator; either may be absent.
		MyIncubatorEntity existingInfo = (MyIncubatorEntity) getIntent().getExtras()
				.getSerializable("data");// 如果孵化器存在，获取孵化器信息
		newIncubatorId = (String) getIntent().getExtras().getSerializable(
				"newData");// 如果孵化器不存在，使用新建的孵化器id
		location = new LocationEntity();
		// A null URI makes the loader show the empty-URI placeholder until a real logo is known.
		ImageLoader.getInstance().displayImage(null, incubatorImage, options);
		if (existingInfo != null) {
			currentInfo = existingInfo;
			nameEdit.setText(currentInfo.getName());
			locationEdit.setText(currentInfo.getLocation().getProvinceName()
					+ " " + currentInfo.getLocation().getCityName() + " "
					+ currentInfo.getLocation().getCounty());
			locationDetailEdit.setText(currentInfo.getAddress());
			occupancyEdit.setText(currentInfo.getIntroduce());
			areaEdit.setText(currentInfo.getAcreage());
			feeEdit.setText(currentInfo.getPrice());
			// Puts the entity's id into the map so a later logo upload is tied to this incubator.
			incubatorParmMap.put("incubatorId", currentInfo.getId());
			location = currentInfo.getLocation();

			ImageLoader.getInstance().displayImage(currentInfo.getLogoUrl(),
					incubatorImage, options);
		}
		// Runs after the existing-entity branch, so if both extras are present the new id
		// overrides the existing entity's id.
		if (newIncubatorId != null) {
			currentInfo.setId(newIncubatorId);
			incubatorParmMap.put("incubatorId", newIncubatorId);
		}
		incubatorService = new IncubatorServiceImpl();

		titleComponent = (TitleComponent) findViewById(R.id.newincubatorstep1_title);
		titleComponent.SetAppName(getResources().getString(
				R.string.title_activity_new_incubator_step1));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String province;
		String city;
		String district;
		String occupancyRate;

		// The selectors answer with result code 120; request 173 is the region picker and request
		// 190 is the occupancy picker, both started in onClick.
		if (resultCode == 120) {
			switch (requestCode) {
			case 173:
				province = data.getStringExtra("mCurrentProviceName");
				city = data.getStringExtra("mCurrentCityName");
				district = data.getStringExtra("mCurrentDistrictName");
				locationEdit.setText(province + " " + city + " "
						+ district);

				location.setProvinceName(province);
				location.setCityName(city);
				location.setCounty(district);
				break;
			case 190:
				occupancyRate = data.getStringExtra("mCurrentOne");
				occupancyEdit.setText(occupancyRate);
				break;
			default:
				break;
			}
		}
		// Photo pick results come back as RESULT_OK and go to GetPhotoUtil, which hands the image
		// bytes to OnRevBmListener.
		if (resultCode == Activity.RESULT_OK) {
			GetPhotoUtil util = new GetPhotoUtil(this);
			util.onActivityResult(requestCode, data, new OnRevBmListener());
		}
	}

	/**
	 * Uploads the picked image on a background thread; a null byte array means no image, so
	 * nothing is sent.
	 */
	class OnRevBmListener implements GetPhotoUtil.GetBitmapListener {
		@Override
		public void onGetBitmapListener(byte[] content) {
			if (content != null) {
				ApplicationContext
						.excuteBackgroundTask(new uploadImageRunable(content,
								incubatorParmMap));
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.userImage:
			GetPhoto getPhoto = new GetPhoto(this);
			getPhoto.doPickPhotoAction();
			break;
		case R.id.location:
			intent = new Intent(v.getContext(), LocationSelectorActivity.class);
			startActivityForResult(intent, 173);
			break;
		case R.id.ruzhu:
			intent = new Intent(v.getContext(),
					OccupancyRateSelectorActivity.class);
			startActivityForResult(intent, 190);
			break;
		// inputJudge refreshes the snapshot fields; the task gets their values at click time
		// together with the shared location object.
		case R.id.next_btn:
			if (inputJudge()) {
				ApplicationContext.excuteBackgroundTask(new loadDataRunable(1,
						currentInfo.getId(), name, location, address, area,
						occupancy, fee));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检查输入是否完整
	 * 
	 * @return 所有项都已输入时返回 true
	 */
	private boolean inputJudge() {
		// Checks the fields in form order and alerts only the first empty one. The region is
		// checked through the displayed text, not the location object.
		boolean allEntered = true;
		name = nameEdit.getText().toString();
		address = locationDetailEdit.getText().toString();
		occupancy = occupancyEdit.getText().toString();
		area = areaEdit.getText().toString();
		fee = feeEdit.getText().toString();
		if (name.isEmpty()) {
			ResponseUtil.alertMessage(this, "名称还未输入");
			allEntered = false;
		} else if (locationEdit.getText().toString().isEmpty()) {
			ResponseUtil.alertMessage(this, "地区还未输入");
			allEntered = false;
		} else if (address.isEmpty()) {
			ResponseUtil.alertMessage(this, "详细地址还未输入");
			allEntered = false;
		} else if (occupancy.isEmpty()) {
			ResponseUtil.alertMessage(this, "入住情况还未输入");
			allEntered = false;
		} else if (area.isEmpty()) {
			ResponseUtil.alertMessage(this, "场地面积还未输入");
			allEntered = false;
		} else if (fee.isEmpty()) {
			ResponseUtil.alertMessage(this, "场地费用还未输入");
			allEntered = false;
		}
		return allEntered;
	}

	/**
	 * Created during construction on the main thread, so messages from the background tasks are
	 * handled there. Code 1 opens step 2, code 2 shows the upload result, and any other code is
	 * ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(NewIncubatorStep1Activity.this,
						NewIncubatorStep2Activity.class);
				intent.putExtra("data", addInfoToNewIncubator());
				NewIncubatorStep1Activity.this.startActivity(intent);
				break;
			case 2:
				MyPublicDto dto = (MyPublicDto) msg.obj;
				// The uploaded logo's URL comes back in obj4; null means the upload failed.
				String imageUrl = dto.getObj4();
				if (imageUrl != null) {
					ImageLoader.getInstance().displayImage(imageUrl,
							incubatorImage, options);
				} else {
					ResponseUtil.alertMessage(NewIncubatorStep1Activity.this,
							"上传 Logo失败");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends the step-1 fields to the service, blocking its own thread. It posts code 1 when the
	 * result is true, otherwise code 3.
	 */
	class loadDataRunable implements Runnable {
		int type;
		private String incubatorId;
		private String name;
		private LocationEntity location;
		private String address;
		private String area;
		private String occupancy;
		private String fee;

		public loadDataRunable(int type, String incubatorId, String name,
				LocationEntity location, String address, String area,
				String occupancy, String fee) {
			this.type = type;
			this.incubatorId = incubatorId;
			this.name = name;
			this.location = location;
			this.address = address;
			this.area = area;
			this.occupancy = occupancy;
			this.fee = fee;
		}

		@Override
		public void run() {
			MyPublicDto dto;
			Message message;
			switch (type) {
			case 1:
				dto = incubatorService.getUpdateIncubatorInfo(incubatorId,
						name, location, address, area, occupancy, fee);
				if (dto.getResult()) {
					message = handler.obtainMessage(1, null);
				} else {
					message = handler.obtainMessage(3, null);
				}
				message.sendToTarget();
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Sends the image bytes and the activity's shared parameter map to the service, then posts the
	 * whole result as code 2.
	 */
	class uploadImageRunable implements Runnable {
		private byte[] content;
		HashMap<String, String> parmMap;

		public uploadImageRunable(byte[] content,
				HashMap<String, String> parmMap) {
			this.content = content;
			this.parmMap = parmMap;
		}

		@Override
		public void run() {
			MyPublicDto dto = incubatorService.uploadIncubatorLogo(content,
					parmMap);
			Message message = handler.obtainMessage(2, dto);
			message.sendToTarget();
		}

	}

}
