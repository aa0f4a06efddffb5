/*
 * Builds a concern request body that holds role and role_id, both of which must be non-null before
 * getRequestStr will serialise it.
 */
package com.lorrerix.family.request.common;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcernRequest extends AbstractRequest {
	public ConcernRequest(String role, String role_id) {
		super();
		this.role = role;
		this.role_id = role_id;
	}

	private String role;
	private String role_id;

	/**
	 * role goes under the roleId key, while role_id keeps its own name as its key.
	 */
	@Override
	protected JSONObject doGetRequest() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("roleId", role);
		object.put("role_id", role_id);
		return object;
	}

	/**
	 * role is checked before role_id, so when both are null the error thrown is the one for role.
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
