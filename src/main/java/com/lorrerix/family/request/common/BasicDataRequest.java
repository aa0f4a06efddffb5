/*
 * Request with no fields or checks of its own, so its serialised body holds only the appkey and,
 * when set, the userId added by AbstractRequest.
 */
package com.lorrerix.family.request.common;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicDataRequest extends AbstractRequest {

	@Override
	protected JSONObject doGetRequest() throws JSONException {
		return new JSONObject();
	}

	@Override
	protected void doCheckQueryParams() throws ZCHttpException {

	}

}
