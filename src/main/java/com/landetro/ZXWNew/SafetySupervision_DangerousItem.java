/*
 * Activity that only shows the basedata_enterpriselist layout, binding no views and setting no
 * handlers.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.os.Bundle;

public class SafetySupervision_DangerousItem extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_enterpriselist);
	}
}
