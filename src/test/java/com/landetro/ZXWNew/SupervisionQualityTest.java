package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.landetro.MyListView.PullDownView;
import com.landetro.host.Host;

import standin.WebService;

/** Quality supervision: rectification notices, suspension notices, supervision logs: list, open one, add one. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionQualityTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("wangwu");
	}

	static ListView list(Activity a) {
		return ((PullDownView) a.findViewById(R.id.rwlistview)).getListView();
	}

	static void waitRows(final Activity a, final int n) throws Exception {
		Host.waitUntil(() -> list(a).getAdapter() != null && list(a).getCount() == n);
	}

	/** Text of one line (text01/02/03) of a list row. */
	static String row(Activity a, int position, int id) {
		return ((TextView) list(a).getAdapter().getView(position, null, list(a)).findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the screen the activity started last. */
	@SuppressWarnings("unchecked")
	static Activity next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** Taps a row of the list the activity started last, once it has loaded n rows. */
	static Activity pick(Activity from, int rows, int position) throws Exception {
		Activity picker = next(from);
		waitRows(picker, rows);
		assertTrue(text(picker, R.id.size).contains(String.valueOf(rows))); // the count of the rows shown
		list(picker).performItemClick(null, position, 0);
		assertTrue(picker.isFinishing());
		return picker;
	}

	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Presses a dialog's positive button (its click is posted to the main looper). */
	static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Fills the form's text fields, saves and confirms the success dialog. */
	static void save(Activity add, String... edits) throws Exception {
		int[] ids = { R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6 };
		for (int i = 0; i < edits.length; i++) {
			if (edits[i] != null) {
				((EditText) add.findViewById(ids[i])).setText(edits[i]);
			}
		}
		add.findViewById(R.id.save).performClick();
		Host.waitUntil(() -> "提交成功！".equals(message()));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(add.isFinishing());
	}

	@Test
	public void rectificationNoticesListOpenAndAddThroughPickersAndDatePicker() throws Exception {
		Activity a = Robolectric.buildActivity(QualitySupervision_RectificationNotice.class).setup().get();
		waitRows(a, 2);
		assertEquals("盐城科技大厦", row(a, 0, R.id.text01));
		assertEquals("状态：整改中    待处理人：张三", row(a, 1, R.id.text03));
		list(a).performItemClick(null, 1, 0);
		assertTrue(text(next(a), R.id.info).contains("整改内容：楼板钢筋保护层不足，限期整改"));

		Activity add = Robolectric.buildActivity(QualitySupervision_RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.project).performClick();
		pick(add, 3, 0);
		assertEquals("城南新区安置房工程", text(add, R.id.project));
		assertEquals("JD2014-001-ZG-2", text(add, R.id.edit1));
		add.findViewById(R.id.unit).performClick();
		pick(add, 2, 1);
		assertEquals("东方监理咨询有限公司", text(add, R.id.unit));

		add.findViewById(R.id.date2).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) d.findViewById(R.id.year)).setValue(2015);
		((NumberPicker) d.findViewById(R.id.month)).setValue(6);
		((NumberPicker) d.findViewById(R.id.day)).setValue(30);
		ok(d);
		assertEquals("2015-06-30", text(add, R.id.date2));

		save(add, null, "二层梁", "梁箍筋间距超标", "王五");
		waitRows(a, 3);
		assertEquals("检查部位：二层梁    监督人员：王五", row(a, 0, R.id.text02));
		assertEquals("状态：已签发    待处理人：", row(a, 0, R.id.text03));
		JSONObject z = WebService.find("zgtz", "JCBW", "二层梁");
		assertEquals("东方监理咨询有限公司", z.getString("ZGDWMC"));
		assertEquals("2015-06-30", z.getString("ZGRQ"));
		assertEquals("JD2014-001-ZG-2", z.getString("BH"));
	}

	@Test
	public void suspensionNoticesAndSupervisionLogsListOpenAndAdd() throws Exception {
		Activity s = Robolectric.buildActivity(QualitySupervision_SuspensionNotice.class).setup().get();
		waitRows(s, 2);
		list(s).performItemClick(null, 0, 0);
		assertTrue(text(next(s), R.id.info).contains("问题说明：未经验收擅自浇筑"));
		Activity add = Robolectric.buildActivity(QualitySupervision_SuspensionNotice_Add.class).setup().get();
		add.findViewById(R.id.project).performClick();
		pick(add, 3, 1);
		assertEquals("JD2014-002-TG-1", text(add, R.id.edit1));
		add.findViewById(R.id.unit).performClick();
		pick(add, 1, 0);
		save(add, null, "质监停字3号", "桩基", "桩基检测", "第五十八条", "桩身完整性不合格");
		waitRows(s, 3);
		assertEquals("盐城科技大厦", row(s, 0, R.id.text01));
		assertEquals("江苏华远建设有限公司", WebService.find("tgtz", "JCBW", "桩基").getString("TGDWMC"));

		Activity log = Robolectric.buildActivity(QualitySupervision_SupervisionLog.class).setup().get();
		waitRows(log, 2);
		list(log).performItemClick(null, 1, 0);
		assertTrue(text(next(log), R.id.info).contains("检查结果：钢筋保护层不足，已发整改通知"));
		add = Robolectric.buildActivity(QualitySupervision_SupervisionLog_Add.class).setup().get();
		add.findViewById(R.id.project).performClick();
		pick(add, 3, 2);
		assertEquals("亭湖区实验小学教学楼", text(add, R.id.project));
		assertEquals("JD2014-003", text(add, R.id.jdzch));
		save(add, "主体结构", "已自检", "砌体检查", "一层墙体", "王五", "符合要求");
		waitRows(log, 3);
		assertEquals("亭湖区实验小学教学楼", row(log, 0, R.id.text01));
		assertEquals("一层墙体", WebService.find("jdjc", "CCNR", "砌体检查").getString("CCBW"));
	}

	@Test
	public void aFormWithoutProjectOrUnitIsRefusedAndUnitsWaitForAProject() throws Exception {
		Activity add = Robolectric.buildActivity(QualitySupervision_RectificationNotice_Add.class).setup().get();
		add.findViewById(R.id.unit).performClick();
		assertEquals("请先选择工程！", message());
		assertNull(shadowOf(add).getNextStartedActivity());
		add.findViewById(R.id.save).performClick();
		assertEquals("请先选择工程！", message());

		((QualitySupervision_RectificationNotice_Add) add).addProject("城南新区安置房工程,JD2014-001,1,JD2014-001-ZG-2");
		add.findViewById(R.id.save).performClick();
		assertEquals("请先选择单位！", message());
		assertEquals(2, WebService.table("zgtz").length());
	}

	@Test
	public void aListTheServiceCannotAnswerShowsEmptyOnMoreAndEndsItsRefresh() throws Exception {
		WebService.data.put("zgtz", "").put("jdjc", "");
		for (Class<? extends Activity> c : Arrays.asList(QualitySupervision_RectificationNotice.class,
				QualitySupervision_SupervisionLog.class)) {
			Activity a = Robolectric.buildActivity(c).setup().get();
			waitRows(a, 0); // a first load it can't answer shows an empty list
			((PullDownView) a.findViewById(R.id.rwlistview)).getChildAt(2).performClick(); // the 更多 footer
			waitRows(a, 0);
			NotesFeedsTest.pull(a);
		}
	}

	@Test
	public void aPickerSearchTheServiceCannotAnswerEndsSoTheNextCanRun() throws Exception {
		WebService.data.put("jdProjects", "").put("jdUnits", "");
		for (Class<? extends Activity> c : Arrays.asList(QualitySupervision_RectificationNotice_Add_ProjectsList.class,
				QualitySupervision_RectificationNotice_Add_UnitList.class, QualitySupervision_SuspensionNotice_Add_ProjectsList.class,
				QualitySupervision_SuspensionNotice_Add_UnitList.class, QualitySupervision_SupervisionLog_Add_ProjectsList.class)) {
			final Activity picker = Robolectric.buildActivity(c, new Intent().putExtra("id", 1)).setup().get();
			// the first load the service can't answer ends with an error shown
			Host.waitUntil(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			picker.findViewById(R.id.searchB).performClick();
			Host.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(picker, "searching"));
		}
	}
}
