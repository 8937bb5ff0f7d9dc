// Stand-in for the Easemob SDK's EMCallBack: the callback the in-memory chat stand-in reports to; not the vendor's SDK.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
