/*
 * Changes the logged-in user's password. The confirm button compares the two fields, and only when
 * they match does a background task call modPwd. The ModPassword result comes back through
 * handler, which shows the server's message and closes the screen if the change went through.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ModPassword;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

/**
 * 修改密码 of the logged-in user (from the settings); the forgotten-password path is
 * ResetPwdActivity.
 */
public class PasswdActivity extends Activity implements OnClickListener {

	private EditText newPwdEditText;
	private EditText confirmPwdEditText;
	private IUserService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passwd);
		ExitAPPUtils.getInstance().addActivity(this);

		newPwdEditText = (EditText) findViewById(R.id.edit_new_pwd);
		confirmPwdEditText = (EditText) findViewById(R.id.edit_confirm_pwd);
		findViewById(R.id.confirm_btn).setOnClickListener(this);

		TitleComponent title = (TitleComponent) findViewById(R.id.passwd_title);
		title.disableHomeButton();
		title.SetAppName("修改密码");

		userService = new UserServiceImpl();
	}

	@Override
	public void onClick(View v) {
		// Declared final so the background Runnable can read it.
		final String newPwd = newPwdEditText.getText().toString();
		// An exact match is required, spaces and case included; two empty fields also match.
		if (newPwd.equals(confirmPwdEditText.getText().toString())) {
			ApplicationContext.excuteBackgroundTask(new Runnable() {

				@Override
				public void run() {
					// A null phone number makes modPwd change the logged-in user's password.
					handler.obtainMessage(1, userService.modPwd(null, newPwd)).sendToTarget();
				}
			});
		} else {
			Toast.makeText(this, "密码不一致，请重新确认", Toast.LENGTH_LONG).show();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message comes from the task above, so what is not checked and obj is always
			// cast to ModPassword.
			ModPassword modResult = (ModPassword) msg.obj;
			Toast.makeText(PasswdActivity.this, modResult.getMessage(), Toast.LENGTH_LONG).show();
			// On failure the screen stays open so the user can try again.
			if (modResult.isModified()) {
				finish();
			}
		}
	};
}
