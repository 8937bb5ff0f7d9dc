// Stand-in for the Easemob demo's User: a contact entry (user name, nick) kept in memory; not the vendor's code.
package com.easemob.chatuidemo.domain;

public class User {

	private String username;
	private String nick;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/** The demo's list shows no headers. */
	public void setHeader(String header) {
	}
}
