/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler: authorize answers at once with
 * a token for the test account (system property stub.sdk.account, default "test-account").
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		String account = System.getProperty("stub.sdk.account", "test-account");
		Bundle values = new Bundle();
		values.putString("uid", account);
		values.putString("access_token", "wb-" + account);
		values.putString("expires_in", "157679999");
		listener.onComplete(values);
	}
}
