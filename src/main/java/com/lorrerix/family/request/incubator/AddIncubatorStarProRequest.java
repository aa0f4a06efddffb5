/*
 * Builds the JSON body for adding a project entry to an incubator from six strings, each written
 * under a key equal to its field name.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddIncubatorStarProRequest extends AbstractRequest {

	private String incubatorId;
	private String incuProId;
	private String name;
	private String entreOrentation;
	private String brief;
	private String process;

	public AddIncubatorStarProRequest(String incubatorId, String incuProId,
			String name, String entreOrentation, String brief, String process) {
		this.incubatorId = incubatorId;
		this.incuProId = incuProId;
		this.name = name;
		this.entreOrentation = entreOrentation;
		this.brief = brief;
		this.process = process;
	}

	@Override
	protected JSONObject doGetRequest() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Null values are omitted by org.json's put, so only the keys that have values reach the
		// body.
		jsonObject.put("incubatorId", incubatorId);
		jsonObject.put("incuProId", incuProId);
		jsonObject.put("name", name);
		jsonObject.put("entreOrentation", entreOrentation);
		jsonObject.put("brief", brief);
		jsonObject.put("process", process);
		return jsonObject;
	}

	@Override
	protected void doCheckQueryParams() throws ZCHttpException {
		// Only incubatorId is enforced, so incuProId and the descriptive fields may be null, in
		// which case they are simply absent from the body.
		if (incubatorId == null) {
			throw new ZCHttpException("incubatorId is missing");
		}
	}
}
