/*
 * Drives the enterprise and person bad-behaviour screens through Robolectric. Each test builds a
 * list screen and waits for its one seeded row. It then fills an add or edit form by tapping its
 * lines, answering the dialogs they open and picking in the screens they start, and checks the
 * rows written to the WebService tables "corpBadCredit" and "personBadBehavior". The static
 * helpers carry these taps: started builds the screen a tap just started, pick taps a matching
 * picker row, and save uses the dialog already showing to tell which dialog answers the save.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.BaseDataListsTest.open;
import static com.landetro.ZXWNew.BaseDataListsTest.rows;
import static com.landetro.ZXWNew.BaseDataListsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landetro.host.Host;

import standin.WebService;

/** Bad-behaviour records of enterprises and of registered people: list, view, add and edit. */
@RunWith(RobolectricTestRunner.class)
public class CreditBadBehaviorTest {

	@Before
	public void setUp() throws Exception {
		// The host service is started before each test, and every test here runs signed in as
		// wangwu.
		Host.startService();
		Host.signIn("wangwu");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the screen a tap started. */
	static Activity started(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue and gives null when the
		// tap started nothing, so this line throws if no screen was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		// The started intent is handed to the new activity so its extras reach it, and setup runs
		// it through create, start and resume.
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	static String row(Activity list, int i) {
		// The row is rendered fresh through the adapter, with no recycled view, and all its texts
		// are joined, so a row can be matched on any word it shows.
		return texts(BaseDataListsTest.list(list).getAdapter().getView(i, null, BaseDataListsTest.list(list)));
	}

	/** Taps a form line and types into the dialog it opens. */
	static void type(Activity a, int line, String value) {
		a.findViewById(line).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(d).getView()).setText(value);
		// The positive button only sends the typed text on; the main looper is then idled so the
		// form line shows the value before the next step.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Picks in a picker list: waits for its rows, taps the one whose text holds the word. */
	static void pick(final Activity picker, final String word) throws Exception {
		// Picker rows arrive asynchronously, so the wait lasts until some row holds the word.
		Host.waitUntil(() -> {
			for (int i = 0; i < rows(picker); i++) {
				if (row(picker, i).contains(word)) {
					return true;
				}
			}
			return false;
		});
		// The rows are searched again to find the index, and only the first matching row is
		// tapped.
		for (int i = 0; i < rows(picker); i++) {
			if (row(picker, i).contains(word)) {
				BaseDataListsTest.list(picker).performItemClick(null, i, i);
				return;
			}
		}
	}

	/** Taps Save on a filled form and returns the dialog that answers the save. */
	static AlertDialog save(Activity form) throws Exception {
		// The dialog showing before the tap is kept so that the wait below ignores it.
		final Dialog before = ShadowAlertDialog.getLatestDialog();
		form.findViewById(R.id.save).performClick();
		// Progress dialogs are skipped, so the dialog returned is the one that answers the save.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != before
				&& !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void addEnterpriseRecordThroughThePickers() throws Exception {
		final Credit_BadBehaviorList list = Robolectric.buildActivity(Credit_BadBehaviorList.class).setup().get();
		// The list holds one seeded record before anything is added, which is why the table counts
		// below start at 1.
		Host.waitUntil(() -> rows(list) == 1);
		BadBehavior_Add add = Robolectric.buildActivity(BadBehavior_Add.class, new Intent().putExtra("state", "N")).setup().get();

		// the project picker needs the enterprise first; saving needs enterprise, project and category
		add.findViewById(R.id.R3).performClick();
		// No picker starts because no enterprise has been picked yet.
		assertNull(shadowOf(add).getNextStartedActivity());
		add.findViewById(R.id.save).performClick();
		// A save with nothing filled in writes nothing: the table still holds only its seeded row.
		assertEquals(1, WebService.table("corpBadCredit").length());

		add.findViewById(R.id.R1).performClick();
		pick(started(add), "盐城建工集团有限公司");
		// Picking the enterprise also fills its code into Text2.
		assertEquals("320900100001", text(add, R.id.Text2));
		add.findViewById(R.id.R3).performClick();
		pick(started(add), "城南新区安置房工程");
		add.findViewById(R.id.R4).performClick();
		// The same category screen takes three picks in turn: a group, a type, then the code Q1-3.
		Activity categories = started(add);
		pick(categories, "企业资质");
		pick(categories, "转包违法分包");
		pick(categories, "Q1-3");
		// The form shows "违法分包" in Text6, while the record stores the full type name "转包违法分包"
		// (checked below).
		assertEquals("违法分包", text(add, R.id.Text6));
		type(add, R.id.R11, "责令改正");
		type(add, R.id.R12, "盐建罚[2024]1号");

		AlertDialog done = save(add);
		JSONArray records = WebService.table("corpBadCredit");
		assertEquals(2, records.length());
		// The new record follows the seeded one at index 1. Its PrjNum was never typed and comes
		// from the picked project.
		JSONObject r = records.getJSONObject(1);
		assertEquals("盐城建工集团有限公司", r.getString("CorpName"));
		assertEquals("3209022014001", r.getString("PrjNum"));
		assertEquals("城南新区安置房工程", r.getString("PrjName"));
		assertEquals("转包违法分包", r.getString("FCreditTypeName"));
		assertEquals("盐建罚[2024]1号", r.getString("FileNum"));

		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the answer is confirmed, the list reloads with 2 rows, and the new record is at
		// row 0.
		Host.waitUntil(() -> rows(list) == 2 && row(list, 0).contains("盐城建工集团有限公司"));
	}

	@Test
	public void theProjectPickerSearchesAndHandsOnTheProject() throws Exception {
		BadBehavior_Add add = Robolectric.buildActivity(BadBehavior_Add.class, new Intent().putExtra("state", "N")).setup().get();
		add.findViewById(R.id.R1).performClick();
		pick(started(add), "大丰港建设投资公司");
		add.findViewById(R.id.R3).performClick();
		final Activity projects = started(add);
		// This enterprise has two projects; searching for "体育" narrows them to one.
		Host.waitUntil(() -> rows(projects) == 2);
		((EditText) projects.findViewById(R.id.searchT)).setText("体育");
		projects.findViewById(R.id.searchB).performClick();
		Host.waitUntil(() -> rows(projects) == 1);
		BaseDataListsTest.list(projects).performItemClick(null, 0, 0);
		assertEquals("盐城市体育中心", text(add, R.id.Text3));
	}

	@Test
	public void viewAndEditEnterpriseRecord() throws Exception {
		final Credit_BadBehaviorList list = Robolectric.buildActivity(Credit_BadBehaviorList.class).setup().get();
		Host.waitUntil(() -> rows(list) == 1);
		// The check screen is started with the intent that opening row 0 of the list gives.
		BadBehavior_Check check = Robolectric.buildActivity(BadBehavior_Check.class, open(list, 0)).setup().get();
		assertEquals("江苏华远建设有限公司", text(check, R.id.Text1));
		assertEquals("2014-05-21", text(check, R.id.Text17));

		check.findViewById(R.id.next).performClick();
		// The next button on the check screen starts the edit form, already filled with the
		// record's values.
		Activity edit = started(check);
		assertEquals("城南新区安置房工程", text(edit, R.id.Text3));
		assertEquals("保存", text(edit, R.id.save));
		// the project picker lists the record's enterprise's projects
		edit.findViewById(R.id.R3).performClick();
		// The project picker is started with the record's enterprise code as PrjApprovalNum.
		// Reading the intent takes it off the queue, so the picker is never built here.
		assertEquals("320900100002", shadowOf(edit).getNextStartedActivity().getStringExtra("PrjApprovalNum"));
		type(edit, R.id.R11, "罚款");
		save(edit);
		// The edit updates record Id 1 in place, so the count stays at 1.
		assertEquals(1, WebService.table("corpBadCredit").length());
		assertEquals("罚款", WebService.find("corpBadCredit", "Id", "1").getString("Mark"));
	}

	@Test
	public void addPersonRecordThroughThePickers() throws Exception {
		final Credit_UserBehaviorList list = Robolectric.buildActivity(Credit_UserBehaviorList.class).setup().get();
		Host.waitUntil(() -> rows(list) == 1);
		Credit_UserBehavior_Add add = Robolectric.buildActivity(Credit_UserBehavior_Add.class, new Intent().putExtra("state", "N"))
				.setup().get();
		type(add, R.id.R1, "张伟");
		add.findViewById(R.id.save).performClick();
		// A name alone is not enough to save, so no record is added.
		assertEquals(1, WebService.table("personBadBehavior").length());

		add.findViewById(R.id.R2).performClick();
		// Item 0 of the document-type list is "身份证", which is stored as IDCardTypeNum "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("身份证", text(add, R.id.Text2));
		type(add, R.id.R3, "320902199001011234");
		add.findViewById(R.id.R18).performClick();
		// R18 picks the enterprise; its code "320900100002" ends up as the record's CorpCode.
		pick(started(add), "江苏华远建设有限公司");
		add.findViewById(R.id.R20).performClick();
		// R20 picks the project, which supplies both PrjName and PrjNum.
		pick(started(add), "盐城市体育中心");
		add.findViewById(R.id.R4).performClick();
		Activity categories = started(add);
		pick(categories, "执业行为");
		pick(categories, "出租出借证书");
		pick(categories, "R1-1");
		type(add, R.id.R11, "吊销证书");
		type(add, R.id.R12, "盐建罚[2024]2号");

		AlertDialog done = save(add);
		JSONArray records = WebService.table("personBadBehavior");
		assertEquals(2, records.length());
		JSONObject r = records.getJSONObject(1);
		assertEquals("张伟", r.getString("PersonName"));
		assertEquals("1", r.getString("IDCardTypeNum"));
		assertEquals("320902199001011234", r.getString("IdCard"));
		assertEquals("盐城市体育中心", r.getString("PrjName"));
		assertEquals("3209022014002", r.getString("PrjNum"));
		assertEquals("出租出借注册证书", r.getString("Fcontent"));
		assertEquals("320900100002", r.getString("CorpCode"));

		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> rows(list) == 2 && row(list, 0).contains("张伟"));
	}

	@Test
	public void viewAndEditPersonRecord() throws Exception {
		final Credit_UserBehaviorList list = Robolectric.buildActivity(Credit_UserBehaviorList.class).setup().get();
		Host.waitUntil(() -> rows(list) == 1);
		Credit_UserBehavior_Check check = Robolectric.buildActivity(Credit_UserBehavior_Check.class, open(list, 0)).setup().get();
		assertEquals("高翔", text(check, R.id.Text1));
		assertEquals("身份证", text(check, R.id.Text2));

		check.findViewById(R.id.next).performClick();
		Activity edit = started(check);
		assertEquals("盐城市体育中心", text(edit, R.id.Text20));
		type(edit, R.id.R11, "暂停执业");
		save(edit);
		JSONObject r = WebService.find("personBadBehavior", "Id", "1");
		// Only Mark is changed: the count stays at 1, and the document type and project number
		// keep their seeded values.
		assertEquals(1, WebService.table("personBadBehavior").length());
		assertEquals("暂停执业", r.getString("Mark"));
		assertEquals("1", r.getString("IDCardTypeNum"));
		assertEquals("3209022014002", r.getString("PrjNum"));
	}
}
