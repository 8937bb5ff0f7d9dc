/*
 * Lists a project's completion-acceptance details as rows built in code. setInfo parses the
 * "BaseData" JSON string from preferences and reads the nested "projectfinishinfo" object plus
 * three top-level dates. It then feeds each value in a fixed order to addText, which appends a
 * TextView to Lin_add. onCreate calls findView before setInfo so that Lin_add is set when rows are
 * added.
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
public class BaseData_ProjectsList_Show_More_CompletionAcceptance extends Activity {
	private String json;

	private LinearLayout Lin_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_more_completionacceptance);
		findView();
		setInfo();
	}

	private void setInfo() {
		SharedPreferences shared_before = getSharedPreferences(
				getResources().getString(R.string.SharedPreferences),
				MODE_PRIVATE);
		// An empty or malformed saved string makes the constructor below throw, so no rows appear.
		json = shared_before.getString("BaseData", "");
		try {
			JSONObject responseJSON = new JSONObject(json);
			// The nested value is read as text and re-parsed, which works for an embedded object
			// or for a string holding JSON.
			String col = responseJSON.getString("projectfinishinfo");
			// A missing key stops the list at that row, because getString and getDouble throw. The
			// two cost and area rows use getDouble joined to "", so a stored 1200 shows as
			// "1200.0". A non-numeric value there also throws. The blank calls each add an empty
			// row in their slot.
			JSONObject singleBussiness = new JSONObject(col);

			// 竣工验收编号
			addText("" + StringUtils.removenull(singleBussiness.getString("PrjFinishNum")));
			// 施工许可编号
			addText(""+ StringUtils.removenull(singleBussiness.getString("BuilderLicenceID")));
			// 施工许可证号
			addText(""+ StringUtils.removenull(singleBussiness.getString("BuilderLicenceNum")));
			// 工程质量监督站名称
			addText("" + StringUtils.removenull(singleBussiness.getString("QCCorpName")));
			// 工程质量监督站证号
			addText("" + StringUtils.removenull(singleBussiness.getString("QCCorpCode")));
			// 实际造价
			addText("" + singleBussiness.getDouble("FactCost"));
			// 实际面积
			addText("" + singleBussiness.getDouble("FactArea"));
			// 实际工期更改信息
			addText("");
			// 实际开工日期
			addText("");
			// 竣工验收开始日期
			addText("" + StringUtils.removenull(responseJSON.getString("ProjectFinishManage_BDate")));
			// 竣工验收截止日期
			addText("" + StringUtils.removenull(responseJSON.getString("ProjectFinishManage_EDate")));
			// 竣工结果
			addText("" + StringUtils.removenull(singleBussiness.getString("Mark")));
			// 录入日期
			addText("" + StringUtils.removenull(responseJSON.getString("ProjectFinishManage_CreateDate")));
			
		} catch (JSONException e) {
			// Only logged, so the screen keeps the rows added up to the failing field.
			e.printStackTrace();
		}
	}
	// Body row: full width, 17-unit black text, 45 px left padding, appended after existing rows.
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
	// Heading row: 20-unit centred text with 15 px top and bottom padding.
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

	// Ends this activity, going back to the one beneath it.
	public void btn_back(View view) {
		finish();
	}

}
