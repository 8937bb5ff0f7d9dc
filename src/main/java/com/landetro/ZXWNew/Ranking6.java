/*
 * Clicking the row toggles the checkbox and keeps bj in step as "1" for checked or "0" for
 * unchecked. The button starts a worker thread that sends userid and bj through
 * WebServiceUtil.everycanforStr, stores the reply in json, and signals the handler with what = 1.
 * On the main thread, the handler then closes this screen and opens MainFragmentActivity, whatever
 * the reply was.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.landetro.Utils.WebServiceUtil;

@SuppressLint({ "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class Ranking6 extends Activity {
	private Button ranking_B;
	private CheckBox rank6_c;
	private LinearLayout ranking6_L;
	private String json;
	private String userid;
	// Changed only by the row listener; its value at button-click time is what gets sent.
	private String bj = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ranking6);
		findView();
	}

	private void findView() {
		ranking_B = (Button) findViewById(R.id.ranking_B);
		rank6_c = (CheckBox) findViewById(R.id.rank6_c);
		ranking6_L = (LinearLayout) findViewById(R.id.ranking6_L);
		SharedPreferences mShared = getSharedPreferences(this.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		// Read once when the views are set up, so a later change to the stored id is not seen by
		// this screen.
		userid = mShared.getString("userid", "");

		ranking6_L.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checkbox is flipped by hand here, so bj always matches what the checkbox
				// shows after a row click.
				if (rank6_c.isChecked()) {
					rank6_c.setChecked(false);
					bj = "0";
				} else {
					rank6_c.setChecked(true);
					bj = "1";
				}

			}
		});

		ranking_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click starts a new thread, so repeated clicks send repeated calls.
				new Thread() {
					public void run() {
						// The labels "userid" and "bj" line up with the values userid and bj; the
						// empty strings, 0 and "SFGK" are passed as given.
						json = WebServiceUtil.everycanforStr("userid", "bj", "", "", userid, bj, "", 0, "SFGK");
						Message m = new Message();
						m.what = 1;
						handler.sendMessage(m);
					}
				}.start();
			}
		});

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only what == 1 is acted on, and that is the only code this class sends.
			if (msg.what == 1) {
				Intent intent = new Intent();
				intent.setClass(Ranking6.this, MainFragmentActivity.class);
				finish();
				startActivity(intent);
			}
		};
	};
}
