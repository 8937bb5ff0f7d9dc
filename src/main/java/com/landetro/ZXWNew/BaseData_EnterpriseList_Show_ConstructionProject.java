/*
 * Fetches a company's construction projects from the web service, using the CorpCode extra of the
 * launching intent as the key, and appends the reply as plain text rows to one vertical container.
 * findView must bind that container before getInfo starts the request, because the response
 * handler writes into it. Each record becomes an empty title row followed by five detail rows, and
 * one gray divider follows all of them.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_EnterpriseList_Show_ConstructionProject extends Activity {
	private LinearLayout Lin_add;

	private int ID;
	private String CorpCode;
 

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.basedata_enterpriselist_show_constructionproject);
		findView();
		ID = getIntent().getIntExtra("ID", 0);
		// A missing extra leaves this null, and string concatenation then ends the request path
		// with the text "null".
		CorpCode= getIntent().getStringExtra("CorpCode");
		getInfo();
	}

	private void getInfo() {
		// For a CorpCode of "A1" the request goes to the base address resource followed by
		// "/GetEnterprise_BuildPrjInfo/Json/A1".
		String url = this.getResources().getString(R.string.url)
				+ "/GetEnterprise_BuildPrjInfo/Json/" + CorpCode;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {

			// Only the success callback is overridden, so a failed request adds no rows.
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// getString returns the text form of the value, and that text is parsed into
					// an array below. A missing key throws into the catch.
					String col = jsonObject.getString("col");
					
					// A value of exactly "[null]" counts as no records, so not even the divider is
					// added.
					if (jsonObject.getString("col") != null && !jsonObject.getString("col").equals("[null]")) {
						JSONArray jsonArray = new JSONArray(col);
						for (int i = 0; i < jsonArray.length(); i++) {
							// If any record lacks a key, getString throws out of the loop. The
							// rows already added stay, and the divider is skipped.
							JSONObject singleBussiness = (JSONObject) jsonArray
									.opt(i);
							addTitleText("");
							addText(""
									+ singleBussiness
											.getString("PrjName"));
							addText(""
									+ singleBussiness
											.getString("PrjNum"));
							addText(""
									+ singleBussiness
											.getString("BuildCorpName"));
							addText(""
									+ singleBussiness
											.getString("PrjTypeNum"));
							addText(""
									+ singleBussiness
											.getString("PrjFunction"));
						}
						// This is added once, after the loop, so an empty array shows only this
						// line.
						addText_back();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	// Detail row with 17sp text and a 45-pixel left padding, which indents it under the centered
	// title rows.
	private void addText(String name) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setText(name);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setPadding(45, 8, 8, 8);
		textView.setClickable(true);
		textView.setGravity(Gravity.LEFT);
		Lin_add.addView(textView);
	}

	private void addText_back() {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.color.gray);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		params.rightMargin = 16;
		params.leftMargin = 16;
		textView.setLayoutParams(params);
		Lin_add.addView(textView);
	}

	private void addTitleText(String name) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setText(name);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20);
		textView.setPadding(8, 15, 8, 15);
		textView.setGravity(Gravity.CENTER);
		Lin_add.addView(textView);
	}

	private void findView() {
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	public void btn_back(View v) {
		finish();
	}
}
