/*
 * Form screen for entering a rectification notice: tapping a row opens another screen, shows a
 * text-entry dialog or opens a date picker, and the chosen values land in the matching TextView.
 * The public methods addEnterprise, addProject and addcategories take comma-separated strings and
 * fill the enterprise, project and category fields plus the hidden PrjApprovalNum, PrjNum and
 * FCreditType values. Save reads the fields on a worker thread, calls WebServiceUtil.AddRInfo, and
 * posts a message to a main-thread Handler that closes the progress dialog and reports success or
 * failure. A static field exposes the live instance, and choiceTime keeps only one date picker
 * open at a time.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landetro.Utils.WebServiceUtil;
import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 整改通知书
 */
@SuppressLint({"SimpleDateFormat", "WorldReadableFiles", "WorldWriteableFiles", "HandlerLeak"})
@SuppressWarnings("deprecation")
public class RectificationNotice_Add extends Activity {
	// Row containers looked up by findView from the ids R1 to R17; setClick attaches their
	// listeners.
	private RelativeLayout R1, R2, R3, R4, R5, R6, R7, R8, R9, R10, R11, R12,
			R13, R14, R15, R16, R17;
	private TextView T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13,
			T14, T15, T16, T17;
	private Button Save;
	// True while a date picker dialog is showing; the date rows check it so a second tap cannot
	// open another picker, and both picker buttons reset it.
	private boolean choiceTime = false;
	// Empty until an enterprise is chosen; the project row refuses to open its list while it is
	// still empty.
	private String PrjApprovalNum = "";// 项目
	// Stays null until addProject runs, and is sent to the server as it stands.
	private String PrjNum;// 项目
	// Set from the fifth field of the category string; null before a category is chosen.
	private String FCreditType;
	// Today's date, filled in by findView, with month already shifted to count from 1.
	private int year, month, day;
	private ProgressDialog progressDialog;
	// Server reply written by the worker thread and read by the handler after the message arrives.
	private String json;
	private Message message;
	// Set in onCreate and cleared in onDestroy only if it still points to this instance, so
	// destroying an older instance does not wipe a newer one.
	public static RectificationNotice_Add badBehavior_Add;

	/**
	 * 选择企业后操作
	 * 
	 * @param str
	 */
	public void addEnterprise(String str) {
		// Expects at least two comma-separated parts, name then number: "X,123" shows X in T1 and
		// stores 123 in both PrjApprovalNum and T2; fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] strs = str.split(",");
		PrjApprovalNum = strs[1];
		T1.setText(strs[0]);
		T2.setText(strs[1]);
	}

	/**
	 * 选择项目后操作
	 * 
	 * @param str
	 */
	public void addProject(String str) {
		// The second part becomes PrjNum, which Save sends; only the first part is shown.
		String[] strs = str.split(",");
		T3.setText(strs[0]);
		PrjNum = strs[1];
	}

	/**
	 * 选择不良行为类别后加载
	 * 
	 * @param str
	 */
	public void addcategories(String str) {
		// Needs at least five parts: the first four fill T4, T5, T6 and T10 in that order, and the
		// fifth is kept only in FCreditType.
		String[] strs = str.split(",");
		T4.setText(strs[0]);
		T5.setText(strs[1]);
		T6.setText(strs[2]);
		T10.setText(strs[3]);
		//信用行为类别
		FCreditType=strs[4];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rectificationnotice_add);
		badBehavior_Add = this;
		// findView must run before setClick, since the listeners are attached to the views it
		// looks up.
		findView();
		setClick();
	}

	@Override
	protected void onDestroy() {
		if (badBehavior_Add == this) {
			badBehavior_Add = null;
		}
		super.onDestroy();
	}

	/**
	 * 点击事件处理
	 */
	private void setClick() {
		R1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplication(),
						BadBehavior_Add_EnterpriseList.class);
				startActivity(intent);

			}
		});

		R2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplication(),
						BadBehavior_Add_EnterpriseList.class);
				startActivity(intent);

			}
		});
		R3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// PrjApprovalNum is passed on to the project list, so an enterprise has to be
				// chosen first.
				if (PrjApprovalNum.equals("")) {
					new AlertDialog.Builder(RectificationNotice_Add.this)
							.setTitle("提示").setMessage("请先选择相关企业！")
							.setPositiveButton("确定", null).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("PrjApprovalNum", PrjApprovalNum);
					intent.setClass(getApplication(),
							BadBehavior_Add_ProjectsList.class);
					startActivity(intent);
				}
			}
		});
		R4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplication(),
						BadBehavior_Add_BehaviorCategoriesList.class);
				startActivity(intent);
			}
		});
		R5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		R6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText inputServer = new EditText(
						RectificationNotice_Add.this);
				inputServer.setText(T6.getText().toString());
				new AlertDialog.Builder(RectificationNotice_Add.this)
						.setTitle("不良行为描述").setView(inputServer)
						.setNegativeButton("确定", null).show();
			}
		});
		R7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Open a picker only when none is showing; timeClick clears the flag when its
				// dialog closes.
				if (!choiceTime) {
					choiceTime = true;
					timeClick(T7);
				}
			}
		});
		R8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		R9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		R10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText inputServer = new EditText(
						RectificationNotice_Add.this);
				inputServer.setText(T10.getText().toString());
				new AlertDialog.Builder(RectificationNotice_Add.this)
						.setTitle("处罚依据").setView(inputServer)
						.setNegativeButton("确定", null).show();
			}
		});
		R11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText inputServer = new EditText(
						RectificationNotice_Add.this);
				inputServer.setText(T11.getText().toString());
				new AlertDialog.Builder(RectificationNotice_Add.this)
						.setTitle("处罚决定内容").setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							// Only the positive button writes the edited text back; Cancel leaves
							// T11 unchanged.
							public void onClick(DialogInterface dialog, int which) {
								T11.setText(inputServer.getText().toString());
							}
						}).show();
			}
		});
		R12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText inputServer = new EditText(
						RectificationNotice_Add.this);
				inputServer.setText(T12.getText().toString());
				new AlertDialog.Builder(RectificationNotice_Add.this)
						.setTitle("处罚决定文号").setView(inputServer)
						.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T12.setText(inputServer.getText().toString());
							}
						}).show();
			}
		});
		R13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick(T13);
				}
			}
		});
		R14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick(T14);
				}
			}
		});
		R15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText inputServer = new EditText(
						RectificationNotice_Add.this);
				inputServer.setText(T15.getText().toString());
				new AlertDialog.Builder(RectificationNotice_Add.this)
						.setTitle("登记部门").setView(inputServer)
						.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T15.setText(inputServer.getText().toString());
							}
						}).show();
			}
		});
		R16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		R17.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick(T17);
				}
			}
		});
		Save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler dismisses this dialog once the worker thread posts its message.
				progressDialog = ProgressDialog.show(RectificationNotice_Add.this, "努力上传数据中", "请稍等...");
				// The web call runs on a new thread so the UI stays responsive; its result comes
				// back through json and the handler.
				new Thread() {
					public void run() {
						// Argument order: 0, T1 enterprise name, T15 department, T16 (from
						// preferences), FCreditType, PrjNum, T9, T11 decision content, T12
						// decision number; a null PrjNum or FCreditType is passed as it is.
						json = WebServiceUtil.AddRInfo(0, T1.getText().toString(), T15.getText().toString(),
								T16.getText().toString(), FCreditType, PrjNum, T9.getText().toString(),
								T11.getText().toString(), T12.getText().toString());
						Log.d("yin", "AddCorpBadCreditInfo：" + json);
						message = new Message();
						// what = 1 is the only code the handler reacts to.
						message.what = 1;
						handler.sendMessage(message);
					}
				}.start();
			}
		});
	}

	// Created as a field while the activity is built on the main thread, so handleMessage runs
	// there and may touch views and dialogs.
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed first, for both success and failure.
			progressDialog.dismiss();
			if (msg.what == 1) {
				// Any non-null, non-empty reply counts as success; its content is not inspected.
				if (json != null && !json.equals("")) {
					new AlertDialog.Builder(RectificationNotice_Add.this)
							.setMessage("提交成功！").setTitle("注意")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Refresh the list screen only if its static instance is still
									// alive, then close this form.
									if (Credit_BadBehaviorList.credit_badbehaviorlist != null) {
										Credit_BadBehaviorList.credit_badbehaviorlist.Refresh();
									}
									finish();
								}
							}).show();
				} else {
					new AlertDialog.Builder(RectificationNotice_Add.this)
							.setMessage("提交失败！").setTitle("注意")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
				}
			}
		};
	};

	// Builds a wheel date picker seeded from the view's current text and writes the chosen date
	// back to that same view on OK.
	private void timeClick(final TextView view) {
		// 时间选择
		final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		final View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = view.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// If the text is not a yyyy-MM-dd date, the calendar keeps the current time, so the picker
		// opens on today.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(format.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0 and is passed on unchanged to the picker.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		// Not cancelable, so the dialog can only close through one of its buttons, both of which
		// reset choiceTime; otherwise the date rows would stay locked.
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						view.setText(wheelMain.getTime());
						choiceTime = false;
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choiceTime = false;
					}
				}).setCancelable(false).show();
	}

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
		Save = (Button) findViewById(R.id.save);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Add 1 because Calendar.MONTH counts January as 0; parts are not zero-padded, so month 3
		// and day 5 give "-3-5" after the year.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DATE);
		T7.setText(year + "-" + month + "-" + day);
		T13.setText(year + "-" + month + "-" + day);
		T14.setText(year + "-" + month + "-" + day);
		T17.setText(year + "-" + month + "-" + day);
		// Fixed default texts for T8, T9 and T15; T15 can still be edited through its row.
		T8.setText("城南新区");
		T9.setText("城南新区住房和城乡建设局");
		T15.setText("城南新区住房和城乡建设局");
		// T16 comes from the private preferences file saveSetting1, key spname, and is empty if
		// nothing was stored.
		SharedPreferences sp = getSharedPreferences("saveSetting1",
				Context.MODE_PRIVATE);
		T16.setText(sp.getString("spname", ""));
	}

	/**
	 * 监听返回按钮
	 * 
	 * @param view
	 */
	public void btn_back(View view) {
		RectificationNotice_Add.this.finish();
	}
}
