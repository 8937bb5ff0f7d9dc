// Stand-in for the Easemob SDK's EMContactManager: keeps each user's contacts and the invitations they
// received in memory for the whole process; not the vendor's SDK.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

	/** an invitation one user sent another */
	public static class Invitation {
		public String from;
		public String to;
		public String reason;
	}

	private static EMContactManager instance = new EMContactManager();

	private Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private List<Invitation> invitations = new ArrayList<Invitation>();

	public static EMContactManager getInstance() {
		return instance;
	}

	/** the signed-in user invites toAddUsername; the invitee becomes one of the sender's contacts */
	public synchronized void addContact(String toAddUsername, String reason) {
		String from = EMChatManager.getInstance().getCurrentUser();
		if (from == null) {
			throw new IllegalStateException("not logged in");
		}
		Invitation inv = new Invitation();
		inv.from = from;
		inv.to = toAddUsername;
		inv.reason = reason;
		invitations.add(inv);
		List<String> list = contacts.get(from);
		if (list == null) {
			list = new ArrayList<String>();
			contacts.put(from, list);
		}
		if (!list.contains(toAddUsername)) {
			list.add(toAddUsername);
		}
	}

	/** contacts of the signed-in user */
	public synchronized List<String> getContactUserNames() {
		List<String> list = contacts.get(EMChatManager.getInstance().getCurrentUser());
		if (list == null) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(list);
	}

	/** invitations the signed-in user received, oldest first */
	public synchronized List<Invitation> getReceivedInvitations() {
		String me = EMChatManager.getInstance().getCurrentUser();
		List<Invitation> list = new ArrayList<Invitation>();
		for (Invitation inv : invitations) {
			if (inv.to.equals(me)) {
				list.add(inv);
			}
		}
		return list;
	}
}
