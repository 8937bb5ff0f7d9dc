/*
 * Dialog with a title and three share targets; each click passes that target's code to the
 * listener given in the constructor, then dismisses the dialog.
 */
package com.landetro.ZXWNew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 分享对话框：选择分享到QQ空间（"1"）、微信好友（"2"）或微信朋友圈（"3"），选中后回调并关闭。
 */
public class MyShareDialog extends Dialog implements View.OnClickListener {

	public interface OnCustomDialogListener {
		public void back(String str);
	}

	private String name;
	private OnCustomDialogListener customDialogListener;

	public MyShareDialog(Context context, String name, OnCustomDialogListener customDialogListener) {
		super(context);
		this.name = name;
		this.customDialogListener = customDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshare_dialog);
		((TextView) findViewById(R.id.share_title)).setText(name);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_wx).setOnClickListener(this);
		findViewById(R.id.share_wxpyq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_qzone) {
			customDialogListener.back("1");
		} else if (v.getId() == R.id.share_wx) {
			customDialogListener.back("2");
		} else {
			// Only the three share views have this listener, so this branch is share_wxpyq.
			customDialogListener.back("3");
		}
		// Dismissal comes after the callback, so the listener runs while the dialog is still
		// showing.
		dismiss();
	}
}
