/* Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse (errCode 0 = OK). */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
