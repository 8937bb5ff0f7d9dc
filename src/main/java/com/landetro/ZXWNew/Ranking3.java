/*
 * Chooses a background for the RelativeLayout R1 from the same stored JSON, then waits for the
 * button to return to MainFragmentActivity. Only when "LB" equals "Student" exactly
 * (case-sensitive) and the "zlzs" count is at least the "zlbzs" count is rank2_2 used; every other
 * case gets rank2_1. findView must run before getInfo, because getInfo uses R1.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class Ranking3 extends Activity {
	private TextView ranking2_T1;
	private Button ranking_B;
	private TextView ranking2_T2;

	private String json;
	private String title;
	private String all;
	private String all2;
	private String all3;
	private RelativeLayout R1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking3);
		findView();
		getInfo();
	}

	private void getInfo() {
		SharedPreferences mySharedPreferences2 = getSharedPreferences(getResources().getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE);
		json = mySharedPreferences2.getString("json", "");
		JSONTokener jsonTokener = new JSONTokener(json);
		JSONObject person;
		try {
			// A missing key or an empty stored string throws JSONException, which is caught,
			// leaving R1 with the background from its layout.
			person = (JSONObject) jsonTokener.nextValue();
			String LB = person.getString("LB");
			if (LB.equals("Student")) {
				String zs = person.getString("zlzs");
				String bzs = person.getString("zlbzs");

				int jzcount = Integer.parseInt(zs);
				int zgtzfjzcount = Integer.parseInt(bzs);
				// Worked cases: "5" and "5" give rank2_2 because ties count; "3" and "8" give
				// rank2_1.
				if (jzcount >= zgtzfjzcount) {
					R1.setBackgroundResource(R.drawable.rank2_2);
				} else {
					R1.setBackgroundResource(R.drawable.rank2_1);
				}
			} else {
				R1.setBackgroundResource(R.drawable.rank2_1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 实例化布局
	 */
	private void findView() {
		ranking2_T1 = (TextView) findViewById(R.id.ranking2_T1);
		ranking_B = (Button) findViewById(R.id.ranking_B);
		ranking2_T2 = (TextView) findViewById(R.id.ranking2_T2);
		R1 = (RelativeLayout) findViewById(R.id.R1);

		ranking_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Ranking3.this, MainFragmentActivity.class);
				// finish only schedules this activity's removal, so startActivity still runs, and
				// pressing back from the main screen does not return here.
				finish();
				startActivity(intent);
			}
		});

	}
}
