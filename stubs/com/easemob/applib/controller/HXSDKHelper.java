// Stand-in for the Easemob demo's HXSDKHelper: the process-wide helper instance (a DemoHXSDKHelper); not the vendor's code.
package com.easemob.applib.controller;

import com.easemob.chatuidemo.DemoHXSDKHelper;

public class HXSDKHelper {

	private static HXSDKHelper me;

	public static synchronized HXSDKHelper getInstance() {
		if (me == null) {
			me = new DemoHXSDKHelper();
		}
		return me;
	}
}
