/* Stand-in for the QQ SDK's com.tencent.tauth.UiError. */
package com.tencent.tauth;

public class UiError {
	public String errorDetail;
}
