/*
 * Robolectric tests of the screens reached after logging in and of password recovery.
 * StartLoginTest.logIn returns the intent a login would start, the welcome activity is built from
 * it, and page() picks the pager child that holds a given view. next() then names the activity the
 * final button starts. Effects on the account are read back from WebService's users table: the
 * public flag SFGK and, after recovery, a login with the new password. The recovery test drives
 * Findword in order through an unregistered name, a wrong code and the code SMSSDK reports as
 * sent.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.StartLoginTest.logIn;
import static com.landetro.ZXWNew.StartLoginTest.message;
import static com.landetro.ZXWNew.StartLoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.landetro.host.Host;

import standin.WebService;

/** The welcome pages (my scores, the leaderboard, public or private) and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class StartWelcomeTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/** The welcome page holding this view: pages are embedded activities' windows, which findViewById does not enter. */
	static android.view.View page(android.app.Activity w, int id) {
		// Searches only the pager's direct children and returns the first whose subtree has the
		// id; it returns null when no attached page has it, and callers then fail on their next
		// findViewById.
		android.view.ViewGroup pager = (android.view.ViewGroup) w.findViewById(R.id.welcome_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void studentMakesScoresPublicAndGoesOn() throws Exception {
		Intent welcome = logIn("zhangsan", "123456");
		WelcomeFragment2 w = Robolectric.buildActivity(WelcomeFragment2.class, welcome).setup().get();
		// the first page: my logs and my featured logs (2 and 1), counted up
		final android.view.View first = page(w, R.id.ranking2_TT2);
		// Advances the main looper by one second so the numbers, which count up, reach their final
		// values before being read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("2", ((TextView) first.findViewById(R.id.ranking2_TT2)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.ranking2_TT3)).getText().toString());
		// the last page: tap the row to tick 公开, then 进入
		((android.support.v4.view.ViewPager) w.findViewById(R.id.welcome_pager)).setCurrentItem(4);
		// The pager was moved to page 4 first, so that page is among the pager's children when
		// page() searches them.
		android.view.View last = page(w, R.id.ranking6_L);
		// Tapping the whole row, not the box itself, must tick the checkbox.
		last.findViewById(R.id.ranking6_L).performClick();
		assertTrue(((CheckBox) last.findViewById(R.id.rank6_c)).isChecked());
		last.findViewById(R.id.ranking_B).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(w).getComponent().getClassName());
		// Pressing the button with the box ticked stores SFGK as "1" for zhangsan.
		assertEquals("1", WebService.find("users", "userid", "zhangsan").getString("SFGK"));
	}

	@Test
	public void tutorSeesLeaderboardWithoutPrivateStudents() throws Exception {
		// With zhaoliu's SFGK set to "0", 赵六 must be absent from every leaderboard slot checked
		// below.
		WebService.find("users", "userid", "zhaoliu").put("SFGK", "0");
		logIn("lisi", "654321");
		Intent welcome = logIn("lisi", "654321");
		WelcomeFragment w = Robolectric.buildActivity(WelcomeFragment.class, welcome).setup().get();
		final android.view.View p = page(w, R.id.jdrz1);
		// The board is filled asynchronously, so this waits for the first slot to have text before
		// asserting on it.
		Host.waitUntil(() -> ((TextView) p.findViewById(R.id.jdrz1)).getText().length() > 0);
		assertEquals("张三(5)", ((TextView) p.findViewById(R.id.jdrz1)).getText().toString());
		String board = "";
		for (int id : new int[] { R.id.jdrz1, R.id.jdrz3, R.id.jdrz5, R.id.jdrz7 }) {
			board += ((TextView) p.findViewById(id)).getText() + ";";
		}
		// The joined slots are the assertion message, so a failure shows the whole board.
		assertTrue(board, !board.contains("赵六"));
		assertEquals("达人排行榜", ((TextView) p.findViewById(R.id.ranking_T)).getText().toString());
		p.findViewById(R.id.ranking_B).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(w).getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordNeedsTheSentCode() throws Exception {
		Findword f = Robolectric.buildActivity(Findword.class).setup().get();
		((EditText) f.findViewById(R.id.name)).setText("nobody");
		f.findViewById(R.id.getyan).performClick();
		Host.waitUntil(() -> "该账号未注册！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) f.findViewById(R.id.name)).setText("zhaoliu");
		f.findViewById(R.id.getyan).performClick();
		Host.waitUntil(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
		String code = SMSSDK.getSentCode("zhaoliu");
		((EditText) f.findViewById(R.id.yan)).setText(code.equals("0000") ? "1111" : "0000");
		((EditText) f.findViewById(R.id.password)).setText("newpw");
		// The code typed just before always differs from the sent one: a sent 0000 gets 1111 and
		// any other code gets 0000, so this press must be refused.
		f.findViewById(R.id.next).performClick();
		Host.waitUntil(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) f.findViewById(R.id.yan)).setText(code);
		f.findViewById(R.id.next).performClick();
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("密码修改成功！", message(ShadowAlertDialog.getLatestAlertDialog()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog's button posted, so the Login start is recorded before it is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(Login.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		// (zhaoliu: the chat stand-in lives for the whole run, and another test gives zhangsan a chat password of its own)
		assertEquals(WelcomeFragment2.class.getName(), logIn("zhaoliu", "newpw").getComponent().getClassName());
	}
}
