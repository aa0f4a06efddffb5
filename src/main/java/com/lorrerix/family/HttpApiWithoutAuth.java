/*
 * Thin subclass of AbstractHttpApi that only forwards the HTTP client and client version to its
 * parent constructor.
 */
package com.lorrerix.family;

import com.lorrerix.family.http.AbstractHttpApi;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpApiWithoutAuth extends AbstractHttpApi {

	public HttpApiWithoutAuth(DefaultHttpClient httpClient, String clientVersion) {
		super(httpClient, clientVersion);
	}

}
