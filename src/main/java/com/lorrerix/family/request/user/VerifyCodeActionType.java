package com.lorrerix.family.request.user;

/**
 * Why a verify code is asked for; getType() is the value sent as "actionType".
 */
public enum VerifyCodeActionType {
	REGISTER("register"), FORGODPASSWORD("forgotPassword");

	private String type;

	private VerifyCodeActionType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
