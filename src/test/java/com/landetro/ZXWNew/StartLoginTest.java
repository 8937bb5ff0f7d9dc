/*
 * Drives the login screen: the update check on start, name-and-password login, QQ login through a
 * test identity, and which screen each account type reaches. Login answers arrive off the main
 * thread, so next waits for a started activity and returns its intent. logIn builds a fresh Login
 * each time, types the account and taps the button. setUp starts the service and clears the QQ
 * identity, so only tests that set one have it. The other start and main-screen tests reuse next,
 * message, logIn and title.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landetro.host.Host;
import com.tencent.tauth.Tencent;

import standin.WebService;

/** The start: update check, log in by name and password or with QQ, and where each role lands. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		// Clears the test identity before each test so a QQ account set in one test does not reach
		// the next.
		Tencent.setTestIdentity(null, null, null, null, null, null, null);
	}

	/** The next screen an activity started, waiting for the app's worker threads. */
	static Intent next(final Activity a) throws Exception {
		// peek leaves the intent queued, so the get that follows still returns it.
		Host.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The dialog's message; "" for none (no dialog, or a list or input dialog). */
	static String message(AlertDialog d) {
		// List and input dialogs have no android.R.id.message view, so they map to an empty string
		// just like a missing dialog.
		TextView m = d == null ? null : (TextView) d.findViewById(android.R.id.message);
		return m == null ? "" : m.getText().toString();
	}

	/** Opens Login, types the account and taps 登录; answers the screen it starts. */
	static Intent logIn(String user, String password) throws Exception {
		// A new Login is built per call, so the fields start empty.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.name)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.ld).performClick();
		return next(login);
	}

	static String title(MainFragmentActivity main) {
		return ((TextView) main.findViewById(R.id.main_title)).getText().toString();
	}

	@Test
	public void startOffersUpdateOnlyWhenServiceVersionDiffers() throws Exception {
		Robolectric.buildActivity(Login.class).setup();
		// With the versions equal no dialog is expected, so there is nothing to wait for; the
		// sleep gives the start's check time to answer before the absence is asserted.
		Thread.sleep(500);
		Host.waitUntil(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Setting the service's versionCode to 2 makes it differ, so the next start offers the
		// update with its notes as the message.
		WebService.data.getJSONObject("app").put("versionCode", 2);
		Robolectric.buildActivity(Login.class).setup();
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("修复问题\n提升速度", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void eachRoleReachesItsHome() throws Exception {
		// a first log-in goes through the welcome pages, whatever the role
		assertEquals(WelcomeFragment2.class.getName(), logIn("zhangsan", "123456").getComponent().getClassName());
		// then a student goes straight to the main screen, a tutor through the leaderboard, a unit through the welcome pages
		Intent student = logIn("zhangsan", "123456");
		assertEquals(MainFragmentActivity.class.getName(), student.getComponent().getClassName());
		// Built from the student's intent, the main screen opens on the log square; the tutor's
		// and unit's screens below are built without an intent yet show their own home titles, so
		// the role comes from the sign-in.
		assertEquals("日志广场", title(Robolectric.buildActivity(MainFragmentActivity.class, student).setup().get()));
		// The tutor lands on WelcomeFragment, a different class from the WelcomeFragment2 the
		// student and the unit reach.
		assertEquals(WelcomeFragment.class.getName(), logIn("lisi", "654321").getComponent().getClassName());
		assertEquals("导师首页", title(Robolectric.buildActivity(MainFragmentActivity.class).setup().get()));
		assertEquals(WelcomeFragment2.class.getName(), logIn("wangwu", "111111").getComponent().getClassName());
		assertEquals("单位首页", title(Robolectric.buildActivity(MainFragmentActivity.class).setup().get()));
	}

	@Test
	public void wrongOrMissingPasswordIsRefused() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.name)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("");
		// An empty password is caught before any request, so the message is there at once; the
		// wrong password below needs the service's refusal and starts no screen.
		login.findViewById(R.id.ld).performClick();
		assertEquals("未输入用户名或密码！", message(ShadowAlertDialog.getLatestAlertDialog()));
		((EditText) login.findViewById(R.id.password)).setText("999999");
		login.findViewById(R.id.ld).performClick();
		Host.waitUntil(() -> "账号或密码错误！".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void qqKnownIdentityOpensMainUnknownRegisters() throws Exception {
		// An identity whose id matches an existing account reaches the main screen and stores that
		// id in the app's preferences; an unknown id is sent to the binding screen to finish
		// registering.
		Tencent.setTestIdentity("zhangsan", "t1", "小张", "南京", "江苏", "男", "");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.QQLogin).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals("zhangsan", RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getString(R.string.SharedPreferences), 0).getString("userid", ""));

		Tencent.setTestIdentity("qq-new", "t2", "新人", "南京", "江苏", "女", "");
		login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.QQLogin).performClick();
		assertEquals(BindingGCActivity.class.getName(), next(login).getComponent().getClassName());
	}
}
