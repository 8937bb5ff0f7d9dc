package com.landetro.host;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.SharedPreferences;

import com.landetro.ZXWNew.R;

import standin.WebService;

/** Test host: the stand-in service on the port the app's addresses name, and a signed-in user. */
public class Host {

	/** Starts the stand-in (once per run) with fresh seed data. */
	public static void startService() throws Exception {
		WebService.shared();
	}

	/** Stores the user's log-in in the app's preferences and in saveSetting1, as Login.saveSharedPreferences does. */
	public static SharedPreferences signIn(String userid) throws Exception {
		JSONObject u = WebService.find("users", "userid", userid);
		Context c = RuntimeEnvironment.getApplication();
		SharedPreferences sp = c.getSharedPreferences(c.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		JSONObject json = new JSONObject(u.toString());
		json.remove("password");
		sp.edit().putString("userid", userid).putString("password", u.getString("password"))
				.putString("uxm", u.getString("uxm")).putString("udw", u.getString("school"))
				.putString("NC", u.getString("NC")).putString("TX", u.getString("TX"))
				.putString("GCID", u.getString("GCID")).putString("GCMC", u.getString("GCMC"))
				.putString("USERTYPE", u.getString("JS")).putString("GRJJ", u.getString("JJ"))
				.putString("HaveFirstLogin", "1").putString("json", json.toString())
				.putString("SXLS", u.getString("SXLS")).commit();
		c.getSharedPreferences("saveSetting1", Context.MODE_PRIVATE).edit().putString("spname", userid)
				.putString("USERNAME", u.getString("uxm")).commit();
		return sp;
	}

	/** Runs the main looper until the condition holds: the app's worker threads and HTTP answers post back to it. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
