/*
 * Adds nothing to ZCHttpClient and only forwards the client and client version to its constructor.
 */
package com.lorrerix.family.httputil;

import org.apache.http.client.HttpClient;

/** 
 * 向服务器发送HTTPS请求不需要经过权限检验
 */
public class HttpApiWithoutAuth extends ZCHttpClient {

	public HttpApiWithoutAuth(HttpClient httpClient, String clientVersion) {
		super(httpClient, clientVersion);
	}

}
