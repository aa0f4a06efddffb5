/*
 * Reports the outcome of a concern action: whether it was permitted, whether a concern was added,
 * a message and a concern count. Because of the defaults, a result only needs setters for what
 * differs.
 */
package com.star.fablabd.service.dto;

public class ConcernDto {
	/**
	 * Starts true, so a refusal has to call setPermission(false) explicitly.
	 */
	private boolean permission = true;
	private boolean isAdded;
	private String message = "";
	private int concerns;

	public boolean isPermission() {
		return permission;
	}

	public void setPermission(boolean permission) {
		this.permission = permission;
	}

	public boolean isAdded() {
		return isAdded;
	}

	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getConcerns() {
		return concerns;
	}

	public void setConcerns(int concerns) {
		this.concerns = concerns;
	}

	@Override
	public String toString() {
		return "ConcernDto [permission=" + permission + ", isAdded=" + isAdded
				+ ", message=" + message + ", concerns=" + concerns + "]";
	}

}
