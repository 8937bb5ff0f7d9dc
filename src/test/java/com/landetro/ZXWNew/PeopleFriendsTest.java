package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.landetro.host.Host;

import standin.WebService;

/** Find students and tutors, follow and unfollow from a row, my friends, follows and followers, chat contacts and talks. */
@RunWith(RobolectricTestRunner.class)
public class PeopleFriendsTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	static ListView loaded(android.app.Activity a) throws Exception {
		final ListView lv = PeopleLettersTest.list(a);
		Host.waitUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	static String names(ListView lv) {
		String s = "";
		for (int i = 0; i < lv.getCount(); i++) {
			s += (i > 0 ? "," : "") + PeopleLettersTest.text(lv, i, R.id.text01);
		}
		return s;
	}

	static void waitForNames(final ListView lv, final String names) throws Exception {
		Host.waitUntil(() -> names(lv).equals(names));
	}

	/** The follow icon of a row, as drawn now. */
	static int icon(ListView lv, int row) {
		return shadowOf(lv.getAdapter().getView(row, null, lv).findViewById(R.id.imagedel).getBackground()).getCreatedFromResId();
	}

	static boolean follows(String me, String id) throws Exception {
		for (int i = 0; i < WebService.table("follows").length(); i++) {
			if (WebService.table("follows").getJSONObject(i).getString("userid").equals(me)
					&& WebService.table("follows").getJSONObject(i).getString("friendid").equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void findStudentsOrTutorsAndSearchByName() throws Exception {
		Host.signIn("zhangsan");
		FindFriendsList a = Robolectric.buildActivity(FindFriendsList.class).setup().get();
		ListView lv = loaded(a);
		assertEquals("赵六,孙七", names(lv));
		a.changetoLS();
		waitForNames(lv, "李四,周八");
		a.search("周");
		waitForNames(lv, "周八");
		assertEquals("合计1条", ((TextView) a.findViewById(R.id.size)).getText().toString());
		a.search("钱");
		waitForNames(lv, "");
		assertEquals("合计0条", ((TextView) a.findViewById(R.id.size)).getText().toString());
		a.changetoXS();
		waitForNames(lv, "赵六,孙七");
		shadowOf(lv).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FriendInfo.class.getName(), next.getComponent().getClassName());
		assertEquals("sunqi", next.getStringExtra("WHRID"));
	}

	@Test
	public void aRefreshTheServiceCannotAnswerEndsItsPull() throws Exception {
		Host.signIn("zhangsan");
		FindFriendsList a = Robolectric.buildActivity(FindFriendsList.class).setup().get();
		ListView lv = loaded(a);
		WebService.table("users").put(new JSONObject().put("userid", "nobody"));
		NotesFeedsTest.pull(a);
		assertEquals(0, lv.getCount());
		// a first load it can't answer shows an empty list
		assertEquals(0, loaded(Robolectric.buildActivity(MyFriendsList.class).setup().get()).getCount());
	}

	@Test
	public void followAndUnfollowFromAListRow() throws Exception {
		Host.signIn("zhangsan");
		FindFriendsList a = Robolectric.buildActivity(FindFriendsList.class).setup().get();
		final ListView lv = loaded(a);
		assertEquals(R.drawable.add_interest, icon(lv, 0));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.imagedel).performClick();
		Host.waitUntil(() -> icon(lv, 0) == R.drawable.remove_interest);
		assertTrue(follows("zhangsan", "zhaoliu"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.imagedel).performClick();
		Host.waitUntil(() -> icon(lv, 0) == R.drawable.add_interest);
		assertFalse(follows("zhangsan", "zhaoliu"));
		assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myFriendsAndUnfollowOneFromItsRow() throws Exception {
		Host.signIn("zhaoliu");
		MyFriendsList a = Robolectric.buildActivity(MyFriendsList.class).setup().get();
		ListView lv = loaded(a);
		assertEquals("张三,孙七", names(lv));
		assertEquals(R.drawable.remove_interest, icon(lv, 1));
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.imagedel).performClick();
		waitForNames(lv, "张三");
		assertFalse(follows("zhaoliu", "sunqi"));
		assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(lv).performItemClick(0);
		assertEquals("zhangsan", shadowOf(a).getNextStartedActivity().getStringExtra("WHRID"));
	}

	@Test
	public void peopleIFollowAndMyFollowers() throws Exception {
		Host.signIn("zhaoliu");
		SettingtoFriendsList gz = Robolectric.buildActivity(SettingtoFriendsList.class, new Intent().putExtra("State", "GZ")).setup().get();
		assertEquals("关注人", ((TextView) gz.findViewById(R.id.friend)).getText().toString());
		assertEquals("张三,孙七", names(loaded(gz)));
		SettingtoFriendsList fs = Robolectric.buildActivity(SettingtoFriendsList.class, new Intent().putExtra("State", "FS")).setup().get();
		ListView lv = loaded(fs);
		assertEquals("粉丝人", ((TextView) fs.findViewById(R.id.friend)).getText().toString());
		assertEquals("孙七,周八", names(lv));
		assertEquals("合计2条", ((TextView) fs.findViewById(R.id.size)).getText().toString());
		shadowOf(lv).performItemClick(1);
		assertEquals("zhouba", shadowOf(fs).getNextStartedActivity().getStringExtra("WHRID"));
	}

	@Test
	public void searchPeopleBySchool() throws Exception {
		Host.signIn("zhangsan");
		FindFriendsList a = Robolectric.buildActivity(FindFriendsList.class).setup().get();
		ListView lv = loaded(a);
		a.search("钱");
		waitForNames(lv, "");
		a.search("东方大学");
		waitForNames(lv, "赵六,孙七");
	}

	/** Signs in to the chat stand-in as Login does: the user id is the password. */
	static void chatAs(String user) {
		try {
			EMChatManager.getInstance().createAccountOnServer(user, user);
		} catch (IllegalStateException exists) {
		}
		EMChatManager.getInstance().login(user, user, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** The lines of a chat page of the friends screen ("B" my friends, "D" talks). */
	static String lines(CreditFragment f, String page) {
		ListView lv = (ListView) ((ViewGroup) ((LocalActivityManager) ReflectionHelpers.getField(f, "manager")).getActivity(page)
				.findViewById(android.R.id.content)).getChildAt(0);
		String s = "";
		for (int i = 0; i < lv.getCount(); i++) {
			s += lv.getItemAtPosition(i) + "\n";
		}
		return s;
	}

	@Test
	public void aFollowAndTwoChatMessagesShowUnderTheOthersFriendsAndTalks() throws Exception {
		chatAs("zhangsan");
		Host.signIn("zhangsan");
		final ListView lv = loaded(Robolectric.buildActivity(FindFriendsList.class).setup().get());
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.imagedel).performClick();
		Host.waitUntil(() -> lv.getContext().getString(R.string.send_successful).equals(ShadowToast.getTextOfLatestToast()));
		FriendInfo page = PeopleUserPageTest.page("zhangsan", "zhaoliu");
		PeopleUserPageTest.more(page, 1);
		ChatActivity c = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		for (String text : new String[] { "你好", "明天见" }) {
			((EditText) bar.getChildAt(0)).setText(text);
			bar.getChildAt(1).performClick();
		}
		chatAs("zhaoliu");
		CreditFragment f = (CreditFragment) StartMainTest.go(StartMainTest.main("zhaoliu"), "好友");
		assertTrue(lines(f, "B").contains("zhangsan：张三邀请你加为好友\n"));
		assertTrue(lines(f, "D").startsWith("zhangsan：明天见\n"));
	}
}
