// Stand-in for the QQ Connect SDK's token: keeps the openid in memory; not the vendor's SDK.
package com.tencent.connect.auth;

public class QQToken {
	private String openId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
