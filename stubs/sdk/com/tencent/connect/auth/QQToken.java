/* Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken (what Tencent.getQQToken returns). */
package com.tencent.connect.auth;

public class QQToken {
	public String openId;
	public String accessToken;
}
