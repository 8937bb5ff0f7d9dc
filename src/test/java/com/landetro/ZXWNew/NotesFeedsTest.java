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
import android.view.MotionEvent;
import android.view.View;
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

	/** Pulls the list down from its top and lets go, as a user does to refresh; then waits for the refresh to end. */
	static void pull(Activity a) throws Exception {
		final View header = ((PullDownView) a.findViewById(R.id.rwlistview)).getChildAt(0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			a.findViewById(R.id.rwlistview).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 300, 0));
		}
		assertEquals(View.VISIBLE, header.getVisibility());
		Host.waitUntil(() -> header.getVisibility() == View.GONE);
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

	/** Graded and ungraded copies of my first log give each of my feeds a second page. */
	static void secondPages() throws Exception {
		JSONArray logs = WebService.table("logs");
		for (int i = 0; i < 16; i++) {
			JSONObject copy = new JSONObject(logs.getJSONObject(0).toString()).put("ID", 100 + i).put("NR", "日志" + i);
			logs.put(i % 2 == 0 ? copy : copy.put("LSPF", "").put("DWPF", ""));
		}
	}

	@Test
	public void myOwnFeedsRefreshFromTheFirstPageAfterASecondPage() throws Exception {
		Host.signIn("zhangsan");
		secondPages();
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
	public void myGradedLogsAskForTheSecondPageOnceAndNothingPastTheLast() throws Exception {
		Host.signIn("zhangsan");
		secondPages();
		final MyNoteList a = open(MyNoteList.class);
		final ListView lv = list(a);
		assertEquals("合计11条", size(a));
		synchronized (WebService.class) { // stopping at the bottom twice while the page is on its way
			scrollToEnd(lv);
			scrollToEnd(lv);
		}
		Host.waitUntil(() -> lv.getCount() == 11);
		scrollToEnd(lv);
		assertEquals(2, (int) (Integer) ReflectionHelpers.getField(a, "PageNo"));
	}

	/** Asks for the next page while the service can't answer it, then again once it can: that page comes, once. */
	static void askAgainForAPageThatFailed(final Activity a, String table, final int rows) throws Exception {
		final ListView lv = list(a);
		View more = ((PullDownView) a.findViewById(R.id.rwlistview)).getChildAt(2); // the 更多 footer
		Object saved = WebService.data.get(table);
		WebService.data.put(table, "");
		more.performClick();
		Host.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(a, "isLoadingMore"));
		WebService.data.put(table, saved);
		synchronized (WebService.class) { // a stop at the bottom while that page is on its way
			more.performClick();
			scrollToEnd(lv);
		}
		Host.waitUntil(() -> lv.getCount() == rows);
	}

	@Test
	public void aPageTheServiceCannotAnswerIsAskedForAgain() throws Exception {
		Host.signIn("zhangsan");
		FindNoteList_god g = open(FindNoteList_god.class);
		g.changetoSchool();
		Host.waitUntil(() -> size(g).equals("合计13条"));
		askAgainForAPageThatFailed(g, "logs", 13);
		secondPages();
		Host.signIn("lisi");
		FindNoteList2 t = open(FindNoteList2.class);
		assertEquals("合计16条", size(t));
		askAgainForAPageThatFailed(t, "logs", 16);
	}

	@Test
	public void aTabTheServiceCannotAnswerShowsNoLogsOfTheLastTabAndEndsItsPull() throws Exception {
		Host.signIn("zhangsan");
		final FindNoteList_School a = open(FindNoteList_School.class);
		WebService.data.put("logs", "");
		a.changetoClass();
		Host.waitUntil(() -> list(a).getCount() == 0);
		pull(a);
		// a first load it can't answer shows an empty list
		assertEquals("合计0条", size(open(FindNoteList_School.class)));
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
