/*
 * Reuses the whole log form; ZT is changed after super.onCreate, before any save can run.
 */
package com.landetro.ZXWNew;

import android.os.Bundle;

/**
 * 写实习总结：和写日志一样保存，状态 ZT 为 "1"。
 */
public class MyNote_Add_SXZJ extends MyNote_Add {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZT = "1";
		title.setText("实习总结");
	}
}
