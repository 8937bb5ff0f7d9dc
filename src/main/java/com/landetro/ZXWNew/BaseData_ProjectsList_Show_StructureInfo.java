/*
 * Lists a project's building structures, one block per entry. After the layout is set, setInfo
 * parses the "BaseData" JSON from private SharedPreferences and reads the "structureinfo" array.
 * For each element it appends a centered heading with the sub-project name, followed by four value
 * rows. Both row builders write into the container that findView assigns, so findView must run
 * first.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_ProjectsList_Show_StructureInfo extends Activity {

	private String json;
	private LinearLayout Lin_add;
	// Parsed "structureinfo" array; it is only used while setInfo builds the rows.
	private JSONArray array;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_structureinfo);
		
		findView();
		setInfo();
	}

	
	
	private void setInfo(){
		SharedPreferences sp=getSharedPreferences(getResources().getString(R.string.SharedPreferences),Context.MODE_PRIVATE);
		json = sp.getString("BaseData", "");
		
		
		try {
			JSONObject response=new JSONObject(json);
			// The array is read as text and reparsed, so either a real JSON array or an encoded
			// string is accepted.
			String str=response.getString("structureinfo");
			
			array=new JSONArray(str);
			// Each element adds five views; for example, two structures give 10 rows, and an empty
			// array adds none.
			for(int i=0;i<array.length();i++){
				JSONObject singleBussiness=(JSONObject) array.opt(i);
				addTitleText(singleBussiness.getString("SubPrjName"));
				// These values are shown exactly as getString returns them, without further
				// processing.
				addText(""+singleBussiness.getString("StructureType"));
				addText(""+singleBussiness.getString("FloorCount"));
				addText(""+singleBussiness.getString("Area"));
				addText(""+singleBussiness.getString("Invest"));
				
			}
			
		} catch (JSONException e) {
			// A missing key in any element stops the loop there; blocks already built stay on
			// screen.
			e.printStackTrace();
		}
		
	}

	
	
	// Value row: full width, left-aligned, black 17sp text with a 45px left indent, added after
	// the current last child.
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
	
	// Heading row for each structure: centered 20sp text with 15px top and bottom padding.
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
		// Lin_add must be set before setInfo adds rows to it.
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	
	
	/****   onClick event  ****/
	public void btn_back(View v) {
		// Finishes the activity and returns to the previous screen.
		finish();
	}

}
