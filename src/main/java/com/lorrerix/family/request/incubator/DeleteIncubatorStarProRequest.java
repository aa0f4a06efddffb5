/*
 * Builds the body for removing a project from an incubator from two ids, and requires only the
 * incubator id to be non-null.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteIncubatorStarProRequest extends AbstractRequest {

	private String incubatorId;
	private String projectId;

	public DeleteIncubatorStarProRequest(String incubatorId, String projectId) {
		this.incubatorId = incubatorId;
		this.projectId = projectId;
	}

	@Override
	protected JSONObject doGetRequest() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("incubatorId", incubatorId);
		// The projectId field is written under the key incuProId, the same key the add request
		// uses; a null projectId is not checked and is simply dropped from the body.
		jsonObject.put("incuProId", projectId);
		return jsonObject;
	}

	@Override
	protected void doCheckQueryParams() throws ZCHttpException {
		if (incubatorId == null) {
			throw new ZCHttpException("incubatorId is missing");
		}
	}
}
