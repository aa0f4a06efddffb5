/*
 * Holds the fields of a WeChat token reply: access and refresh tokens, an expiry value, open id,
 * scope and union id, each stored as given.
 */
package com.lorrerix.family.entity;

public class UserWeChatToken implements FablabEntity {

	private String accessToken;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int expiresTime;
	private String refreshToken;
	private String openId;
	private String scope;
	private String unionId;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresTime(int expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

}
