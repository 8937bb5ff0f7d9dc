/*
 * An Android form screen that creates or, when launched with state "E", edits a person's credit
 * behavior record. onCreate binds the rows and text views, attaches a click handler to each row,
 * then loads any edit data from the launching intent. Rows open a text dialog, a fixed list, a
 * date wheel or another list screen; the public add methods accept comma-separated selections and
 * the static instance field gives other code a way to reach them. Save checks the required fields,
 * calls the web service on a worker thread and hands the reply to a Handler on the main thread.
 * Codes that are sent but not shown on screen (PrjApprovalNum, PrjNum, FCreditType, IDCardTypeNum,
 * isAddId) live in fields alongside the views.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives partly in the TextViews and partly in the code fields below, and both halves
 * are read together when the record is saved.
 */
@SuppressLint({ "SimpleDateFormat", "WorldReadableFiles",
		"WorldWriteableFiles", "HandlerLeak" })
public class Credit_UserBehavior_Add extends Activity {
 
	// Each row is the click target that fills the TextView with the same number, for example R7
	// picks a date into T7; they are bound by findView.
	private RelativeLayout R1, R2, R3, R4, R5, R6, R7, R8, R9, R10, R11, R12,
			R13, R14, R15, R16, R17, R18, R19, R20;
	private TextView T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13,
			T14, T15, T16, T17, T18, T19, T20;
	private Button Save;
	// year, month and day are filled in findView with today's date, month already 1-based;
	// timeClick uses its own locals of the same names instead.
	private int year;
	private int month;
	private int day;
	// 项目立项单位
	private String PrjApprovalNum = "";
	// Guards the date rows so only one date dialog is open at a time; each date row sets it before
	// calling timeClick, and only the dialog's two buttons clear it.
	private boolean choiceTime = false;
	
	// Points at the most recently created instance, set in onCreate, so code outside this screen
	// can call addEnterprise, addProject or addcategories on it.
	public static Credit_UserBehavior_Add Credit_UserBehavior_Add_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run before setClick and checkstate because both dereference the views;
		// checkstate runs last so edit data overwrites the date defaults findView writes.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_userbehavior_add);
		Credit_UserBehavior_Add_2 = this;
		findView();
		setClick();
		checkstate();
	}

	/**
	 * 增加企业时初始化入注册机构
	 */
	public void addEnterprise(String str) {
		// Expects "name,code"; for "A,123" T18 shows A and both T19 and PrjApprovalNum become 123.
		// A string without a comma throws ArrayIndexOutOfBoundsException at info[1].
		String info[] = str.split(",");
		// Setting this code is what lets the R20 row open the project list.
		PrjApprovalNum = info[1];
		T18.setText(info[0]);
		T19.setText(info[1]);
	}

	/**
	 * 增加项目
	 */
	public void addProject(String str) {
		// Expects "name,number"; the name goes to T20 and the number to PrjNum, which is sent on
		// save.
		String info[] = str.split(",");
		T20.setText(info[0]);
		PrjNum = info[1];
	}

	/**
	 * 增加行为类型
	 */
	public void addcategories(String str) {
		// Expects five comma-separated parts: for "a,b,c,d,e" T4..T6 get a..c, T10 gets d and
		// FCreditType gets e. String.split drops trailing empty parts, so an empty last part
		// leaves four and info[4] throws.
		String info[] = str.split(",");
		T4.setText(info[0]);
		T5.setText(info[1]);
		T6.setText(info[2]);
		T10.setText(info[3]);
		FCreditType = info[4];
	}

	private String state;

	/**
	 * 判断是编辑还是增加
	 */
	private void checkstate() {
		// The caller must supply "state", because a missing extra yields null and equals would
		// throw; any value other than "E" leaves the screen in add mode with isAddId 0.
		state = getIntent().getStringExtra("state");
		if (state.equals("E")) {
			String data = getIntent().getStringExtra("data");
			// Defaults to 0 when no id extra is present, the same value add mode sends.
			isAddId = getIntent().getIntExtra("id", 0);
			Save.setText("保存");
			if (data != null) {
				// The literal text "[null]" is skipped, leaving the add-mode defaults in place.
				if (!data.equals("[null]")) {
					try {
						JSONObject singleBussiness = new JSONObject(data);
						T1.setText(singleBussiness.getString("PersonName"));
						T2.setText(singleBussiness.getString("IdCardType"));
						T3.setText(singleBussiness.getString("IdCard"));
						// Maps the returned type text to the codes 1 to 7 in the same order as the
						// R2 list, so a loaded record and a fresh pick give the same code; if
						// nothing matches, IDCardTypeNum keeps its previous value.
						if (singleBussiness.getString("IdCardType").equals("身份证"))
							IDCardTypeNum = "1";
						else if (singleBussiness.getString("IdCardType")
								.equals("军官证"))
							IDCardTypeNum = "2";
						else if (singleBussiness.getString("IdCardType")
								.equals("\ufffd\ufffd\ufffd\ufffd"))
							IDCardTypeNum = "3";
						else if (singleBussiness.getString("IdCardType")
								.equals("台湾居民身份证"))
							IDCardTypeNum = "4";
						else if (singleBussiness.getString("IdCardType")
								.equals("港澳居民身份证"))
							IDCardTypeNum = "5";
						else if (singleBussiness.getString("IdCardType")
								.equals("士兵证"))
							IDCardTypeNum = "6";
						else if (singleBussiness.getString("IdCardType")
								.equals("\ufffd\ufffd\ufffd\ufffd"))
							IDCardTypeNum = "7";

						T18.setText(singleBussiness.getString("CorpName"));
						T19.setText(singleBussiness.getString("CorpCode"));
						// Restoring the code from CorpCode lets R20 open the project list in edit
						// mode without re-picking the enterprise.
						PrjApprovalNum = singleBussiness.getString("CorpCode");
						T20.setText(singleBussiness.getString("PrjName"));
						PrjNum = singleBussiness.getString("PrjNum");
						T4.setText(singleBussiness.getString("FCreditTypeName"));
						T5.setText(singleBussiness.getString("FCreditCode"));
						T6.setText(singleBussiness.getString("Fcontent"));
						T10.setText(singleBussiness
								.getString("PunishEvidence"));
						FCreditType = singleBussiness.getString("FCreditType");
						// Slashes are turned into dashes so the text uses the separator of the
						// yyyy-MM-dd pattern that timeClick parses when the row is tapped.
						T7.setText(singleBussiness.getString("FHappenDate")
								.replaceAll("/", "-"));
						T9.setText(singleBussiness.getString("DepartName"));
						T11.setText(singleBussiness.getString("Mark"));
						T12.setText(singleBussiness.getString("FileNum"));
						T13.setText(singleBussiness.getString("FPunishDate")
								.replaceAll("/", "-"));
						T14.setText(singleBussiness.getString("FPunishEDate")
								.replaceAll("/", "-"));
						T15.setText(singleBussiness.getString("CreateDepName"));
						T16.setText(singleBussiness.getString("CreateUserName"));
						T17.setText(singleBussiness.getString("CreateDate")
								.replaceAll("/", "-"));
					} catch (JSONException e) {
						// getString throws on the first missing key, so fields before it keep the
						// loaded values and later ones keep their defaults.
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 控件点击事件
	 */
	private void setClick() {
		R1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text dialogs start with the row's current text and write back only on the
				// positive button; cancelling leaves the row unchanged.
				final EditText inputServer = new EditText(Credit_UserBehavior_Add.this);
				inputServer.setText(T1.getText().toString());
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("").setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T1.setText(inputServer.getText().toString());
							}
						}).show();
			}
		});
		R2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String[] dad = { "身份证", "军官证",
						"\ufffd\ufffd\ufffd\ufffd", "台湾居民身份证", "港澳居民身份证", "士兵证",
						"\ufffd\ufffd\ufffd\ufffd" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Credit_UserBehavior_Add.this);
				builder.setTitle("");
				builder.setItems(dad, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen index plus one becomes the code: the third item, index 2,
						// gives "3".
						T2.setText(dad[which]);
						IDCardTypeNum = which + 1 + "";
					}
				});
				builder.create().show();
			}
		});
		R3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText edit = new EditText(Credit_UserBehavior_Add.this);
				edit.setText(T3.getText().toString());
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("").setView(edit)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T3.setText(edit.getText().toString());
							}
						}).show();
			}
		});
		// R18 and R19 both open the same enterprise list, whose choice comes back through
		// addEnterprise.
		R18.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Credit_UserBehavior_Add.this.getApplication(),
						BadBehavior_Add_EnterpriseList.class);
				startActivity(intent);
			}
		});
		R19.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Credit_UserBehavior_Add.this.getApplication(),
						BadBehavior_Add_EnterpriseList.class);
				startActivity(intent);
			}
		});
		R20.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A project can only be picked after an enterprise has set PrjApprovalNum, which
				// is passed on to the project list.
				if (PrjApprovalNum.equals("")) {
					new AlertDialog.Builder(Credit_UserBehavior_Add.this)
							.setTitle("").setMessage("")
							.setPositiveButton("确定", null).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("PrjApprovalNum", PrjApprovalNum);
					intent.setClass(Credit_UserBehavior_Add.this.getApplication(),
							BadBehavior_Add_ProjectsList.class);
					startActivity(intent);
				}
			}
		});
		R4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen behavior category comes back through addcategories, which fills T4,
				// T5, T6, T10 and FCreditType.
				Intent intent = new Intent();
				intent.setClass(Credit_UserBehavior_Add.this.getApplication(),
						Credit_UserBehavior_Add_BehaviorCategoriesList.class);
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
				final EditText edit = new EditText(Credit_UserBehavior_Add.this);
				edit.setText(T6.getText().toString());
				// This dialog has no positive button, so typed text is discarded; T6 changes only
				// through addcategories or checkstate. R10 below behaves the same way for T10.
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("").setView(edit).setNegativeButton("取消", null).show();
			}
		});
		R7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skips the tap while another date dialog is open; the flag is set before
				// timeClick so a quick second tap is ignored.
				if (choiceTime == false) {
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
				final EditText edit1 = new EditText(Credit_UserBehavior_Add.this);
				edit1.setText(T10.getText().toString());
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
						.setView(edit1).setNegativeButton("取消", null).show();
			}

		});
		R11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText edit11 = new EditText(Credit_UserBehavior_Add.this);
				edit11.setText(T11.getText().toString());
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
						.setView(edit11)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T11.setText(edit11.getText().toString());
							}
						}).show();
			}
		});
		R12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText edit11 = new EditText(Credit_UserBehavior_Add.this);
				edit11.setText(T12.getText().toString());
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("").setView(edit11)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T12.setText(edit11.getText().toString());
							}
						}).show();
			}
		});
		R13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (choiceTime == false) {
					choiceTime = true;
					timeClick(T13);
				}
			}
		});
		R14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (choiceTime == false) {
					choiceTime = true;
					timeClick(T14);
				}
			}
		});
		R15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText edit11 = new EditText(Credit_UserBehavior_Add.this);
				edit11.setText(T15.getText().toString());
				new AlertDialog.Builder(Credit_UserBehavior_Add.this)
						.setTitle("").setView(edit11)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								T15.setText(edit11.getText().toString());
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
				if (choiceTime == false) {
					choiceTime = true;
					timeClick(T17);
				}
			}
		});
		Save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any result other than "success" is shown as the message, and CheckSave is called
				// a second time to get that text.
				if (!CheckSave().equals("success")) {
					new AlertDialog.Builder(Credit_UserBehavior_Add.this)
							.setMessage(CheckSave())
							.setNegativeButton("确定", null).show();
				} else {
					// Kept in a field so the Handler can dismiss it when the worker thread reports
					// back.
					progressDialog = ProgressDialog.show(
							Credit_UserBehavior_Add.this, "", "");
					new Thread() {
						public void run() {
							// The record is saved with fixed values "4" and 0 in two positions,
							// and the enterprise is sent by its name (T18) rather than the T19
							// code. Because CheckSave requires T20 and T4, and the only code paths
							// that set them also set PrjNum and FCreditType, those two codes are
							// filled whenever this runs.
							json = WebServiceUtil.AddRegPersonBadBehaviorInfo(
									isAddId, T1.getText().toString(),
									IDCardTypeNum + "",
									T3.getText().toString(),
									T5.getText().toString(),
									T6.getText().toString(),
									T7.getText().toString(), "4",
									T18.getText().toString(), T15.getText()
											.toString(), T16.getText()
											.toString(), FCreditType,
									PrjNum,
									T9.getText().toString(),
									T11.getText().toString(),
									T12.getText().toString(),
									T17.getText().toString(),
									T13.getText().toString(),
									T14.getText().toString(), 0,
									T10.getText().toString(),
									T20.getText().toString());
							Log.d("", "AddRegPersonBadBehaviorInfo\ufffd\ufffd"
									+ json);
							// The reply is left in the json field and only what=1 is posted;
							// handleMessage reads json after the message arrives.
							message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}.start();
				}
			}

		});
	}

	// 判断输入内容是否合法
	private String CheckSave() {
		// Checks run in this order and the first empty field's message is returned; the required
		// fields are T1, T2, T3, T18, T20, T4, T11 and T12.
		if (T1.getText().toString().equals(""))
			return "";
		else if (T2.getText().toString().equals(""))
			return "";
		else if (T3.getText().toString().equals(""))
			return "";
		else if (T18.getText().toString().equals(""))
			return "";
		else if (T20.getText().toString().equals(""))
			return "";
		else if (T4.getText().toString().equals(""))
			return "";
		else if (T11.getText().toString().equals(""))
			return "";
		else if (T12.getText().toString().equals(""))
			return "";
		else
			return "success";

	}

	private String json;

	// Created during field initialisation on the main thread, so handleMessage runs on the UI
	// thread and may touch dialogs and views.
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before anything else so the progress dialog closes whether the save
			// succeeded or not.
			progressDialog.dismiss();
			if (msg.what == 1) {
				// Any non-null, non-empty reply counts as success; its content is not parsed.
				if (json != null && !json.equals("")) {
					new AlertDialog.Builder(Credit_UserBehavior_Add.this)
							.setMessage("")
							.setTitle("")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Refreshes the list screen only if its static
											// instance exists, then closes this form.
											if (Credit_UserBehaviorList.credit_badbehaviorlist != null)
												Credit_UserBehaviorList.credit_badbehaviorlist
														.Refresh();
											finish();
										}
									}).show();
				} else
					new AlertDialog.Builder(Credit_UserBehavior_Add.this)
							.setMessage("")
							.setTitle("")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
										}
									}).show();
			}
		}
	};

	/**
	 * WebService参数
	 */
	private ProgressDialog progressDialog;
	private Message message;
	// Sent as the record id; it stays 0 in add mode and comes from the "id" extra in edit mode.
	private int isAddId = 0;
	private String IDCardTypeNum;
	private String PrjNum;
	private String FCreditType;

	/**
	 * 时间点击事件
	 */
	private void timeClick(final TextView text) {
		// Seeds the wheel with the row's date when it matches yyyy-MM-dd and otherwise with today,
		// then writes the wheel's time back only on the positive button.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		View timepickerview = LayoutInflater.from(Credit_UserBehavior_Add.this)
				.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(Credit_UserBehavior_Add.this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = text.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(df.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based and is passed to the wheel unchanged, unlike the +1 findView
		// applies for display.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		// setCancelable(false) means the dialog can only close through a button, and both buttons
		// clear choiceTime, so the flag cannot stay set.
		new AlertDialog.Builder(Credit_UserBehavior_Add.this)
				.setTitle("")
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						text.setText(wheelMain.getTime());
						choiceTime = false;
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choiceTime = false;
					}
				}).setCancelable(false).show();
	}

	/**
	 * 控件信息初始化方法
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
		R18 = (RelativeLayout) findViewById(R.id.R18);
		R19 = (RelativeLayout) findViewById(R.id.R19);
		R20 = (RelativeLayout) findViewById(R.id.R20);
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
		T18 = (TextView) findViewById(R.id.Text18);
		T19 = (TextView) findViewById(R.id.Text19);
		T20 = (TextView) findViewById(R.id.Text20);
		Save = (Button) findViewById(R.id.save);
		// All four date rows start at today's date with no zero padding: month index 2 plus 1
		// gives text like yyyy-3-7.
		Calendar c1 = Calendar.getInstance();
		year = c1.get(Calendar.YEAR);
		month = c1.get(Calendar.MONTH) + 1;
		day = c1.get(Calendar.DAY_OF_MONTH);
		T7.setText(year + "-" + month + "-" + day);
		T13.setText(year + "-" + month + "-" + day);
		T14.setText(year + "-" + month + "-" + day);
		T17.setText(year + "-" + month + "-" + day);
		T8.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		T9.setText("");
		T15.setText("");
		// The creator name defaults to the USERNAME value from the private preferences file, or
		// empty when it is absent.
		T16.setText(getSharedPreferences("saveSetting1",
				Context.MODE_PRIVATE)
				.getString("USERNAME", ""));

	}

	// Public with a single View parameter, the form an onClick attribute in a layout requires; it
	// closes the form without saving.
	public void btn_back(View view) {
		this.finish();
	}

}
