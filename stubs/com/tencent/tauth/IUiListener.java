// Stand-in for the QQ Connect SDK's answer listener: the calls the app makes through Tencent and UserInfo
// answer here; not the vendor's SDK.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
