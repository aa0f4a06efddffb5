/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI (an interface there).
 * sendRequest records the request in lastRequest and succeeds; the form with an AuthInfo also
 * authorises the test account (system property stub.sdk.account) and calls the listener back on
 * the main thread, as the SDK's web share does.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class IWeiboShareAPI {
	/** The last request sent. */
	public static volatile SendMessageToWeiboRequest lastRequest;

	IWeiboShareAPI() {
	}

	public boolean registerApp() {
		return true;
	}

	/** No Weibo client answers here, so no intent carries a response. */
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		return false;
	}

	public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
		lastRequest = request;
		return true;
	}

	public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request, AuthInfo authInfo,
			String token, final WeiboAuthListener listener) {
		lastRequest = request;
		final Bundle values = new Bundle();
		values.putString("access_token", "wb-" + System.getProperty("stub.sdk.account", "test-account"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
		return true;
	}
}
