/*
 * Lets the user set a new password after the phone number has been verified. The number arrives in
 * the "phoneNumber" extra. When the two entered passwords are identical, a RequestRunable passes
 * that number and the new password to IUserService.modPwd through
 * ApplicationContext.excuteBackgroundTask. The ModPassword result comes back to the activity's
 * handler as a message with what 1. The handler shows the service's message and closes the screen
 * only when the change succeeded.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ModPassword;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class ResetPwdActivity extends Activity implements OnClickListener {

	private TitleComponent title;
	private Button confirmButton;
	private EditText newPwdEditText;
	private EditText confirmPwdEditText;

	private IUserService userService;

	/**
	 * Read from the "phoneNumber" extra that ResolvePwdActivity sets before starting this screen;
	 * without that extra it is null and is passed to modPwd as is.
	 */
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_pwd_activity);

		// Adds this activity to the ExitAPPUtils singleton, the same instance whose exit() the
		// settings screen's exit button calls.
		ExitAPPUtils.getInstance().addActivity(this);
		phoneNumber = getIntent().getStringExtra("phoneNumber");

		newPwdEditText = (EditText) findViewById(R.id.edit_new_pwd);
		confirmPwdEditText = (EditText) findViewById(R.id.edit_confirm_pwd);

		confirmButton = (Button) findViewById(R.id.reset_pwd_confirm_btn);
		confirmButton.setOnClickListener(this);

		title = (TitleComponent) findViewById(R.id.reset_pwd_title);
		title.disableHomeButton();
		title.SetAppName("忘记密码");

		userService = new UserServiceImpl();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.reset_pwd_confirm_btn:
			// 确认修改密码

			if (newPwdEditText.getText().toString()
					.equals(confirmPwdEditText.getText().toString())) {
				// The service call never runs inside onClick; its result returns only through
				// handler.
				ApplicationContext.excuteBackgroundTask(new RequestRunable(
						newPwdEditText.getText().toString()));
			} else {
				showToast("密码不一致，请重新确认", Toast.LENGTH_LONG);
			}
			break;

		}

	}

	/**
	 * 显示一条提示消息。
	 * 
	 * @param msg
	 * @param duration
	 */
	private void showToast(Object msg, int duration) {
		// A null message shows nothing; any other object is shown through its toString().
		if (msg != null) {
			Toast.makeText(this, msg.toString(), duration).show();
		}
	}

	/**
	 * Holds the password text captured at click time, so editing the fields while a request is
	 * running does not change what is sent.
	 */
	private class RequestRunable implements Runnable {

		private String newPwd;

		public RequestRunable(String newPwd) {
			this.newPwd = newPwd;
		}

		@Override
		public void run() {

			ModPassword modResult;

			// The message is bound to handler, so sendToTarget below delivers it to handleMessage
			// on the handler's thread rather than this worker.
			Message message = handler.obtainMessage();

			modResult = userService.modPwd(phoneNumber, newPwd);

			message.obj = modResult;
			// 1 is the only what value that handleMessage acts on.
			message.what = 1;

			message.sendToTarget();
		}
	}

	/**
	 * Built with the no-arg constructor while the activity is constructed, so it is tied to that
	 * thread's looper and can safely touch views and call finish().
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The toast shows the service message whether or not the change worked; when
				// isModified() is false the screen stays open for another attempt.
				ModPassword modResult = (ModPassword) msg.obj;
				// 显示信息
				showToast(modResult.getMessage(), Toast.LENGTH_LONG);
				// 修改成功则关闭页面
				if (modResult.isModified()) {
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
