/*
 * Drives RectificationNotice_Add, the form that records an enterprise's bad-credit entry, under
 * Robolectric. The enterprise line (R1) must be chosen before the project line (R3). The category
 * line (R4) opens a picker that is walked three levels deep. R11 and R12 open text dialogs.
 * Pickers are driven through CreditBadBehaviorTest and BaseDataListsTest helpers, and list reading
 * uses the SupervisionQualityTest helpers. A save is checked both in Credit_BadBehaviorList and in
 * WebService's corpBadCredit table.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.SupervisionQualityTest.message;
import static com.landetro.ZXWNew.SupervisionQualityTest.ok;
import static com.landetro.ZXWNew.SupervisionQualityTest.row;
import static com.landetro.ZXWNew.SupervisionQualityTest.waitRows;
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
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;

import standin.WebService;

/** The rectification-notice form (RectificationNotice_Add): filled and saved as an enterprise bad-credit record. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionRectificationFormTest {

	/**
	 * Unlike the supervision tests, nobody is signed in here.
	 */
	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/** Taps a form line and types into the dialog it opens. */
	static void type(RectificationNotice_Add a, int line, String value) {
		a.findViewById(line).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(value);
		ok(d);
	}

	/** Taps the category line and picks 企业资质 / 转包违法分包 / Q1-3. */
	static void pickCategory(RectificationNotice_Add add) throws Exception {
		add.findViewById(R.id.R4).performClick();
		// All three picks below act on this one category screen, each choosing an entry by its
		// text, one level deeper each time.
		Activity categories = CreditBadBehaviorTest.started(add);
		CreditBadBehaviorTest.pick(categories, "企业资质");
		CreditBadBehaviorTest.pick(categories, "转包违法分包");
		CreditBadBehaviorTest.pick(categories, "Q1-3");
	}

	@Test
	public void fillAndSaveThenTheRecordShowsInTheEnterpriseList() throws Exception {
		// The list is opened before the form so that the same screen can be seen growing from 1 to
		// 2 rows after a save made in another activity.
		Credit_BadBehaviorList list = Robolectric.buildActivity(Credit_BadBehaviorList.class).setup().get();
		waitRows(list, 1);
		RectificationNotice_Add add = Robolectric.buildActivity(RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.R1).performClick();
		CreditBadBehaviorTest.pick(CreditBadBehaviorTest.started(add), "盐城建工集团有限公司");
		add.findViewById(R.id.R3).performClick();
		CreditBadBehaviorTest.pick(CreditBadBehaviorTest.started(add), "城南新区安置房工程");
		pickCategory(add);
		type(add, R.id.R11, "责令停业整顿");
		type(add, R.id.R12, "城南罚[2015]1号");

		add.findViewById(R.id.save).performClick();
		Host.waitUntil(() -> "提交成功！".equals(message()));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// The list refreshes to 2 rows, with the new record at position 0.
		waitRows(list, 2);
		assertEquals("盐城建工集团有限公司", row(list, 0, R.id.text01));
		// The record is found by FileNum, the value typed into R12; PrjName and Mark come from the
		// project pick and R11, while DepartName is a value the test never typed.
		JSONObject r = WebService.find("corpBadCredit", "FileNum", "城南罚[2015]1号");
		assertEquals("城南新区安置房工程", r.getString("PrjName"));
		assertEquals("责令停业整顿", r.getString("Mark"));
		assertEquals("城南新区住房和城乡建设局", r.getString("DepartName"));
	}

	@Test
	public void aCategoryPickedBeforeTheProjectKeepsTheEnterprisesProjects() throws Exception {
		RectificationNotice_Add add = Robolectric.buildActivity(RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.R1).performClick();
		CreditBadBehaviorTest.pick(CreditBadBehaviorTest.started(add), "盐城建工集团有限公司");
		pickCategory(add);
		add.findViewById(R.id.R3).performClick();
		// The only check is that the project can still be picked by name after the category was
		// chosen first.
		CreditBadBehaviorTest.pick(CreditBadBehaviorTest.started(add), "城南新区安置房工程");
	}

	@Test
	public void moreUnderTheProjectsAddsNoProjectTwice() throws Exception {
		RectificationNotice_Add add = Robolectric.buildActivity(RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.R1).performClick();
		CreditBadBehaviorTest.pick(CreditBadBehaviorTest.started(add), "盐城建工集团有限公司");
		add.findViewById(R.id.R3).performClick();
		final Activity projects = CreditBadBehaviorTest.started(add);
		// Waits for the first page of the enterprise's projects, then remembers how many rows it
		// has.
		Host.waitUntil(() -> BaseDataListsTest.rows(projects) > 0);
		int shown = BaseDataListsTest.rows(projects);
		final PullDownView pull = (PullDownView) projects.findViewById(R.id.rwlistview);
		pull.getChildAt(2).performClick(); // the 更多 footer
		// Reads PullDownView's private mLoadingMore flag to know when the extra load has finished.
		Host.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(pull, "mLoadingMore"));
		// An unchanged count means the extra load added no project that was already shown.
		assertEquals(shown, BaseDataListsTest.rows(projects));
	}

	@Test
	public void theProjectWaitsForAnEnterprise() throws Exception {
		RectificationNotice_Add add = Robolectric.buildActivity(RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.R3).performClick();
		// With no enterprise chosen, tapping the project line shows only a message; the next
		// assertion confirms no picker was started.
		assertEquals("请先选择相关企业！", message());
		assertNull(shadowOf(add).getNextStartedActivity());
	}
}
