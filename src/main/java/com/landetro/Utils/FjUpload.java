/*
 * Implements BundleInstance, built from a Context and AttributeSet, and exposes an upload(Context,
 * int, String) entry point.
 */
package com.landetro.Utils;

import android.content.Context;
import android.util.AttributeSet;

public class FjUpload implements BundleInstance{

	public FjUpload(Context context, AttributeSet attrs) {
	}

	public void upload(final Context ctx, int depID,String fj) {
	}

}
