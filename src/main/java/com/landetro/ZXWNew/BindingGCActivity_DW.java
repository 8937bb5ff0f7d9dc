/*
 * Collects a province and city choice (plus optional school, college and class picks) and
 * registers the stored user under a typed unit name through WebServiceUtil. Clicks start worker
 * threads that put each web reply in the shared json field and post a numeric code to handler,
 * which parses the reply on the handler's thread into pick-list dialogs or result dialogs. The
 * webing flag is set when a request starts and cleared by the handler, so a busy click does
 * nothing. The Text5 click either passes the shown names back to SettingsAct2 (State "EditGRXX")
 * or prompts for a unit name and calls RegistSave, whose success stores the account and opens
 * MainFragmentActivity.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.landetro.Utils.WebServiceUtil;

@SuppressLint({ "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BindingGCActivity_DW extends Activity {

	// Text1 shows the chosen province or school, Text2 the city or college, Text3 the class, Text4
	// a two-digit count, and Text5 acts as the submit button.
	private TextView Text1;
	private TextView Text2;
	private TextView Text3;
	private TextView Text4;
	private TextView Text5;
	
	// Filled from SharedPreferences in getInfo and passed unchanged to RegistSave_DW.
	private String userid, password,uxm,NC,WYSBM;
	// When equal to "EditGRXX", the Text5 click hands the selection to SettingsAct2 instead of
	// registering.
	private String State;
 
	private String HaveQQLogin = ""; // 是否用qq注册的
	// IDs are kept as strings; "-1" marks a name the user typed rather than picked, and ClassID
	// becomes "-2" for register_JS "2".
	private String SchoolID = "0";
	private String CollegeID = "0";
	private String CollegeName = "";
	private String ClassName = "";
	private String ClassID = "0";
	private String NowID = "0";
	private String Provincestr = "";// 每次选择的省码
	// A non-empty value is the only precondition the Text5 submit checks.
	private String Cityid = "";// 每次选择的城市
	private String PeopleCount;
	// Shared between worker threads and handler: each request overwrites it, and the handler
	// parses whatever value it holds when the message is handled.
	private String json;
	// Cleared by handler branches 1 to 8 and 10; code 9 leaves it untouched.
	private boolean webing = false;// 是否有未完成的读取
	private String gender; 
	private String TX;
	// "2" and "3" hide the class row in getInfo; a missing value defaults to "1".
	private String register_JS; 
	// Derived from register_JS in getInfo and saved to preferences only after a successful
	// registration.
	private String USERTYPE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindinggcactivity_dw);

		State = getIntent().getStringExtra("State");
		
		// Views must be bound first, because getInfo changes Text3's visibility and setClick
		// attaches listeners to all five views.
		findView();
		getInfo();
		setClick();

		getPeopleCount();

	}

	// Runs the count request on its own thread and posts code 9 only when the reply is non-null; a
	// null reply leaves Text4 as laid out.
	private void getPeopleCount() {
		new Thread() {
			public void run() {
				PeopleCount = WebServiceUtil.everycanforStr("","","","","",
						"","", 0,"getPeopleCount");
				if (PeopleCount != null) {
					Message message = new Message();
					message.what = 9;
					handler.sendMessage(message);
				}
			};
		}.start();
	}

	// Codes 1 to 5 build pick-lists, 6 handles the registration reply, 7 and 8 prompt for a typed
	// college or class, 9 shows the count and 10 reports no data. The no-argument Handler binds to
	// the Looper of the thread that creates the activity.
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Records are split on "|" and fields on ","; for example "11,A|12,B" gives IDs
				// {"11","12"} and names {"A","B"}. Every record must contain a comma, or bb[1] is
				// out of range.
				String[] aa = json.split("\\|");// 省份
				String[] mItems = new String[aa.length]; // 存放省份
				final String[] mItemsID = new String[aa.length]; // 存放省份id
				for (int i = 0; i < aa.length; i++) {
					String[] bb = aa[i].split(",");
					mItemsID[i] = bb[0];
					mItems[i] = bb[1];
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BindingGCActivity_DW.this);
				builder.setTitle("选择省份");
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the ID is kept for later requests; the visible name goes to Text1.
						Provincestr = mItemsID[which];
						Text1.setText(mItems[which]);
					}
				});
				AlertDialog al = builder.create();
				al.show();
				// Cleared as soon as the list is shown, so another request can start before the
				// user picks an item.
				webing = false;
			} else if (msg.what == 2) {
				String[] aa = json.split("\\|");// 城市
				String[] mItems = new String[aa.length]; // 存放城市
				final String[] mItemsID = new String[aa.length];// 存放id
				for (int i = 0; i < aa.length; i++) {
					String[] bb = aa[i].split(",");
					mItemsID[i] = bb[0];
					mItems[i] = bb[1];
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BindingGCActivity_DW.this);
				builder.setTitle("选择城市");
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Cityid = mItemsID[which];
						Text2.setText(mItems[which]);
					}
				});
				AlertDialog al = builder.create();
				al.show();
				webing = false;
			} else if (msg.what == 3) {
				// School records carry three fields: id, name and count.
				String[] aa = json.split("\\|");// 学院
				final String[] mItems = new String[aa.length]; // 存放学院
				final String[] mItemsID = new String[aa.length]; // 存放学院id
				final String[] mItemsCount = new String[aa.length]; // 存放学院人数
				for (int i = 0; i < aa.length; i++) {
					String[] bb = aa[i].split(",");
					mItemsID[i] = bb[0];
					mItems[i] = bb[1];
					mItemsCount[i] = bb[2];
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BindingGCActivity_DW.this);
				builder.setTitle("选择学院");
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The school choice reuses Text1, replacing the province name shown there.
						SchoolID = mItemsID[which];
						NowID = mItemsID[which];
						Text1.setText(mItems[which]);
						// Single-character counts get a leading zero, so "7" shows as "07" while
						// "12" is shown as is.
						if (mItemsCount[which].length() == 1) {
							Text4.setText("0" + mItemsCount[which]);
						} else {
							Text4.setText(mItemsCount[which]);
						}
					}
				});
				AlertDialog al = builder.create();
				al.show();
				webing = false;
			} else if (msg.what == 4) {
				String[] aa = json.split("\\|");// 院系
				// One extra slot holds the "增加院系" (add college) entry with ID "-1" and count "00";
				// three records give arrays of length 4 with the entry at index 3.
				final String[] mItems = new String[aa.length + 1];  // 存放院系
				final String[] mItemsID = new String[aa.length + 1]; // 存放院系id
				final String[] mItemsCount = new String[aa.length + 1]; // 存放院系人数
				for (int i = 0; i < aa.length; i++) {
					String[] bb = aa[i].split(",");
					mItemsID[i] = bb[0];
					mItems[i] = bb[1];
					mItemsCount[i] = bb[2];
				}
				mItemsID[aa.length] = "-1";
				mItems[aa.length] = "增加院系";
				mItemsCount[aa.length] = "00";
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BindingGCActivity_DW.this);
				builder.setTitle("选择院系");
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The last index is the add entry, so it opens a text prompt instead of
						// reading a record.
						if (which == mItemsID.length - 1) {
							final EditText inputServer = new EditText(
									BindingGCActivity_DW.this);
							new AlertDialog.Builder(BindingGCActivity_DW.this)
									.setTitle("填写院系").setView(inputServer)
									.setNegativeButton("取消", null)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													Text2.setText(inputServer
															.getText().toString());
													CollegeName = inputServer
															.getText().toString();
													// "-1" tells the server side that CollegeName holds
													// a newly typed college rather than an existing ID.
													CollegeID = "-1";
													Text4.setText("00");
												}
											}).show();
						} else {
							CollegeID = mItemsID[which];
							NowID = mItemsID[which];
							Text2.setText(mItems[which]);
							if (mItemsCount[which].length() == 1) {
								Text4.setText("0" + mItemsCount[which]);
							} else {
								Text4.setText(mItemsCount[which]);
							}
						}
					}
				});
				AlertDialog al = builder.create();
				al.show();
				webing = false;
			} else if (msg.what == 5) {
				String[] aa = json.split("\\|");// 班级
				// Same layout as the college list: the records plus a trailing "增加班级" (add class)
				// entry with ID "-1".
				final String[] mItems = new String[aa.length + 1]; // 存放班级
				final String[] mItemsID = new String[aa.length + 1]; // 存放班级id
				final String[] mItemsCount = new String[aa.length + 1]; // 存放班级人数
				for (int i = 0; i < aa.length; i++) {
					String[] bb = aa[i].split(",");
					mItemsID[i] = bb[0];
					mItems[i] = bb[1];
					mItemsCount[i] = bb[2];
				}
				mItemsID[aa.length] = "-1";
				mItems[aa.length] = "增加班级";
				mItemsCount[aa.length] = "00";
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BindingGCActivity_DW.this);
				builder.setTitle("选择班级");
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == mItemsID.length - 1) {
							final EditText inputServer = new EditText(
									BindingGCActivity_DW.this);
							new AlertDialog.Builder(BindingGCActivity_DW.this)
									.setTitle("填写班级").setView(inputServer)
									.setNegativeButton("取消", null)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													Text3.setText(inputServer
															.getText().toString());
													ClassName = inputServer
															.getText().toString();
													ClassID = "-1";
													Text4.setText("00");
												}
											}).show();
						} else {
							ClassID = mItemsID[which];
							NowID = mItemsID[which];
							Text3.setText(mItems[which]);
							if (mItemsCount[which].length() == 1) {
								Text4.setText("0" + mItemsCount[which]);
							} else {
								Text4.setText(mItemsCount[which]);
							}
						}
					}
				});
				AlertDialog al = builder.create();
				al.show();
				webing = false;
			} else if (msg.what == 6) {
				// A success reply is comma-separated and is read as userid, password, TX and GRJJ,
				// so it must carry at least four fields. Any other non-empty text falls to the
				// error branches below.
				if (json != null && !json.equals("[]")
						&& !json.equals("") && json.contains(",")) {
					String[] a = json.split(",");
					SharedPreferences sd = getSharedPreferences(
							getString(R.string.SharedPreferences), MODE_PRIVATE);
					SharedPreferences.Editor editor = sd.edit();
					// A stored value of "used" is saved as "yes"; anything else clears the flag.
					if(HaveQQLogin!=null&&HaveQQLogin.equals("used")){
						editor.putString("HaveQQLogin", "yes");
					}else{
						editor.putString("HaveQQLogin", "");
					}
					editor.putString("userid", a[0]);
					editor.putString("password", a[1]);
					editor.putString("TX", a[2]);
					editor.putString("GRJJ", a[3]);
					editor.putString("USERTYPE", USERTYPE);
					// commit writes synchronously, so the new account is stored before the push
					// alias is set and the next screen opens.
					editor.commit();
					
					// Registers the returned user id as the JPush alias, with no tags.
					JPushInterface.setAliasAndTags(getApplicationContext(), a[0], null, null);
					
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("您的账号为：" + a[0] + "\n密码为：" + a[1])
							.setTitle("提示")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											
											Intent intent = new Intent();
											intent.setClass(BindingGCActivity_DW.this,
													MainFragmentActivity.class);
											// Finishing first drops this screen from the back
											// stack, so Back from MainFragmentActivity does not
											// return here.
											finish();
											startActivity(intent);
										}
									}).show();
				} else if (json != null && json.equals("学院名已注册")) {
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("学院名已注册！请选择已注册的!")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else if (json != null && json.equals("班级名已注册")) {
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("班级名已注册！请选择已注册的!")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("加入失败！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
				webing = false;
			} else if (msg.what == 7) {
				// Reached when the college list came back empty. Unlike the add entry in code 4,
				// this path does not reset Text4.
				final EditText inputServer = new EditText(
						BindingGCActivity_DW.this);
				new AlertDialog.Builder(BindingGCActivity_DW.this)
						.setTitle("填写院系")
						.setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Text2.setText(inputServer.getText()
												.toString());
										CollegeName = inputServer.getText()
												.toString();
										CollegeID = "-1";
									}
								}).show();
				webing = false;
			} else if (msg.what == 8) {
				// Same as code 7, but for an empty class list, filling ClassName and ClassID.
				final EditText inputServer = new EditText(
						BindingGCActivity_DW.this);
				new AlertDialog.Builder(BindingGCActivity_DW.this)
						.setTitle("填写班级")
						.setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Text3.setText(inputServer.getText()
												.toString());
										ClassName = inputServer.getText()
												.toString();
										ClassID = "-1";
									}
								}).show();
				webing = false;
			} else if (msg.what == 9) {
				// PeopleCount is known to be non-null here, because getPeopleCount posts code 9
				// only for a non-null reply; it is padded like the other counts.
				if (Text4 != null) {
					if (PeopleCount.length() == 1) {
						PeopleCount = "0" + PeopleCount;
					}
					Text4.setText(PeopleCount);
					
					Text5.setBackgroundColor(Color.parseColor("#06BE04"));
				}
			} else if (msg.what == 10) {
				new AlertDialog.Builder(BindingGCActivity_DW.this)
						.setMessage("无相关数据！")
						.setTitle("注意")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
				webing = false;
			}
		}
	};

	/** 获取省份 **/
	@SuppressWarnings("static-access")
	private void getProvince() {
		webing = true;
		json = WebServiceUtil.everycanforStr("","","","","",
				"","", 0,"getProvince");
		 Log.d("yin", "getProvince:"+json);
		if (json != null && !json.equals("[]")
				&& !json.equals("")&&!json.equals("anyType{}")) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 10;
			handler.sendMessage(msg);
		}
	}

	/** 获取城市 **/
	private void getCity(final String ProvinceID) {
		// Set before the thread starts, so a second Text2 click made before the request runs
		// already sees the flag.
		webing = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("ProvinceID","","","",ProvinceID,
						"","", 0,"getCity");
				Log.d("yin", "getCity:"+json);
				if (json != null && !json.equals("[]")
						&& !json.equals("")&&!json.equals("anyType{}")) {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 10;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/** 获取学院 **/
	private void getSchool(final String CityID) {
		// Also treats the reply "0" as no data, posting code 10.
		webing = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("CityID","","","",CityID,
						"","", 0,"getSchools");
				 Log.d("yin", "getSchools:"+json);
				if (json != null && !json.equals("[]")
						&& !json.equals("")&&!json.equals("anyType{}")&&!json.equals("0")) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 10;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/** 获取院系 **/
	private void getColleges() {
		// An empty reply posts code 7, a typed-college prompt, rather than the generic no-data
		// message.
		webing = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("schoolid","","","",SchoolID,
						"","", 0,"getColleges");
				 Log.d("yin", "getCollege:"+json);
				if (json != null && !json.equals("[]")
						&& !json.equals("")&&!json.equals("anyType{}")&&!json.equals("0")) {
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 7;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/** 获取班级 **/
	private void getClasses() {
		// Queries by CollegeID; an empty reply posts code 8 so the user can type a class name.
		webing = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("collegeid","","","",CollegeID,
						"","", 0,"getClasss");
				 Log.d("yin", "getClasss:"+json);
				if (json != null && !json.equals("[]")
						&& !json.equals("")&&!json.equals("anyType{}")&&!json.equals("0")) {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 8;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/** 个人信息修改 **/
	private void EditGRXX() {
		// Hands over the three displayed names, not IDs, only if SettingsAct2 has a live static
		// instance; the activity finishes either way.
		if(SettingsAct2.settingsAct!=null){
			SettingsAct2.settingsAct.EditClasses(Text1.getText().toString(),Text2.getText().toString(), Text3.getText().toString());
		}
		finish();
	}

	/** 注册保存数据 **/
	@SuppressWarnings("static-access")
	private void RegistSave(final String DWMC) {
		// Sends the stored profile, the chosen Cityid, register_JS and the typed unit name. Code 6
		// is posted even when the reply is null, and the handler's null checks then show the
		// failure dialog.
		webing = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.RegistSave_DW("", userid,uxm,NC,WYSBM, password, Cityid,register_JS,"", gender, "", "1", DWMC);
				// the response carries the account password, so it is not logged
				Log.d("yin", "RegistSave done");
				Message msg = new Message();
				msg.what = 6;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**给布局设置点击事件**/
	private void setClick() {
		
		Text1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The flag is set here rather than inside getProvince's thread, because
				// getProvince runs synchronously inside the thread this listener starts.
				if (!webing) {
					webing = true;
					new Thread() {
						@SuppressWarnings("static-access")
						public void run() {
							getProvince();
						};
					}.start();
				}
			}
		});
		

		Text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cities need a province ID, so the request is refused until one has been picked.
				if (!Provincestr.equals("")) {
					if (!webing) {
						getCity(Provincestr);
					}
				} else {
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("省份未选择！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			}
		});


		Text3.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {

				// Opens the class list, queried by CollegeID, unless Text3 still shows the
				// placeholder "选择院系" (choose college); otherwise it asks the user to pick a
				// college first.
				if (!Text3.getText().toString().equals("选择院系")) {
					if (!webing) {
						getClasses();
					}
				} else {
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("您的院系未选择！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			}
		});

		Text5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a chosen city is required; the school, college and class picks are not
				// checked before submitting.
				if (!Cityid.equals("")) {
					if (!webing) {
						if (State != null && State.equals("EditGRXX")) {
							EditGRXX();
						} else {
							final EditText inputServer = new EditText(
									BindingGCActivity_DW.this);
							new AlertDialog.Builder(BindingGCActivity_DW.this,5)
									.setTitle("填写单位名称")
									.setView(inputServer)
									.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									})
									.setPositiveButton("确定",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int arg1) {
													// An empty unit name shows a toast and skips
													// RegistSave.
													if (inputServer.getText().toString().equals("")) {
														Toast.makeText(BindingGCActivity_DW.this,"单位名称不能为空！", Toast.LENGTH_LONG).show();
													} else {
														RegistSave(inputServer.getText().toString());
														dialog.dismiss();
													}
												}
											}).show();
						}
					}
				} else {
					new AlertDialog.Builder(BindingGCActivity_DW.this)
							.setMessage("您的信息未填完！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			}
		});
	}

	// Loads the stored profile and derives the role: register_JS "2" means 导师 (tutor) with the
	// class row hidden and ClassID "-2", "3" means 单位 (unit) with it hidden, and any other value
	// means 学生 (student).
	private void getInfo() {
		SharedPreferences sd = getSharedPreferences(
				getString(R.string.SharedPreferences), MODE_PRIVATE);
		userid = sd.getString("userid", "");
		password = sd.getString("password", "");
		uxm = sd.getString("uxm", "");
		NC = sd.getString("NC", "");
		WYSBM = sd.getString("WYSBM", "");
		
		gender = sd.getString("gender", "");
		HaveQQLogin = sd.getString("HaveQQLogin", "");
		TX = sd.getString("TX", "");
		register_JS = sd.getString("register_JS", "1");
		if (register_JS!=null&&register_JS.equals("2")) {
			Text3.setVisibility(View.GONE);
			ClassID = "-2";
			USERTYPE = "导师";
		} else if(register_JS!=null&&register_JS.equals("3")){
			Text3.setVisibility(View.GONE);
			USERTYPE = "单位";
		} else {
			Text3.setVisibility(View.VISIBLE);
			USERTYPE = "学生";
		}
		
		// Converts the stored gender to the code sent on registration: "男" (male) becomes "1", and
		// any other value, including empty, becomes "2".
		if(gender!=null&&gender.equals("男")){
			gender="1";
		}else{
			gender="2";
		}
	}

	// Binds the five views; this must run before getInfo and setClick.
	private void findView() {
		Text1 = (TextView) findViewById(R.id.Text1);
		Text2 = (TextView) findViewById(R.id.Text2);
		Text3 = (TextView) findViewById(R.id.Text3);
		Text4 = (TextView) findViewById(R.id.Text4);
		Text5 = (TextView) findViewById(R.id.Text5);
	}
}
