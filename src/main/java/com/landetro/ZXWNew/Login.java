/*
 * Drives the sign-in screen. A password login sends the typed credentials to a web service on a
 * background thread, parses the returned JSON profile and starts the chat-server login. It then
 * saves the profile to shared preferences and opens a next screen chosen by the stored first-login
 * flag and the account category. A QQ login runs through the Tencent authorization listener, then
 * the user-info listener, then asks the web service whether that QQ identity is already bound to
 * an account. Background threads hand results to the handler through numbered messages, and the
 * handler shows dialogs, installs a downloaded update or starts activities.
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
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.landetro.Utils.NetHelper;
import com.landetro.Utils.WebServiceUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "HandlerLeak" })
public class Login extends Activity 
{
	
	// Created in onCreate. onActivityResult forwards results to it so the QQ login outcome reaches
	// BaseUiListener.
	private com.tencent.tauth.Tencent mTencent;	
	private Button button_load;//登录按钮
	private Button QQLogin;//QQ登录按钮
	private EditText user_name;//账号输入框
	private EditText user_pwd;//密码输入框
	private RelativeLayout LoginR;//登录界面
	// Stays -1 if the package lookup fails. Any server version other than -1 then differs, so the
	// update prompt appears.
	private int app_versionCode = -1;//程序版本号
	private ProgressDialog progressDialog;//进度条
	private TextView register;//注册	
	private TextView info;
	private TextView forgetword;//忘记密码
	private String app_versionName;//程序版本名
	private File file01;//下载的文件
	private String userid="";//登录用户ID
	private String password="";//登录密码
	// Password used only for the chat-server login. LoginChat's error path may replace it with the
	// user ID.
	private String password2="";//登录密码	
	private String uxm="";
	private String udw="";
	private String NC="";
	private String TX="";
	private String GCID="";
	private String GCMC="";
	private String USERTYPE="";//用户类别
	private String WYSBM="";//QQ登录唯一识别码
	private String city="";//QQ登录城市
	private String province="";//QQ登录省份
	private String gender="";//QQ性别
	// Loaded in onStart. The QQ button skips authorization only when this is exactly "yes".
	private String HaveQQLogin="";//是否用QQ登录过
	// saveSharedPreferences always writes "1" here, so after any saved login this reads back "1"
	// on the next start.
	private String HaveFirstLogin="";//是否第一次登录过
	private String remark="";
	private String GRJJ="";//个人介绍
	// Raw NewIsUser reply, saved to preferences as it was received.
	private String json="";//用户信息JSON
	private String SXLS="";//是否显示历史记录
	private String LB;//账号类别

	 private UserInfo mInfo = null;
	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every start, so returning to this screen refills the fields from storage. It
		// relies on findViews having run in onCreate.
		loadSharedPreferences();
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		JPushInterface.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) 
	{				
		// The Tencent SDK delivers the QQ login result to the listener passed to mTencent.login
		// only through this forwarding.
		mTencent.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);
		mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// Must precede findViews, which shows app_versionName, and checkUpdate, which compares
		// app_versionCode.
		getVerInfo();
		findViews();
		setListeners();
		makedir();
		checkUpdate();
	}
	//创建文件夹
	private void makedir()
	{
		// mkdirs also creates any missing parent folders under external storage.
		File file2=new File(Environment.getExternalStorageDirectory()+"/woyeapp/firstshow1");
		if (!file2.exists())
		{
			file2.mkdirs();
		}
	}
	// Runs on a background thread started by getUserInfo. A comma reply is a bound account, for
	// example "u1,p1,Name,Nick,url,intro" sets userid "u1" and password "p1". That case saves the
	// profile and sends message 8 to open the main screen, and it needs at least six fields. A
	// reply of "1" means no account is bound: credentials are cleared and message 7 opens the
	// binding screen. A null reply or any other reply does nothing.
	private void checkQQhave()
	{
		String json = WebServiceUtil.everycanforStr("QQ","","","",WYSBM,"","",0,"getUser");
		Log.d("yin","getUser");
		if (json!=null)
		{
			if(json.contains(","))
			{
				String[] jsonStrings = json.split(",");
				userid=jsonStrings[0];
				password=jsonStrings[1];
				uxm=jsonStrings[2];
				NC=jsonStrings[3];
				TX=jsonStrings[4];
				GRJJ=jsonStrings[5];
				saveSharedPreferences();
				Message msg = new Message();
				msg.what=8;
				handler.sendMessage(msg);
			}else
			{
				if (json.equals("1"))
				{
					userid="";
					password="";
					saveSharedPreferences();
					Message msg = new Message();
					msg.what=7;
					handler.sendMessage(msg);
				}
			}
		}
	}
	private void setListeners()
	{
		register.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setClass(Login.this, Register.class);
				// Finishing before starting the next screen removes the login screen from the back
				// stack. The forgot-password and handler branches follow the same pattern.
				Login.this.finish();
				startActivity(intent);
			}
		});	
		forgetword.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
							Intent intent = new Intent();
							intent.setClass(Login.this, Findword.class);
							Login.this.finish();
							startActivity(intent);
				
			}
		});	
		LoginR.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touching the background hides the keyboard. Returning false lets the touch carry
				// on to other handlers.
				InputMethodManager imm = (InputMethodManager) getSystemService(  Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(user_name.getWindowToken(),0);		
				return false;
			}
		});
		button_load.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{		
				// The account is lowercased and trimmed, so " Alice " becomes "alice". The
				// password is used exactly as typed.
				userid = user_name.getText().toString().toLowerCase().trim();
				password = user_pwd.getText().toString();
				if (userid.equals("")||password.equals(""))
				{
					new AlertDialog.Builder(Login.this).setMessage("未输入用户名或密码！").setPositiveButton("确定",new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{ 
						}
					}).show();
				}else
				{
					login();					
				}	
			}
		});	
		QQLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reuses the stored login with no new authorization. The push alias is
				// re-registered with the user ID loaded in onStart.
				if(HaveQQLogin!=null&&HaveQQLogin.equals("yes"))
				{
					Intent intent = new Intent();
					intent.setClass(Login.this, MainFragmentActivity.class);
					Login.this.finish();
					startActivity(intent);	
					JPushInterface.setAliasAndTags(getApplicationContext(),userid, null,null);
				}else
				{
					BaseUiListener listener = new BaseUiListener();
					// Requests the "all" scope. The result arrives through onActivityResult and
					// then BaseUiListener.onComplete.
					mTencent.login(Login.this, "all", listener);
				}
			}
		});	
	}
	// The server reply is "<version>_<notes>". For example, "12_Fix&New" gives serverVersion 12
	// and remark "Fix&New". Any difference from the installed code, not only a higher one, sends
	// message 6. A non-numeric version ends the thread silently.
	private void checkUpdate()//检查更新
	{
		new Thread()
		{
			@Override
			public void run() 
			{
				String result = WebServiceUtil.everycanforStr("","","","","","","",0,"GetAppUpdate");
				Log.d("yin","GetAppUpdate:"+result);
				if (result!=null)
				{
					String[]  updates = result.split("_");
					int serverVersion;
					try
					{
						serverVersion = Integer.parseInt(updates[0]);
					} catch (NumberFormatException e)
					{
						return;
					}
					if (serverVersion!=app_versionCode)
					{
						if (updates.length>1)
							remark=updates[1];
						Message msg = new Message();
						msg.what=6;
						handler.sendMessage(msg);
					}
				}			
			}
		}.start();
	}
	// Checks connectivity on the UI thread, then calls NewIsUser on a background thread. A null,
	// "0" or "false" reply sends message 3, which shows the wrong-credentials dialog.
	private void login() //登录验证
	{
		boolean have=NetHelper.IsHaveInternet(this);
		if (have)
		{
			progressDialog = ProgressDialog.show(Login.this,"正在登录中","请稍等...");
			new Thread()
			{			
				@Override
				public void run() 
				{
					 json = WebServiceUtil.everycanforStr("username","password","","",userid,password,"",0,"NewIsUser");
					 Log.d("yin","IsUser"+json);
					 if (json!=null&&!json.equals("0")&&!json.equals("false")&&json!=null)
					 {
						JSONTokener jsonTokener = new JSONTokener(json);
					    JSONObject person;
						try 
						{
							// getString throws on a missing key. Fields read before that key keep
							// their new values, later ones keep old values, and login still
							// continues.
							person = (JSONObject) jsonTokener.nextValue();			    
					        udw = person.getString("udw");//部门
					        TX = person.getString("TX");//头像		        
					        GRJJ = person.getString("JJ");
					        NC = person.getString("NC");//名字
					        uxm = person.getString("uxm");
					        udw = person.getString("school");
					        USERTYPE = person.getString("JS");//角色
					        GCID = person.getString("GCID");//关联ID
					        GCMC = person.getString("GCMC");//关联名称
							SXLS = person.getString("SXLS");
							LB = person.getString("LB");
					        
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
						password2=password;
						// LoginChat is asynchronous, so the steps below proceed without waiting
						// for the chat server.
						LoginChat();
						// This writes HaveFirstLogin as "1", but the routing below reads the value
						// loaded in onStart, so it reflects earlier sessions only.
						saveSharedPreferences();
						progressDialog.dismiss();
						// With the flag "1", category "Teacher" opens WelcomeFragment and
						// "Student" opens the main screen via message 8. A first login or any
						// other category opens WelcomeFragment2.
						if (HaveFirstLogin!=null&&HaveFirstLogin.equals("1")&&"Teacher".equals(LB))
						{
							Intent intent = new Intent();
							intent.setClass(Login.this, WelcomeFragment.class);
							Login.this.finish();
							startActivity(intent);
						}else
						{
							if (HaveFirstLogin!=null&&HaveFirstLogin.equals("1")&&"Student".equals(LB))
							{
								Message msg = new Message();
								msg.what=8;
								handler.sendMessage(msg);
							}else
							{
								Intent intent = new Intent();
								intent.setClass(Login.this, WelcomeFragment2.class);
								Login.this.finish();
								startActivity(intent);
							}
						}
					 }else
					 {
						 Message msg = new Message();
						 msg.what=3;
						 handler.sendMessage(msg);
					 }
				}
			}.start();
		}else
			new AlertDialog.Builder(this).setMessage("请检查网络连接设置！").setTitle("无网络连接").setPositiveButton("确定",new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) { }
			})
			.show();
	}
	// On success it switches to the UI thread to store the credentials in the application, load
	// groups and conversations, seed contacts, update the nickname and mark the app initialized.
	// Errors lead to retries with changed credentials.
	private void LoginChat()//登陆聊天服务器
	{
		EMChatManager.getInstance().login(userid, password2, new EMCallBack() 
		{
			@Override
			public void onSuccess() 
			{							
				runOnUiThread(new Runnable() 
				{
					public void run()
					{
						MyApplication.getInstance().setUserName(userid);
						MyApplication.getInstance().setPassword(password2);
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						initializeContacts();
						Toast.makeText(getApplicationContext(),
								"登陆聊天服务器成功", Toast.LENGTH_SHORT).show();
						boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
								MyApplication.currentUserNick.trim());
						if (!updatenick) 
						{
							Log.e("LoginActivity", "update current user nick fail");
						}
						EMChat.getInstance().setAppInited();
					}
				});		
			}			
			@Override
			public void onProgress(int progress, String status) 
			{	
			}			
			@Override
			public void onError(int code, String message) 
			{
				Log.d("main", "登陆聊天服务器失败！");
				// Example with userid "alice" and password2 "pw": error -1005 retries with "alice"
				// as the password. Another failure skips this branch and tries to create the
				// account.
				if (code==-1005&&!userid.equals(password2))
				{
					password2=userid;
					LoginChat();
				}else
				{
					// createAccountOnServer blocks, so it runs on its own thread. On success it
					// logs in again with password2 unchanged, and any exception stops the retries.
					new Thread(new Runnable()
					{
						@Override
						public void run() 
						{
							try
							{
								EMChatManager.getInstance().createAccountOnServer(userid, userid);
								LoginChat();
							}catch (Exception e)
							{
								Log.d("yin","注册失败");
							}

						}
					}).start();
				}
			}
			});
		}

	/**
	 * 初始化联系人列表，添加固定条目并存入内存和数据库
	 */
	private void initializeContacts() 
	{
		Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);
        userlist.put("item_new_friends", newFriends);
        User robotUser = new User();
        String strRobot = getResources().getString(R.string.robot_chat2);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);
        // 存入内存
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(Login.this);
        // HashMap order is unspecified, so the two fixed entries reach the database in no set
        // order.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
	}
	private void findViews() 
	{
		button_load = (Button) findViewById(R.id.ld);
		QQLogin = (Button) findViewById(R.id.QQLogin);
		user_name=(EditText)findViewById(R.id.name);
		user_pwd=(EditText)findViewById(R.id.password);
		LoginR = (RelativeLayout) findViewById(R.id.LoginR);
		register = (TextView)findViewById(R.id.register);
		forgetword = (TextView)findViewById(R.id.forgetword);
		info = (TextView)findViewById(R.id.info);
		// Shows nothing useful if getVerInfo failed and left the name null.
		info.setText(app_versionName);
	}	
	// Created as a field on the main thread, so messages are handled on the UI thread. Codes: 3
	// login failed, 4 download finished, 6 update available, 7 QQ identity unbound, 8 open main
	// screen. Message 5 from saveSharedPreferences matches no branch and is ignored.
	private Handler handler = new Handler() //更新界面
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);			
			if (msg.what==3)
			{
				progressDialog.dismiss();
				new AlertDialog.Builder(Login.this).setMessage("账号或密码错误！").setTitle("登录失败").setPositiveButton("确定",new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) { }
				}).show();
			}			
			else if (msg.what==4)
			{
				progressDialog.dismiss();
				// file01 is null when storage is unmounted, the server did not answer 200, or the
				// download threw.
				if (file01==null)
					Toast.makeText(Login.this, "下载失败", Toast.LENGTH_SHORT).show();
				if (file01!=null)
				{
					Intent intent = new Intent();
					//执行动作
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					//执行的数据类型
					Uri uri = Uri.fromFile(file01);
					// This MIME type asks the system package installer to install the downloaded
					// file.
					intent.setDataAndType(uri,"application/vnd.android.package-archive");
					startActivity(intent);	
				}
			}
			else if (msg.what == 6) 
			{
				// Each "&" becomes a line break, so "Fix&New" shows on two lines.
				if (remark!=null&&!remark.equals(""))	
				remark = remark.replaceAll("&","\n");
				new AlertDialog.Builder(Login.this).setMessage(remark).setTitle("更新").setNegativeButton("取消",new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{		
					}
				}).setPositiveButton("确定",new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{						
						progressDialog = ProgressDialog.show(Login.this,"正在下载新版本","请稍等...");	
						new Thread()
						{
							@Override
							public void run() 
							{
								try 
								{
									// The exception is swallowed so message 4 is always sent and
									// the progress dialog is dismissed.
									file01 = getFileFromServer(getResources().getString(R.string.apk_url));
								} catch(Exception e)
								{
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.what=4;
								handler.sendMessage(msg);
							};
						}.start();
					}
				}).show();
			}else if (msg.what==7)
			{
				Intent intent = new Intent();
				intent.setClass(Login.this, BindingGCActivity.class);
				Login.this.finish();
				startActivity(intent);
			}else if (msg.what==8)
			{
				Intent intent = new Intent();
				intent.setClass(Login.this, MainFragmentActivity.class);
				Login.this.finish();
				startActivity(intent);					
			}
		};
	};
	private void getVerInfo() //读取版本信息
	{
		try
		{
			// Both values come from the package named in resources. A lookup failure leaves -1 and
			// null.
			this.app_versionCode = this.getPackageManager().getPackageInfo(getResources().getString(R.string.package_name),0).versionCode;
			this.app_versionName = this.getPackageManager().getPackageInfo(getResources().getString(R.string.package_name),0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	// Returns null unless external storage is mounted and the server answers 200. The body is
	// copied in 1024-byte chunks to the file named by apk_Location. The nested finally closes the
	// input stream and disconnects even if closing the file throws.
	public File getFileFromServer(String path) throws Exception //下载新版本
	{
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();			
			if (conn.getResponseCode() == 200)
			{
				InputStream is = conn.getInputStream();
				FileOutputStream fos = null;
				try
				{
					file = new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.apk_Location));
					fos = new FileOutputStream(file);
					BufferedInputStream bis = new BufferedInputStream(is);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = bis.read(buffer)) != -1)
					{
						fos.write(buffer, 0, len);
					}
				} finally
				{
					try
					{
						if (fos!=null)
							fos.close();
					} finally
					{
						is.close();
						conn.disconnect();
					}
				}
			}
		}
		return file;
	}
	// HaveFirstLogin is always written as "1" whatever its current value. A second preference file
	// gets the user ID and name, committed at once, and the push alias is set before the main
	// editor commits last.
	protected void saveSharedPreferences() //保存信息
	{
		SharedPreferences sharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences),Context.MODE_PRIVATE);
		// 获取sharedPreferences的编辑
		Editor editor = sharedPreferences.edit();
		editor.putString("userid",userid);
		editor.putString("password",password);
		editor.putString("uxm",this.uxm);
		editor.putString("udw",this.udw);
		editor.putString("NC",this.NC);
		editor.putString("TX",this.TX);
		editor.putString("GCID",this.GCID);
		editor.putString("GCMC",this.GCMC);
		editor.putString("USERTYPE",this.USERTYPE);
		editor.putString("WYSBM",this.WYSBM);
		editor.putString("GRJJ",this.GRJJ);
		editor.putString("city",this.city);
		editor.putString("province",this.province);
		editor.putString("gender",this.gender);
		editor.putString("HaveQQLogin",this.HaveQQLogin);
		editor.putString("HaveFirstLogin","1");
		editor.putString("json",this.json);
		editor.putString("SXLS",this.SXLS);
		getSharedPreferences("saveSetting1",Context.MODE_PRIVATE).edit().putString("spname",userid).putString("USERNAME",this.uxm).commit();
		JPushInterface.setAliasAndTags(getApplicationContext(),userid, null,null);
		handler.sendMessage(handler.obtainMessage(5,userid));
		editor.commit();
	}
	// Missing keys default to "", so a first run leaves both fields empty.
	private void loadSharedPreferences() //读取信息
	{
		SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferences),Context.MODE_PRIVATE);
		userid =  sharedPreferences.getString("userid", "");
		password =  sharedPreferences.getString("password", "");
		HaveQQLogin =  sharedPreferences.getString("HaveQQLogin", "");
		HaveFirstLogin =  sharedPreferences.getString("HaveFirstLogin", "");
		user_name.setText(userid);
		user_pwd.setText(password);
	}
	// Stores the QQ openid as WYSBM, then requests the QQ profile with getUserInfo as the
	// listener. If openid is missing, WYSBM keeps its previous value and the profile request still
	// runs.
	private class BaseUiListener implements IUiListener 
	{
		@Override
		public void onComplete(Object response) 
		{
			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values) 
		{
			Log.d("yin", "QQ授权："+values);
			String result;
			if (values!=null&&!values.equals("null")&&!values.equals("[]"))
			{
				try 
				{
					 result = values.getString("openid");//唯一识别码，可以识别用户
					 WYSBM=result;
				} catch (Exception e)
				{
				}
			}
	        mInfo = new UserInfo(Login.this, mTencent.getQQToken());
	    	mInfo.getUserInfo(new getUserInfo());
		}
		@Override
		public void onError(UiError e)
		{	
		}
		@Override
		public void onCancel()
		{	
		}
	}	
	// Copies the QQ nickname into both NC and uxm, plus location, gender and avatar, then starts
	// the bound-account check. checkQQhave makes a network call, so it runs on a new thread.
	private class getUserInfo implements IUiListener
	{
		@Override
		public void onComplete(Object response) 
		{
			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values) 
		{
			Log.d("yin", "QQ用户信息："+values.toString());
			if (values!=null&&!values.equals("null")&&!values.equals("[]"))
			{
				try 
				{
					 NC = values.getString("nickname");
					 uxm = values.getString("nickname");
					 city = values.getString("city");
					 province = values.getString("province");
					 gender = values.getString("gender");
					 TX = values.getString("figureurl_qq_2");
					 // Reached only when every key above was present. A missing key leaves this
					 // flag unchanged.
					 HaveQQLogin="used";
				} catch (Exception e)
				{
				}
				new Thread()
				{
					@Override
					public void run()
					{
						checkQQhave();
					}
				}.start();				
			}					
		}
		@Override
		public void onError(UiError e) 
		{
		}
		@Override
		public void onCancel() 
		{	
		}
	}
}
