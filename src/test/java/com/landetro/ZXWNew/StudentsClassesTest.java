package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;

import standin.WebService;

/** Manage classes, bind students and message a class, as a tutor (lisi). */
@RunWith(RobolectricTestRunner.class)
public class StudentsClassesTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("lisi");
	}

	static String tutor(String userid) throws Exception {
		return WebService.find("users", "userid", userid).getString("SXLS");
	}

	/** The row of the list whose TextView id shows the text. */
	static View row(final ViewGroup list, final int id, final String text) throws Exception {
		final View[] found = new View[1];
		Host.waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(id);
				if (t != null && t.isShown() && text.equals(t.getText().toString())) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Taps the row's checkbox once its listener (set by the adapter's own thread) is there. */
	static void tick(View row) throws Exception {
		final Button bt1 = (Button) row.findViewById(R.id.bt1);
		Host.waitUntil(() -> bt1.hasOnClickListeners());
		bt1.performClick();
	}

	/**
	 * Waits until the row's checkbox shows the given box, which the app draws only once the
	 * last tap's reply has been handled: taps before that are ignored.
	 */
	static void shows(final ViewGroup list, final int id, final String text, final int box) throws Exception {
		Host.waitUntil(() -> shadowOf(row(list, id, text).findViewById(R.id.bt1).getBackground())
				.getCreatedFromResId() == box);
	}

	/** The dialog the app shows once the service has answered (after the progress dialog). */
	static AlertDialog answer(final AlertDialog before) throws Exception {
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void myXSGLAddsOneClassAndRemovesAnother() throws Exception {
		MyXSGL a = Robolectric.buildActivity(MyXSGL.class).setup().get();
		ListView list = ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
		// 软件2班 is half mine (sunqi): its checkbox adds the class
		tick(row(list, R.id.text1, "软件2班"));
		Host.waitUntil(() -> "李四".equals(tutor("zhaoliu")));
		shows(list, R.id.text1, "软件2班", R.drawable.checkbox_normal);
		// 软件1班 is all mine (zhangsan): its checkbox removes the class
		tick(row(list, R.id.text1, "软件1班"));
		Host.waitUntil(() -> "".equals(tutor("zhangsan")));
		assertEquals("李四", tutor("sunqi"));
	}

	@Test
	public void myXSGLBindsAndUnbindsOneStudent() throws Exception {
		MyXSGL a = Robolectric.buildActivity(MyXSGL.class).setup().get();
		ListView list = ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
		row(list, R.id.text1, "软件2班").findViewById(R.id.Image1).performClick();
		tick(row(list, R.id.text3, "赵六"));
		Host.waitUntil(() -> "李四".equals(tutor("zhaoliu")));
		// the list reloads (folded) after each change
		Host.waitUntil(() -> !list.getChildAt(3).findViewById(R.id.R1).isShown());
		row(list, R.id.text1, "软件1班").findViewById(R.id.Image1).performClick();
		tick(row(list, R.id.text3, "张三"));
		Host.waitUntil(() -> "".equals(tutor("zhangsan")));
		assertEquals("李四", tutor("sunqi"));
	}

	@Test
	public void myXSGL2AddsAndRemovesAClass() throws Exception {
		MyXSGL2 a = Robolectric.buildActivity(MyXSGL2.class).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.rwlistview);
		View group = row(list, R.id.text1, "软件2班");
		assertEquals("共 2 人", ((TextView) group.findViewById(R.id.text2)).getText().toString());
		tick(group);
		shows(list, R.id.text1, "软件2班", R.drawable.checkbox_normal);
		assertEquals("李四", tutor("zhaoliu"));
		tick(row(list, R.id.text1, "软件2班"));
		// its reply redraws the list through the newest screen: it lands here, not in the next test
		shows(list, R.id.text1, "软件2班", R.drawable.checkbox_null);
		assertEquals("", tutor("zhaoliu"));
		assertEquals("", tutor("sunqi"));
	}

	@Test
	public void myXSGL2BindsAndUnbindsAStudent() throws Exception {
		MyXSGL2 a = Robolectric.buildActivity(MyXSGL2.class).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.rwlistview);
		row(list, R.id.text1, "软件1班").performClick();
		// the students show their nicknames; zhangsan is mine: unbind him
		tick(row(list, R.id.text3, "小张"));
		Host.waitUntil(() -> "".equals(tutor("zhangsan")));
		shows(list, R.id.text3, "小张", R.drawable.checkbox_null);
		tick(row(list, R.id.text3, "小张"));
		Host.waitUntil(() -> "李四".equals(tutor("zhangsan")));
	}

	@Test
	public void messageToAClassBecomesItsNotice() throws Exception {
		Message_Group_Add a = Robolectric.buildActivity(Message_Group_Add.class).setup().get();
		a.findViewById(R.id.R2).performClick();
		AlertDialog choose = answer(null);
		assertEquals(2, choose.getListView().getAdapter().getCount());
		shadowOf(choose).clickOnItem(0);
		assertEquals("软件1班", ((TextView) a.findViewById(R.id.Text2)).getText().toString());
		((TextView) a.findViewById(R.id.Edit1)).setText("明天交周报");
		a.findViewById(R.id.next).performClick();
		AlertDialog done = answer(choose);
		assertEquals("发送成功！", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> a.isFinishing());
		JSONArray notices = WebService.table("notices");
		JSONObject sent = notices.getJSONObject(notices.length() - 1);
		assertEquals("软件1班", sent.getString("classes"));
		assertEquals("明天交周报", sent.getString("DZGG_NR"));
		// a student of that class reads it first among the notices
		Host.signIn("zhangsan");
		MyGGList gg = Robolectric.buildActivity(MyGGList.class).setup().get();
		row(((PullDownView) gg.findViewById(R.id.rwlistview)).getListView(), R.id.text03, "明天交周报");
	}

	@Test
	public void messageNeedsAClassAndAText() throws Exception {
		Message_Group_Add a = Robolectric.buildActivity(Message_Group_Add.class).setup().get();
		((TextView) a.findViewById(R.id.Edit1)).setText("明天交周报");
		a.findViewById(R.id.next).performClick();
		assertEquals("请先选择一个群发人员！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((TextView) a.findViewById(R.id.Text2)).setText("软件1班");
		((TextView) a.findViewById(R.id.Edit1)).setText("");
		a.findViewById(R.id.next).performClick();
		assertEquals("请填写消息内容！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(3, WebService.table("notices").length());
	}
}
