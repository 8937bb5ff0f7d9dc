// Stand-in for the Easemob SDK's EMChatManager: keeps accounts, the signed-in user, nicks and text messages
// in memory for the whole process; not the vendor's SDK.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.easemob.EMCallBack;

public class EMChatManager {

	/** login with a wrong password (Login retries with the user id as password) */
	public static final int ERROR_INVALID_PASSWORD = -1005;
	/** login for an account that does not exist (Login then creates it) */
	public static final int ERROR_USER_NOT_FOUND = -1000;

	/** one text message between two users */
	public static class ChatMessage {
		public String from;
		public String to;
		public String text;
	}

	private static EMChatManager instance = new EMChatManager();

	private Map<String, String> accounts = new HashMap<String, String>();
	private Map<String, String> nicks = new HashMap<String, String>();
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void createAccountOnServer(String username, String password) {
		if (accounts.containsKey(username)) {
			throw new IllegalStateException("user already exists: " + username);
		}
		accounts.put(username, password);
	}

	public void login(String username, String password, EMCallBack callback) {
		int code = 0;
		synchronized (this) {
			if (!accounts.containsKey(username)) {
				code = ERROR_USER_NOT_FOUND;
			} else if (!accounts.get(username).equals(password)) {
				code = ERROR_INVALID_PASSWORD;
			} else {
				currentUser = username;
			}
		}
		if (code == ERROR_USER_NOT_FOUND) {
			callback.onError(code, "user not found");
		} else if (code == ERROR_INVALID_PASSWORD) {
			callback.onError(code, "invalid password");
		} else {
			callback.onSuccess();
		}
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public void loadAllConversations() {
		// messages are always held in memory: nothing to load
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		nicks.put(currentUser, nick);
		return true;
	}

	/** the nick a user set, or the user name when none was set */
	public synchronized String getNick(String username) {
		String nick = nicks.get(username);
		if (nick == null || nick.length() == 0) {
			return username;
		}
		return nick;
	}

	/** sends text from the signed-in user; returns false when nobody is signed in */
	public synchronized boolean sendTextMessage(String to, String text) {
		if (currentUser == null) {
			return false;
		}
		ChatMessage m = new ChatMessage();
		m.from = currentUser;
		m.to = to;
		m.text = text;
		messages.add(m);
		return true;
	}

	/** messages between the signed-in user and the given user, oldest first */
	public synchronized List<ChatMessage> getConversation(String username) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		if (currentUser == null) {
			return list;
		}
		for (ChatMessage m : messages) {
			if ((m.from.equals(currentUser) && m.to.equals(username))
					|| (m.from.equals(username) && m.to.equals(currentUser))) {
				list.add(m);
			}
		}
		return list;
	}

	/** the users the signed-in user has messages with, most recent first */
	public synchronized List<String> getConversationUsers() {
		List<String> list = new ArrayList<String>();
		if (currentUser == null) {
			return list;
		}
		for (int i = messages.size() - 1; i >= 0; i--) {
			ChatMessage m = messages.get(i);
			String other = null;
			if (m.from.equals(currentUser)) {
				other = m.to;
			} else if (m.to.equals(currentUser)) {
				other = m.from;
			}
			if (other != null && !list.contains(other)) {
				list.add(other);
			}
		}
		return list;
	}
}
