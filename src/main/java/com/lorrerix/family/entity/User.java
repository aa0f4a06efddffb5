/*
 * Holds a user's id, avatar address and email as strings, each null until its setter stores a
 * value.
 */
package com.lorrerix.family.entity;

public class User implements FablabEntity {

	private String userId;
	private String avatarUrl;
	private String email;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
