/*
 * Runs phone registration as three requests: send a verification code, confirm it, then register
 * with phone, password and code. Each request is a RequestRunable on a background thread that
 * stores its service result in an activity field and posts a message whose what names the request;
 * the main-thread handler reads that field and updates the UI. phoneNumber is captured only when
 * the send-code button is tapped, and the later confirm and register requests reuse it. regCode is
 * read when the code field loses focus or on submit, and a failed confirmation sets it to null,
 * which blocks submit. The submit button stays disabled until the checkbox is checked.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.RegisterEntity;
import com.lorrerix.family.entity.VerifyCodeEntity;
import com.lorrerix.family.entity.VerifyConfirmEntity;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class RegistryActivity extends Activity implements OnClickListener {

	/**
	 * These request ids both select the work inside RequestRunable and serve as the message what
	 * the handler switches on.
	 */
	private final static int REQ_GET_VERIFY_CODE = 1;
	private final static int REQ_CONFIRM_VERIFY_CODE = 2;
	private final static int REQ_REGISTER = 3;

	private Button regCodeBtn;
	private Button confirmBtn;
	private TimeCount timer;
	private EditText phoneNumEditText;
	private EditText passwordEditText;
	private EditText regCodeEditText;

	/**
	 * Inputs written on the main thread and read by the background runnables.
	 */
	private String phoneNumber;
	private String password;
	private String regCode;
	/**
	 * Written by the background request, then read by the handler once the matching message
	 * arrives.
	 */
	private VerifyCodeEntity verifyResult;
	private VerifyConfirmEntity verifyConfirm;
	private RegisterEntity registerEntity;
	private CheckBox checkBox;

	private IUserService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		ExitAPPUtils.getInstance().addActivity(this);
		regCodeBtn = (Button) findViewById(R.id.regCode_btn);
		regCodeBtn.setOnClickListener(this);
		regCodeBtn.setText("发送验证码");
		// A 60-second cooldown for the send button, ticking once per second.
		timer = new TimeCount(60000, 1000);

		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);
		confirmBtn.setEnabled(false); // 注册按钮默认不可用

		phoneNumEditText = (EditText) findViewById(R.id.phoneNum);
		passwordEditText = (EditText) findViewById(R.id.password);
		regCodeEditText = (EditText) findViewById(R.id.regCode);
		regCodeEditText
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						// Losing focus with a non-empty code starts a confirmation against the
						// phone number captured at send time.
						if (!hasFocus) {
							regCode = regCodeEditText.getText().toString();
							if (!regCode.isEmpty()) { // 为空则不发送请求
								ApplicationContext
										.excuteBackgroundTask(new RequestRunable(
												REQ_CONFIRM_VERIFY_CODE));
							}
						}
					}
				});

		checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setOnClickListener(this);
		
		TitleComponent titleCom = (TitleComponent) this
				.findViewById(R.id.register_title);
		titleCom.SetAppName("注册");
		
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
		case R.id.confirm_btn: // 提交注册
			password = passwordEditText.getText().toString();
			// The button takes no focus in touch mode: a code typed last is read here.
			if (regCodeEditText.hasFocus()) {
				regCode = regCodeEditText.getText().toString();
			}
			// regCode is null when no code has been read yet or the last confirmation did not
			// return 200; an empty string still passes this check.
			if (regCode != null) { // 验证码正确
				if (!TextUtils.isEmpty(password)) {
					ApplicationContext.excuteBackgroundTask(new RequestRunable(
							REQ_REGISTER));
				} else {
					showToast("密码不能为空");
				}
			} else {
				showToast("验证码错误");
			}
			break;

		case R.id.regCode_btn: // 获取验证码
			phoneNumber = phoneNumEditText.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				showToast("请输入手机号");
			} else {
				if (isMobileNumber(phoneNumber)) {
					// The countdown starts before the request; the handler stops it again if
					// sending fails.
					timer.start();
					ApplicationContext.excuteBackgroundTask(new RequestRunable(
							REQ_GET_VERIFY_CODE));
				} else {
					showToast("手机号格式有误");
				}
			}
			break;

		case R.id.checkBox:
			// Submit is enabled exactly while the checkbox is checked.
			confirmBtn.setEnabled(checkBox.isChecked());
			break;
		}
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REQ_GET_VERIFY_CODE: // get verify code
				// Only a status equal to "success", ignoring case, keeps the countdown running;
				// any other status or a null result cancels it so the code can be requested again.
				if (verifyResult != null) {
					if ("success"
							.equalsIgnoreCase(verifyResult.getStatus())) {
						showToast(verifyResult.getMessage());
					} else {
						timer.stop();
						showToast(verifyResult.getMessage());
					}
				} else {
					timer.stop();
					showToast("发送验证码失败");
				}
				break;

			case REQ_CONFIRM_VERIFY_CODE: // confirm verify code
				if (verifyConfirm != null) {
					showToast(verifyConfirm.getMessage());
					// Any code other than 200 clears regCode so submit reports a wrong code; the
					// countdown is stopped whatever the outcome, freeing the send button.
					if (verifyConfirm.getCode() != 200) {
						regCode = null;
					}
				}
				timer.stop();
				break;

			case REQ_REGISTER:
				// A null result shows nothing and leaves the screen as it is.
				if (registerEntity != null) {
					showToast(registerEntity.getMessage());
					// A refused registration returns no account: the user stays here with the input.
					if (TextUtils.isEmpty(registerEntity.getAccount())) {
						break;
					}
					// jump to login
					Intent intent = new Intent(RegistryActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			}
		};
	};

	// 请求验证码, 验证验证码， 注册
	private class RequestRunable implements Runnable {

		/**
		 * Which of the three request ids this runnable performs.
		 */
		private int whichRequest;

		public RequestRunable(int whichRequest) {
			this.whichRequest = whichRequest;
		}

		@Override
		public void run() {
			// The message is obtained first and its what set per case; an unknown id would be sent
			// with what 0, which the handler ignores.
			Message message = handler.obtainMessage();
			switch (whichRequest) {
			case REQ_GET_VERIFY_CODE:
				verifyResult = userService
						.getRegisterVerifyCode(phoneNumber);
				message.what = REQ_GET_VERIFY_CODE;
				break;

			case REQ_CONFIRM_VERIFY_CODE:
				verifyConfirm = userService.confirmVerifyCodeForRegister(phoneNumber,
						regCode);
				message.what = REQ_CONFIRM_VERIFY_CODE;
				break;

			case REQ_REGISTER:
				registerEntity = userService.register(phoneNumber,
						password, regCode);
				message.what = REQ_REGISTER;
				break;
			}
			message.sendToTarget();
		}
	}

	// 定时器
	class TimeCount extends CountDownTimer {
		/**
		 * Total duration and tick interval are both in milliseconds.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			regCodeBtn.setText("重新发送");
			regCodeBtn.setBackgroundResource(R.drawable.verify_code_send);
			regCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			regCodeBtn.setClickable(false);
			regCodeBtn.setBackgroundResource(R.drawable.verify_code_sending);
			// Remaining milliseconds are truncated to whole seconds, e.g. 59000 shows "59秒" and
			// 58400 shows "58秒".
			regCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		}

		/**
		 * Cancels the countdown and restores the same idle button state that onFinish sets, so a
		 * new code can be requested at once.
		 */
		public void stop() {
			cancel();
			regCodeBtn.setText("重新发送");
			regCodeBtn.setBackgroundResource(R.drawable.verify_code_send);
			regCodeBtn.setClickable(true);
		}
	}

	/**
	 * A null message is ignored; anything else is shown through its toString().
	 */
	private void showToast(Object msg) {
		if (msg != null)
			Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
	}

	/** 手机号验证 */
	public boolean isMobileNumber(String mobiles) {
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3至9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// matches() must cover the whole string, so only exactly 11 digits pass; a 12-digit input,
		// a second digit of 2, or added spaces all fail.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
