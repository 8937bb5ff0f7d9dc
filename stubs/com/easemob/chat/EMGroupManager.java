// Stand-in for the Easemob SDK's EMGroupManager: the in-memory chat stand-in has no groups, so there is nothing to load; not the vendor's SDK.
package com.easemob.chat;

public class EMGroupManager {

	private static EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
		// groups are never created in this stand-in
	}
}
