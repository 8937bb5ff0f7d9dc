/*
 * Robolectric tests cover private letters: the letter list, picking a friend to write to, a
 * LetterInfo conversation that loads 20 letters at a time and grows when scrolled to its end,
 * sending a reply, and the bubble style kept in shared preferences. Each test signs in, builds an
 * activity, waits for the list adapter, then checks rows, views or the letters table. list, text
 * and open are also called from the other People tests.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.host.Host;

import standin.WebService;

/** Letters: my letters, write one to a friend, a conversation page by page with a reply, the bubble style. */
@RunWith(RobolectricTestRunner.class)
public class PeopleLettersTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/**
	 * Each screen tested keeps its list inside a PullDownView with id rwlistview; this unwraps the
	 * inner ListView.
	 */
	static ListView list(android.app.Activity a) {
		return ((com.landetro.MyListView.PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	/**
	 * Builds a new view for row and reads the TextView with id from it; the adapter must already
	 * be set, or getAdapter returns null and the call throws.
	 */
	static String text(ListView lv, int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** Scrolls to the last row and stops there, as a user does to load the next page. */
	static void scrollToEnd(ListView lv) {
		// Selecting the last row, then measuring and laying out at a fixed 480×800, gives that row
		// a place on screen before the list's own scroll listener, read from the private
		// mOnScrollListener field, is told scrolling stopped.
		lv.setSelection(lv.getCount() - 1);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 800);
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Builds LetterInfo from the intent a list click started, which carries WHRID and WHRXM.
	 */
	static LetterInfo open(Intent next) {
		return Robolectric.buildActivity(LetterInfo.class, next).setup().get();
	}

	@Test
	public void myLettersNewestFirstAndOpenOne() throws Exception {
		Host.signIn("zhangsan");
		final MyLetterList a = Robolectric.buildActivity(MyLetterList.class).setup().get();
		final ListView lv = list(a);
		Host.waitUntil(() -> lv.getAdapter() != null);
		// zhangsan has three letters, shown newest first, so 周末一起去图书馆吗？ is in row 0.
		assertEquals(3, lv.getCount());
		assertEquals("合计3条", ((TextView) a.findViewById(R.id.size)).getText().toString());
		assertEquals("周末一起去图书馆吗？", text(lv, 0, R.id.text02));
		assertEquals("实习单位的项目进展如何？", text(lv, 1, R.id.text02));
		// The letter in row 1 came from lisi, so the started LetterInfo gets lisi as WHRID and 李四
		// as WHRXM.
		shadowOf(lv).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LetterInfo.class.getName(), next.getComponent().getClassName());
		assertEquals("lisi", next.getStringExtra("WHRID"));
		assertEquals("李四", next.getStringExtra("WHRXM"));
	}

	@Test
	public void writeALetterToAFriendAndAnEmptyOneIsRefused() throws Exception {
		Host.signIn("zhaoliu");
		final MyLetterFriendsList a = Robolectric.buildActivity(MyLetterFriendsList.class).setup().get();
		final ListView lv = list(a);
		Host.waitUntil(() -> lv.getAdapter() != null);
		// zhaoliu can write to two friends; row 1 is 孙七, whose conversation starts empty.
		assertEquals(2, lv.getCount());
		assertEquals("孙七", text(lv, 1, R.id.text01));
		shadowOf(lv).performItemClick(1);
		final LetterInfo info = open(shadowOf(a).getNextStartedActivity());
		assertEquals("孙七", ((TextView) info.findViewById(R.id.friend)).getText().toString());
		final ListView chat = list(info);
		Host.waitUntil(() -> chat.getAdapter() != null);
		assertEquals(0, chat.getCount());

		// Sending with an empty field shows the 未填写内容！ dialog; before is counted after that click,
		// so the next check proves exactly one letter was added by the real send.
		info.findViewById(R.id.send_B).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未填写内容！", shadowOf(d).getMessage().toString());
		int before = WebService.table("letters").length();

		((EditText) info.findViewById(R.id.Edit1)).setText("明天一起去实习单位");
		// The sent letter is stored with the writer as SX_WHRID and the receiver as SX_JSRID,
		// appears as the one row and clears the edit field.
		info.findViewById(R.id.send_B).performClick();
		Host.waitUntil(() -> chat.getCount() == 1);
		assertEquals(before + 1, WebService.table("letters").length());
		JSONObject l = WebService.find("letters", "SX_NR", "明天一起去实习单位");
		assertEquals("zhaoliu", l.getString("SX_WHRID"));
		assertEquals("sunqi", l.getString("SX_JSRID"));
		assertEquals("", ((EditText) info.findViewById(R.id.Edit1)).getText().toString());
	}

	@Test
	public void readAConversationPageByPageAndReply() throws Exception {
		Host.signIn("zhangsan");
		// Adds 25 letters, ids 5 to 29: an even i goes from lisi to zhangsan, an odd i the other
		// way, and each gets a time ending in i; with the three seed letters between the two that
		// makes 28.
		for (int i = 5; i <= 29; i++) {
			WebService.table("letters").put(new JSONObject().put("SX_ID", "" + i).put("SX_WHRID", i % 2 == 0 ? "lisi" : "zhangsan")
					.put("SX_JSRID", i % 2 == 0 ? "zhangsan" : "lisi").put("SX_NR", "第" + i + "封").put("SX_WHSJ", "2015-03-10 10:" + i));
		}
		final LetterInfo info = open(new Intent().putExtra("WHRID", "lisi").putExtra("WHRXM", "李四"));
		final ListView chat = list(info);
		Host.waitUntil(() -> chat.getAdapter() != null);
		// The first page holds 20 letters; 29 is odd, so it is zhangsan's and sits in Img4, while
		// 28 is lisi's and sits in Img2.
		assertEquals(20, chat.getCount());
		// newest first; my own letters on the right (Img4), the other's on the left (Img2)
		assertEquals("第29封", ((Button) chat.getAdapter().getView(0, null, chat).findViewById(R.id.Img4)).getText().toString());
		assertEquals("第28封", ((Button) chat.getAdapter().getView(1, null, chat).findViewById(R.id.Img2)).getText().toString());
		// Stopping at the end loads the next page, 20 + 8 = 28 rows, with the oldest seed letter
		// from lisi last in row 27.
		scrollToEnd(chat);
		Host.waitUntil(() -> chat.getCount() == 28);
		assertEquals("本周日志记得按时提交", ((Button) chat.getAdapter().getView(27, null, chat).findViewById(R.id.Img2)).getText().toString());

		((EditText) info.findViewById(R.id.Edit1)).setText("收到，谢谢老师");
		// A reply reloads the conversation to its first page of 20 with the new letter on top in
		// Img4, and a success shows no toast.
		info.findViewById(R.id.send_B).performClick();
		Host.waitUntil(() -> chat.getCount() == 20
				&& "收到，谢谢老师".equals(((Button) chat.getAdapter().getView(0, null, chat).findViewById(R.id.Img4)).getText().toString()));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeTheBubbleStyle() throws Exception {
		Host.signIn("zhangsan");
		final LetterInfo info = open(new Intent().putExtra("WHRID", "lisi").putExtra("WHRXM", "李四"));
		final ListView chat = list(info);
		Host.waitUntil(() -> chat.getAdapter() != null);
		// Row 1 is one of zhangsan's own letters, drawn with bubble2 before any change.
		Button mine = (Button) chat.getAdapter().getView(1, null, chat).findViewById(R.id.Img4);
		assertEquals(R.drawable.bubble2, shadowOf(mine.getBackground()).getCreatedFromResId());
		// Each pass opens the style chooser with next and picks item 0; the wait uses a condition
		// that is always true.
		for (int style = 1; style <= 7; style++) {
			info.findViewById(R.id.next).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			Host.waitUntil(() -> true);
		}
		// seven styles: the seventh change comes back to the first
		assertEquals(0, info.getSharedPreferences(info.getString(R.string.SharedPreferences), 0).getInt("Bubblesrc1", -1));
		// An eighth change moves past the wrapped-around style, and row 1 is then redrawn with
		// bubble112.
		info.findViewById(R.id.next).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		mine = (Button) chat.getAdapter().getView(1, null, chat).findViewById(R.id.Img4);
		assertEquals(R.drawable.bubble112, shadowOf(mine.getBackground()).getCreatedFromResId());
	}
}
