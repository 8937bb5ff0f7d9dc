/*
 * Shows the companies involved in a project, gathered from several records in the cached
 * "BaseData" JSON. setInfo parses that JSON from private SharedPreferences and builds six groups.
 * Each group is an empty centered heading followed by two value rows, a name and a code, drawn
 * from the "tenderinfo", "builderlicenceinfo" and "contracrecordinfo" objects. All rows go into
 * the container assigned by findView, which onCreate calls first.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_ProjectsList_Show_UnitsInfo extends Activity {

	// Container that receives every heading and value row in order.
	private LinearLayout Lin_add;
	private String json;
	private JSONArray array;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_unitsinfo);
		
		findView();
		setInfo();
	}

	
	
	private void setInfo(){
		SharedPreferences sp=getSharedPreferences(getResources().getString(R.string.SharedPreferences),Context.MODE_PRIVATE);
		// With no stored entry the default "" fails to parse, so the screen shows no groups.
		json = sp.getString("BaseData", "");

		
		
		try {
			JSONObject responseJSON=new JSONObject(json);
			// Each record is read as text and reparsed, which accepts either a nested object or an
			// encoded JSON string.
			String col=responseJSON.getString("tenderinfo");
			JSONObject singleBussiness=new JSONObject(col);
			// The empty heading acts as a spacer row between groups; six groups produce 18 views
			// in total.
			addTitleText("");
			addText(""+StringUtils.removenull(singleBussiness.getString("AgencyCorpName")));
			addText(""+StringUtils.removenull(singleBussiness.getString("AgencyCorpCode")));

			col=responseJSON.getString("builderlicenceinfo");
			JSONObject singleBussiness1=new JSONObject(col);
			addTitleText("");
			addText(""+StringUtils.removenull(singleBussiness1.getString("EconCorpName")));
			addText(""+StringUtils.removenull(singleBussiness1.getString("EconCorpCode")));

			// This group reuses the builder licence object parsed just above.
			addTitleText("");
			addText(""+StringUtils.removenull(singleBussiness1.getString("DesignCorpName")));
			addText(""+StringUtils.removenull(singleBussiness1.getString("DesignCorpCode")));

			col=responseJSON.getString("contracrecordinfo");
			JSONObject singleBussiness2=new JSONObject(col);
			addTitleText("");
			addText(""+StringUtils.removenull(singleBussiness2.getString("PropietorCorpName")));
			addText(""+StringUtils.removenull(singleBussiness2.getString("PropietorCorpCode")));

			// The builder licence record is parsed again into a separate object, which supplies
			// the last two groups.
			col=responseJSON.getString("builderlicenceinfo");
			JSONObject singleBussiness3=new JSONObject(col);
			addTitleText("");
			addText(""+StringUtils.removenull(singleBussiness3.getString("ConsCorpName")));
			addText(""+StringUtils.removenull(singleBussiness3.getString("ConsCorpCode")));

			addTitleText("");
			addText(""+StringUtils.removenull(singleBussiness3.getString("SuperCorpName")));
			addText(""+StringUtils.removenull(singleBussiness3.getString("SuperCorpCode")));
			
			
			
		} catch (JSONException e) {
			// A missing key ends parsing at that point; groups already added remain and later
			// groups are not shown.
			e.printStackTrace();
		}
		
	}

	
	
	// Appends a full-width value row: black 17sp text, left-aligned, with a 45px left indent.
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
	
	// Appends a centered 20sp heading row; here it is always called with empty text.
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
		// Needs the inflated layout from setContentView to find the container.
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	
	
	/****   onClick event  ****/
	public void btn_back(View v) {
		// Closes the screen, returning to the activity that launched it.
		finish();
	}

}
