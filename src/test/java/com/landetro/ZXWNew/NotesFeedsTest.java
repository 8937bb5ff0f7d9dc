package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;

import standin.WebService;

/** The log feeds: newest, school, class, featured, friends', mine, collected, and the review queues. */
@RunWith(RobolectricTestRunner.class)
public class NotesFeedsTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	static ListView list(Activity a) {
		return ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	static String size(Activity a) {
		return ((TextView) a.findViewById(R.id.size)).getText().toString();
	}

	static String text(ListView lv, int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** Starts a feed and waits for its first page. */
	static <T extends Activity> T open(Class<T> c) throws Exception {
		final T a = Robolectric.buildActivity(c).setup().get();
		Host.waitUntil(() -> list(a).getAdapter() != null);
		return a;
	}

	/** Scrolls to the last row and stops there, as a user does to load the next page. */
	static void scrollToEnd(ListView lv) {
		lv.setSelection(lv.getCount() - 1);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 800);
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void newestFeedPageByPageRefreshAndSwitch() throws Exception {
		Host.signIn("zhangsan");
		final FindNoteList a = open(FindNoteList.class);
		final ListView lv = list(a);
		assertEquals("合计13条", size(a));
		assertEquals(10, lv.getCount());
		assertEquals("完成了第一个独立开发的小功能。", text(lv, 0, R.id.text03));
		assertEquals("张三", text(lv, 0, R.id.text01));
		scrollToEnd(lv);
		Host.waitUntil(() -> lv.getCount() == 13);
		assertEquals("第一天到东方软件园报到，熟悉了开发环境。", text(lv, 12, R.id.text03));
		WebService.table("logs").remove(12);
		a.onRefresh();
		Host.waitUntil(() -> size(a).equals("合计12条"));
		assertEquals(10, lv.getCount());
		a.changetoClass();
		Host.waitUntil(() -> size(a).equals("合计7条"));
		a.changetoGood();
		Host.waitUntil(() -> size(a).equals("合计2条"));
		assertEquals("编写了单元测试。", text(lv, 0, R.id.text03));
		a.changetoSchool();
		Host.waitUntil(() -> size(a).equals("合计12条"));
	}

	@Test
	public void eachFeedListsItsLogs() throws Exception {
		Host.signIn("zhangsan");
		assertEquals("合计13条", size(open(FindNoteList_School.class)));
		assertEquals("合计8条", size(open(FindNoteList_Class.class)));
		assertEquals("合计2条", size(open(FindNoteList_god.class)));
		assertEquals("合计3条", size(open(MyNoteList.class)));
		assertEquals("合计5条", size(open(MyNoteList2.class)));
		assertEquals("合计8条", size(open(Setting_MyNoteList.class)));
		MyCollectionNoteList c = open(MyCollectionNoteList.class);
		assertEquals("合计1条", size(c));
		assertEquals("今天跟着师傅调试了接口。", text(list(c), 0, R.id.text03));
		Host.signIn("zhaoliu");
		FriendsNoteList f = open(FriendsNoteList.class);
		assertEquals("合计10条", size(f));
		assertEquals("孙七", text(list(f), 3, R.id.text01));
	}

	@Test
	public void myOwnFeedsRefreshFromTheFirstPageAfterASecondPage() throws Exception {
		Host.signIn("zhangsan");
		JSONArray logs = WebService.table("logs");
		for (int i = 0; i < 16; i++) {
			// graded and ungraded copies of my first log give each of my feeds a second page
			JSONObject copy = new JSONObject(logs.getJSONObject(0).toString()).put("ID", 100 + i).put("NR", "日志" + i);
			logs.put(i % 2 == 0 ? copy : copy.put("LSPF", "").put("DWPF", ""));
		}
		for (Class<? extends Activity> c : Arrays.asList(MyNoteList.class, MyNoteList2.class, Setting_MyNoteList.class)) {
			final Activity a = open(c);
			final ListView lv = list(a);
			String top = text(lv, 0, R.id.text03);
			scrollToEnd(lv);
			Host.waitUntil(() -> lv.getCount() > 10);
			((PullDownView.OnPullDownListener) a).onRefresh();
			Host.waitUntil(() -> lv.getCount() == 10);
			assertEquals(top, text(lv, 0, R.id.text03));
		}
	}

	@Test
	public void tutorAndUnitReviewQueues() throws Exception {
		Host.signIn("lisi");
		final FindNoteList2 t = open(FindNoteList2.class);
		assertEquals("合计8条", size(t));
		t.changetoYCL();
		Host.waitUntil(() -> size(t).equals("合计2条"));
		Host.signIn("wangwu");
		final FindNoteList2 u = open(FindNoteList2.class);
		assertEquals("合计6条", size(u));
		u.changetoYCL();
		Host.waitUntil(() -> size(u).equals("合计2条"));
	}
}
