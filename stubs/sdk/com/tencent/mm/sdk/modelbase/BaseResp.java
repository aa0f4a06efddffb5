/* Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (errCode 0 = OK). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
}
