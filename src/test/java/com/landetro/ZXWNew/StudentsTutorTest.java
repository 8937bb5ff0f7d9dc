/*
 * Tests of a student choosing a tutor in MyLSGL2, an expandable list whose tutors appear under the
 * group 计算机学院 once tutors() expands it. Rows are found and ticked with StudentsClassesTest's
 * helpers, and the chosen tutor is read back as SXLS in WebService's users table. A choice ends
 * with a dialog whose button finishes MyLSGL2, while ticking the tutor already held shows no
 * dialog and changes nothing. Searches go through a name dialog, and each one replaces the list's
 * adapter.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.landetro.host.Host;

import standin.WebService;

/** A student chooses a tutor (MyLSGL2). */
@RunWith(RobolectricTestRunner.class)
public class StudentsTutorTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/**
	 * Expanding needs the group row to be on screen, which row() waits for; the list is returned
	 * for the child lookups.
	 */
	static ExpandableListView tutors(MyLSGL2 a) throws Exception {
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.rwlistview);
		StudentsClassesTest.row(list, R.id.text1, "计算机学院").performClick();
		return list;
	}

	@Test
	public void choosesATutorAndTheOpenLogFormShowsIt() throws Exception {
		Host.signIn("zhaoliu");
		// MyNote_Add is built first and kept open, so the label check at the end shows it updates
		// without being rebuilt.
		MyNote_Add note = Robolectric.buildActivity(MyNote_Add.class).setup().get();
		TextView ls = (TextView) note.findViewById(R.id.lstext);
		assertEquals("未设置指导导师", ls.getText().toString());
		MyLSGL2 a = Robolectric.buildActivity(MyLSGL2.class).setup().get();
		ExpandableListView list = tutors(a);
		// Waiting for 李四 makes sure the group's tutors are listed before 周八 is ticked.
		StudentsClassesTest.row(list, R.id.text3, "李四");
		StudentsClassesTest.tick(StudentsClassesTest.row(list, R.id.text3, "周八"));
		AlertDialog done = StudentsClassesTest.answer(null);
		assertEquals("设置指导导师成功！", shadowOf(done).getMessage().toString());
		assertEquals("周八", WebService.find("users", "userid", "zhaoliu").getString("SXLS"));
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> a.isFinishing());
		assertEquals("已设置指导导师", ls.getText().toString());
	}

	@Test
	public void theTutorIAlreadyHaveIsNotChosenAgain() throws Exception {
		Host.signIn("zhangsan");
		MyLSGL2 a = Robolectric.buildActivity(MyLSGL2.class).setup().get();
		StudentsClassesTest.tick(StudentsClassesTest.row(tutors(a), R.id.text3, "李四"));
		// The pause gives any reply to the tap time to arrive before the test checks that no
		// dialog appeared.
		Thread.sleep(300);
		Host.waitUntil(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("李四", WebService.find("users", "userid", "zhangsan").getString("SXLS"));
		// another tutor can still be chosen after that tap
		StudentsClassesTest.tick(StudentsClassesTest.row((ExpandableListView) a.findViewById(R.id.rwlistview), R.id.text3, "周八"));
		assertEquals("设置指导导师成功！", shadowOf(StudentsClassesTest.answer(null)).getMessage().toString());
	}

	@Test
	public void searchesTutorsByName() throws Exception {
		Host.signIn("zhangsan");
		// Thirty extra tutors, t0 to t29, in the same college make the list long enough to scroll.
		for (int i = 0; i < 30; i++) {
			WebService.table("users").put(new JSONObject().put("userid", "t" + i).put("uxm", "导师" + i).put("NC", "")
					.put("TX", "").put("JS", "导师").put("school", "东方大学").put("college", "计算机学院"));
		}
		final MyLSGL2 a = Robolectric.buildActivity(MyLSGL2.class).setup().get();
		final ExpandableListView list = tutors(a);
		StudentsClassesTest.row(list, R.id.text3, "李四");
		synchronized (WebService.class) { // the service answers once the long list has been scrolled
			search(a, "周");
			list.scrollListBy(list.getHeight());
		}
		// Only 周八 matches 周, giving one group that holds one tutor.
		Host.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1
				&& list.getExpandableListAdapter().getChildrenCount(0) == 1);
		// The new adapter's group is expanded again before its child row is looked up.
		tutors(a);
		StudentsClassesTest.row(list, R.id.text3, "周八");
		// a name no tutor has: no group at all
		final ExpandableListAdapter before = list.getExpandableListAdapter();
		search(a, "王");
		// each search sets a new adapter
		Host.waitUntil(() -> list.getExpandableListAdapter() != before && list.getExpandableListAdapter() != null);
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());

		// the same search again while the first is still on its way: its tutors show once
		synchronized (WebService.class) {
			search(a, "周");
			search(a, "周");
		}
		// Waits until no thread is running code of MyLSGL2's inner classes, then idles the main
		// looper so both replies have been applied; a single group means the repeated search added
		// nothing.
		Host.waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(t -> Arrays.toString(t).contains("MyLSGL2$")));
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
	}

	/**
	 * Opens the search dialog, types the name into its view and confirms; idling the main looper
	 * runs the work the confirm posted.
	 */
	static void search(MyLSGL2 a, String name) {
		a.findViewById(R.id.button2).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(name);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
