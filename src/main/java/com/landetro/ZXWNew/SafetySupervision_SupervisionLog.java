/*
 * Shows the enterprise list layout and adds no data loading or other behavior.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.os.Bundle;

public class SafetySupervision_SupervisionLog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_enterpriselist);
	}

}
