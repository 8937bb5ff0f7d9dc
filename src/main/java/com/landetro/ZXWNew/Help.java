/*
 * Inflates the help layout and does nothing more; btn_back finishes the activity.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 帮助页面
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	/**
	 * 点击返回，关闭该页面
	 */
	public void btn_back(View v) {
		finish();
	}
}
