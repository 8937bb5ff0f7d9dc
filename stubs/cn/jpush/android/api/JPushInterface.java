// Stand-in for JPush: keeps the last alias and tags set in memory (getAlias, getTags) and answers with
// code 0; no pushes are received. Not the vendor's SDK.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {
	private static String alias;
	private static Set<String> tags;

	/** Nothing is pushed, so there is nothing to start or stop with the activity. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		synchronized (JPushInterface.class) {
			JPushInterface.alias = alias;
			JPushInterface.tags = tags;
		}
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized Set<String> getTags() {
		return tags;
	}
}
