/*
 * Shows an investor's basic details (logo, name, location, brief description) taken from the
 * serialized "data" extra, lets the user edit them, and saves them in the background before
 * opening the second step. onCreate fills the views from currentInfo and hands the same entity to
 * OperationFlowUtils, where NewInvestorStep2Activity fetches the investor info. The logo, location
 * and description pickers each start another screen, and their results come back through
 * onActivityResult. Service calls run through ApplicationContext.excuteBackgroundTask and report
 * back as handler messages, and the handler does the UI updates.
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
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.investor.InvestUploadResult;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.OperationFlowUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

public class NewInvestorStep1Activity extends Activity implements View.OnClickListener {
	// 网络请求类
	IInvestService service;

	/**
	 * Sent as "maxSize" to EditInvestorInfoActivity when the description is edited.
	 */
	private final int COMPLETE_MAX_TEXT_NUM = 300;

	/**
	 * The request code for the description editor. onActivityResult checks it only when the result
	 * code is 1.
	 */
	private final int KEY_REQUEST_CODE = 0x0c81;

	// 投资人logo
	private ImageView investorImg;
	private EditText name;
	// 所在地
	private TextView location;
	// 简要描述
	private TextView brief;
	// 下一步
	private Button btn_nextStep;

	private TitleComponent titleBar;

	private TableRow tableRowClickView;
	private DisplayImageOptions options;

	/**
	 * Filled from the intent, registered with OperationFlowUtils, changed by location picks and by
	 * the save task, and read by the logo upload for its investor id.
	 */
	InvestorBasicInfoEntity currentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.new_investor_step1_activity);

		// With these options a null or empty logo URL shows plus_button, a loading image shows
		// ic_empty, and loaded images get corners of radius 20.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.plus_button).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();

		service = new InvestServiceImpl();
		// 基础信息
		currentInfo = (InvestorBasicInfoEntity) this.getIntent().getExtras()
				.getSerializable("data");

		// Lines below use currentInfo without checking it, so the launching intent must carry a
		// non-null "data" extra.
		ExitAPPUtils.getInstance().addActivity(this);
		OperationFlowUtils operationFlow = OperationFlowUtils
				.getInstance();
		operationFlow.addActivity(this);
		operationFlow.setInvestorInfo(currentInfo);

		// 事件处理
		tableRowClickView = (TableRow) this.findViewById(R.id.tableRow3);
		tableRowClickView.setOnClickListener(this);
		// 下一步
		btn_nextStep = (Button)findViewById(R.id.next_step_button);
		btn_nextStep.setOnClickListener(this);

		// 上传图片
		investorImg = (ImageView) findViewById(R.id.imageView_upload_invest_logo);
		investorImg.setOnClickListener(this);
		
		ImageLoader.getInstance().displayImage(currentInfo.getLogoUrl(),
				investorImg, options);

		// 投资基础信息：名称
		name = (EditText) findViewById(R.id.textView3);
		if (isNotNull(currentInfo.getName()))
			name.setText(currentInfo.getName());

		// 投资基础信息：所在地
		location = (TextView) this.findViewById(R.id.textView5);
		location.setOnClickListener(this);
		// Builds the location text from the province and then the city, with the city preceded by
		// "\b". For province "A" and city "B" the text is "A\bB". The county is not shown here,
		// though a location pick does show it.
		if (isNotNull(currentInfo.getLocation())) {
			StringBuilder builder = new StringBuilder();
			if (isNotNull(currentInfo.getLocation().getProvinceName())) {
				builder.append(currentInfo.getLocation().getProvinceName());
			}
			if (isNotNull(currentInfo.getLocation().getCityName())) {
				builder.append("\b");
				builder.append(currentInfo.getLocation().getCityName());
			}
			location.setText(builder.toString());
		}

		// 投资基础信息：简要描述
		brief = (TextView) this.findViewById(R.id.textView7);
		if (isNotNull(currentInfo.getBrief()))
			brief.setText(currentInfo.getBrief());
		
		// title
		titleBar = (TitleComponent) this.findViewById(R.id.new_investor_step1_title);
		titleBar.disableHomeButton();
		titleBar.SetAppName("详细信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.next_step_button:
			// The task reads the name and brief views when it runs, so the text saved is the text
			// on screen at that moment.
			ApplicationContext.excuteBackgroundTask(new updataBasicInfoRunable());
			break;

		case (R.id.imageView_upload_invest_logo): {
			GetPhoto getPhoto = new GetPhoto(NewInvestorStep1Activity.this);
			// The picked photo comes back through onActivityResult's RESULT_OK branch.
			getPhoto.doPickPhotoAction();
		}
			break;
		case R.id.textView5: {
			Intent intent = new Intent(v.getContext(),
					LocationSelectorActivity.class);
			// Request code 0xab is matched only under result code 120 in onActivityResult.
			startActivityForResult(intent, 0xab);
		}
			break;
		case R.id.tableRow3:
			jump2CompleteActivity();
			break;
		}
	}

	private void jump2CompleteActivity() {
		Bundle bundle = new Bundle();
		bundle.putInt("maxSize", COMPLETE_MAX_TEXT_NUM);
		bundle.putString("title", "简要描述");
		Intent intent = new Intent();
		intent.setClass(NewInvestorStep1Activity.this,
				EditInvestorInfoActivity.class);
		intent.putExtra("bundle", bundle);
		startActivityForResult(intent, KEY_REQUEST_CODE);
	}

	/**
	 * Receives the picked image bytes. A null array is dropped without any message; otherwise the
	 * bytes are uploaded in the background.
	 */
	class OnRevBmListener implements GetPhotoUtil.GetBitmapListener {
		@Override
		public void onGetBitmapListener(byte[] content) {
			if (content != null) {
				ApplicationContext.excuteBackgroundTask(new uploadImageRunable(content));
			}
		}
	}

	/**
	 * The what codes for handler: save succeeded, save failed, and logo upload finished.
	 */
	private final int updatebasicinfosuccess = 0x001;
	private final int updatebasicinfofail = 0x002;
	private final int UPLOAD_INVEST_LOGO = 0x003;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper and
	 * handleMessage can touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 更新成功，跳转到第二步
				case updatebasicinfosuccess:
					Intent intent = new Intent(NewInvestorStep1Activity.this,
							NewInvestorStep2Activity.class);
					startActivity(intent);
					break;
				case updatebasicinfofail:
					ResponseUtil.alertMessage(NewInvestorStep1Activity.this, "保存失败");
					break;
				case UPLOAD_INVEST_LOGO:
					// obj carries the uploaded image URL. A null URL is treated as a failed
					// upload.
					String imageUrl = (String) msg.obj;
					if(imageUrl != null)
						ImageLoader.getInstance().displayImage(imageUrl,
							investorImg, options);
					else
						ResponseUtil.alertMessage(NewInvestorStep1Activity.this, "上传 图片失败");
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent skips all handling. Any RESULT_OK goes to GetPhotoUtil whatever the
		// request code is.
		if (data != null) {
			switch (resultCode) {
				case Activity.RESULT_OK:
					GetPhotoUtil util = new GetPhotoUtil(NewInvestorStep1Activity.this);
					util.onActivityResult(requestCode, data, new OnRevBmListener());
					break;
				// Stores the picked names in currentInfo and shows "province\bcity\bcounty". A
				// null name appears as the text "null", for example "null\bB\bC".
				case 120:
					if (requestCode == 0xab) {
						String province = data.getStringExtra("mCurrentProviceName");
						String city = data.getStringExtra("mCurrentCityName");
						String county = data.getStringExtra("mCurrentDistrictName");
						// An investor without a location yet gets one here.
						if (currentInfo.getLocation() == null) {
							currentInfo.setLocation(new LocationEntity());
						}
						currentInfo.getLocation().setProvinceName(province);
						currentInfo.getLocation().setCityName(city);
						currentInfo.getLocation().setCounty(county);
						location.setText(new StringBuilder(String.valueOf(province)).append("\b")
								.append(city).append("\b") .append(county).toString());
					}
					break;

				// Only the displayed text changes here. currentInfo's brief is set later, when
				// updataBasicInfoRunable reads the brief view.
				case 1:
					if (KEY_REQUEST_CODE == requestCode) {
						Bundle bundle2 = data.getBundleExtra("bundle2");
						if (bundle2 != null) {
							// 读取第二个Activity当中回送来的数据并显示出来
							String resultText = bundle2.getString("strResult");
							TextView textView = (TextView) this.tableRowClickView
									.findViewById(R.id.textView7);
							textView.setText(resultText);
						}
					}
					break;
				default:
					break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Checks only for null, so an empty string still passes and is written to the view.
	 */
	private boolean isNotNull(Object o) {
		return o != null;
	}

	/**
	 * Copies the name and brief into currentInfo, calls the service, and posts success or failure.
	 * On success the handler opens step 2.
	 */
	class updataBasicInfoRunable implements Runnable {
		public void run() {
			currentInfo.setName(name.getText().toString());
			currentInfo.setBrief(brief.getText().toString());
			boolean result = service
					.updateInvestorBasicInfo(currentInfo);
			Message msg;
			if (result) {
				msg = handler.obtainMessage(updatebasicinfosuccess);
			} else {
				msg = handler.obtainMessage(updatebasicinfofail);
			}
			msg.sendToTarget();
		}
	}

	/**
	 * 上传投资人图片
	 */
	class uploadImageRunable implements Runnable {
		/**
		 * The image bytes from the photo picker. They are not null, because OnRevBmListener
		 * filters null out.
		 */
		private byte[] content;

		public uploadImageRunable(byte[] content) {
			this.content = content;
		}

		/**
		 * Uploads under currentInfo's investor id and posts the returned image URL. The handler
		 * shows that URL or an alert.
		 */
		public void run() {
			InvestUploadResult  result = service
					.uploadInvestorLogo(content, currentInfo.getInvestorId());
			Message msg = handler.obtainMessage(UPLOAD_INVEST_LOGO,
					result.getImageUrl());

			msg.sendToTarget();
		}
	}
}
