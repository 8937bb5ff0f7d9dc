/*
 * Writes a new log entry. The save button rejects blank text, then on a worker thread calls
 * WorkLogSave with id, operate, GCID as a number, the text, userid, today's date as yyyy-MM-dd,
 * the weekday name, the device model and ZT. The reply lands in json, and message 1 makes the
 * handler report the result; on success it also refreshes any open note list and closes.
 * Subclasses change id, operate, GCID, ZT and the title after super.onCreate, and so reuse this
 * same flow.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landetro.Utils.WebServiceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 写实习日志：保存（WorkLogSave，sOperate "add"）成功后刷新打开的日志列表并关闭。
 */
@SuppressLint("HandlerLeak")
public class MyNote_Add extends Activity {
	/**
	 * Holds the latest instance; onDestroy clears it only if it still points to this one, so the
	 * reference held for a newer screen survives.
	 */
	public static MyNote_Add list_Act;

	protected TextView title, lstext;
	protected EditText Edit1;
	protected int id = 0;
	protected String operate = "add", GCID = "", ZT = "0";
	private String userid, json;
	/**
	 * Blocks a second save while a request is in flight; the handler resets it whatever the reply.
	 */
	private boolean iswebbing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynote_add);
		list_Act = this;
		userid = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).getString("userid", "");
		// GCID is stored as a string: an empty value is sent as 0, and any other value must parse
		// as an int.
		GCID = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).getString("GCID", "");
		title = (TextView) findViewById(R.id.title);
		lstext = (TextView) findViewById(R.id.lstext);
		Edit1 = (EditText) findViewById(R.id.Edit1);
		setLS();
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Edit1.getText().toString().trim().equals("")) {
					Toast.makeText(MyNote_Add.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!iswebbing) {
					iswebbing = true;
					new Thread() {
						public void run() {
							// One Date feeds both the date and the weekday strings, so the two
							// cannot disagree around midnight; the weekday is formatted with
							// Locale.CHINA, for example 星期一.
							Date now = new Date();
							json = WebServiceUtil.WorkLogSave(id, operate, GCID.equals("") ? 0 : Integer.parseInt(GCID),
									Edit1.getText().toString(), "", userid, "", "",
									new SimpleDateFormat("yyyy-MM-dd").format(now),
									new SimpleDateFormat("EEEE", Locale.CHINA).format(now), "", Build.MODEL, ZT);
							handler.sendEmptyMessage(1);
						}
					}.start();
				}
			}
		});
	}

	/** 指导导师设置后（MyLSGL2）更新提示。 */
	public void setLS() {
		String SXLS = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).getString("SXLS", "");
		lstext.setText(SXLS.equals("") ? "未设置指导导师" : "已设置指导导师");
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			iswebbing = false;
			if (json != null && json.equals("success")) {
				Toast.makeText(MyNote_Add.this, "保存成功！", Toast.LENGTH_SHORT).show();
				if (Setting_MyNoteList.list_Act != null) {
					Setting_MyNoteList.list_Act.onRefresh();
				}
				if (MyNoteList.list_Act != null) {
					MyNoteList.list_Act.onRefresh();
				}
				if (MyNoteList2.list_Act != null) {
					MyNoteList2.list_Act.onRefresh();
				}
				finish();
			} else {
				Toast.makeText(MyNote_Add.this, "保存失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (list_Act == this) {
			list_Act = null;
		}
	}

	public void btn_back(View view) {
		finish();
	}
}
