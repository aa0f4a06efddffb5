/*
 * Runs the first half of the forgotten-password flow in two user-driven requests on a background
 * task. Tapping the code button stores the typed phone number and requests a verification code.
 * Tapping confirm sends that stored number with the typed code for checking. Each RequestRunable
 * writes its result into a field (verifyResult or verifyConfirm) and then posts an empty message
 * whose what equals its request constant. The handler reads the matching field. A confirmation
 * code of 200 starts ResetPwdActivity with the phone number and closes this screen.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.VerifyCodeEntity;
import com.lorrerix.family.entity.VerifyConfirmEntity;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class ResolvePwdActivity extends Activity implements OnClickListener {

	/**
	 * These request ids double as Message.what values, so the handler knows which result field to
	 * read.
	 */
	private static final int REQ_GET_VERIFY_CODE = 1;
	private static final int REQ_CONFIRM_VERIFY_CODE = 2;

	private ImageButton regCodeBtn;
	private Button confirmBtn;
	private EditText phoneNumEditText;
	private EditText regCodeEditText;

	/**
	 * Read by the worker thread during confirmation; it is cleared to null after a failed check.
	 */
	private String verifyCode;
	/**
	 * Set only when the code button is tapped with non-empty text. Confirm reuses this stored
	 * value, so it stays null if no code was ever requested and does not follow later edits to the
	 * phone field.
	 */
	private String phoneNumber;

	/**
	 * Written on the worker thread and read in handleMessage only after the corresponding message
	 * arrives.
	 */
	private VerifyCodeEntity verifyResult;
	private VerifyConfirmEntity verifyConfirm;

	private IUserService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resolvepwd);

		ExitAPPUtils.getInstance().addActivity(this);

		regCodeBtn = (ImageButton) findViewById(R.id.regCode_btn);
		regCodeBtn.setOnClickListener(this);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);
		phoneNumEditText = (EditText) findViewById(R.id.phoneNum);
		regCodeEditText = (EditText) findViewById(R.id.regCode);

		TitleComponent title = (TitleComponent) findViewById(R.id.resolve_pwd_title);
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
		case R.id.regCode_btn:

			phoneNumber = phoneNumEditText.getText().toString();
			// Only an empty string is rejected; whitespace-only input is sent to the service.
			if (!phoneNumber.isEmpty())
				ApplicationContext.excuteBackgroundTask(new RequestRunable(
						REQ_GET_VERIFY_CODE));
			else
				showToast("请输入手机号", Toast.LENGTH_SHORT);
			break;
		case R.id.confirm_btn:

			verifyCode = regCodeEditText.getText().toString();
			// As with the phone number, only an empty field is refused; the code's content is
			// checked by the service.
			if (!verifyCode.isEmpty())
				ApplicationContext.excuteBackgroundTask(new RequestRunable(
						REQ_CONFIRM_VERIFY_CODE));
			else
				showToast("请输入验证码", Toast.LENGTH_SHORT);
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
		if (msg != null) {
			Toast.makeText(this, msg.toString(), duration).show();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQ_GET_VERIFY_CODE:
				// A null result from the service ends the request silently, with no toast.
				if (verifyResult != null) {
					showToast(verifyResult.getMessage(), Toast.LENGTH_SHORT);
				}
				break;
			case REQ_CONFIRM_VERIFY_CODE:
				if (verifyConfirm != null) {
					// Only a code of exactly 200 counts as verified; any other code shows the
					// failure toast.
					if (verifyConfirm.getCode() == 200) {
						if (verifyConfirm.getMessage() != null) {
							showToast(verifyConfirm.getMessage(),
									Toast.LENGTH_SHORT);
						}

						Intent intent = new Intent(ResolvePwdActivity.this,
								ResetPwdActivity.class);
						// The key "phoneNumber" must match what ResetPwdActivity reads with
						// getStringExtra.
						intent.putExtra("phoneNumber", phoneNumber);

						startActivity(intent);
						// Closing here means Back from the reset screen does not return to
						// verification.
						finish();
					} else {
						// Clearing the code does not block retries, because the next confirm tap
						// reads the field again.
						verifyCode = null;

						showToast("校验失败！", Toast.LENGTH_SHORT);
					}
				}
				break;
			}
		}
	};

	private class RequestRunable implements Runnable {
		private int whichRequest;

		public RequestRunable(int whichRequest) {
			this.whichRequest = whichRequest;
		}

		@Override
		public void run() {
			// The message is taken before the service call; its what stays 0, which handleMessage
			// ignores, unless one of the two branches sets it.
			Message message = handler.obtainMessage();

			switch (whichRequest) {
			case REQ_GET_VERIFY_CODE:

				// The result goes into a field rather than message.obj; the handler depends on
				// that field being written before sendToTarget.
				verifyResult = userService
						.getForgetPasswordVerifyCode(phoneNumber);

				message.what = REQ_GET_VERIFY_CODE;

				break;
			case REQ_CONFIRM_VERIFY_CODE:

				verifyConfirm = userService
						.confirmVerifyCodeForForgetPassword(phoneNumber,
								verifyCode);

				message.what = REQ_CONFIRM_VERIFY_CODE;

				break;
			}

			message.sendToTarget();
		}
	}
}
