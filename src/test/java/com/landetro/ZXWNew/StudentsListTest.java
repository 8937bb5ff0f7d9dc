/*
 * Tests of the tutor lisi's student list, with lisi signed in before each test. MyStudendsList
 * loads students into a PullDownView and reports a total such as 合计2条 in the size label; the tests
 * wait on that label because the loads finish later. A row tap starts StudentNoteList with the
 * student's userid as PID, and its two buttons switch lists. A log opened from there is graded in
 * Note_Check, which writes LSPF in the logs table.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;

import standin.WebService;

/** A tutor's students (lisi): list and search them, open one's logs and grade one. */
@RunWith(RobolectricTestRunner.class)
public class StudentsListTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("lisi");
	}

	/**
	 * The rows sit in the ListView inside the PullDownView, not in the PullDownView itself.
	 */
	static ListView list(Activity a) {
		return ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	static String size(Activity a) {
		return ((TextView) a.findViewById(R.id.size)).getText().toString();
	}

	@Test
	public void listsMyStudentsAndSearchesThem() throws Exception {
		final MyStudendsList a = Robolectric.buildActivity(MyStudendsList.class).setup().get();
		Host.waitUntil(() -> size(a).equals("合计2条"));
		StudentsClassesTest.row(list(a), R.id.text01, "小张");
		assertEquals("共8篇", ((TextView) StudentsClassesTest.row(list(a), R.id.text01, "小张")
				.findViewById(R.id.text05)).getText().toString());
		StudentsClassesTest.row(list(a), R.id.text01, "七七");
		// Search is called through the static MyStudendsList.list_Act, not on the activity built
		// above.
		MyStudendsList.list_Act.search("七");
		Host.waitUntil(() -> size(a).equals("合计1条"));
		// The adapter count agrees with the label: one row.
		assertEquals(1, list(a).getAdapter().getCount());
		// a name none of my students has
		MyStudendsList.list_Act.search("赵");
		Host.waitUntil(() -> size(a).equals("合计0条"));
	}

	@Test
	public void opensAStudentsLogsAndGradesOne() throws Exception {
		MyStudendsList a = Robolectric.buildActivity(MyStudendsList.class).setup().get();
		StudentsClassesTest.row(list(a), R.id.text01, "小张").performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("zhangsan", next.getStringExtra("PID"));
		final StudentNoteList s = Robolectric.buildActivity(StudentNoteList.class, next).setup().get();
		Host.waitUntil(() -> size(s).equals("合计6条"));
		s.findViewById(R.id.button3_two).performClick();
		Host.waitUntil(() -> size(s).equals("合计2条"));
		s.findViewById(R.id.button3_one).performClick();
		Host.waitUntil(() -> size(s).equals("合计6条"));
		// the newest ungraded log, graded "已阅"
		StudentsClassesTest.row(list(s), R.id.text01, "张三");
		// Waiting for a 张三 row means the list has rows; child 0 is the first row shown.
		list(s).getChildAt(0).performClick();
		Note_Check n = Robolectric.buildActivity(Note_Check.class, shadowOf(s).getNextStartedActivity()).setup().get();
		((EditText) n.findViewById(R.id.Edit1)).setText("继续保持");
		n.findViewById(R.id.send_B).performClick();
		// Item 0 of the grade dialog stores LSPF "1" for log 13.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.waitUntil(() -> "审批成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", WebService.find("logs", "ID", "13").getString("LSPF"));
		s.findViewById(R.id.button3_one).performClick();
		// The list under button3_one drops the graded log, so 6 becomes 5.
		Host.waitUntil(() -> size(s).equals("合计5条"));
	}
}
