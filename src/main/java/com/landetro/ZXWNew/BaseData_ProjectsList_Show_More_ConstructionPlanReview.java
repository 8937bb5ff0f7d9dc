/*
 * Shows one project's construction plan review as a vertical list of plain text rows. onCreate
 * inflates the layout and findView looks up the row container. setInfo then reads the cached
 * "BaseData" JSON from the app's private SharedPreferences, takes the "projectcensorinfo" record
 * and two top-level dates from it, and appends one row per value through addText. The container
 * field is shared state, so findView has to run before any row is added.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetro.Utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_ProjectsList_Show_More_ConstructionPlanReview extends Activity {

	// Container that every generated row is appended to; it stays null until findView runs.
	private LinearLayout Lin_add;
	private String json;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_more_constructionplanreview);
		
		// The order matters: setInfo appends to Lin_add, which only findView assigns.
		findView();
		setInfo();
	}

	
	
	private void setInfo(){
		// If nothing is stored, the default is "", which JSONObject rejects with a JSONException,
		// so the screen stays empty.
		SharedPreferences sp=getSharedPreferences(getResources().getString(R.string.SharedPreferences),Context.MODE_PRIVATE);
		json = sp.getString("BaseData", "");
		
		try {
			JSONObject responseJSON=new JSONObject(json);
			// The value is read as text and parsed again, which works whether the key holds a
			// nested object or an encoded JSON string.
			String col=responseJSON.getString("projectcensorinfo");
			JSONObject singleBussiness=new JSONObject(col);
			addText(""+StringUtils.removenull(singleBussiness.getString("CensorNum")));
			addText(""+StringUtils.removenull(singleBussiness.getString("PrjNum")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CensorCorpName")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CensorCorpCode")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CensorPersonName")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CensorPersonIDCard")));
			// This date is read from the top-level object, not from the nested record.
			addText(""+StringUtils.removenull(responseJSON.getString("ProjectCensorInfo_CensorEDate")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CensorResult")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CorpName")));
			addText(""+StringUtils.removenull(singleBussiness.getString("CorpCode")));
			addText(""+StringUtils.removenull(singleBussiness.getString("TradePersonIDCard")));
			// The three blank rows still take places in the list, so the values after them become
			// rows 15 to 17 (rows 1 to 11 come from the calls above).
			addText("");
			addText("");
			addText("");
			addText(""+StringUtils.removenull(singleBussiness.getString("OneCensorWfqtCount")));
			addText(""+StringUtils.removenull(singleBussiness.getString("OneCensorWfqtContent")));
			addText(""+StringUtils.removenull(responseJSON.getString("ProjectCensorInfo_CreateDate")));
			
			
			
		} catch (JSONException e) {
			// Any missing key stops parsing at that call; rows already added stay on screen and
			// the remaining ones are skipped.
			e.printStackTrace();
		}
		
	}

	
	
	// Builds one value row: black 17sp text, left-aligned with a 45px left indent and full width,
	// appended to the end of Lin_add so rows appear in call order.
	private void addText(String aa) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		textView.setText(aa);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setPadding(45, 8, 8, 8);
		textView.setClickable(true);
		textView.setGravity(Gravity.LEFT);
		
		Lin_add.addView(textView);

	}
	
	// Heading style: larger 20sp text, centered, with taller vertical padding, appended the same
	// way as value rows.
	private void addTitleText(String aa) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		textView.setText(aa);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20);
		textView.setPadding(8, 15, 8, 15);
		textView.setGravity(Gravity.CENTER);
		
		Lin_add.addView(textView);
	}

	
	
	/***  initializing  ***/
	private void findView() {
		// Must run after setContentView, because the id is looked up in the inflated layout.
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	
	
	/****   onClick event  ****/
	public void btn_back(View v) {
		// Closes this screen, returning to the activity below it in the back stack.
		finish();
	}

}
