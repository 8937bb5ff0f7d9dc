// Stand-in for the Easemob demo's contact screen (MainActivity2): the list screen of MainActivity, listing the
// signed-in user's in-memory contacts and received invitations (tab "我的好友" in CreditFragment);
// a tap on a contact opens ChatActivity; not the vendor's code.
package com.easemob.chatuidemo.activity;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;

public class MainActivity2 extends MainActivity {

	@Override
	protected void fill(EMChatManager manager) {
		// fixed entries Login put into the helper's contact list ("申请与通知", robots)
		for (User user : ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values()) {
			users.add(null);
			lines.add(user.getNick() != null ? user.getNick() : user.getUsername());
		}
		for (EMContactManager.Invitation inv : EMContactManager.getInstance().getReceivedInvitations()) {
			users.add(null);
			lines.add(manager.getNick(inv.from) + "：" + inv.reason);
		}
		for (String user : EMContactManager.getInstance().getContactUserNames()) {
			users.add(user);
			lines.add(manager.getNick(user));
		}
	}
}
