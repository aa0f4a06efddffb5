/*
 * Reports the outcome of a password change as a message and a flag that stays false until
 * setModified(true) is called.
 */
package com.lorrerix.family.entity;

public class ModPassword implements FablabEntity {

	private String message;
	private boolean modified;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

}
