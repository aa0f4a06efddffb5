/*
 * Carries a registration reply: a message, the account and a session key, all strings stored as
 * given and null until set.
 */
package com.lorrerix.family.entity;

public class RegisterEntity implements FablabEntity {

	private String message;
	private String account;
	private String sessionKey;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
