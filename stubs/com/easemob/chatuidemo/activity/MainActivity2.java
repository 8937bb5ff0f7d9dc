// Stand-in for the Easemob demo's contact screen (MainActivity2): a plain screen built in code listing the
// signed-in user's in-memory contacts and received invitations (tab "我的好友" in CreditFragment);
// a tap on a contact opens ChatActivity; not the vendor's code.
package com.easemob.chatuidemo.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;

public class MainActivity2 extends Activity {

	/** user to chat with for each line; null for lines that are not contacts */
	private List<String> users = new ArrayList<String>();
	private List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lines);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String user = users.get(position);
				if (user == null) {
					return;
				}
				startActivity(new Intent(MainActivity2.this, ChatActivity.class)
						.putExtra("userId", user).putExtra("userName",
								EMChatManager.getInstance().getNick(user)));
			}
		});
		setContentView(listView);
		users.clear();
		lines.clear();
		// fixed entries Login put into the helper's contact list ("申请与通知", robots)
		for (User user : ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values()) {
			users.add(null);
			lines.add(user.getNick() != null ? user.getNick() : user.getUsername());
		}
		for (EMContactManager.Invitation inv : EMContactManager.getInstance().getReceivedInvitations()) {
			users.add(null);
			lines.add(EMChatManager.getInstance().getNick(inv.from) + "：" + inv.reason);
		}
		for (String user : EMContactManager.getInstance().getContactUserNames()) {
			users.add(user);
			lines.add(EMChatManager.getInstance().getNick(user));
		}
		adapter.notifyDataSetChanged();
	}
}
