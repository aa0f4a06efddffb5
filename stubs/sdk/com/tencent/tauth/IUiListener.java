/* Stand-in for the QQ SDK's com.tencent.tauth.IUiListener (callback of login, share and user info). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
