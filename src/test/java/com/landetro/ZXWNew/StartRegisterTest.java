/*
 * Walks the registration flows: phone with an SMS code, e-mail and QQ for students, and phone for
 * units. Each goes through the binding screens where school, college and class, or the unit's area
 * and name, are picked or typed, and then logs in with the new account. Most lists open only when
 * the service answers. So pick waits for a dialog newer than the one before the tap, and then
 * waits for one by title when one answer opens the next. join taps 加入, reads the account dialog
 * and confirms it. choose and typeIn are also used by the main-screen tests.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.StartLoginTest.logIn;
import static com.landetro.ZXWNew.StartLoginTest.message;
import static com.landetro.ZXWNew.StartLoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.landetro.host.Host;
import com.tencent.tauth.Tencent;

import standin.WebService;

/** Register with a phone and SMS code or with e-mail, pick or type school, college and class, register a unit; then log in. */
@RunWith(RobolectricTestRunner.class)
public class StartRegisterTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a row and waits for the list dialog the service's answer opens; picks the item so named. */
	static void pick(Activity a, int row, String item) throws Exception {
		// Keeping the latest dialog from before the tap lets the wait tell the new list from an
		// old one still recorded.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(row).performClick();
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		choose(item);
	}

	static void choose(String item) {
		// Items are matched by text rather than position, so the tests do not depend on the
		// service's order; a missing item fails with its name.
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		CharSequence[] items = d.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].toString().equals(item)) {
				d.clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	/** Waits for the list dialog with this title (opened by a service answer) and picks the item. */
	static void then(final String title, String item) throws Exception {
		// Titles tell the chained dialogs apart: after a province a city list opens, then a
		// college list, without another tap.
		Host.waitUntil(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		choose(item);
	}

	/** Fills the input dialog now showing and confirms it. */
	static void typeIn(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Intent phoneRegister(String phone, String password, String role) throws Exception {
		// Sends the code, reads back the one SMSSDK recorded for this number, enters it with the
		// password, taps next and picks the role from the list; answers the intent of the screen
		// that starts.
		Register r = Robolectric.buildActivity(Register.class).setup().get();
		type(r, R.id.name, phone);
		r.findViewById(R.id.getyan).performClick();
		// The code is read only after the sent toast, so it is recorded by then.
		Host.waitUntil(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
		type(r, R.id.yan, SMSSDK.getSentCode(phone));
		type(r, R.id.password, password);
		r.findViewById(R.id.next).performClick();
		choose(role);
		return next(r);
	}

	/** Taps 加入 and confirms the dialog that shows the new account; answers that dialog's message. */
	static String join(Activity b) throws Exception {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		b.findViewById(R.id.Text5).performClick();
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before confirming, because confirming moves on to the next screen.
		String m = message(d);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return m;
	}

	@Test
	public void phoneStudentPicksSchoolCollegeClassThenLogsIn() throws Exception {
		Intent bind = phoneRegister("13800000001", "pw1", "学生");
		assertEquals(BindingGCActivity.class.getName(), bind.getComponent().getClassName());
		BindingGCActivity b = Robolectric.buildActivity(BindingGCActivity.class, bind).setup().get();
		// Text4 shows the user count padded to two digits, so 5 users gives 05; it fills after a
		// service call, which makes it the readiness signal.
		final String people = String.format("%02d", WebService.table("users").length());
		Host.waitUntil(() -> ((TextView) b.findViewById(R.id.Text4)).getText().toString().equals(people));
		pick(b, R.id.Text1, "江苏省");
		then("选择城市", "南京市");
		then("选择学院", "东方大学");
		// Choosing a college puts its name in Text1.
		assertEquals("东方大学", ((TextView) b.findViewById(R.id.Text1)).getText().toString());
		pick(b, R.id.Text2, "计算机学院");
		pick(b, R.id.Text3, "软件2班");
		// The new account is the phone number, with the typed password.
		assertEquals("您的账号为：13800000001\n密码为：pw1", join(b));
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

		JSONObject u = WebService.find("users", "userid", "13800000001");
		assertEquals("软件2班", u.getString("classes"));
		assertEquals("Student", u.getString("LB"));
		// The first password login with the new account goes through the welcome pages.
		assertEquals(WelcomeFragment2.class.getName(), logIn("13800000001", "pw1").getComponent().getClassName());
	}

	@Test
	public void anotherCollegeClearsThePickedClass() throws Exception {
		BindingGCActivity b = Robolectric.buildActivity(BindingGCActivity.class, phoneRegister("13800000006", "pw6", "学生")).setup().get();
		pick(b, R.id.Text1, "江苏省");
		then("选择城市", "南京市");
		then("选择学院", "东方大学");
		pick(b, R.id.Text2, "计算机学院");
		pick(b, R.id.Text3, "软件2班");
		// Picking another college resets the class row to its prompt 选择班级, so joining is refused
		// as incomplete.
		pick(b, R.id.Text2, "机械学院");
		assertEquals("选择班级", ((TextView) b.findViewById(R.id.Text3)).getText().toString());
		b.findViewById(R.id.Text5).performClick();
		assertEquals("您的信息未填完！", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void emailStudentTypesNewCollegeAndClass() throws Exception {
		Register r = Robolectric.buildActivity(Register.class).setup().get();
		// wycl switches to e-mail registration, which uses password2 and next2; a malformed
		// address is refused by a toast, and a valid one starts binding with no code step.
		r.findViewById(R.id.wycl).performClick();
		type(r, R.id.name, "not-an-address");
		type(r, R.id.password2, "pw2");
		r.findViewById(R.id.next2).performClick();
		assertEquals("请填写正确的邮箱格式！", ShadowToast.getTextOfLatestToast());
		type(r, R.id.name, "t@school.cn");
		r.findViewById(R.id.next2).performClick();
		Intent bind = shadowOf(r).getNextStartedActivity();
		assertEquals(BindingGCActivity.class.getName(), bind.getComponent().getClassName());

		BindingGCActivity b = Robolectric.buildActivity(BindingGCActivity.class, bind).setup().get();
		pick(b, R.id.Text1, "江苏省");
		then("选择城市", "南京市");
		then("选择学院", "东方大学");
		// 增加院系 opens an input dialog instead of a pick; 计算机学院 is a college name that already
		// exists.
		pick(b, R.id.Text2, "增加院系");
		typeIn("计算机学院");
		// With a typed college the class row asks for a name in an input dialog titled 填写班级.
		b.findViewById(R.id.Text3).performClick();
		Host.waitUntil(() -> "填写班级".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		typeIn("新班");
		b.findViewById(R.id.Text5).performClick();
		// The taken college is refused only on join, once the service has checked it.
		Host.waitUntil(() -> "学院名已注册！请选择已注册的!".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
		// A new college name then joins, storing the college on the user and the new class in the
		// classes table.
		pick(b, R.id.Text2, "增加院系");
		typeIn("法学院");
		join(b);
		assertEquals("法学院", WebService.find("users", "userid", "t@school.cn").getString("college"));
		assertEquals("新班", WebService.find("classes", "name", "新班").getString("name"));
	}

	@Test
	public void unitRegistersWithCityAndName() throws Exception {
		Intent bind = phoneRegister("13800000003", "pw3", "单位");
		assertEquals(BindingGCActivity_DW.class.getName(), bind.getComponent().getClassName());
		BindingGCActivity_DW b = Robolectric.buildActivity(BindingGCActivity_DW.class, bind).setup().get();
		// A unit's join with nothing picked is refused at once.
		b.findViewById(R.id.Text5).performClick();
		assertEquals("您的信息未填完！", message(ShadowAlertDialog.getLatestAlertDialog()));
		pick(b, R.id.Text1, "浙江省");
		pick(b, R.id.Text2, "杭州市");
		// With province and city picked, join asks for the unit's name; the account dialog follows
		// the service's answer.
		b.findViewById(R.id.Text5).performClick();
		typeIn("西湖科技");
		Host.waitUntil(() -> message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("您的账号为：13800000003"));
		JSONObject u = WebService.find("users", "userid", "13800000003");
		assertEquals("Unit", u.getString("LB"));
		assertEquals("西湖科技", u.getString("school"));
		assertEquals("C3", u.getString("AreaCode"));
		assertEquals(WelcomeFragment2.class.getName(), logIn("13800000003", "pw3").getComponent().getClassName());
	}

	@Test
	public void unitSeesTheProvinceAndCityItPicked() throws Exception {
		BindingGCActivity_DW b = Robolectric.buildActivity(BindingGCActivity_DW.class, phoneRegister("13800000005", "pw5", "单位")).setup().get();
		pick(b, R.id.Text1, "浙江省");
		// Each pick shows on its own row.
		assertEquals("浙江省", ((TextView) b.findViewById(R.id.Text1)).getText().toString());
		pick(b, R.id.Text2, "杭州市");
		assertEquals("杭州市", ((TextView) b.findViewById(R.id.Text2)).getText().toString());
	}

	@Test
	public void newQQUserGetsAnAccountAndLogsInWithItAndByQQ() throws Exception {
		Tencent.setTestIdentity("qq-new", "t", "新人", "南京", "江苏", "女", "");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.QQLogin).performClick();
		BindingGCActivity b = Robolectric.buildActivity(BindingGCActivity.class, next(login)).setup().get();
		pick(b, R.id.Text1, "江苏省");
		then("选择城市", "南京市");
		then("选择学院", "东方大学");
		pick(b, R.id.Text2, "计算机学院");
		pick(b, R.id.Text3, "软件2班");
		// An unknown QQ identity is given a generated account; \w+ requires both parts to be word
		// characters only.
		String m = join(b);
		assertTrue(m, m.matches("您的账号为：\\w+\n密码为：\\w+"));
		// Splitting on the two labels leaves an empty first part, so index 1 holds the account and
		// index 2 the password.
		String[] account = m.split("您的账号为：|\n密码为：");
		// This first password login reaches the main screen directly.
		assertEquals(MainFragmentActivity.class.getName(), logIn(account[1], account[2]).getComponent().getClassName());
		login = Robolectric.buildActivity(Login.class).setup().get();
		// The same QQ identity now matches the new account.
		login.findViewById(R.id.QQLogin).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(login).getComponent().getClassName());
	}

	@Test
	public void wrongCodeOrTakenPhoneGoesNowhere() throws Exception {
		Register r = Robolectric.buildActivity(Register.class).setup().get();
		// A five-digit number is refused locally, so the toast is there without waiting.
		type(r, R.id.name, "12345");
		r.findViewById(R.id.getyan).performClick();
		assertEquals("输入的手机号码不正确！", ShadowToast.getTextOfLatestToast());

		// Giving an existing user this number in WYSBM makes it taken; the service refuses it and
		// no code is recorded.
		WebService.find("users", "userid", "zhangsan").put("WYSBM", "13800000009");
		type(r, R.id.name, "13800000009");
		r.findViewById(R.id.getyan).performClick();
		Host.waitUntil(() -> "当前手机号码已注册！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(SMSSDK.getSentCode("13800000009"));

		type(r, R.id.name, "13800000004");
		r.findViewById(R.id.getyan).performClick();
		Host.waitUntil(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
		// Picks a code sure to differ from the sent one: 1111 when the sent code is 0000,
		// otherwise 0000.
		type(r, R.id.yan, "0000".equals(SMSSDK.getSentCode("13800000004")) ? "1111" : "0000");
		type(r, R.id.password, "pw4");
		r.findViewById(R.id.next).performClick();
		choose("学生");
		// The wrong code is only reported after the role pick, and no screen is started.
		Host.waitUntil(() -> "验证码错误或发送失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(r).getNextStartedActivity());
	}
}
