// Stand-in for the Easemob demo's DemoHXSDKHelper: keeps the contact list it is given in memory; not the vendor's code.
package com.easemob.chatuidemo;

import java.util.HashMap;
import java.util.Map;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;

public class DemoHXSDKHelper extends HXSDKHelper {

	private Map<String, User> contactList = new HashMap<String, User>();

	public synchronized void setContactList(Map<String, User> contactList) {
		this.contactList = new HashMap<String, User>(contactList);
	}

	public synchronized Map<String, User> getContactList() {
		return new HashMap<String, User>(contactList);
	}
}
