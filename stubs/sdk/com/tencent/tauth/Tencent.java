/*
 * Stand-in for the QQ SDK's com.tencent.tauth.Tencent. login answers at once for the test account
 * (system property stub.sdk.account, default "test-account"); shareToQzone records its parameters in
 * lastQzoneShare and reports success.
 */
package com.tencent.tauth;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	/** What the last shareToQzone was given. */
	public static volatile Bundle lastQzoneShare;

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return token.accessToken != null;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public String getOpenId() {
		return token.openId;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		String account = System.getProperty("stub.sdk.account", "test-account");
		try {
			listener.onComplete(new JSONObject().put("openid", account).put("access_token", "qq-" + account)
					.put("expires_in", "7776000"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return 0;
	}

	public void logout(Context context) {
		token.accessToken = null;
		token.openId = null;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastQzoneShare = params;
		listener.onComplete(new JSONObject());
	}
}
