/*
 * Base for request bodies: each subclass checks its own fields and builds a JSON object.
 * getRequestStr runs those checks first and only then builds the body, adds the shared appkey and
 * optional userId, and serialises it.
 */
package com.lorrerix.family.request;

import com.lorrerix.family.error.ZCHttpException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRequest {

	private static final String KEY_PARAM_T = "t";
	private static final String KEY_PARAM_LON = "lon";
	private static final String KEY_PARAM_LAN = "lan";
	private static final String KEY_PARAM_ETAG = "etag";
	private static final String KEY_PARAM_FORMAT = "format";
	private static final String KEY_PARAM_ACCEPT = "accept";
	private static final String KEY_PARAM_APPKEY = "appkey";
	private static final String KEY_PARAM_USERID = "userId";

	public AbstractRequest() {
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private String appkey = "zcspace";
	private String userId;

	/**
	 * The common keys are put after the subclass body is built, so they replace any same-named
	 * keys it set. For example, a body {"page":1} with userId "u1" becomes
	 * {"page":1,"appkey":…,"userId":"u1"}, and a null userId is simply left out.
	 */
	public String getRequestStr() throws JSONException, ZCHttpException {
		checkQueryParams();
		JSONObject requestObj = doGetRequest();
		requestObj.put(KEY_PARAM_APPKEY, appkey);
		if (userId != null) {
			requestObj.put(KEY_PARAM_USERID, userId);
		}

		return requestObj.toString();
	}

	/**
	 * The appkey check runs before the subclass hook, so an empty appkey is reported even when
	 * subclass fields are also missing.
	 */
	private void checkQueryParams() throws ZCHttpException {
		if (appkey.isEmpty())
			throw new ZCHttpException("appkey is missing");
		doCheckQueryParams();
	}

	protected abstract JSONObject doGetRequest() throws JSONException;

	protected abstract void doCheckQueryParams() throws ZCHttpException;
}
