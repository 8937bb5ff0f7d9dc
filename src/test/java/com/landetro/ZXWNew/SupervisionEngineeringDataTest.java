/*
 * Tests of EngineeringDataList, which shows ten of its documents at first and has a second tab,
 * dwcl. send() opens a row's document, checks the WebView content, presses submit (TJ_B) or return
 * (TH_B) and saves. After that, both screens are finished and the eis table shows the new state.
 * The last test logs in through StartLoginTest.logIn and saves a rectification notice. It then
 * checks that the notice is signed with that user and that a finished document hides title2.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.SupervisionQualityTest.list;
import static com.landetro.ZXWNew.SupervisionQualityTest.message;
import static com.landetro.ZXWNew.SupervisionQualityTest.next;
import static com.landetro.ZXWNew.SupervisionQualityTest.ok;
import static com.landetro.ZXWNew.SupervisionQualityTest.pick;
import static com.landetro.ZXWNew.SupervisionQualityTest.row;
import static com.landetro.ZXWNew.SupervisionQualityTest.save;
import static com.landetro.ZXWNew.SupervisionQualityTest.text;
import static com.landetro.ZXWNew.SupervisionQualityTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.landetro.host.Host;

import standin.WebService;

/** Engineering documents: both tabs page by page, open one, submit or return it in the workflow. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionEngineeringDataTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/** Opens a row's document, waits for its content, and presses TJ_B or TH_B and then the submit screen's button. */
	static Activity send(final EngineeringDataList a, int position, int button, String expectedText) throws Exception {
		// Clicks by position with no view; the document screen is then read from the started
		// activity.
		list(a).performItemClick(null, position, 0);
		final Activity info = next(a);
		// The content arrives later, so this waits for the WebView's first load before checking
		// its text.
		Host.waitUntil(() -> shadowOf((WebView) info.findViewById(R.id.ziliaowebView01)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) info.findViewById(R.id.ziliaowebView01)).getLastLoadDataWithBaseURL().data.contains(expectedText));
		info.findViewById(button).performClick();
		Activity submit = next(info);
		submit.findViewById(R.id.save).performClick();
		Host.waitUntil(() -> "提交成功！".equals(message()));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// Confirming the success dialog finishes both the document screen and the submit screen.
		assertTrue(info.isFinishing() && submit.isFinishing());
		return submit;
	}

	@Test
	public void listBothTabsPageByPageOpenOneAndSubmitOrReturnIt() throws Exception {
		Host.signIn("wangwu");
		final EngineeringDataList a = Robolectric.buildActivity(EngineeringDataList.class).setup().get();
		waitRows(a, 10);
		assertTrue(text(a, R.id.size).contains("12"));
		// The size label reports 12 in all: one more page brings the rows to 12, and a further
		// onMore, given 300 ms, adds none.
		a.onMore();
		waitRows(a, 12);
		a.onMore();
		Thread.sleep(300);
		waitRows(a, 12);

		a.findViewById(R.id.dwcl).performClick();
		waitRows(a, 8);
		assertEquals("资料状态：待审核      图片：0张", row(a, 0, R.id.text03));

		Activity submit = send(a, 0, R.id.TJ_B, "隐蔽工程验收记录（第1份）");
		assertEquals("提交", text(submit, R.id.save));
		// Submitting takes document 1 out of this tab, 8 rows less one, and marks it 已完成.
		waitRows(a, 7);
		assertEquals("已完成", WebService.find("eis", "EI_id", "1").getString("EI_status"));

		submit = send(a, 1, R.id.TH_B, "混凝土试块强度报告（第4份）");
		assertEquals("退回", text(submit, R.id.save));
		Host.waitUntil(() -> row(a, 1, R.id.text03).startsWith("资料状态：待上报"));
		assertEquals("1", WebService.find("eis", "EI_id", "4").getString("EI_wpid"));
	}

	@Test
	public void aRealLogInSignsTheSavedNoticeAndHidesTheActionsOfAFinishedDocument() throws Exception {
		// A real login, not Host.signIn, so the notice saved below is signed with the logged-in
		// user's id in WHRID.
		StartLoginTest.logIn("wangwu", "111111");
		Activity add = Robolectric.buildActivity(QualitySupervision_RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.project).performClick();
		pick(add, 3, 0);
		add.findViewById(R.id.unit).performClick();
		pick(add, 2, 1);
		save(add, null, "二层梁", "梁箍筋间距超标", "王五");
		assertEquals("wangwu", WebService.find("zgtz", "JCBW", "二层梁").getString("WHRID"));

		EngineeringDataList a = Robolectric.buildActivity(EngineeringDataList.class).setup().get();
		waitRows(a, 10);
		assertTrue(row(a, 1, R.id.text03).startsWith("资料状态：已完成"));
		list(a).performItemClick(null, 1, 0);
		assertEquals(View.GONE, next(a).findViewById(R.id.title2).getVisibility());
	}
}
