/*
 * Requests a WeChat access token over HTTPS from the configured domain. The constructor fixes the
 * HTTPS client, the base URL and the request executor once. getWeChatToken then adds the token
 * path and query parameters to that base URL and sends a GET. The response body comes back
 * unchanged as a string for the caller to parse.
 */
package com.lorrerix.family;

import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.httputil.HttpApi;
import com.lorrerix.family.httputil.ZCHttpClient;
import com.lorrerix.family.request.user.GetWeChatTokenRequest;

import java.io.IOException;

import org.apache.http.auth.AuthScope;
import org.apache.http.client.HttpClient;
import org.json.JSONException;

/**
 * 第三方微信用到的接口的API
 */
public class ThirdpartHttpApi
{
    private static final String URL_TOKEN = "/access_token"; // GET:获取微信access_token

    /**
     * The app id and secret are sent in the query string as appid and secret, and grantType is
     * sent as grant_type.
     */
    private static final String weixinAppID = "YOUR_WECHAT_APP_ID";
    private static final String weixinAppSecret = "YOUR_WECHAT_APP_SECRET";
    private static final String grantType = "authorization_code";
    private final HttpClient mHttpClient;
    private final AuthScope mAuthScope;
    private final String mApiBaseUrl;
    private HttpApi mHttpApi;

    
    public ThirdpartHttpApi(String domain, String clientVersion, boolean useOAuth)
    {
        this.mHttpClient = ZCHttpClient.createHttpsClient();
        // The base URL has no trailing slash, so the leading slash of URL_TOKEN completes the
        // path.
        this.mApiBaseUrl = ("https://" + domain);
        this.mAuthScope = new AuthScope(domain, 443);
        // Uses the httputil variant, whose doHttpGet takes a header and a body rather than
        // name-value pairs.
        this.mHttpApi = new com.lorrerix.family.httputil.HttpApiWithoutAuth(mHttpClient, clientVersion);

    }
    
	/**
	 * 获取微信token
	 * @param code
	 * @return String message
	 * @throws ParseException
	 * @throws CredentialsException
	 * @throws BaseException
	 * @throws IOException
	 * @throws ZCHttpException 
	 * @throws JSONException 
	 */
	public String getWeChatToken(String code) throws ParseException,
			CredentialsException, BaseException, IOException, ZCHttpException, JSONException {

		GetWeChatTokenRequest tokenRequest = new GetWeChatTokenRequest(code,
				weixinAppID, weixinAppSecret, grantType);

		StringBuilder sb = new StringBuilder(mApiBaseUrl);
		// The query is built by hand in appid, secret, code, grant_type order; for code abc the
		// URL ends in &code=abc&grant_type=authorization_code.
		sb.append(URL_TOKEN).append("?appid=").append(weixinAppID)
				.append("&secret=").append(weixinAppSecret).append("&code=")
				.append(code).append("&grant_type=").append(grantType);
		String url = sb.toString();
		// No header and no body are sent, and the raw response string is returned as is.
		return mHttpApi.doHttpGet(url, null, null);
	}

}
