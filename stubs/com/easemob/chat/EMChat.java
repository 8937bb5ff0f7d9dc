// Stand-in for the Easemob SDK's EMChat: nothing to set up; not the vendor's SDK.
package com.easemob.chat;

public class EMChat {

	private static EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppInited() {
	}
}
