// Stand-in for the QQ Connect SDK entry point: signs in only the QQ identity a test has set with
// setTestIdentity, and keeps every share (the Bundle's values) in memory; not the vendor's SDK.
package com.tencent.tauth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private static String[] identity;
	private static List<Bundle> shares = new ArrayList<Bundle>();

	private QQToken token;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Sets the QQ identity the next login answers with; a null openid clears it. */
	public static synchronized void setTestIdentity(String openid, String accessToken, String nickname,
			String city, String province, String gender, String figureurl) {
		if (openid == null) {
			identity = null;
		} else {
			identity = new String[] { openid, accessToken, nickname, city, province, gender, figureurl };
		}
	}

	/** The profile of the set identity if openid is its own, else null. */
	public static synchronized JSONObject profileOf(String openid) {
		if (identity == null || !identity[0].equals(openid)) {
			return null;
		}
		JSONObject profile = new JSONObject();
		try {
			profile.put("nickname", identity[2]);
			profile.put("city", identity[3]);
			profile.put("province", identity[4]);
			profile.put("gender", identity[5]);
			profile.put("figureurl_qq_2", identity[6]);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return profile;
	}

	/** Every Bundle shared so far, as copies, oldest first. */
	public static synchronized List<Bundle> getShares() {
		return new ArrayList<Bundle>(shares);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		String[] who;
		synchronized (Tencent.class) {
			who = identity;
		}
		if (who == null) {
			listener.onCancel();
			return;
		}
		token = new QQToken();
		token.setOpenId(who[0]);
		JSONObject values = new JSONObject();
		try {
			values.put("openid", who[0]);
			values.put("access_token", who[1]);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		listener.onComplete(values);
	}

	public QQToken getQQToken() {
		return token;
	}

	/** Answers are given during login itself, so there is nothing left to hand on here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		synchronized (Tencent.class) {
			shares.add(new Bundle(params));
		}
		listener.onComplete(new JSONObject());
	}
}
