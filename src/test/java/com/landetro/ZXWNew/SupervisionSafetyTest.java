/*
 * Checks the safety-supervision rectification and suspension notices the same way the quality
 * tests do, and reuses their helpers. Each test lists the seeded notices, opens one and adds one
 * through the project and unit pickers. It then looks the saved notice up in WebService's aqzgtz
 * or aqtgtz table. The last test breaks one project record so that any project search including it
 * fails, and checks that a later search still runs.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.SupervisionQualityTest.list;
import static com.landetro.ZXWNew.SupervisionQualityTest.next;
import static com.landetro.ZXWNew.SupervisionQualityTest.pick;
import static com.landetro.ZXWNew.SupervisionQualityTest.row;
import static com.landetro.ZXWNew.SupervisionQualityTest.save;
import static com.landetro.ZXWNew.SupervisionQualityTest.text;
import static com.landetro.ZXWNew.SupervisionQualityTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.widget.EditText;

import com.landetro.host.Host;

import standin.WebService;

/** Safety supervision: rectification and suspension notices (list, open one, add one). */
@RunWith(RobolectricTestRunner.class)
public class SupervisionSafetyTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("wangwu");
	}

	@Test
	public void rectificationNoticesListOpenAndAdd() throws Exception {
		Activity a = Robolectric.buildActivity(SafetySupervision_RectificationNotice.class).setup().get();
		waitRows(a, 2);
		assertEquals("检查部位：脚手架    监督人员：王五", row(a, 0, R.id.text02));
		list(a).performItemClick(null, 1, 0);
		String info = text(next(a), R.id.info);
		// The info text is passed as the assertion message so a failure shows it; the three dates
		// must appear on consecutive lines in this order.
		assertTrue(info, info.contains("检查日期：2015-03-05\n整改起始日期：2015-03-06\n整改截止日期：2015-03-12"));

		Activity add = Robolectric.buildActivity(SafetySupervision_RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.project).performClick();
		// The safety project picker lists 2 projects; the second one's notice number goes into
		// edit1.
		pick(add, 2, 1);
		assertEquals("JD2014-002-AZ-2", text(add, R.id.edit1));
		add.findViewById(R.id.unit).performClick();
		pick(add, 1, 0);
		save(add, null, "塔吊", "塔吊限位失灵", "王五");
		waitRows(a, 3);
		assertEquals("盐城科技大厦", row(a, 0, R.id.text01));
		JSONObject z = WebService.find("aqzgtz", "JCBW", "塔吊");
		assertEquals("江苏华远建设有限公司", z.getString("ZGDWMC"));
		// No date is entered in this form, and the stored check date and issue date must be equal.
		assertEquals(z.getString("JDRQ"), z.getString("QFRQ"));
	}

	@Test
	public void suspensionNoticesListOpenAndAdd() throws Exception {
		Activity s = Robolectric.buildActivity(SafetySupervision_SuspensionNotice.class).setup().get();
		waitRows(s, 2);
		list(s).performItemClick(null, 1, 0);
		assertTrue(text(next(s), R.id.info).contains("停工单位：江苏华远建设有限公司"));

		Activity add = Robolectric.buildActivity(SafetySupervision_SuspensionNotice_Add.class).setup().get();
		add.findViewById(R.id.project).performClick();
		pick(add, 2, 0);
		assertEquals("JD2014-001-AT-2", text(add, R.id.edit1));
		add.findViewById(R.id.unit).performClick();
		// This project has 2 units; the first is chosen.
		pick(add, 2, 0);
		save(add, null, "安监停字3号", "高支模", "高支模检查", "第二十六条", "未按方案搭设");
		waitRows(s, 3);
		assertEquals("城南新区安置房工程", row(s, 0, R.id.text01));
		assertEquals("盐城建工集团有限公司", WebService.find("aqtgtz", "JCBW", "高支模").getString("TGDWMC"));
		// The quality table tgtz still holds its 2 seeded rows, so safety suspension notices are
		// stored apart from it.
		assertEquals(2, WebService.table("tgtz").length());
	}

	@Test
	public void aProjectSearchTheServiceCannotAnswerLetsTheNextSearchRun() throws Exception {
		// the service can't answer any search that takes in 盐城科技大厦
		WebService.find("jdProjects", "PrjName", "盐城科技大厦").remove("PrjJDZCH");
		// Removing PrjJDZCH breaks that one project record in jdProjects.
		for (Class<? extends Activity> c : Arrays.asList(SafetySupervision_RectificationNotice_Add_ProjectsList.class,
				SafetySupervision_SuspensionNotice_Add_ProjectsList.class)) {
			final Activity picker = Robolectric.buildActivity(c).setup().get();
			// the first load takes it in too: it ends with an error shown
			Host.waitUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			final EditText search = (EditText) picker.findViewById(R.id.searchT);
			search.setText("科技");
			// "科技" matches the broken project, so this search fails; the wait then checks that the
			// private "searching" flag was cleared.
			picker.findViewById(R.id.searchB).performClick();
			Host.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(picker, "searching"));
			search.setText("城南");
			picker.findViewById(R.id.searchB).performClick();
			// The second search has to run and return exactly the one project matching "城南", which
			// shows that the failed search did not block it.
			waitRows(picker, 1);
			assertEquals("城南新区安置房工程", row(picker, 0, R.id.text01));
		}
	}
}
