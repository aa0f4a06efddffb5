/*
 * Logs a user in, either with phone number and password or through a QQ, WeChat or Weibo
 * authorisation, and runs the login call on a background thread. Each path ends in a LoginRunable.
 * The password path starts it from onClick, and the third-party paths start it from their SDK
 * callbacks (qqListener, onResp, weiboListener) with the id, code or token the SDK returned. The
 * runnable posts the User, or null on any failure, to handler as WHAT_LOGIN. On the main thread,
 * handler stores the User in ApplicationContext.mUser and returns to MainPageActivity.
 */
package com.star.fablabd.activity;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.util.Util;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 登录: phone and password, or QQ, WeChat or Weibo. A user that comes back is kept in
 * ApplicationContext.mUser and the home screen is shown again.
 */
public class LoginActivity extends Activity implements OnClickListener, IWXAPIEventHandler {

	/**
	 * The only message code handler answers.
	 */
	private static final int WHAT_LOGIN = 1;

	// loginStyle: -1 账号密码, 1 QQ, 2 微博, 3 微信
	private static final int STYLE_QQ = 1;
	private static final int STYLE_WEIBO = 2;
	private static final int STYLE_WECHAT = 3;

	private EditText phoneNumEditText;
	private EditText passwordEditText;
	private Tencent mTencent;
	private IWXAPI weChatApi;
	private SsoHandler mSsoHandler;
	private IUserService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ExitAPPUtils.getInstance().addActivity(this);

		phoneNumEditText = (EditText) findViewById(R.id.phoneNum);
		passwordEditText = (EditText) findViewById(R.id.password);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		findViewById(R.id.forgetPwd).setOnClickListener(this);
		findViewById(R.id.qqLogin_btn).setOnClickListener(this);
		findViewById(R.id.weixinLogin_btn).setOnClickListener(this);
		findViewById(R.id.weiboLogin_btn).setOnClickListener(this);

		TitleComponent title = (TitleComponent) findViewById(R.id.login_title);
		title.disableHomeButton();
		title.SetAppName("登录");

		userService = new UserServiceImpl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			String phone = phoneNumEditText.getText().toString();
			String pwd = passwordEditText.getText().toString();
			// The phone is checked before the password, so with both empty only the phone prompt
			// shows.
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
			} else if (TextUtils.isEmpty(pwd)) {
				showToast("密码不能为空");
			} else {
				// The login runs off the main thread; its result comes back through handler.
				ApplicationContext.excuteBackgroundTask(new LoginRunable(phone, pwd));
			}
			break;
		case R.id.forgetPwd:
			startActivity(new Intent(this, ResolvePwdActivity.class));
			break;
		case R.id.qqLogin_btn:
			// A new Tencent instance is made on each click. qqListener reads mTencent, so the
			// field must be set before login is called.
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			mTencent.login(this, "all", qqListener);
			break;
		case R.id.weixinLogin_btn:
			weChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			SendAuth.Req req = new SendAuth.Req();
			// snsapi_userinfo asks for the user's profile scope, and state is echoed back in the
			// response.
			req.scope = "snsapi_userinfo";
			req.state = "login";
			weChatApi.sendReq(req);
			// WeChat answers through an intent to this app.
			weChatApi.handleIntent(getIntent(), this);
			break;
		case R.id.weiboLogin_btn:
			mSsoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
					"http://a.app.qq.com/o/simple.jsp?pkgname=com.star.family", "all"));
			// The outcome arrives in weiboListener: a token bundle in onComplete, or the error or
			// cancel callbacks.
			mSsoHandler.authorize(weiboListener);
			break;
		}
	}

	private IUiListener qqListener = new IUiListener() {

		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			// The token and expiry are stored on mTencent, but only the openid goes to the server.
			mTencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
			mTencent.setOpenId(json.optString("openid"));
			// The server call is handed to the background executor so the callback does not block
			// the thread it runs on.
			ApplicationContext.excuteBackgroundTask(new LoginRunable(STYLE_QQ, mTencent.getOpenId()));
		}

		@Override
		public void onError(UiError e) {
			// Util.toastMessage posts to the UI thread, so it works whichever thread the SDK calls
			// back on.
			Util.toastMessage(LoginActivity.this, "QQ登录失败：" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			Util.toastMessage(LoginActivity.this, "取消登录");
		}
	};

	private WeiboAuthListener weiboListener = new WeiboAuthListener() {

		@Override
		public void onComplete(Bundle values) {
			// parseAccessToken reads the token out of the bundle the SDK returned; only the token
			// string goes to the server.
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
			ApplicationContext.excuteBackgroundTask(new LoginRunable(STYLE_WEIBO, token.getToken()));
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast("微博登录失败");
		}

		@Override
		public void onCancel() {
			showToast("取消登录");
		}
	};

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is success in the WeChat SDK. Any other response, including a cancelled or
		// denied authorisation, is ignored without a message.
		if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
			// The code is handed on as the account; the runnable trades it for an openId before
			// logging in.
			ApplicationContext.excuteBackgroundTask(new LoginRunable(STYLE_WECHAT, ((SendAuth.Resp) resp).code));
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_LOGIN:
				// null covers both a refused login and an exception in the runnable.
				User user = (User) msg.obj;
				if (user == null) {
					showToast("登录失败");
					break;
				}
				ApplicationContext.mUser = user;
				showToast("登录成功");
				Intent intent = new Intent(LoginActivity.this, MainPageActivity.class);
				// CLEAR_TOP returns to an existing MainPageActivity and closes the screens above
				// it; finish() also closes this one when a new home screen is created instead.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	/**
	 * Logs in with the phone and password, or with what the third party handed back: the QQ
	 * openId, the Weibo token or the WeChat code (exchanged for the openId first).
	 */
	private class LoginRunable implements Runnable {
		private int loginStyle;
		private String account;
		private String pwd;

		public LoginRunable(String phone, String pwd) {
			// -1 marks the password path, the value run tests first.
			this.loginStyle = -1;
			this.account = phone;
			this.pwd = pwd;
		}

		public LoginRunable(int loginStyle, String account) {
			this.loginStyle = loginStyle;
			this.account = account;
		}

		@Override
		public void run() {
			User user = null;
			try {
				// Any other style leaves user null, which the handler reports as a failed login.
				if (loginStyle == -1) {
					user = userService.login(account, pwd);
				} else if (loginStyle == STYLE_QQ) {
					user = userService.qqLogin(account);
				} else if (loginStyle == STYLE_WEIBO) {
					user = userService.weiboLogin(account);
				} else if (loginStyle == STYLE_WECHAT) {
					// Two server calls: getWeChatToken exchanges the code, then the openId it
					// returns logs in.
					user = userService.weChatLogin(userService.getWeChatToken(account).getOpenId());
				}
			} catch (Exception e) {
				// The exception is printed and swallowed, so the message below still goes out and
				// the handler hears back either way.
				e.printStackTrace();
			}
			// user travels as the message obj and is cast back to User in handleMessage.
			handler.obtainMessage(WHAT_LOGIN, user).sendToTarget();
		}
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
