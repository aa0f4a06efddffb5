/*
 * Holds the parameters of a paged keyword search. doCheckQueryParams refuses unset values, and
 * doGetRequest writes all three into the JSON body under the keys keywords, page and pageSize.
 */
package com.lorrerix.family.request.common;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keyword search, one page at a time. keywords must be set; page and pageSize must not be 0.
 */
public class KeywordsFilterRequest extends AbstractRequest {
	private String keywords;

	private int page;

	private int pageSize;

	public KeywordsFilterRequest(String keywords, int page, int pageSize) {
		this.keywords = keywords;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected JSONObject doGetRequest() throws JSONException {
		JSONObject object = new JSONObject();
		// put with a null keywords drops the key from the object; doCheckQueryParams refuses that
		// case.
		object.put("keywords", keywords);
		object.put("page", page);
		object.put("pageSize", pageSize);
		return object;
	}

	@Override
	protected void doCheckQueryParams() throws ZCHttpException {
		if (keywords == null) {
			throw new ZCHttpException("keywords is missing");
		}
		// Zero is the unset value for both ints, so pages are numbered from 1; negative values
		// pass these checks.
		if (pageSize == 0) {
			throw new ZCHttpException("pageSize is missing");
		}
		if (page == 0) {
			throw new ZCHttpException("page is missing");
		}
	}
}
