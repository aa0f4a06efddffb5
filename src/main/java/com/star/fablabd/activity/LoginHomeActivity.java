/*
 * Start screen for users who are not registered. It registers with ExitAPPUtils and sets the title
 * bar's button text and app name. The register button opens RegistryActivity, and the login button
 * opens LoginActivity.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrerix.family.R;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.LoginHomeTitleComponent;

/**
 * 未注册界面
 * 
 * 
 */
public class LoginHomeActivity extends Activity implements View.OnClickListener {
	private LoginHomeTitleComponent title;
	private Button registerBtn;
	private Button loginBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_home);
		ExitAPPUtils.getInstance().addActivity(this);

		registerBtn = (Button) findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(this);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		title = (LoginHomeTitleComponent) findViewById(R.id.loginhome_title);
		title.ableBtnText();
		title.setBtnText("取消");
		title.SetAppName("91创业");
	}


	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			// This screen is not finished, so it stays beneath the registration screen in the back
			// stack.
			Intent i = new Intent(this, RegistryActivity.class);
			startActivity(i);
			break;
		case R.id.login_btn:			
			// Login opens on top the same way, and back returns here.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
