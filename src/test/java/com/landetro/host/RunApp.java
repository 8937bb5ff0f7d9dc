package com.landetro.host;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landetro.ZXWNew.Login;
import com.landetro.ZXWNew.R;

/**
 * The README's run command: starts the stand-in service, opens Login under Robolectric and prints
 * its visible texts; with -Duser= and -Dpassword= it logs in and prints the screen reached.
 * mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Duser=zhangsan -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Host.startService();
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		print(login);
		String user = System.getProperty("user");
		if (user == null) {
			return;
		}
		((EditText) login.findViewById(R.id.name)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
		login.findViewById(R.id.ld).performClick();
		final Activity[] at = { login };
		// Login, then (after a first log-in or a tutor's) the welcome pages, whose 进入 goes on to the main screen
		for (int hop = 0; hop < 2; hop++) {
			final Intent[] next = new Intent[1];
			Host.waitUntil(() -> (next[0] = shadowOf(at[0]).getNextStartedActivity()) != null
					|| org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
			if (next[0] == null) {
				System.out.println(((TextView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText());
				return;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
			at[0] = Robolectric.buildActivity(screen, next[0]).setup().get();
			Thread.sleep(1000);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			print(at[0]);
			View go = find(at[0].getWindow().getDecorView(), R.id.ranking_B);
			if (go == null) {
				return;
			}
			System.out.println("-> " + ((TextView) go).getText());
			go.performClick();
		}
	}

	/** The view with this id, also inside embedded activities' windows (which findViewById does not enter). */
	static View find(View v, int id) {
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		print(a.getWindow().getDecorView());
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().toString();
			if (s.length() == 0 && t.getHint() != null) {
				s = "[" + t.getHint() + "]";
			}
			if (s.length() > 0) {
				System.out.println(s);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i));
			}
		}
	}
}
