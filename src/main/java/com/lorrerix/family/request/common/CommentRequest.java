/*
 * Builds a comment request from role, role_id and content. The first two must be non-null before
 * getRequestStr will build the body.
 */
package com.lorrerix.family.request.common;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends AbstractRequest {
	public CommentRequest(String role, String role_id, String content) {
		super();
		this.role = role;
		this.role_id = role_id;
		this.content = content;
	}

	private String role;
	private String role_id;
	private String content;

	/**
	 * role is written under the roleId key and role_id under role_id. content is sent as given and
	 * is never checked.
	 */
	@Override
	protected JSONObject doGetRequest() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("roleId", role);
		object.put("role_id", role_id);
		object.put("content", content);
		return object;
	}

	/**
	 * Runs inside getRequestStr after the appkey check. The first null field raises
	 * ZCHttpException and stops serialisation.
	 */
	@Override
	protected void doCheckQueryParams() throws ZCHttpException {
		if (role == null) {
			throw new ZCHttpException("role is missing");
		}
		if (role_id == null) {
			throw new ZCHttpException("roleId is missing");
		}
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRoleId() {
		return role_id;
	}

	public void setRoleId(String role_id) {
		this.role_id = role_id;
	}

}
