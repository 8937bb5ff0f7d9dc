/*
 * Robolectric tests drive Changeword: the old and new passwords are filled in and next is pressed,
 * then the test checks the refusal toast or the success dialog, the password kept in shared
 * preferences and which password logs in. setUp signs zhangsan in and keeps the preferences
 * Host.signIn returns, and login asks the service directly through NewIsUser.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.landetro.Utils.WebServiceUtil;
import com.landetro.host.Host;

import standin.WebService;

/** Changing the password (Changeword → EditPassword), after which the new password is the one that logs in. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePasswordTest {

	SharedPreferences sp;

	@Before
	public void setUp() throws Exception {
		Host.startService();
		sp = Host.signIn("zhangsan");
	}

	static Changeword change(String old, String neu) {
		Changeword a = Robolectric.buildActivity(Changeword.class).setup().get();
		assertEquals("zhangsan", ((EditText) a.findViewById(R.id.name)).getText().toString());
		((EditText) a.findViewById(R.id.yan)).setText(old);
		((EditText) a.findViewById(R.id.password)).setText(neu);
		// The name field is prefilled with the signed-in user; yan takes the old password and
		// password the new one.
		a.findViewById(R.id.next).performClick();
		return a;
	}

	static String login(String password) {
		// The service answers the string false for a refused password, so after a change the old
		// password gives false and the new one does not.
		return WebServiceUtil.everycanforStr("username", "password", "", "", "zhangsan", password, "", 0, "NewIsUser");
	}

	@Test
	public void changeMyPasswordThenTheNewOneLogsIn() throws Exception {
		final Changeword a = change("123456", "abc789");
		// The reply comes later, so the test waits for the dialog before reading its message.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码修改成功！", shadowOf(d).getMessage().toString());
		assertEquals("abc789", sp.getString("password", ""));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> a.isFinishing());

		assertEquals("false", login("123456"));
		assertNotEquals("false", login("abc789"));
	}

	@Test
	public void leavingBeforeTheReplyStillKeepsTheNewPasswordAndShowsNoDialog() throws Exception {
		// Finishing before the reply still stores abc789 in preferences, but no dialog is shown
		// for the finished activity.
		Changeword a = change("123456", "abc789");
		a.finish();
		Host.waitUntil(() -> sp.getString("password", "").equals("abc789"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aWrongOldPasswordOrTheSamePasswordIsRefused() throws Exception {
		// Three refusals, a wrong old password, a new one equal to the old and an empty new one,
		// each show their toast while the stored password stays 123456.
		change("111111", "abc789");
		assertEquals("原密码输入不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
		change("123456", "123456");
		assertEquals("新密码不可以和原密码一样！", ShadowToast.getTextOfLatestToast());
		change("123456", "");
		assertEquals("请填写新密码！", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", WebService.find("users", "userid", "zhangsan").getString("password"));
	}
}
