/* Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private final String token;

	/**
	 * The stub ignores expiresIn and keeps only the token; the Weibo SDK's Oauth2AccessToken
	 * records the expiry, which its isSessionValid checks.
	 */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		return new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
	}
}
