/*
 * Settings screen linking to password change, the about page and a feedback editor, with an exit
 * button and QQ account binding. Feedback text returns through onActivityResult and is saved by
 * SaveAdviceRunable. QQ login goes through the shared static mTencent. On success the listener
 * stores the token, requests user info and runs BindingRunable with the QQ openId. Both background
 * tasks report to handler: what 0 carries the bound User (null on failure) and WHAT_SAVE_ADVICE
 * carries the saved flag.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.entity.UserWeChatToken;
import com.lorrerix.family.util.Util;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupActivity extends Activity implements OnClickListener {
	private Button exit;
	private TextView sina_text;
	private TextView qq_text;
	private TextView weixin_text;
	private RelativeLayout passwordLayout;
	private RelativeLayout aboutLayout;
	private TitleComponent title;

	private View feedbackLayout;

	/**
	 * Sent to the feedback editor as "maxSize", the length limit for the feedback text.
	 */
	private static final int MAX_TEXT_NUM = 35;
	/**
	 * onActivityResult saves feedback only when this request code comes back together with result
	 * code 1.
	 */
	private static final int KEY_REQUEST_CODE = 5101;
	/**
	 * The what value SaveAdviceRunable uses to report whether the feedback was saved.
	 */
	private static final int WHAT_SAVE_ADVICE = 5103;

	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;

	/**
	 * Static so the static initOpenidAndToken can reach it; regToQQ creates it once, and later
	 * instances of this screen reuse it.
	 */
	public static Tencent mTencent;
	private UserInfo mInfo;

	// 微信
	private IWXAPI weChatApi;
	private UserWeChatToken mToken;

	private IUserService userService;

	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup);
		userService = new UserServiceImpl();

		exit = (Button) findViewById(R.id.exit_btn);
		exit.setOnClickListener(this);
		sina_text = (TextView) findViewById(R.id.sina_textview);
		sina_text.setOnClickListener(this);
		qq_text = (TextView) findViewById(R.id.qq_textview);
		qq_text.setOnClickListener(this);
		weixin_text = (TextView) findViewById(R.id.weixin_textview);
		weixin_text.setOnClickListener(this);
		passwordLayout = (RelativeLayout) findViewById(R.id.layout3);
		passwordLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.layout6);
		aboutLayout.setOnClickListener(this);

		title = (TitleComponent) findViewById(R.id.setup_title);
		title.disableHomeButton();
		title.SetAppName("设置");

		feedbackLayout = findViewById(R.id.layout4);
		feedbackLayout.setOnClickListener(this);

		ExitAPPUtils.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {

		// The labels are reset to "未绑定" on every resume, so a "已绑定" set by binding reverts after
		// returning from another screen.
		initListView();

		super.onResume();
	}

	private void initListView() {
		sina_text.setText("未绑定");
		qq_text.setText("未绑定");
		weixin_text.setText("未绑定");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout3:
			Intent passwordIntent = new Intent(SetupActivity.this, PasswdActivity.class);
			startActivity(passwordIntent);
			break;
		case R.id.layout4:

			jump2CompleteActivity();
			break;
		case R.id.exit_btn:

			// The logged-in user in ApplicationContext is cleared after the shared ExitAPPUtils
			// exit() runs.
			ExitAPPUtils.getInstance().exit();
			ApplicationContext.mUser = null;
			break;
		case R.id.qq_textview:
			onQQLogin();
			break;
		case R.id.layout6:
			Intent aboutIntent = new Intent(SetupActivity.this,
					CompanyTeamIntroduce.class);
			startActivity(aboutIntent);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result that comes back without an Intent is ignored entirely.
		if (data == null)
			return;

		Bundle resultBundle = null;// 返回结果

		switch (resultCode) {
		// 意见反馈
		case 1:
			if (KEY_REQUEST_CODE == requestCode) {
				// The editor returns its text in the "bundle2" extra under "strResult"; a missing
				// bundle or empty text ends without a request.
				resultBundle = data.getBundleExtra("bundle2");

				if (resultBundle == null)
					return;

				String feedback = resultBundle.getString("strResult");
				if (feedback == null || feedback.isEmpty())
					return;

				ApplicationContext
						.excuteBackgroundTask(new SaveAdviceRunable(feedback));
			}
			break;
		}
	}

	private void jump2CompleteActivity() {
		Bundle bundle = new Bundle();
		// The editor receives "maxSize" 35 and the title "意见反馈" in a "bundle" extra.
		bundle.putInt("maxSize", MAX_TEXT_NUM);
		bundle.putString("title", "意见反馈");
		Intent intent = new Intent();
		intent.setClass(this, EditInvestorInfoActivity.class);
		intent.putExtra("bundle", bundle);
		startActivityForResult(intent, KEY_REQUEST_CODE);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by BindingRunable with the User returned by the service as obj.
			case 0:
				// A null user means the binding login failed.
				if (msg.obj != null)
					qq_text.setText("已绑定");
				else
					ResponseUtil.alertMessage(SetupActivity.this, "绑定失败");

				break;
			case WHAT_SAVE_ADVICE:
				// obj is the Boolean autoboxed in SaveAdviceRunable; it is unboxed here to pick
				// the message.
				boolean isSave = (boolean) msg.obj;
				// 提示保存情况
				if (isSave)
					ResponseUtil.alertMessage(SetupActivity.this, "意见反馈成功！");
				else
					ResponseUtil.alertMessage(SetupActivity.this, "意见反馈失败！");
			default:
				break;

			}
			super.handleMessage(msg);
		}

	};

	// *****************************qq********************************

	private void regToQQ() {// qq登陆注册
		// The SDK instance is created only when none exists yet, so repeated taps reuse the same
		// one.
		if (!TextUtils.isEmpty("YOUR_QQ_APP_ID") && mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", SetupActivity.this);
		}
	}

	private void updateUserInfo() {
		// User info is requested only with a valid session, that is, after initOpenidAndToken has
		// stored a token.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					// The raw response goes to mHandler with what 0. A separate thread then loads
					// the avatar from "figureurl_qq_2" when "figureurl" is present; a JSON error
					// leaves the bitmap null, which is still posted with what 1.
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
					new Thread() {

						@Override
						public void run() {
							JSONObject json = (JSONObject) response;
							if (json.has("figureurl")) {
								Bitmap bitmap = null;
								try {
									bitmap = Util.getbitmap(json
											.getString("figureurl_qq_2"));
								} catch (JSONException e) {

								}
								Message msg = new Message();
								msg.obj = bitmap;
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						}

					}.start();
				}

				@Override
				public void onCancel() {
				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * Runs on the main thread for the messages from updateUserInfo, casting what 0 payloads back
	 * to JSONObject.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
			}
		}

	};

	/**
	 * The session is updated only when all three values are non-empty; any exception, such as a
	 * missing key, is swallowed and leaves mTencent unchanged.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * After the token is stored, binding uses mTencent.getOpenId(), so initOpenidAndToken must run
	 * first.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);

			updateUserInfo();
			// 1 表示 QQ 登录
			ApplicationContext.excuteBackgroundTask(new BindingRunable(
					1, mTencent.getOpenId()));
		}

		@Override
		public void onError(UiError e) {
			Util.toastMessage(SetupActivity.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(SetupActivity.this, "onCancel: ");
			Util.dismissDialog();
		}
	};

	/**
	 * regToQQ guarantees mTencent exists. A tap with a valid session logs out instead, so
	 * successive taps alternate between login and logout.
	 */
	private void onQQLogin() {

		regToQQ();
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
		} else {
			mTencent.logout(this);
		}
	}

	/**
	 * Filters out null and empty JSON responses with a failure dialog, so subclasses overriding
	 * doComplete only see non-empty results.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				Util.showResultDialog(SetupActivity.this, "返回为空", "登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// A JSONObject with length 0 has no keys, meaning the login returned nothing usable.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Util.showResultDialog(SetupActivity.this, "返回为空", "登录失败");
				return;
			}
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			Util.toastMessage(SetupActivity.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(SetupActivity.this, "onCancel: ");
			Util.dismissDialog();
		}
	}

	/**
	 * The two-string constructor sets loginStyle -1 for account login; the other takes a style and
	 * an openId. Any style other than -1, 1 or 2 leaves user null, which the handler reports as
	 * "绑定失败".
	 */
	class BindingRunable implements Runnable {

		private String userName;
		private String pwd;
		private String openId;

		private int loginStyle;

		public BindingRunable(String userName, String pwd) {
			loginStyle = -1;
			this.userName = userName;
			this.pwd = pwd;
		}

		public BindingRunable(int loginStyle, String openId) {
			this.loginStyle = loginStyle;
			this.openId = openId;
		}

		@Override
		public void run() {
			User user = null;

			// -1 账号密码登录，1 QQ 登录，2 微博登录
			if (loginStyle == -1) {
				user = userService.login(userName, pwd);
			} else if (loginStyle == 1) {
				user = userService.qqLogin(openId);
			} else if (loginStyle == 2) {
				user = userService.weiboLogin(openId);
			}

			// Posted to handler with what 0, the case that sets the QQ label to "已绑定" for a user.
			Message msg = handler.obtainMessage(0, user);
			msg.sendToTarget();
		}
	}

	class SaveAdviceRunable implements Runnable {

		private String advice;

		public SaveAdviceRunable(String advice) {
			this.advice = advice;
		}

		@Override
		public void run() {

			// The boolean is autoboxed into the message obj that the WHAT_SAVE_ADVICE case
			// unboxes.
			boolean result = userService.saveAdviceInfo(advice);

			Message message = handler.obtainMessage(WHAT_SAVE_ADVICE, result);
			message.sendToTarget();
		}
	}

}
