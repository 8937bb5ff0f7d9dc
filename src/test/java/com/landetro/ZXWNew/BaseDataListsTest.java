/*
 * Robolectric tests of the enterprise, project and registered-person lists, run against the
 * service Host starts and signed in as one user. Each test builds a list screen, waits for rows,
 * narrows the list with the screen's static search, taps a row, and builds the screen that tap
 * starts from the captured intent. Helpers read a screen's list through its PullDownView, collect
 * the text of every TextView for contains checks, and reach tab pages through the screen's private
 * manager field.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;

/** Enterprises, projects and registered people: lists by pages of 10, search, and each one's pages. */
@RunWith(RobolectricTestRunner.class)
public class BaseDataListsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each screen is built against a running, signed-in service.
		Host.startService();
		Host.signIn("wangwu");
	}

	static ListView list(Activity a) {
		return ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	static int rows(Activity a) {
		// Returns -1 while no adapter is set, so a wait for 0 rows passes only after an empty
		// result has been bound.
		return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getCount();
	}

	/** Taps a row and returns the screen it starts, once started. */
	static Intent open(final Activity a, int row) throws Exception {
		ListView l = list(a);
		// Clicks with the adapter's own view for the row and uses the row number as the id too.
		l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
		// Waits for the start, then takes the intent off the queue with getNextStartedActivity.
		Host.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** All texts a page has shown, one line each. */
	static String texts(View v) {
		// TextView subclasses such as Button count here too, and a view that is neither a TextView
		// nor a ViewGroup adds nothing.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** The tab page the screen embeds under the id. */
	static Activity page(Activity show, String id) throws Exception {
		// getDeclaredField finds only a field declared on the screen's own class, not an inherited
		// one.
		Field f = show.getClass().getDeclaredField("manager");
		f.setAccessible(true);
		return ((LocalActivityManager) f.get(show)).getActivity(id);
	}

	static void waitText(final Activity a, final String text) throws Exception {
		Host.waitUntil(() -> texts(a.getWindow().getDecorView()).contains(text));
	}

	@Test
	public void enterprisesByPagesSearchAndOneEnterprisesPages() throws Exception {
		final BaseData_EnterpriseList a = Robolectric.buildActivity(BaseData_EnterpriseList.class).setup().get();
		Host.waitUntil(() -> rows(a) == 10);
		// The first page has ten rows while the label reports the total of eleven.
		assertEquals("合计11条", ((TextView) a.findViewById(R.id.size)).getText().toString());
		a.onMore();
		Host.waitUntil(() -> rows(a) == 11);
		// past the last page nothing more is added
		a.onMore();
		// Waits on the label because the extra page request adds no row to wait on.
		Host.waitUntil(() -> ((TextView) a.findViewById(R.id.size)).getText().length() > 0);
		assertEquals(11, rows(a));

		// Calls search on the static BaseData_EnterpriseList_2 reference instead of typing in a
		// box.
		BaseData_EnterpriseList.BaseData_EnterpriseList_2.search("建工");
		Host.waitUntil(() -> rows(a) == 1);
		Intent show = open(a, 0);
		assertEquals(1, show.getIntExtra("ID", 0));
		assertEquals("320900100001", show.getStringExtra("CorpCode"));

		// Builds the show screen from the captured intent, so its pages A to D load this
		// enterprise's data.
		ActivityController<BaseData_EnterpriseList_Show> shown = Robolectric.buildActivity(BaseData_EnterpriseList_Show.class, show).setup();
		BaseData_EnterpriseList_Show s = shown.get();
		waitText(page(s, "A"), "张晓");
		assertTrue(texts(page(s, "A").getWindow().getDecorView()).contains("盐城建工集团有限公司"));
		waitText(page(s, "B"), "(苏)JZ安许证字[2014]0901");
		waitText(page(s, "C"), "何军");
		waitText(page(s, "D"), "城南新区安置房工程");
		// closing the screen destroys its pages with it
		Activity basic = page(s, "A");
		shown.destroy();
		assertTrue(basic.isDestroyed());

		// A search with no match has to leave zero rows and a zero total.
		BaseData_EnterpriseList.BaseData_EnterpriseList_2.search("没有这家");
		Host.waitUntil(() -> rows(a) == 0);
		assertEquals("合计0条", ((TextView) a.findViewById(R.id.size)).getText().toString());
	}

	@Test
	public void tappingMoreFetchesTheNextPage() throws Exception {
		final BaseData_EnterpriseList a = Robolectric.buildActivity(BaseData_EnterpriseList.class).setup().get();
		Host.waitUntil(() -> rows(a) == 10);
		// Expects the third child of the pull-down view to be the "more" footer.
		TextView more = (TextView) ((ViewGroup) a.findViewById(R.id.rwlistview)).getChildAt(2);
		assertEquals("更多", more.getText().toString());
		more.performClick();
		Host.waitUntil(() -> rows(a) == 11);
	}

	@Test
	public void projectsSearchAndOneProjectsPages() throws Exception {
		final BaseData_ProjectsList a = Robolectric.buildActivity(BaseData_ProjectsList.class).setup().get();
		// Three projects load on one page, and the search leaves one.
		Host.waitUntil(() -> rows(a) == 3);
		BaseData_ProjectsList.BaseData_ProjectsList_2.search("体育");
		Host.waitUntil(() -> rows(a) == 1);
		Intent show = open(a, 0);

		BaseData_ProjectsList_Show s = Robolectric.buildActivity(BaseData_ProjectsList_Show.class, show).setup().get();
		String basic = texts(page(s, "A").getWindow().getDecorView());
		assertTrue(basic, basic.contains("盐城市体育中心") && basic.contains("3209022014002") && basic.contains("大丰港建设投资公司"));
		assertTrue(texts(page(s, "B").getWindow().getDecorView()).contains("江苏华远建设有限公司"));
		assertTrue(texts(page(s, "C").getWindow().getDecorView()).contains("盐城市体育中心2#楼"));

		Activity more = page(s, "D");
		// Each item starts one screen, which is built from its intent, and that screen's texts
		// must contain the value at the same index of seen.
		int[] items = { R.id.more1, R.id.more2, R.id.more3, R.id.more4, R.id.more5 };
		String[] seen = { "SC2014002", "ZB2014002", "BA2014002", "JG2016002", "320902201403" + "0002" };
		for (int i = 0; i < items.length; i++) {
			more.findViewById(items[i]).performClick();
			Intent next = shadowOf(more).getNextStartedActivity();
			// The class comes from the intent's component name, so one loop covers five different
			// screens.
			Activity p = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
					.setup().get();
			assertTrue(next.getComponent().getClassName(), texts(p.getWindow().getDecorView()).contains(seen[i]));
		}
	}

	@Test
	public void registeredPeopleSearchAndOnePerson() throws Exception {
		final BaseData_UserInfo a = Robolectric.buildActivity(BaseData_UserInfo.class).setup().get();
		// Four people are listed before the search and one after it.
		Host.waitUntil(() -> rows(a) == 4);
		BaseData_UserInfo.BaseData_UserInfo_2.search("林");
		Host.waitUntil(() -> rows(a) == 1);
		Intent show = open(a, 0);
		BaseData_UserInfo_Show s = Robolectric.buildActivity(BaseData_UserInfo_Show.class, show).setup().get();
		String t = texts(s.getWindow().getDecorView());
		assertTrue(t, t.contains("林峰") && t.contains("苏1320000002") && t.contains("东方监理咨询有限公司"));
	}
}
