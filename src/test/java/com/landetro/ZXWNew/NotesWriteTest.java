/*
 * Writes and edits zhangsan's logs from Setting_MyNoteList, which starts with 8 logs. A log is
 * added through MyNote_Add and a summary through MyNote_Add_SXZJ; log 13 is edited through
 * Note_Check's next button and MyNote_Edit. After each save the open feed reloads itself, which
 * the test sees in its total and top row, and the stored record is then checked.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.landetro.host.Host;

/** Writing a log (MyNote_Add), a summary (MyNote_Add_SXZJ), and editing my log (MyNote_Edit). */
@RunWith(RobolectricTestRunner.class)
public class NotesWriteTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	@Test
	public void writeALogAndSeeItInMyFeedAndAnEmptyOneIsRefused() throws Exception {
		Host.signIn("zhangsan");
		final Setting_MyNoteList mine = NotesFeedsTest.open(Setting_MyNoteList.class);
		mine.findViewById(R.id.addmynote).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(MyNote_Add.class.getName(), next.getComponent().getClassName());
		MyNote_Add add = Robolectric.buildActivity(MyNote_Add.class, next).setup().get();
		add.findViewById(R.id.save).performClick();
		// An empty log is refused with a toast and nothing is saved.
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.Edit1)).setText("今天学习了接口文档。");
		add.findViewById(R.id.save).performClick();
		// The total goes from 8 to 9, and the new log is stored with ID 14.
		Host.waitUntil(() -> NotesFeedsTest.size(mine).equals("合计9条"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("今天学习了接口文档。", NotesFeedsTest.text(NotesFeedsTest.list(mine), 0, R.id.text03));
		JSONObject log = NotesLogTest.log(14);
		assertEquals("zhangsan", log.getString("WHRID"));
		assertEquals("1", log.getString("GCID"));
		// A log is stored with ZT "0", and the summary below with ZT "1".
		assertEquals("0", log.getString("ZT"));

		MyNote_Add_SXZJ sum = Robolectric.buildActivity(MyNote_Add_SXZJ.class).setup().get();
		((EditText) sum.findViewById(R.id.Edit1)).setText("实习总结：收获很大。");
		sum.findViewById(R.id.save).performClick();
		Host.waitUntil(() -> NotesFeedsTest.size(mine).equals("合计10条"));
		assertEquals("1", NotesLogTest.log(15).getString("ZT"));
	}

	@Test
	public void editMyLog() throws Exception {
		Host.signIn("zhangsan");
		final Setting_MyNoteList mine = NotesFeedsTest.open(Setting_MyNoteList.class);
		final ListView lv = NotesFeedsTest.list(mine);
		Note_Check n = NotesLogTest.openRow(mine, 0);
		// The edit button shows because zhangsan wrote log 13.
		assertEquals(View.VISIBLE, n.findViewById(R.id.next).getVisibility());
		n.findViewById(R.id.next).performClick();
		Intent next = shadowOf(n).getNextStartedActivity();
		assertEquals(MyNote_Edit.class.getName(), next.getComponent().getClassName());
		MyNote_Edit edit = Robolectric.buildActivity(MyNote_Edit.class, next).setup().get();
		EditText text = (EditText) edit.findViewById(R.id.Edit1);
		assertEquals("完成了第一个独立开发的小功能。", text.getText().toString());
		text.setText("完成了第一个独立开发的小功能，并写了测试。");
		edit.findViewById(R.id.save).performClick();
		Host.waitUntil(() -> NotesFeedsTest.text(lv, 0, R.id.text03).equals("完成了第一个独立开发的小功能，并写了测试。"));
		assertEquals("完成了第一个独立开发的小功能，并写了测试。", NotesLogTest.log(13).getString("NR"));
		// An edit adds nothing, so the total stays at 8.
		assertEquals("合计8条", NotesFeedsTest.size(mine));
	}
}
