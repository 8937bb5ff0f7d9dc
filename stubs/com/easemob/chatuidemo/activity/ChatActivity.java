// Stand-in for the Easemob demo's ChatActivity: a plain screen built in code that lists the in-memory
// conversation with one user (extras userId, userName) and sends text through the chat stand-in; not the vendor's code.
package com.easemob.chatuidemo.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

public class ChatActivity extends Activity {

	private String toChatUsername;
	private List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toChatUsername = getIntent().getStringExtra("userId");
		String userName = getIntent().getStringExtra("userName");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText(userName != null ? userName : toChatUsername);
		title.setTextSize(18);
		title.setPadding(16, 16, 16, 16);
		root.addView(title, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lines);
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		editText = new EditText(this);
		bar.addView(editText, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		bar.addView(send, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void sendText() {
		String text = editText.getText().toString();
		if (text.length() == 0) {
			return;
		}
		if (!EMChatManager.getInstance().sendTextMessage(toChatUsername, text)) {
			Toast.makeText(this, "未登录聊天服务器", Toast.LENGTH_SHORT).show();
			return;
		}
		editText.setText("");
		refresh();
	}

	/**
	 * The list is rebuilt from the in-memory conversation only on resume and after a send, because
	 * this stub listens for no incoming messages. Texts from the other user therefore show up only
	 * then, unlike in the demo, which refreshes on each new message.
	 */
	private void refresh() {
		EMChatManager manager = EMChatManager.getInstance();
		lines.clear();
		for (EMChatManager.ChatMessage m : manager.getConversation(toChatUsername)) {
			lines.add(manager.getNick(m.from) + "：" + m.text);
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(lines.size() - 1);
	}
}
