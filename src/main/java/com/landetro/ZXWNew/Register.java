/*
 * Registration screen with a phone tab verified by SMS code and an email tab that skips
 * verification. For a phone number, a background web check of the number leads to handler2, which
 * requests an SMS code and starts a 60-second countdown thread that feeds tick messages to
 * handler. The SMS SDK results also reach handler, through the event handler registered in
 * initSDK. After a role is chosen, the code is submitted, and a successful result saves the
 * credentials and opens a binding screen. Both paths share userid, password, ZT, cannext and the
 * countdown counter i.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.landetro.Utils.WebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"HandlerLeak"})      
public class Register extends Activity{
	private RadioGroup mTab;//标题
	private LinearLayout phone_L,mail_L;
	private Animation Ani_in,Ani_out;
	private Button next,getyan,next2;
	// Seconds shown on the resend button; handler decrements it on each tick and resets it to 60
	// when the countdown ends or the SDK reports the code was sent.
	private int i = 60;//验证码读秒数
	// cannext gates the next button and is set only by handler once a code was sent or the
	// countdown ended; showqx guards opening the role dialog.
	private Boolean cannext = false,showqx = false;//允许跳转
	private EditText name,password_E,password2,yan;
	// ZT is the role code written to register_JS; "3" sends the user to BindingGCActivity_DW and
	// any other value to BindingGCActivity.
	private String userid,password,ZT="1";//1   学生、2  老师、3  单位  权限
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops SDK callbacks from reaching this activity's handler once it is gone.
		SMSSDK.unregisterAllEventHandler();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Views must be found before setClick attaches listeners to them.
		findView();
		initSDK();
		setClick();
	}
	private void initSDK(){
		// 初始化短信验证的sdk
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// Packs event, result and data into arg1, arg2 and obj, leaving what at 0, so handler
		// routes it past the -9 and -8 countdown cases.
		EventHandler eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandler);
	}
	private void setClick(){
		mTab.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// dwcl shows the phone layout and wycl the email layout, each swapping the two
				// with the in/out animations.
				switch (checkedId) {
				case R.id.dwcl:
					phone_L.startAnimation(Ani_in);
					phone_L.setVisibility(View.VISIBLE);
					mail_L.startAnimation(Ani_out);
					mail_L.setVisibility(View.GONE);
					break;
				case R.id.wycl:
					mail_L.startAnimation(Ani_in);
					mail_L.setVisibility(View.VISIBLE);
					phone_L.startAnimation(Ani_out);
					phone_L.setVisibility(View.GONE);
					break;
				}
			}
		});
		getyan.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				userid = name.getText().toString();
				// isMobileNum needs 11 digits starting 13 to 18, so 13812345678 passes and
				// 12812345678 fails.
				if(!isMobileNum(userid)){
					Toast.makeText(getApplicationContext(), "输入的手机号码不正确！",
							Toast.LENGTH_SHORT).show();
				}else{//验证用户是否存在
					// Stays disabled during the background check; handler2 re-enables it unless a
					// code is being sent.
					getyan.setClickable(false);
					new Thread(){
						public void run() {
							// The web service call runs off the UI thread, and its outcome comes
							// back through handler2.
							checkQQhave();
						}
					}.start();
				}
			}
			
		});
		next.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				if(cannext){
					password = password_E.getText().toString();
					if(password==null||password.equals("")){
						Toast.makeText(getApplicationContext(), "请输入密码",
								Toast.LENGTH_SHORT).show();
					}else{
						if(!showqx){//显示选择权限
							showqx = true;
							final String[] qx = {"学生","老师","单位"};
							AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
							builder.setTitle("请选择角色");
							builder.setItems(qx, new DialogInterface.OnClickListener() {
		
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// which indexes qx: 0 stores "1", 1 stores "2" and 2 stores
									// "3", each persisted under register_JS before the code is
									// submitted.
									if(which==0){
										ZT="1";
										SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
										Editor editor = sharedPreferences.edit();
										editor.putString("register_JS",ZT);
										editor.commit();
									}else if(which==1){
										ZT="2";
										SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
										Editor editor = sharedPreferences.edit();
										editor.putString("register_JS",ZT);
										editor.commit();
									}else if(which==2){
										ZT="3";
										SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
										Editor editor = sharedPreferences.edit();
										editor.putString("register_JS",ZT);
										editor.commit();
									}
									// Submits with country code 86; the outcome returns through
									// handler as EVENT_SUBMIT_VERIFICATION_CODE.
									SMSSDK.submitVerificationCode("86", userid,yan.getText().toString());
								}
							});
		
							AlertDialog a = builder.create();
							a.show();
							showqx = false;
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "请填完信息",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		next2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				password = password2.getText().toString();
				userid = name.getText().toString();
				// The email path saves credentials and leaves straight away, with no code check;
				// ZT keeps its default "1" unless the role dialog set it.
				if(checkEmail(userid)){
					saveSharedPreferences();
					if(!ZT.equals("3")){//注册成功，普通用户进入绑定工程界面
						Intent intent = new Intent();
						intent.setClass(Register.this, BindingGCActivity.class);
						finish();
						startActivity(intent);
					}else{//注册成功，单位进入绑定工程界面
						Intent intent = new Intent();
						intent.setClass(Register.this, BindingGCActivity_DW.class);
						finish();
						startActivity(intent);
					}
				}else{
					Toast.makeText(getApplicationContext(), "请填写正确的邮箱格式！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private void checkQQhave(){//检查手机号是否已注册
		// Looks the phone number up with getUser; the reply picks the message sent to handler2.
		String str = WebServiceUtil.everycanforStr("QQ", "", "", "", userid, "", "", 0, "getUser");
		Log.d("yin", "getUser:"+str);
		// A reply with a comma sends what 2, meaning already registered; exactly "1" sends what 1,
		// meaning free; null or anything else, such as "0", sends 0, which only re-enables the
		// button.
		if (str == null || (!str.contains(",") && !str.equals("1"))) handler2.sendEmptyMessage(0);
		if (str != null) {
			if(str.contains(",")){
				Message message = new Message();
				message.what = 2;
				handler2.sendMessage(message);
			}else{
				if(str.equals("1")){
					Message message = new Message();
					message.what = 1;
					handler2.sendMessage(message);
				}
			}
		}
	}
	Handler handler2 = new Handler() {//这是接收到消息后的处理代码
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The number is free, so a code is requested and a countdown thread starts.
				SMSSDK.getVerificationCode("86", userid);
				getyan.setClickable(false);
				getyan.setText("重新发送(" + i-- + ")");
				new Thread(new Runnable() {
					public void run() {
						// This loop's i shadows the field and only counts ticks; the field i is
						// what the button shows.
						for (int i = 60; i > 0; i--) {
							handler.sendEmptyMessage(-9);
							if (i <= 0) {
								break;
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// -8 restores the button, sets cannext and resets the counter, letting the
						// user resend or continue.
						handler.sendEmptyMessage(-8);
					}
				}).start();
			}else if(msg.what == 2){
				Toast.makeText(getApplicationContext(), "当前手机号码已注册！",Toast.LENGTH_SHORT).show();
				getyan.setClickable(true);
			}else{
				getyan.setClickable(true);
			}
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -9) {
				getyan.setText("重新发送(" + i-- + ")");
			} else if (msg.what == -8) {
				getyan.setText("获取验证码");
				getyan.setClickable(true);
				cannext = true;
				i = 60;
			} else {
				// Messages with what 0 come from the SDK event handler.
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				// Any result other than RESULT_COMPLETE, for either request, shows the single
				// retry toast.
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
						Toast.makeText(getApplicationContext(), "提交验证码成功",
								Toast.LENGTH_SHORT).show();
						saveSharedPreferences();
						Intent intent = new Intent();
						// Picks the same target as next2: the DW binding screen for role "3",
						// otherwise the standard one.
						intent.setClass(Register.this, ZT.equals("3") ? BindingGCActivity_DW.class : BindingGCActivity.class);
						finish();
						startActivity(intent);
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Toast.makeText(getApplicationContext(), "验证码已经发送",
								Toast.LENGTH_SHORT).show();
						i=60;
						cannext = true;
					} else {
						((Throwable) data).printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), "验证码错误或发送失败，请重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * 检查邮箱是否合法
	 */
	public boolean checkEmail(String email) {
		if (email == null) {
			return false;
		}
		String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}
	/**
	 * 是否手机号码
	 * @param mobiles
	 */
	public boolean isMobileNum(String mobiles) {
        Pattern p = Pattern
                .compile("^((1[3-8][0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
	private void findView(){
		mTab = (RadioGroup) findViewById(R.id.message_radiogroup);
		phone_L = (LinearLayout) findViewById(R.id.phone_L);
		mail_L = (LinearLayout) findViewById(R.id.mail_L);
		Ani_in = AnimationUtils.loadAnimation(this, R.anim.head_in);
		Ani_out = AnimationUtils.loadAnimation(this, R.anim.head_out);
		next = (Button) findViewById(R.id.next);
		getyan = (Button) findViewById(R.id.getyan);
		name = (EditText) findViewById(R.id.name);
		password_E = (EditText) findViewById(R.id.password);
		password2 = (EditText) findViewById(R.id.password2);
		next2 = (Button) findViewById(R.id.next2);
		yan = (EditText) findViewById(R.id.yan);
	}
	// Returns to Login, finishing this screen.
	public void btn_back(View v){
		Intent intent = new Intent();
		intent.setClass(Register.this, Login.class);
		finish();
		startActivity(intent);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count check acts only on the first press of a held key; the event still goes
		// to super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(Register.this, Login.class);
			finish();
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	// Called by both registration paths before they leave. It writes the password and copies
	// userid into userid, uxm, NC and WYSBM, with gender "1" and an empty TX.
	protected void saveSharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("userid",userid);
		editor.putString("password",password);
		editor.putString("uxm",userid);
		editor.putString("NC",userid);
		editor.putString("WYSBM",userid);
		editor.putString("gender","1");
		editor.putString("TX","");
		editor.commit();
	}
}
