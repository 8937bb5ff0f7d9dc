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
		final Intent[] next = new Intent[1];
		Host.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
				|| org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		if (next[0] == null) {
			System.out.println(((TextView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText());
			return;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
		Activity reached = Robolectric.buildActivity(screen, next[0]).setup().get();
		Thread.sleep(1000);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		print(reached);
	}

	static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		print(a.getWindow().getDecorView());
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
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
