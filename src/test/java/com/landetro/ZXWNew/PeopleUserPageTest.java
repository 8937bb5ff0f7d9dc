/*
 * Robolectric tests drive FriendInfo, one user's page as seen by another: the header, the log
 * list, follow and unfollow through the more menu, and opening a chat. page signs in and waits
 * until the user name is filled in. more clicks the more button, picks one dialog item and returns
 * the labels, so a test can check the offered label and then the toast that follows the choice.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.landetro.host.Host;

import standin.WebService;

/** A user's page: details and logs, follow and unfollow there, chat with a friend. */
@RunWith(RobolectricTestRunner.class)
public class PeopleUserPageTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/**
	 * userID is filled once the user's details arrive, so non-empty text means the page has
	 * loaded.
	 */
	static FriendInfo page(String me, String whom) throws Exception {
		Host.signIn(me);
		final FriendInfo a = Robolectric.buildActivity(FriendInfo.class, new Intent().putExtra("WHRID", whom)).setup().get();
		Host.waitUntil(() -> ((TextView) a.findViewById(R.id.userID)).getText().length() > 0);
		return a;
	}

	static String text(FriendInfo a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens "more" and picks an item (0 follow/unfollow, 1 chat); returns the items shown. */
	static CharSequence[] more(FriendInfo a, int which) {
		a.findViewById(R.id.more).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The labels are read before the click, so callers see the menu exactly as it was offered.
		CharSequence[] items = shadowOf(d).getItems();
		shadowOf(d).clickOnItem(which);
		return items;
	}

	@Test
	public void aUsersDetailsAndLogs() throws Exception {
		FriendInfo a = page("zhaoliu", "zhangsan");
		assertEquals("张三", text(a, R.id.userID));
		assertEquals("每天进步一点点", text(a, R.id.usershow));
		// A student's header reads friends, logs, total score and class rank.
		assertEquals("好友1|日志8|总分86|班级排名2", text(a, R.id.userInfo));
		final ListView logs = PeopleLettersTest.list(a);
		Host.waitUntil(() -> logs.getAdapter() != null);
		// Counts zhangsan's logs straight from the table, so the list is checked against the data
		// rather than a fixed number, and more than one such log must exist.
		int mine = 0;
		for (int i = 0; i < WebService.table("logs").length(); i++) {
			mine += WebService.table("logs").getJSONObject(i).getString("WHRID").equals("zhangsan") ? 1 : 0;
		}
		assertTrue(mine > 1);
		assertEquals(mine, logs.getCount());
		// zhaoliu's SXLS is set to 李四 before lisi's page is read; for lisi the header shows
		// students, friends and reviews, 学生3|好友0|批阅3.
		WebService.find("users", "userid", "zhaoliu").put("SXLS", "李四");
		FriendInfo tutor = page("zhangsan", "lisi");
		assertEquals("学生3|好友0|批阅3", text(tutor, R.id.userInfo));
	}

	@Test
	public void followAndUnfollowFromAUsersPage() throws Exception {
		FriendInfo a = page("zhangsan", "zhaoliu");
		// Item 0 reads 关注 while not followed and 取消关注 after; each choice is checked in the follows
		// table once its toast arrives.
		assertEquals("关注", more(a, 0)[0]);
		Host.waitUntil(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(PeopleFriendsTest.follows("zhangsan", "zhaoliu"));
		assertEquals("取消关注", more(a, 0)[0]);
		Host.waitUntil(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PeopleFriendsTest.follows("zhangsan", "zhaoliu"));
		// Choosing chat (item 1) while not following shows a toast and starts nothing.
		assertEquals("关注", more(a, 1)[0]);
		// not followed: no chat
		assertEquals("你们还不是好友，请先关注！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void followingTwiceIsReported() throws Exception {
		FriendInfo a = page("zhangsan", "zhaoliu");
		// followed meanwhile from another screen: this page still offers 关注
		WebService.table("follows").put(new org.json.JSONObject().put("userid", "zhangsan").put("friendid", "zhaoliu"));
		// n already counts the row added above, so an unchanged length shows the second follow
		// added none.
		int n = WebService.table("follows").length();
		assertEquals("关注", more(a, 0)[0]);
		Host.waitUntil(() -> "您已经关注过了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(n, WebService.table("follows").length());
	}

	@Test
	public void chatWithAFriend() throws Exception {
		EMChatManager chat = EMChatManager.getInstance();
		try {
			// the chat account as Login makes it: the user id is its password
			chat.createAccountOnServer("zhangsan", "zhangsan");
		} catch (IllegalStateException exists) {
		}
		// The login callbacks are empty, so the test goes on without waiting for a result.
		chat.login("zhangsan", "zhangsan", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		FriendInfo a = page("zhangsan", "lisi");
		more(a, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		// The chat intent names the friend by userId and userName.
		assertEquals("lisi", next.getStringExtra("userId"));
		assertEquals("李四", next.getStringExtra("userName"));
		ChatActivity c = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		// before is the size of lisi's conversation before sending, so the check holds whatever it
		// already held.
		int before = chat.getConversation("lisi").size();
		// In the chat layout, root child 1 is the message list and child 2 the input bar with the
		// text field and the send button.
		LinearLayout root = (LinearLayout) ((android.view.ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
		LinearLayout bar = (LinearLayout) root.getChildAt(2);
		((EditText) bar.getChildAt(0)).setText("老师好");
		((Button) bar.getChildAt(1)).performClick();
		List<EMChatManager.ChatMessage> talk = chat.getConversation("lisi");
		assertEquals(before + 1, talk.size());
		// The last message holds the text and is addressed to lisi, and the list on screen grows
		// by the same one.
		assertEquals("老师好", talk.get(talk.size() - 1).text);
		assertEquals("lisi", talk.get(talk.size() - 1).to);
		assertEquals(before + 1, ((ListView) root.getChildAt(1)).getCount());
	}
}
