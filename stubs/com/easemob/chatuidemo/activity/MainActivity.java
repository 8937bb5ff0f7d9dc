// Stand-in for the Easemob demo's MainActivity: a plain screen built in code listing the signed-in user's
// in-memory conversations (tab "聊天记录" in CreditFragment); a tap opens ChatActivity; not the vendor's code.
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

import com.easemob.chat.EMChatManager;

public class MainActivity extends Activity {

	/** user to chat with for each line; null for lines that are not contacts */
	protected List<String> users = new ArrayList<String>();
	protected List<String> lines = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fill(EMChatManager.getInstance());
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lines));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String user = users.get(position);
				if (user != null) {
					startActivity(new Intent(MainActivity.this, ChatActivity.class)
							.putExtra("userId", user).putExtra("userName",
									EMChatManager.getInstance().getNick(user)));
				}
			}
		});
		setContentView(listView);
	}

	/** one line a conversation: the other user and the last message */
	protected void fill(EMChatManager manager) {
		for (String user : manager.getConversationUsers()) {
			List<EMChatManager.ChatMessage> messages = manager.getConversation(user);
			users.add(user);
			lines.add(manager.getNick(user) + "：" + messages.get(messages.size() - 1).text);
		}
	}
}
