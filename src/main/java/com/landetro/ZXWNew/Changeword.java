/*
 * Changes the signed-in user's password. The account and current password are read from shared
 * preferences, and the entered values are checked locally against them. The change is sent to a
 * web service on a worker thread, and when the reply is "success" the handler stores the new
 * credentials and confirms. A radio group switches between two panels with slide animations.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.landetro.Utils.WebServiceUtil;

/**
 * 更改密码页面
 *
 */
@SuppressLint({ "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class Changeword extends Activity {

	private RadioGroup mTab;
	private LinearLayout phone_L;
	private LinearLayout mail_L;
	private Animation Ani_in;
	private Animation Ani_out;
	private Button next;

	private EditText name;
	private EditText password_E;	// 用户输入的新密码
	private EditText yan;// 用户输入的密码
	private String userid;
	private String password;	//用户输入的原密码
	private String newword;		//用户输入的新密码
	private int i = 60;
	private Boolean cannext = false;
	// The stored password, read once in setInfo; the original password the user types must equal
	// it.
	private String nowpassword;
	private String json;
	// Runs on the UI thread, where EditPassword's worker posts message 1 once the service reply is
	// in json.
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Only the exact reply "success" counts; a null or any other reply shows the
				// failure toast.
				if(json != null && json.equals("success")){
					// Saving the new password here means setInfo reads it as the current password
					// the next time this screen opens.
					SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).edit();
					editor.putString("userid", userid);
					editor.putString("password", newword);
					editor.commit();
					// No dialog is shown if the activity is already finishing, because its window
					// may no longer be able to host one.
					if (isFinishing()) {
						return;
					}
					new AlertDialog.Builder(Changeword.this)
					.setMessage("密码修改成功！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Changeword.this.finish();
						}
					})
					.show();
				}else{
					Toast.makeText(Changeword.this, "密码修改失败！", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeword);
		// 初始化控件
		findView();
		setClick();
		setInfo();
	}

	/**
	 * 设置参数
	 */
	private void setInfo() {
		// Both values default to "" when nothing is stored. Since an empty original password is
		// rejected first, any non-empty entry then fails the match check.
		userid = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).getString("userid", "");
		nowpassword = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).getString("password", "");
		name.setText(userid);
	}

	private void EditPassword() {
		// The web-service call runs off the UI thread, and its result is handed back through
		// handler2 rather than touching views here.
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "pwd", "", "",
						userid, newword, "", 0, "EditPassword");
				Log.d("yin", "EditPassword:" + json);
				Message m = new Message();
				m.what = 1;
				handler2.sendMessage(m);
			}
		}.start();
	}

	/**
	 * 设置按钮点击事件
	 */

	private void setClick() {
		// Only one panel is visible at a time: the checked tab's panel slides in while the other
		// slides out and is set to GONE.
		mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
				
				default:
					break;
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are re-read on every click, so an edited account name replaces the
				// stored userid, and that value is both sent and saved on success.
				userid = name.getText().toString();
				password = yan.getText().toString();
				newword = password_E.getText().toString();
				if (userid.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写账号！",
							Toast.LENGTH_SHORT).show();
				} else if (password.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写原密码！",
							Toast.LENGTH_SHORT).show();
				} else if (newword.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写新密码！",
							Toast.LENGTH_SHORT).show();
				} else if(!password.equals(nowpassword)) {
					Toast.makeText(getApplicationContext(), "原密码输入不正确，请重新输入！",
							Toast.LENGTH_SHORT).show();
					yan.setText("");
				} else if(password.equals(newword)) {
					Toast.makeText(getApplicationContext(), "新密码不可以和原密码一样！",
							Toast.LENGTH_SHORT).show();
					password_E.setText("");
				}else {
					EditPassword();
					
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	
	private void findView() {
		mTab = (RadioGroup) findViewById(R.id.message_radiogroup);
		phone_L = (LinearLayout) findViewById(R.id.phone_L);
		mail_L = (LinearLayout) findViewById(R.id.mail_L);
		Ani_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		Ani_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
	
		next = (Button) findViewById(R.id.next);
		name = (EditText) findViewById(R.id.name);
		password_E = (EditText) findViewById(R.id.password);
		yan = (EditText) findViewById(R.id.yan);
	}

	/**
	 * 点击返回，关闭该页面
	 */
	public void btn_back(View v) {
		Changeword.this.finish();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_BACK (4) on its first press, not a repeat, closes the screen; the event is still
		// passed on to the superclass.
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			Changeword.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
