// Stand-in for the Easemob demo's UserDao: keeps saved contacts in memory for the process (no database); not the vendor's code.
package com.easemob.chatuidemo.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import com.easemob.chatuidemo.domain.User;

public class UserDao {

	private static Map<String, User> saved = new LinkedHashMap<String, User>();

	public UserDao(Context context) {
	}

	public void saveContactList(List<User> contactList) {
		synchronized (saved) {
			for (User user : contactList) {
				saved.put(user.getUsername(), user);
			}
		}
	}

	public List<User> getContactList() {
		synchronized (saved) {
			return new ArrayList<User>(saved.values());
		}
	}
}
