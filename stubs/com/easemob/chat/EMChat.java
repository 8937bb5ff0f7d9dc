// Stand-in for the Easemob SDK's EMChat: keeps the "app inited" flag in memory; not the vendor's SDK.
package com.easemob.chat;

public class EMChat {

	private static EMChat instance = new EMChat();
	private boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppInited() {
		appInited = true;
	}

	public boolean isAppInited() {
		return appInited;
	}
}
