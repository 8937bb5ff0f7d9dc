/*
 * Lists the bidding details of a project as a column of text rows built at run time. setInfo reads
 * the JSON string saved under "BaseData" in the app's preferences and takes its nested
 * "tenderinfo" object. It passes each value through addText, which appends one styled TextView to
 * Lin_add. The two dates come from the top-level object rather than the nested one. findView must
 * run before setInfo, because addText writes into Lin_add.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetro.Utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_ProjectsList_Show_More_Bidding extends Activity {
	private String json;

	private LinearLayout Lin_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_more_bidding);
		findView();
		setInfo();
	}

	private void setInfo() {
		SharedPreferences shared_before = getSharedPreferences(
				getResources().getString(R.string.SharedPreferences),
				MODE_PRIVATE);
		// If nothing was saved, the default empty string makes the JSONObject constructor throw,
		// and the screen shows no rows at all.
		json = shared_before.getString("BaseData", "");
		try {
			JSONObject responseJSON = new JSONObject(json);
			// The value is read as text and then parsed again. Android's org.json getString turns
			// a nested object into its JSON text, so this works whether the value is a nested
			// object or a JSON-encoded string.
			String col = responseJSON.getString("tenderinfo");
			// Rows are appended in call order. getString throws for a missing key, so the first
			// absent field ends the list, and only the rows added before it stay on screen. The
			// blank addText calls still add a row, which keeps later values at the same position
			// in the sequence.
			JSONObject singleBussiness = new JSONObject(col);

			// 招标文件编号
			addText("" + StringUtils.removenull(singleBussiness.getString("TenderNum")));
			// 合同编号
			addText(""+ StringUtils.removenull(singleBussiness.getString("ContractNum")));
			// 合同更改信息
			addText("");
			// 中标价格单位
			addText("");
			// 中标价格日期
			addText("" + StringUtils.removenull(responseJSON.getString("TenderInfo_TenderResultDate")));
			// 中标价格
			addText(""+ StringUtils.removenull(singleBussiness.getString("TenderMoney")));
			// 合同签订日期
			addText(""+ StringUtils.removenull(singleBussiness.getString("ContractDate")));
			// 面积
			addText("" + StringUtils.removenull(singleBussiness.getString("Area")));
			// 招标代理名称
			addText(""+ StringUtils.removenull(singleBussiness.getString("AgencyCorpName")));
			// 招标代理资质号
			addText("" + StringUtils.removenull(singleBussiness.getString("AgencyCorpCode")));
			// 招标人名称
			addText("" + StringUtils.removenull(singleBussiness.getString("TenderCorpName")));
			// 招标人资质号
			addText("" + StringUtils.removenull(singleBussiness.getString("TenderCorpCode")));
			// 建造师名称
			addText("" + StringUtils.removenull(singleBussiness.getString("ConstructorName")));
			// 建造师身份证号
			addText("" + StringUtils.removenull(singleBussiness.getString("ConstructorIDCard")));
			// 增减专业建造师名称
			addText("" + StringUtils.removenull(singleBussiness.getString("ConstructorNameZJ")));
			// 增减专业建造师身份证号
			addText("" + StringUtils.removenull(singleBussiness.getString("ConstructorIDCardZJ")));
			// 录入日期
			addText("" + StringUtils.removenull(responseJSON.getString("TenderInfo_CreateDate")));
			

		} catch (JSONException e) {
			// The error is only printed. The activity stays open and shows whatever rows were
			// added before the failure.
			e.printStackTrace();
		}
	}
	// Adds one full-width body row below the rows already in Lin_add. The row uses 17-unit black
	// text with a 45 px left inset and 8 px on the other sides.
	private void addText(String aa) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setText(aa);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setPadding(45, 8, 8, 8);
		textView.setClickable(true);
		textView.setGravity(Gravity.LEFT);
		Lin_add.addView(textView);
	}
	// A heading-style row: the text is larger and centred, with 15 px of vertical padding and the
	// same background and width as body rows.
	private void addTitleText(String aa) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setText(aa);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20);
		textView.setPadding(8, 15, 8, 15);
		textView.setGravity(Gravity.CENTER);
		Lin_add.addView(textView);
	}

	private void findView() {
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	// Closes this screen and returns to the activity that started it.
	public void btn_back(View view) {
		finish();
	}

}
