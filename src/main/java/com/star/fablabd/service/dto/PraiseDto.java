/*
 * Reports the outcome of a praise action: whether it was permitted, whether a praise was added, a
 * message and a praise count. Because of the defaults, a result only needs setters for what
 * differs.
 */
package com.star.fablabd.service.dto;

public class PraiseDto {
	/**
	 * Starts true, so a refusal has to call setPermission(false) explicitly.
	 */
	private boolean permission = true;
	private boolean isAdded;
	private String message = "";
	private int praises;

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

	public int getPraises() {
		return praises;
	}

	public void setPraises(int praises) {
		this.praises = praises;
	}

	@Override
	public String toString() {
		return "PraiseDto [permission=" + permission + ", isAdded=" + isAdded
				+ ", message=" + message + ", praises=" + praises + "]";
	}

}
