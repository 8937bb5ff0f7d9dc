/*
 * Shows the fields of a bad-behavior record and stores itself in a static field so other screens
 * can fill it through addEnterprise, addProject and addcategories. findView binds the views and
 * fills defaults: today's date in four date fields, some fixed texts, and the saved user name.
 * checkstate then overwrites them from the JSON in the "data" extra when the "state" extra is "C".
 * The next button forwards that same JSON, the state "E" and the record id to BadBehavior_Add,
 * then closes this screen. The add methods and checkstate write into views, so they only work
 * after findView has run.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不良行为认定书
 */
@SuppressLint({ "SimpleDateFormat", "WorldReadableFiles", "WorldWriteableFiles", "HandlerLeak" })
public class BadBehavior_Check extends Activity {

	private Message message;

	// Assigned to the live instance in onCreate, which is how other screens reach this activity's
	// add methods.
	public static BadBehavior_Check badBehavior_Add;

	private RelativeLayout R1, R2, R3, R4, R5, R6, R7, R8, R9, R10, R11, R12, R13, R14, R15, R16, R17;
	
	private String PrjNum;

	private TextView T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17;

	// The "state" extra. It must be present, because checkstate calls equals on it.
	private String state;// 编辑类别
	
	// Holds the raw JSON text of the "data" extra, which is parsed in checkstate and passed on
	// unchanged by the next button.
	private String date;
	
	private int year;
	
	private int month;
	
	private int day;
	
	private Button next;
	
	private String FCreditType;
	
	// Written by addEnterprise, addcategories and checkstate, so whichever ran last decides its
	// value.
	private String PrjApprovalNum ="";

	private boolean choiceTime = false;

	private ProgressDialog progressDialog;

	private String json;
	
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is dismissed for every message, before the message type is
			// checked.
			progressDialog.dismiss();

			switch (msg.what) {
			case 1:
				// A non-empty json shows a dialog whose button refreshes the static
				// Credit_BadBehaviorList screen and closes this one. Otherwise, the dialog's
				// button does nothing.
				if (json != null
						&& !json.equals("")) {
					new AlertDialog.Builder(BadBehavior_Check.this)
							.setMessage("\ufffd\u1f7b\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Credit_BadBehaviorList.credit_badbehaviorlist.Refresh();
									finish();
								}
							}).show();
				} else {
					new AlertDialog.Builder(BadBehavior_Check.this)
							.setMessage("\ufffd\u1f7b\u02a7\ufffd\u0723\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				}
				break;
			}
		}
	};
	
	public void addEnterprise(String value){
		// Expects "name,code", for example "NameA,C001", which puts NameA in T1 and C001 in both
		// T2 and PrjApprovalNum. A value without a comma throws ArrayIndexOutOfBoundsException.
		String[] values = value.split(",");
		PrjApprovalNum = values[1];
		T1.setText(values[0]);
		T2.setText(values[1]);
	}
	
	public void addProject(String value){
		// Expects "project name,project number". The name is shown in T3, and the number is only
		// kept in PrjNum.
		String[] values = value.split(",");
		T3.setText(values[0]);
		PrjNum = values[1];
	}

	/**
	 * 添加项目类别
	 * @param value
	 */
	public void addcategories(String value) {
		// Needs at least five comma-separated parts, filling the same fields checkstate fills from
		// FCreditTypeName, FCreditCode, Fcontent, PunishEvidence and FCreditType.
		String[] values = value.split(",");
		PrjApprovalNum = values[1];
		T4.setText(values[0]);
		T5.setText(values[1]);
		T6.setText(values[2]);
		T10.setText(values[3]);
		FCreditType = values[4];
	}
	
	// The record id from the "id" extra, which defaults to 0. The next button passes it on.
	private int isAddId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badbehavior_check);
		badBehavior_Add = this;
		findView();
		setClick();
		// Runs after findView, so record values replace the default dates and texts set there.
		checkstate();
	}

	private void checkstate() {
		// 取得编辑类别
		state = getIntent().getStringExtra("state");
		if (state.equals("C")) {
			// 取得信息
			date = getIntent().getStringExtra("data");
			isAddId = getIntent().getIntExtra("id", 0);
			// 填充数据
			try {
				JSONObject responseJSON = new JSONObject(date);
				// A "col" value of "[null]" skips filling and leaves the findView defaults in
				// place.
				if (responseJSON.getString("col") != null&&!responseJSON.getString("col").equals("[null]")) {
					String col = responseJSON.getString("col");
					JSONArray array = new JSONArray(col);
					// Every array element writes the same fields, so with several rows the last
					// one wins. PrjApprovalNum ends as FCreditCode, because it is set after
					// CorpCode.
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						T1.setText(singleBussiness.getString("CorpName"));
						T2.setText(singleBussiness.getString("CorpCode"));
						PrjApprovalNum = singleBussiness.getString("CorpCode");
						T3.setText(singleBussiness.getString("PrjName"));
						PrjNum = singleBussiness.getString("PrjNum");
						PrjApprovalNum = singleBussiness.getString("FCreditCode");
						T4.setText(singleBussiness.getString("FCreditTypeName"));
						T5.setText(singleBussiness.getString("FCreditCode"));
						T6.setText(singleBussiness.getString("Fcontent"));
						T10.setText(singleBussiness.getString("PunishEvidence"));
						FCreditType = singleBussiness.getString("FCreditType");
						// Slashes become dashes, so "Y/M/D" is shown as "Y-M-D".
						T7.setText(singleBussiness.getString("FHappenDate").replaceAll("/", "-"));
						T9.setText(singleBussiness.getString("DepartName"));
						T11.setText(singleBussiness.getString("Mark"));
						T12.setText(singleBussiness.getString("FileNum"));
						T13.setText(singleBussiness.getString("FPunishDate").replaceAll("/", "-"));
						T14.setText(singleBussiness.getString("FPunishEDate").replaceAll("/", "-"));
						T15.setText(singleBussiness.getString("CreateDepName"));
						T16.setText(singleBussiness.getString("CreateUserName"));
						T17.setText(singleBussiness.getString("OPtime").replaceAll("/", "-"));
					}
				}
			} catch (JSONException e) {
				// A missing key stops filling at that field, so the fields already set keep the
				// record's values and the rest keep the defaults.
				e.printStackTrace();
			}
		}
	}

	private void setClick() {
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入下一步
				Intent intent = new Intent(BadBehavior_Check.this, BadBehavior_Add.class);
				// The original JSON is forwarded rather than the on-screen values, so the next
				// screen sees the record as it was loaded.
				intent.putExtra("data", date);
				intent.putExtra("state", "E");
				intent.putExtra("id", isAddId);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 页面控件初始化
	 */
	private void findView() {
		R1 = (RelativeLayout) findViewById(R.id.R1);
		R2 = (RelativeLayout) findViewById(R.id.R2);
		R3 = (RelativeLayout) findViewById(R.id.R3);
		R4 = (RelativeLayout) findViewById(R.id.R4);
		R5 = (RelativeLayout) findViewById(R.id.R5);
		R6 = (RelativeLayout) findViewById(R.id.R6);
		R7 = (RelativeLayout) findViewById(R.id.R7);
		R8 = (RelativeLayout) findViewById(R.id.R8);
		R9 = (RelativeLayout) findViewById(R.id.R9);
		R10 = (RelativeLayout) findViewById(R.id.R10);
		R11 = (RelativeLayout) findViewById(R.id.R11);
		R12 = (RelativeLayout) findViewById(R.id.R12);
		R13 = (RelativeLayout) findViewById(R.id.R13);
		R14 = (RelativeLayout) findViewById(R.id.R14);
		R15 = (RelativeLayout) findViewById(R.id.R15);
		R16 = (RelativeLayout) findViewById(R.id.R16);
		R17 = (RelativeLayout) findViewById(R.id.R17);
		T1 = (TextView) findViewById(R.id.Text1);
		T2 = (TextView) findViewById(R.id.Text2);
		T3 = (TextView) findViewById(R.id.Text3);
		T4 = (TextView) findViewById(R.id.Text4);
		T5 = (TextView) findViewById(R.id.Text5);
		T6 = (TextView) findViewById(R.id.Text6);
		T7 = (TextView) findViewById(R.id.Text7);
		T8 = (TextView) findViewById(R.id.Text8);
		T9 = (TextView) findViewById(R.id.Text9);
		T10 = (TextView) findViewById(R.id.Text10);
		T11 = (TextView) findViewById(R.id.Text11);
		T12 = (TextView) findViewById(R.id.Text12);
		T13 = (TextView) findViewById(R.id.Text13);
		T14 = (TextView) findViewById(R.id.Text14);
		T15 = (TextView) findViewById(R.id.Text15);
		T16 = (TextView) findViewById(R.id.Text16);
		T17 = (TextView) findViewById(R.id.Text17);
		next = (Button) findViewById(R.id.next);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1. Nothing is zero-padded, so month index 2 and
		// day 5 give "year-3-5".
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		T7.setText(year+ "-" + month + "-" + day);
		T13.setText(year+"-"+month+"-"+day);
		T14.setText(year+"-"+month+"-"+day);
		T17.setText(year+"-"+month+"-"+day);
		T8.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		T9.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd");
		T15.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd");
		// Reads USERNAME from the private "saveSetting1" preferences, or an empty string if it was
		// never saved.
		T16.setText(getSharedPreferences("saveSetting1",Context.MODE_PRIVATE)
				.getString("USERNAME", ""));
	}
	
	// 返回点击事件
	public void btn_back(View view) {
		finish();
	}

}
