/*
 * Wraps one Apache DefaultHttpClient to send GET or POST calls built from a uri and name-value
 * pairs. doHttpGet and doHttpPost each build their request with the matching create method, then
 * hand it to execute, which adds the User-Agent and reads the reply. The client and the version
 * string are fixed at construction and used by every call.
 */
package com.lorrerix.family.http;

import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * GET puts the parameters in the query string, POST sends them as a form. Both return the reply
 * body as text.
 */
public abstract class AbstractHttpApi implements HttpApi {

	private final DefaultHttpClient mHttpClient;
	private final String mClientVersion;

	public AbstractHttpApi(DefaultHttpClient httpClient, String clientVersion) {
		mHttpClient = httpClient;
		mClientVersion = clientVersion;
	}

	@Override
	public HttpGet createHttpGet(String uri, NameValuePair... parameters) {
		if (parameters.length > 0) {
			// Pairs become a UTF-8 form-encoded query, so a=1 and b="x y" give uri?a=1&b=x+y; with
			// no pairs the uri is sent unchanged.
			uri = uri + "?" + URLEncodedUtils.format(Arrays.asList(parameters), Consts.UTF_8);
		}
		return new HttpGet(uri);
	}

	@Override
	public HttpPost createHttpPost(String uri, NameValuePair... parameters) {
		HttpPost post = new HttpPost(uri);
		// Even zero pairs still produce an empty form body.
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(parameters), Consts.UTF_8));
		return post;
	}

	@Override
	public String doHttpGet(String uri, NameValuePair... parameters)
			throws CredentialsException, ParseException, BaseException, IOException {
		return execute(createHttpGet(uri, parameters));
	}

	@Override
	public String doHttpPost(String uri, NameValuePair... parameters)
			throws CredentialsException, ParseException, BaseException, IOException {
		return execute(createHttpPost(uri, parameters));
	}

	private String execute(HttpUriRequest request) throws IOException {
		if (mClientVersion != null) {
			// Skipped when the version is null, which leaves this header to the client.
			request.setHeader("User-Agent", mClientVersion);
		}
		HttpEntity entity = mHttpClient.execute(request).getEntity();
		// A reply with no body yields an empty string; otherwise the body is decoded as UTF-8
		// unless the reply names its own charset.
		return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
	}

}
