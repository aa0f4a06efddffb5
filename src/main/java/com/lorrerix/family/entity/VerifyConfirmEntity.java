/*
 * Carries the reply to a code confirmation: a message and an int code that reads 0 until set.
 */
package com.lorrerix.family.entity;

public class VerifyConfirmEntity implements FablabEntity {

	private String message;
	private int code;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
