/*
 * Lets the user enter a project name and description and saves them through IUserService on a
 * background thread. onClick reads both fields, refuses empty ones and starts AddProjectRunable.
 * The runnable stores the reply in dto and posts 0 or 1 to myHandler, which on the main thread
 * either returns the entry to the caller and finishes or shows a failure toast. dto, projectname
 * and projectdetail are shared between the click, the background thread and the handler.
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
 * Adds one project experience. On success it returns result code 3 with "projectId", "name" and
 * "detail" in a bundle under "bundle".
 */
public class AddProjectExperActivity extends Activity implements View.OnClickListener {
	TitleComponent titleComponent;
	IUserService userService;
	MyExperDto dto;
	private EditText name;
	private EditText detail;
	private String projectname;
	private String projectdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_project_exper_activity);
		titleComponent = (TitleComponent) findViewById(R.id.add_project_exper_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("添加项目经验");
		((Button) findViewById(R.id.saveButton)).setOnClickListener(this);
		name = (EditText) findViewById(R.id.prokjectName);
		detail = (EditText) findViewById(R.id.projectDetail);
		userService = new UserServiceImpl();
	}

	/** what 0: saved, 1: refused. */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = new Bundle();
				// dto was set by the runnable before it sent message 0, so this is the id of the
				// entry just saved.
				bundle.putString("projectId", dto.getId());
				bundle.putString("name", projectname);
				bundle.putString("detail", projectdetail);
				// The caller finds the three values in the bundle stored under the "bundle" extra,
				// not as top-level extras.
				setResult(3, new Intent().putExtra("bundle", bundle));
				finish();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "添加项目经验失败！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	class AddProjectRunable implements Runnable {
		@Override
		public void run() {
			// The handler was built on the main thread, so posting to it brings the outcome back
			// there, where views and finish() may be touched.
			dto = userService.addProjectExper(projectname, projectdetail);
			myHandler.sendEmptyMessage(dto.getResult() ? 0 : 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveButton:
			projectname = name.getText().toString();
			projectdetail = detail.getText().toString();
			// Both fields must be non-empty; text made only of spaces passes this check.
			if (!projectname.isEmpty() && !projectdetail.isEmpty()) {
				ApplicationContext.excuteBackgroundTask(new AddProjectRunable());
			} else {
				Toast.makeText(getApplicationContext(), "项目名称和项目描述输入不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
