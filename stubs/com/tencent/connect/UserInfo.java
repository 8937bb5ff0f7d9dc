// Stand-in for the QQ Connect SDK's user-info call: answers with the profile of the identity the token
// was signed in with (see Tencent.setTestIdentity); not the vendor's SDK.
package com.tencent.connect;

import org.json.JSONObject;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
	private QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		JSONObject profile = null;
		if (token != null) {
			profile = Tencent.profileOf(token.getOpenId());
		}
		if (profile == null) {
			listener.onError(new UiError(-1, "not signed in", null));
			return;
		}
		listener.onComplete(profile);
	}
}
