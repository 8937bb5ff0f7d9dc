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
				startActivity(new Intent(MainActivity.this, ChatActivity.class)
						.putExtra("userId", user).putExtra("userName",
								EMChatManager.getInstance().getNick(user)));
			}
		});
		setContentView(listView);
		EMChatManager manager = EMChatManager.getInstance();
		users.clear();
		lines.clear();
		for (String user : manager.getConversationUsers()) {
			List<EMChatManager.ChatMessage> messages = manager.getConversation(user);
			users.add(user);
			lines.add(manager.getNick(user) + "：" + messages.get(messages.size() - 1).text);
		}
		adapter.notifyDataSetChanged();
	}
}
