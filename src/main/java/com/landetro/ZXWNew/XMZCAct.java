/*
 * An activity that only runs the base onCreate and sets no layout.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.os.Bundle;

public class XMZCAct extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
