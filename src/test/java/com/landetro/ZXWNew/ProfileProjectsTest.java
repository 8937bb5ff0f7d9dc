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

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;
import com.landetro.model.GCXX2;

import standin.WebService;

/** My projects: the list (getGCXXList) and adding a project (AddGCXX), which then shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileProjectsTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("zhangsan");
	}

	static ListView list(MyGCXXList a) {
		return ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	static MyGCXX_Add add(String name, String place) {
		MyGCXX_Add add = Robolectric.buildActivity(MyGCXX_Add.class).setup().get();
		((EditText) add.findViewById(R.id.Edit1)).setText(name);
		((EditText) add.findViewById(R.id.Edit2)).setText(place);
		add.findViewById(R.id.save).performClick();
		return add;
	}

	@Test
	public void listMyProjectsAndAddOneThatThenShows() throws Exception {
		final MyGCXXList a = Robolectric.buildActivity(MyGCXXList.class).setup().get();
		Host.waitUntil(() -> list(a).getAdapter() != null && list(a).getCount() == 2);
		assertEquals("合计2条", ((TextView) a.findViewById(R.id.size)).getText().toString());
		assertEquals("东方软件园", ((GCXX2) list(a).getAdapter().getItem(0)).getsGCMC());

		final MyGCXX_Add add = add("新城广场", "南京市新城路1号");
		Host.waitUntil(() -> "提交成功！".equals(message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> add.isFinishing());
		Host.waitUntil(() -> list(a).getCount() == 3);
		assertEquals("合计3条", ((TextView) a.findViewById(R.id.size)).getText().toString());
		assertEquals("南京市新城路1号", ((GCXX2) list(a).getAdapter().getItem(2)).getsGCDD());
		assertEquals("zhangsan", WebService.find("gcxx", "sGCMC", "新城广场").getString("userid"));
	}

	@Test
	public void aPageOfMyProjectsTheServiceCannotAnswerIsAskedForAgain() throws Exception {
		for (int i = 0; i < 10; i++) {
			WebService.table("gcxx").put(new JSONObject(WebService.find("gcxx", "sGCMC", "东方软件园").toString()).put("sGCMC", "工程" + i));
		}
		final MyGCXXList a = Robolectric.buildActivity(MyGCXXList.class).setup().get();
		Host.waitUntil(() -> list(a).getAdapter() != null && list(a).getCount() == 10);
		NotesFeedsTest.askAgainForAPageThatFailed(a, "gcxx", 12);
	}

	@Test
	public void aNameAlreadyUsedAndEmptyFieldsAreRefused() throws Exception {
		add("西湖创业园", "杭州");
		Host.waitUntil(() -> "当前工程已存在！".equals(message()));
		assertEquals(3, WebService.table("gcxx").length());

		add("", "杭州");
		assertEquals("请填完信息！", message());
		assertNull(WebService.find("gcxx", "sGCDD", "杭州"));
	}
}
