/*
 * Paging-only request that sends page and pageSize without any validation; for example, new
 * EmptyPageRequest(2, 20) adds {"page":2,"pageSize":20} alongside the appkey.
 */
package com.lorrerix.family.request.common;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyPageRequest extends AbstractRequest {

	public EmptyPageRequest(int page, int pageSize) {
		super();
		this.page = page;
		this.pageSize = pageSize;
	}

	private int page;
	private int pageSize;

	@Override
	protected JSONObject doGetRequest() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("page", page);
		object.put("pageSize", pageSize);
		return object;
	}

	/**
	 * There is no range check here, so zero or negative page values are passed through unchanged.
	 */
	@Override
	protected void doCheckQueryParams() throws ZCHttpException {

	}

}
