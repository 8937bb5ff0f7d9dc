// Stand-in for JPush's alias/tags callback; not the vendor's SDK.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
