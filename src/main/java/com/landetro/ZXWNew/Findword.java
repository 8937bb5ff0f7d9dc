/*
 * Resets a forgotten password in three steps: the getyan button checks on a worker thread that the
 * typed account exists, and if it does asks SMSSDK to send a code to that number with country code
 * 86. The next button submits the typed code. Once SMSSDK reports the code accepted, a second
 * worker thread calls EditPassword, and on success the new password is saved to shared preferences
 * before returning to Login. Worker threads and SDK callbacks only post messages to the one
 * handler, whose what values drive each UI step: 0 is an SDK event, 1 and 2 mean the account was
 * found or not, and 9 means the password call returned.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.landetro.Utils.WebServiceUtil;

/**
 * Forgotten password: a code is sent to the account's phone number; with that code the new
 * password is saved (EditPassword) and the user goes back to log in.
 */
@SuppressLint({ "HandlerLeak" })
public class Findword extends Activity {
	private EditText name, yan, password;
	private Button getyan, next;
	// userid is set by the getyan click and is then used as both the phone number and the account
	// in every later call; newword is read when next is clicked; json holds the EditPassword reply
	// that message 9 reads.
	private String userid, newword, json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findword);
		name = (EditText) findViewById(R.id.name);
		yan = (EditText) findViewById(R.id.yan);
		password = (EditText) findViewById(R.id.password);
		getyan = (Button) findViewById(R.id.getyan);
		next = (Button) findViewById(R.id.next);
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// SDK callbacks become what 0 messages with the event in arg1 and the result in arg2, so
		// they are handled on the main thread.
		SMSSDK.registerEventHandler(new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				handler.sendMessage(handler.obtainMessage(0, event, result));
			}
		});
		getyan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userid = name.getText().toString().trim();
				new Thread() {
					public void run() {
						String str = WebServiceUtil.everycanforStr("QQ", "", "", "", userid, "", "", 0, "getUser");
						// A reply that contains a comma counts as an existing account (message 1);
						// a null reply or any other reply gives message 2.
						handler.sendEmptyMessage(str != null && str.contains(",") ? 1 : 2);
					}
				}.start();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				newword = password.getText().toString();
				// userid stays null until getyan has been pressed once, so this check also stops a
				// code being submitted before one was requested.
				if (userid == null || newword.equals("")) {
					Toast.makeText(getApplicationContext(), "请填完信息", Toast.LENGTH_SHORT).show();
				} else {
					// The outcome comes back later through the event handler as
					// EVENT_SUBMIT_VERIFICATION_CODE.
					SMSSDK.submitVerificationCode("86", userid, yan.getText().toString());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters every SMSSDK event handler, including the one from onCreate, so SDK events
		// no longer post to this activity's handler.
		SMSSDK.unregisterAllEventHandler();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 账号存在，发送验证码
				SMSSDK.getVerificationCode("86", userid);
			} else if (msg.what == 2) {
				Toast.makeText(getApplicationContext(), "该账号未注册！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0 && msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				Toast.makeText(getApplicationContext(), msg.arg2 == SMSSDK.RESULT_COMPLETE ? "验证码已经发送" : "验证码发送失败！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0 && msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
					// The password is changed on the server only after SMSSDK confirms the code.
					new Thread() {
						public void run() {
							json = WebServiceUtil.everycanforStr("userid", "pwd", "", "", userid, newword, "", 0, "EditPassword");
							handler.sendEmptyMessage(9);
						}
					}.start();
				} else {
					Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 9) {
				if (json != null && json.equals("success")) {
					// Overwrites the saved userid and password with the reset values; commit
					// writes synchronously on the main thread.
					SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).edit();
					editor.putString("userid", userid);
					editor.putString("password", newword);
					editor.commit();
					new AlertDialog.Builder(Findword.this).setMessage("密码修改成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					}).show();
				} else {
					Toast.makeText(getApplicationContext(), "密码修改失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private void back() {
		Intent intent = new Intent();
		intent.setClass(Findword.this, Login.class);
		// Finishing first drops this screen from the back stack, so Login opens in its place.
		finish();
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back (repeat count 0) goes to Login; the event is still passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
