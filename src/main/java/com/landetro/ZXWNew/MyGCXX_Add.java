/*
 * Form screen that sends a new project record, built from two required text fields and the stored
 * user id, through WebServiceUtil.AddGCXX on a background thread. The reply is kept in json and
 * handled on the main thread: null or "3" counts as failure, "2" as already existing, and any
 * other reply as success. On success, the dialog button reloads the list screen if one exists and
 * closes this screen.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landetro.Utils.WebServiceUtil;

@SuppressLint({ "SimpleDateFormat", "WorldReadableFiles", "WorldWriteableFiles", "HandlerLeak" })
public class MyGCXX_Add extends Activity {

	private EditText Edit1;
	private EditText Edit2;
	private Button Save;
	private ProgressDialog progressDialog;
	private String userid;
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygcxx_add);
		SharedPreferences preferences = getSharedPreferences(
				getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		userid = preferences.getString("userid", "");
		findView();

		setClick();
	}

	private void setClick() {
		Save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only fully empty fields are rejected; text made of spaces passes.
				if (Edit1.getText().toString().equals("")
						|| Edit2.getText().toString().equals("")) {
					new AlertDialog.Builder(MyGCXX_Add.this)
							.setMessage("请填完信息！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					Save();
				}
			}
		});
	}

	private void Save() {
		progressDialog = ProgressDialog
				.show(MyGCXX_Add.this, "努力上传数据中", "请稍等...");
		new Thread() {
			public void run() {
				// Reads both fields from the worker thread and passes empty strings for the third
				// and fourth arguments.
				json = WebServiceUtil.AddGCXX(Edit1.getText().toString(), Edit2
						.getText().toString(), "", "", userid);
				Log.d("yin", "AddGCXX：" + json);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			};
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so the progress dialog closes for every message.
			progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				if (json == null || json.equals("3")) {
					new AlertDialog.Builder(MyGCXX_Add.this)
							.setMessage("提交失败！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else if (json.equals("2")) {
					new AlertDialog.Builder(MyGCXX_Add.this)
							.setMessage("当前工程已存在！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					new AlertDialog.Builder(MyGCXX_Add.this)
							.setMessage("提交成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// list_Act is null when no list screen has been
											// created, so the reload is skipped.
											if (MyGCXXList.list_Act != null) {
												MyGCXXList.list_Act.onRefresh();
											}
											MyGCXX_Add.this.finish();
										}
									}).show();
				}

				break;
			}
		}
	};

	private void findView() {
		Edit1 = (EditText) findViewById(R.id.Edit1);
		Edit2 = (EditText) findViewById(R.id.Edit2);
		Save = (Button) findViewById(R.id.save);
	}

	// Public with a single View parameter, which is the signature a layout onClick attribute
	// requires.
	public void btn_back(View view) {
		finish();
	}
}
