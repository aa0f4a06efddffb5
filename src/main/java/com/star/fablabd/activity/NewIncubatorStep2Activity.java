/*
 * Collects an incubator's entry requirements, property service and special services as the second
 * step, pre-filled from the entity step 1 passes as "data". Pressing next reads the three fields
 * and sends them with the entity's id to IIncubatorService on a background thread. On success the
 * handler copies the texts into the entity and opens step 3 with it. Helper methods open a text
 * editor with a 300-character limit and append each returned text as a blue row in one of three
 * layouts.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.widget.TitleComponent;

/**
 * 第二步：填写基本服务/要求
 * 
 */
public class NewIncubatorStep2Activity extends Activity implements
		View.OnClickListener {

	private TitleComponent title;
	private Button next_btn;
	private EditText requirementEdit;
	private EditText propertyServiceEdit;
	private EditText specialServiceEdit;
	private IIncubatorService incubatorService;
	private String requirement;
	private String propertyService;
	private String specialService;

	/**
	 * Sent to the editor as "maxSize".
	 */
	private final int MAX_TEXT_NUM = 300;
	/**
	 * Extra name that tells the editor which of the three fields it is editing.
	 */
	private final String KEY_REQUEST_CODE = "requestCode";

	private LinearLayout requirementLayout;
	private LinearLayout propertyServiceLayout;
	private LinearLayout specialServiceLayout;

	/**
	 * Entity from step 1; its id identifies the incubator in the update, and it is passed on to
	 * step 3.
	 */
	MyIncubatorEntity currentInfo;

	/**
	 * Uses the texts snapshotted by inputJudge, so it is only correct after inputJudge has run.
	 */
	private MyIncubatorEntity addInfoToNewIncubator() {
		currentInfo.setRequirement(requirement);// 入驻要求
		currentInfo.setPropertyService(propertyService);// 物业服务
		currentInfo.setSpecialService(specialService);// 特色服务
		return currentInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step2_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);

		requirementEdit = (EditText) findViewById(R.id.add1);
		propertyServiceEdit = (EditText) findViewById(R.id.add2);
		specialServiceEdit = (EditText) findViewById(R.id.add3);
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		currentInfo = (MyIncubatorEntity) getIntent().getExtras()
				.getSerializable("data"); // 拿到step1获取的incubator信息

		// Clears the fields first so they stay empty when no entity was passed.
		requirementEdit.setText("");
		propertyServiceEdit.setText("");
		specialServiceEdit.setText("");
		if (currentInfo != null) {
			requirementEdit.setText(currentInfo.getRequirement());
			propertyServiceEdit.setText(currentInfo.getPropertyService());
			specialServiceEdit.setText(currentInfo.getSpecialService());
		}
		incubatorService = new IncubatorServiceImpl();

		title = (TitleComponent) findViewById(R.id.new_incubator_step2_title);
		title.disableHomeButton();
		title.SetAppName("基本服务/要求");

		requirementLayout = (LinearLayout) findViewById(R.id.layout11);
		propertyServiceLayout = (LinearLayout) findViewById(R.id.layout21);
		specialServiceLayout = (LinearLayout) findViewById(R.id.layout31);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			if (inputJudge()) {
				ApplicationContext.excuteBackgroundTask(new loadDataRunable(1));
			}
			break;
		case R.id.add1:
			jump2EditView(0, "入驻要求");
			break;
		case R.id.add2:
			jump2EditView(1, "物业服务");
			break;
		case R.id.add3:
			jump2EditView(2, "特色服务");
			break;
		default:
			break;
		}

	}

	/**
	 * Does no validation and always returns true; it only snapshots the three fields for the
	 * update task and addInfoToNewIncubator.
	 */
	private boolean inputJudge() {
		requirement = requirementEdit.getText().toString();
		propertyService = propertyServiceEdit.getText().toString();
		specialService = specialServiceEdit.getText().toString();

		return true;
	}

	// 跳转到文本编辑页面
	private void jump2EditView(int requestCode, String title) {
		Bundle bundle = new Bundle(); // 用于activity传递值
		bundle.putInt("maxSize", MAX_TEXT_NUM);
		bundle.putString("title", title);
		Intent intent = new Intent();
		intent.setClass(NewIncubatorStep2Activity.this,
				EditInvestorInfoActivity.class);
		intent.putExtra("bundle", bundle);
		intent.putExtra(KEY_REQUEST_CODE, requestCode);
		startActivityForResult(intent, 0);
	}

	/**
	 * Appends a full-width, wrap-height row with a blue background, so each returned text adds a
	 * row rather than replacing one.
	 */
	private void addTextView(LinearLayout layout, String text) {
		TextView textView = new TextView(layout.getContext()); // 内容
		textView.setBackgroundColor(getResources().getColor(R.color.blue));
		textView.setText(text);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(textView, param);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Does nothing without data or without the "bundle2" extra; the edited text is read from
		// "strResult".
		if (data != null) {
			// 获取返回信息
			Bundle bundle2 = data.getBundleExtra("bundle2");
			if (bundle2 == null) {
				return;
			}
			String resultText = bundle2.getString("strResult");
			switch (resultCode) {
			case 0:
				addTextView(requirementLayout, resultText);
				break;
			case 1:
				addTextView(propertyServiceLayout, resultText);
				break;
			case 2:
				addTextView(specialServiceLayout, resultText);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only code 1 is acted on and opens step 3; the failure code 3 and any other code fall
	 * through.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(NewIncubatorStep2Activity.this,
						NewIncubatorStep3Activity.class);
				intent.putExtra("data", addInfoToNewIncubator());
				NewIncubatorStep2Activity.this.startActivity(intent);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Reads the activity's requirement fields when it runs, not when it is created. It posts code
	 * 1 when the service result is true, otherwise code 3.
	 */
	class loadDataRunable implements Runnable {
		int type;

		public loadDataRunable(int type) {
			this.type = type;
		}

		@Override
		public void run() {
			MyPublicDto dto;
			Message message;
			switch (type) {
			case 1:
				dto = incubatorService.getUpdateIncubatorServeInfo(
						currentInfo.getId(), requirement, propertyService, specialService);// 更新孵化器基本服务/要求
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

}
