// Stand-in for JPush: answers setAliasAndTags with code 0 (set); no pushes are received. Not the vendor's SDK.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {
	/** Nothing is pushed, so there is nothing to start or stop with the activity. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
