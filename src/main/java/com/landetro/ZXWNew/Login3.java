package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.NetHelper;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.Journal2Adapter;
import com.landetro.model.Journal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles","WorldWriteableFiles" }) 
public class Login3 extends Activity implements PullDownView.OnPullDownListener {

	private int app_versionCode = -1;
	private File file01;
	private String json;
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == WHAT_DID_LOAD_DATA) {
				setData();
				mPullDownView.notifyDidLoad();
			} else if (msg.what == WHAT_DID_REFRESH) {
				listItems.clear();
				listItems = (List<Journal>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Journal>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
			} else if (msg.what == WHAT_DID_MORE) {
				listItems.addAll((List<Journal>) msg.obj);
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
			} else if (msg.what == 3) {
				progressDialog.dismiss();
				new AlertDialog.Builder(Login3.this)
						.setMessage("")
						.setTitle("")
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			} else if (msg.what == 4) {
				progressDialog.dismiss();
				if (file01 != null) {
					// Hand the downloaded package to the system installer
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file01);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					startActivity(intent);
				}

			} else if (msg.what == 6) {
				if (remark != null && !remark.equals("")) {
					remark = remark.replaceAll("&", "\n");
				}
				new AlertDialog.Builder(Login3.this).setMessage(remark)
						.setTitle("\ufffd\ufffd\ufffd\ufffd").setNegativeButton("",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setPositiveButton("",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										progressDialog = ProgressDialog.show(
												Login3.this, "", "");

										new Thread() {
											public void run() {
												try {

													file01 = getFileFromServer(getResources().getString(R.string.apk_url));

												} catch (Exception e) {

													e.printStackTrace();

												}
												Message message = new Message();
												message.what = 4;
												handler.sendMessage(message);
											}

										}.start();

									}
								}).show();

			}else if (msg.what == 7) {
				
				Intent intent = new Intent();
				intent.setClass(Login3.this, BindingGCActivity.class);
				finish();
				startActivity(intent);
				
			}else if (msg.what == 8) {
				
				Intent intent = new Intent();
				intent.setClass(Login3.this, MainFragmentActivity.class);
				finish();
				startActivity(intent);
				
			}

		}
	};
	private ListView listview;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private String GCID;
	private String GCMC;
	private PullDownView mPullDownView;
	private EditText user_name;
	private EditText user_pwd;
	private Button button_load;
	private LinearLayout Login_L;
	private Button ld1;
	private ImageView close;
	private TextView register;
	private TextView forgetword;
	private Animation headerin;
	private Animation headerout;
	private LinearLayout showlogin;
	@Override
	protected void onStart() {
		super.onStart();  
		loadSharedPreferences();
	} 
	private Journal2Adapter listViewAdapter;
	private String remark;
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	private ProgressDialog progressDialog;
	private com.tencent.tauth.Tencent mTencent;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mTencent.onActivityResult(requestCode, resultCode,data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login3);
		mTencent = com.tencent.tauth.Tencent.createInstance("",this.getApplicationContext());
		getVerInfo();
		findViews();  
		getListItems();
		setListeners();
		makedir();
		checkUpdate();
		
		
	}
	private void makedir() {
		File sdDir  = new  File(Environment.getExternalStorageDirectory()+"/woyeapp/firstshow1");
		if(!sdDir.exists()){
		     sdDir.mkdirs();
		  }
	}
	private void checkQQhave() {
		
		String bb = WebServiceUtil.everycanforStr("QQ", "", "", "", access_token, "", "", 0, "getUser");
		// The reply carries the account credentials, so only its presence is logged
		Log.d("", "getUser:"+(bb != null));
		if (bb != null) {
			if(bb.contains(",")){
				 String[] aa = bb.split(",");
				 username = aa[0];
				 userpwd = aa[1];
				 uxm = nickname;
				 saveSharedPreferences();
				 Message message = new Message();
				 message.what = 8;
				 handler.sendMessage(message);
				
			}else if(bb.equals("1")){
				username = "";
				userpwd = "";
				uxm = nickname;
				saveSharedPreferences();
				 Message message = new Message();
				 message.what = 7;
				 handler.sendMessage(message);
			}
		}
	}
	private void setData() {
		listViewAdapter = new Journal2Adapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void getListItems() {
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("1", "", PageNo, 10,"");
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject object;
					String cols;
					try {
						object = new JSONObject(
								json);
						cols = object.getString("col");
						JSONArray arr = new JSONArray(cols);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject singleBussiness = (JSONObject) arr.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt(""));
							ob.setWHRXM(singleBussiness
									.getString(""));
							ob.setWHRID(singleBussiness
									.getString("WHRID"));
							ob.setWHRTX(singleBussiness
									.getString(""));
							ob.setWHSJ(singleBussiness.getString(""));
							ob.setGCMC(singleBussiness.getString(""));
							ob.setGCMC1(singleBussiness
									.getString(""));
							ob.setPhone(singleBussiness
									.getString("phone"));
							ob.setNR(singleBussiness
									.getString(""));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness.getString("isshoucang"));
							if (singleBussiness.getString("") != null
									&& !singleBussiness.getString("")
											.equals("")) {
								String[] aa = singleBussiness
										.getString("").split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)+ aa[dd];

								}
								ob.setUrls(urls1);
							}
							listItems.add(ob);
						}

						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			}
		}.start();
	}

	private void setListeners() {  
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {  
				
				if(showlogin.getVisibility()==LinearLayout.GONE){
					 showlogin.startAnimation(headerin);
					showlogin.setVisibility(LinearLayout.VISIBLE);
					close.setBackgroundResource(R.drawable.close);
				}else{
					 showlogin.startAnimation(headerout);
					showlogin.setVisibility(LinearLayout.GONE);
					close.setBackgroundResource(R.drawable.open);
				}
				
			
				
				
			}
		}); 
		
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {   
				 
				Intent intent = new Intent();
				 intent.setClass(Login3.this, Register.class);
				 finish();
				startActivity(intent);  
				
				
			}
		}); 

		forgetword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {   
				 
				Intent intent = new Intent();
				 intent.setClass(Login3.this, Findword.class);
				 finish();
				startActivity(intent);  
				
				
			}
		}); 
		Login_L.setOnTouchListener(new View.OnTouchListener() {    
            @Override  
            public boolean onTouch(View v, MotionEvent event) {    
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
                imm.hideSoftInputFromWindow(user_name.getWindowToken(), 0);     
                return false;    
            }    
        });  

		button_load.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				username = user_name.getText().toString().toLowerCase().trim();
				userpwd = user_pwd.getText().toString().toLowerCase().trim();
				if (!username.equals("") && !userpwd.equals("")) {
					login();
				} else {
					new AlertDialog.Builder(Login3.this)
							.setMessage("")
							.setPositiveButton("",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).show();
				}

			}
		});

		ld1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if(!HaveQQLogin.equals("")){
				 Intent intent = new Intent();
				 intent.setClass(Login3.this, MainFragmentActivity.class);
				 finish();
				 startActivity(intent);
				}else {
					
					BaseUiListener listener = new BaseUiListener();
					mTencent.login(Login3.this, "all", listener);  
					
					
					
				}
			}
		});
	}

	
	
	private void checkUpdate() {
		new Thread() {
			public void run() {
				String aa = WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0,
						"GetAppUpdate");
				Log.d("", "GetAppUpdate:"+aa);
				if (aa != null) {  
					String[] bb = aa.split("_");
					int serverVersion;
					try {
						serverVersion = Integer.parseInt(bb[0]);
					} catch (NumberFormatException e) {
						return;
					}
					if (serverVersion != app_versionCode) {
						if (bb.length > 1) {
							remark = bb[1];
						}
						Message message = new Message();
						message.what = 6;
						handler.sendMessage(message);
					}

				}
			}

		}.start();

	}

	private String username;
	private String userpwd;
	private void login() {
			boolean havenet = NetHelper.IsHaveInternet(this);
			if (havenet) {
				progressDialog = ProgressDialog.show(Login3.this, "", "");
				new Thread() {
					public void run() {
						json = WebServiceUtil.everycanforStr("username", "password", "", "",
								username, userpwd, "", 0, "IsUser");
							Log.d("", "IsUser"+json);
						if (json != null && !json.equals("0") && !json.equals("false")) {
							JSONTokener jsonTokener = new JSONTokener(json);
							JSONObject person;
							try {
								person = (JSONObject) jsonTokener.nextValue();

								 udw = person.getString("");
								 figureurl_qq_2 = person.getString(""); 
								 uxm = person.getString("");
								 USERTYPE = person.getString("");
								 GCID = person.getString("GCID");
								 GCMC = person.getString("");
								

							} catch (JSONException e) {
								e.printStackTrace();
							}

							HaveQQLogin = "";
							  saveSharedPreferences(); 
							 progressDialog.dismiss();
							 Intent intent = new Intent();
							 intent.setClass(Login3.this, MainFragmentActivity.class);
							 finish();
							 startActivity(intent);
							
							
						} else {

							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						}

					}
				}.start();
			} else {

				new AlertDialog.Builder(Login3.this)
						.setMessage("")
						.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
			}

	}

	private void findViews() {

		button_load = (Button) this.findViewById(R.id.ld);
		ld1 = (Button) this.findViewById(R.id.ld1);
		 
		user_name = (EditText) this.findViewById(R.id.name);
		user_pwd = (EditText) this.findViewById(R.id.password);
		Login_L = (LinearLayout) this.findViewById(R.id.Login_L);
		   
		close = (ImageView) this.findViewById(R.id.close);    
		close.bringToFront();
		showlogin = (LinearLayout) this.findViewById(R.id.showlogin);
		register = (TextView) this.findViewById(R.id.register);
		forgetword = (TextView) this.findViewById(R.id.forgetword);
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
	    headerin = AnimationUtils.loadAnimation(this, R.anim.left_in);
	    headerout = AnimationUtils.loadAnimation(this, R.anim.left_out);
	   
	}

	private void getVerInfo() {

		try {
			app_versionCode = getPackageManager().getPackageInfo(
					getResources().getString(R.string.package_name), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
	}

	public File getFileFromServer(String path) throws Exception {

		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() == 200) {

				InputStream is = conn.getInputStream();
				file = new File(
						Environment.getExternalStorageDirectory(),
						getResources().getString(R.string.apk_Location));
					FileOutputStream fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}

				fos.close();
				bis.close();
				is.close();

				return file;
			}
		}
		return file;

	}
	private String uxm;
	private String udw;
	private String spname;
	private String spword;
	private String USERTYPE;
	private String HaveQQLogin;
	protected void saveSharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("spname", username);
		editor.putString("spword", userpwd);
		editor.putString("USERNAME", uxm);
		editor.putString("USERTYPE", USERTYPE);
		editor.putString("", udw);
		editor.putString("access_token", access_token);
		editor.putString("access_token2", access_token);
		editor.putString("nickname", nickname);
		editor.putString("city", city);
		editor.putString("province", province);
		editor.putString("gender", gender);
		editor.putString("figureurl_qq_2", figureurl_qq_2);
		editor.putString("HaveQQLogin", HaveQQLogin);
		editor.putString("GCID", GCID);
		editor.putString("", GCMC);
		handler.sendMessage(handler.obtainMessage(5, username));
		editor.commit();
	}
	private void loadSharedPreferences() {

		SharedPreferences sharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		spname = sharedPreferences.getString("spname", "");
		spword = sharedPreferences.getString("spword", "");
		HaveQQLogin = sharedPreferences.getString("HaveQQLogin", "");
		user_name.setText(spname);
		user_pwd.setText(spword);
		
	}
	@Override
	public void onRefresh() {
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("1", "", PageNo, 10,"");
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject object;
					String cols;
					try {
						object = new JSONObject(
								json);
						cols = object.getString("col");
						JSONArray arr = new JSONArray(cols);
						List<Journal> list = new ArrayList<Journal>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject singleBussiness = (JSONObject) arr.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt(""));
							ob.setWHRXM(singleBussiness
									.getString(""));
							ob.setWHRID(singleBussiness
									.getString("WHRID"));
							ob.setWHRTX(singleBussiness
									.getString(""));
							ob.setWHSJ(singleBussiness.getString(""));
							ob.setGCMC(singleBussiness.getString(""));
							ob.setGCMC1(singleBussiness
									.getString(""));
							ob.setPhone(singleBussiness
									.getString("phone"));
							ob.setNR(singleBussiness
									.getString(""));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness.getString("isshoucang"));
							if (singleBussiness.getString("") != null
									&& !singleBussiness.getString("")
											.equals("")) {
								String[] aa = singleBussiness
										.getString("").split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];

								}
								ob.setUrls(urls1);
							}
							list.add(ob);
						}

						Message msg = new Message();
						msg.what = 1;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
				}
			}
		}.start();
	}

	@Override
	public void onMore() {
		PageNo++;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("1", "", PageNo, 10,"");
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject object;
					String cols;
					try {
						object = new JSONObject(
								json);
						cols = object.getString("col");
						JSONArray arr = new JSONArray(cols);
						List<Journal> list = new ArrayList<Journal>();

						for (int i = 0; i < arr.length(); i++) {
							JSONObject singleBussiness = (JSONObject) arr.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt(""));
							ob.setWHRXM(singleBussiness
									.getString(""));
							ob.setWHRID(singleBussiness
									.getString("WHRID"));
							ob.setWHRTX(singleBussiness
									.getString(""));
							ob.setWHSJ(singleBussiness.getString(""));
							ob.setGCMC(singleBussiness.getString(""));
							ob.setGCMC1(singleBussiness
									.getString(""));
							ob.setPhone(singleBussiness
									.getString("phone"));
							ob.setNR(singleBussiness
									.getString(""));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness.getString("isshoucang"));
							if (singleBussiness.getString("") != null
									&& !singleBussiness.getString("")
											.equals("")) {
								String[] aa = singleBussiness
										.getString("").split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];

								}
								ob.setUrls(urls1);
							}
							list.add(ob);
						}

						Message msg = new Message();
						msg.what = 2;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
				}
			}

		}.start();
	}
	private UserInfo mInfo = null ;
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject)response);   
		}
		protected void doComplete(JSONObject values) {
			// The response holds the access token, so only its presence is logged
			Log.d("", ""+(values != null));
		    if(values!=null&&!values.equals("null")&&!values.equals("[]")){    
			try {
				access_token = values.getString("access_token");
			} catch (Exception e) {
			}
			    } 
			mInfo = new UserInfo(Login3.this ,mTencent.getQQToken());
			mInfo.getUserInfo(new getUserInfo());
		}
		@Override
		public void onError(UiError e) {
		
		}
		@Override
		public void onCancel() {
		
		}
	}
	private String access_token;
	private String nickname;
	private String gender;
	private String province;
	private String city;
	private String figureurl_qq_2;
	private class getUserInfo implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject)response);   
		}
		protected void doComplete(JSONObject values) {
			Log.d("", ""+values.toString());
		    if(values!=null&&!values.equals("null")&&!values.equals("[]")){    
			try {
				nickname = values.getString("nickname");
				figureurl_qq_2 = values.getString("figureurl_qq_2");
				city = values.getString("city");
				province = values.getString("province");
				gender = values.getString("gender");
			} catch (Exception e) {
			}
			 new Thread() {
					public void run() {
						checkQQhave();
						}	}.start();
		    }
		}
		@Override
		public void onError(UiError e) {
		
		}
		@Override
		public void onCancel() {
		
		}
	}
	 
}
