/* Stand-in for the QQ SDK's com.tencent.connect.UserInfo: answers with the test account's nickname. */
package com.tencent.connect;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		try {
			listener.onComplete(new JSONObject().put("nickname", token.openId));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
