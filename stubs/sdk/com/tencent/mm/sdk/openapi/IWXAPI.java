/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (an interface there). sendReq
 * records the request in lastReq and succeeds; a SendAuth.Req is granted at once for the test
 * account (system property stub.sdk.account, default "test-account"): the next handleIntent hands
 * its SendAuth.Resp, whose code names that account, to the handler, as WeChat hands it to the app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class IWXAPI {
	/** The last request sent. */
	public static volatile BaseReq lastReq;

	private BaseResp pending;

	IWXAPI() {
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		if (req instanceof SendAuth.Req) {
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.code = System.getProperty("stub.sdk.account", "test-account");
			resp.state = ((SendAuth.Req) req).state;
			pending = resp;
		}
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp = pending;
		pending = null;
		if (resp != null) {
			handler.onResp(resp);
		}
		return resp != null;
	}
}
