/*
 * Lets the user enter a school name and the time spent there, and saves them through IUserService
 * on a background thread. onClick reads both fields, refuses empty ones and starts
 * AddSchoolRunable. The runnable keeps the reply in dto and posts 0 or 1 to myHandler. On the main
 * thread the handler returns the new entry to the caller and finishes, or shows a failure toast.
 * dto, schoolname and schooldetail are shared across these steps.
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

/**
 * Adds one school entry. On success it returns result code 1 with "schoolId", "name" and "detail"
 * (the duration) in a bundle under "bundle".
 */
public class AddSchoolActivity extends Activity implements View.OnClickListener {
	TitleComponent titleComponent;
	IUserService userService;
	MyExperDto dto;
	private EditText name;
	private EditText detail;
	private String schoolname;
	private String schooldetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_school_activity);
		titleComponent = (TitleComponent) findViewById(R.id.add_school_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("添加学校");
		((Button) findViewById(R.id.saveButton)).setOnClickListener(this);
		name = (EditText) findViewById(R.id.schoolname);
		// The duration field is what travels back as "detail".
		detail = (EditText) findViewById(R.id.duration);
		userService = new UserServiceImpl();
	}

	/** what 0: saved, 1: refused. */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = new Bundle();
				// dto was assigned by the runnable before message 0 was sent, so this is the id of
				// the school just added.
				bundle.putString("schoolId", dto.getId());
				bundle.putString("name", schoolname);
				bundle.putString("detail", schooldetail);
				// The caller finds the values in the bundle under the "bundle" extra.
				setResult(1, new Intent().putExtra("bundle", bundle));
				finish();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "添加学校失败！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	class AddSchoolRunable implements Runnable {
		@Override
		public void run() {
			// Runs on the background executor. The reply reaches the main thread only through
			// myHandler, which was created there.
			dto = userService.addSchool(schoolname, schooldetail);
			myHandler.sendEmptyMessage(dto.getResult() ? 0 : 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveButton:
			schoolname = name.getText().toString();
			schooldetail = detail.getText().toString();
			// Both fields must be non-empty; text made only of spaces is accepted.
			if (!schoolname.isEmpty() && !schooldetail.isEmpty()) {
				ApplicationContext.excuteBackgroundTask(new AddSchoolRunable());
			} else {
				Toast.makeText(getApplicationContext(), "学校名称和在校时间输入不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
