/*
 * Request with an empty body and no checks of its own; its serialised result holds only the appkey
 * and, if set, the userId.
 */
package com.lorrerix.family.request.common;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyRequest extends AbstractRequest {

	@Override
	protected JSONObject doGetRequest() throws JSONException {
		return new JSONObject();
	}

	@Override
	protected void doCheckQueryParams() throws ZCHttpException {

	}
}
