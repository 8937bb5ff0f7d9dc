/*
 * Grades logs from the review queue FindNoteList2, first as tutor lisi and then as unit user
 * wangwu. Each opens row 0, which is log 13, fills the comment box Edit1 and picks a grade from
 * the list that send_B opens. The test checks the stored grade, grader name and comment, and that
 * the pending total drops by one.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.EditText;

import com.landetro.host.Host;

/** Grading a log from the review queue, as tutor (ZGTZ_SP) and as unit (DWPY). */
@RunWith(RobolectricTestRunner.class)
public class NotesReviewTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	@Test
	public void tutorGradesWithATemplateAndTheLogLeavesThePendingQueue() throws Exception {
		Host.signIn("lisi");
		final FindNoteList2 q = NotesFeedsTest.open(FindNoteList2.class);
		assertEquals("合计8条", NotesFeedsTest.size(q));
		final Note_Check n = NotesLogTest.openRow(q, 0);
		assertEquals(View.VISIBLE, n.findViewById(R.id.send).getVisibility());
		n.findViewById(R.id.send_B).performClick();
		// Sending with an empty box is refused before any grade list opens.
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		n.findViewById(R.id.moban).performClick();
		// Template item 0 fills the comment box.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("日记详细，图片清晰。", ((EditText) n.findViewById(R.id.Edit1)).getText().toString());
		n.findViewById(R.id.send_B).performClick();
		// Grade item 1 is stored as LSPF "2", one above its index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.waitUntil(() -> "审批成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful grade closes the log screen.
		assertTrue(n.isFinishing());
		JSONObject log = NotesLogTest.log(13);
		assertEquals("2", log.getString("LSPF"));
		assertEquals("李四", log.getString("LS"));
		assertEquals("日记详细，图片清晰。", log.getString("LSYJ"));
		// The queue reloads itself, and the pending total drops from 8 to 7.
		Host.waitUntil(() -> NotesFeedsTest.size(q).equals("合计7条"));
	}

	@Test
	public void unitGradesAndTheLogLeavesThePendingQueue() throws Exception {
		Host.signIn("wangwu");
		final FindNoteList2 q = NotesFeedsTest.open(FindNoteList2.class);
		assertEquals("合计6条", NotesFeedsTest.size(q));
		Note_Check n = NotesLogTest.openRow(q, 0);
		((EditText) n.findViewById(R.id.Edit1)).setText("按时完成任务");
		n.findViewById(R.id.send_B).performClick();
		// Item 0 is stored as DWPF "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.waitUntil(() -> "审批成功！".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject log = NotesLogTest.log(13);
		assertEquals("1", log.getString("DWPF"));
		assertEquals("王五", log.getString("DW"));
		assertEquals("按时完成任务", log.getString("DWYJ"));
		Host.waitUntil(() -> NotesFeedsTest.size(q).equals("合计5条"));
		q.changetoYCL();
		// The processed tab grows from 2 to 3.
		Host.waitUntil(() -> NotesFeedsTest.size(q).equals("合计3条"));
	}
}
