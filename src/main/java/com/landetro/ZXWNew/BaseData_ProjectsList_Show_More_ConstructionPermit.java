/*
 * Lists a project's construction-permit details as a column of text rows. setInfo loads the
 * "BaseData" JSON string from private preferences and takes the nested "builderlicenceinfo"
 * object. It reads most fields from that object, and the issue and entry dates from the top level.
 * Each value goes through addText, which appends a TextView to Lin_add, so the screen shows the
 * values in exactly the order of the calls. findView runs first in onCreate so that Lin_add is
 * ready.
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
public class BaseData_ProjectsList_Show_More_ConstructionPermit extends Activity {
	private String json;

	private LinearLayout Lin_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_more_constructionpermit);
		findView();
		setInfo();
	}

	private void setInfo() {
		SharedPreferences shared_before = getSharedPreferences(
				getResources().getString(R.string.SharedPreferences),
				MODE_PRIVATE);
		// With no saved data the default is an empty string, which new JSONObject rejects with a
		// JSONException, leaving the list empty.
		json = shared_before.getString("BaseData", "");
		try {
			JSONObject responseJSON = new JSONObject(json);
			// Read as text and parsed again. Android's getString returns a nested object's JSON
			// text, so both an embedded object and a JSON string value parse here.
			String col = responseJSON.getString("builderlicenceinfo");
			// This screen has the longest run of rows, and each getString or getDouble throws on a
			// missing key, so one absent field hides every row after it. The money and area rows
			// come from getDouble joined to "", so a stored 350 shows as "350.0", and non-numeric
			// text there also throws. The blank addText calls add empty rows that hold their place
			// in the order.
			JSONObject singleBussiness = new JSONObject(col);

			// 施工许可证号
			addText("" + StringUtils.removenull(singleBussiness.getString("BuilderLicenceNum")));
			// 施工许可编号
			addText(""+ StringUtils.removenull(singleBussiness.getString("BuilderLicenceID")));
			// 项目审批文号
			addText("" + StringUtils.removenull(singleBussiness.getString("ProjectPlanNum")));
			// 施工图审批文号
			addText("" + StringUtils.removenull(singleBussiness.getString("ProjectPlanNum")));
			// 施工图审批单位
			addText("" + StringUtils.removenull(singleBussiness.getString("CensorNum")));
			// 合同费用
			addText("" + singleBussiness.getDouble("ContractMoney"));
			// 面积
			addText("" + singleBussiness.getDouble("Area"));
			// 工期更改信息
			addText("");
			// 颁证时间
			addText("" + StringUtils.removenull(responseJSON.getString("BuilderLicenceManage_IssueCertDate")));
			// 建设单位名称
			addText("" + StringUtils.removenull(singleBussiness.getString("EconCorpName")));
			// 建设单位资质号
			addText("" + StringUtils.removenull(singleBussiness.getString("EconCorpCode")));
			// 设计单位名称
			addText("" + StringUtils.removenull(singleBussiness.getString("DesignCorpName")));
			// 设计单位资质号
			addText("" + StringUtils.removenull(singleBussiness.getString("DesignCorpCode")));
			// 施工单位名称
			addText("" + StringUtils.removenull(singleBussiness.getString("ConsCorpName")));
			// 施工单位证号
			addText("" + StringUtils.removenull(singleBussiness.getString("ConsCorpCode")));
			// 增减专业作废名称
			addText(""+ StringUtils.removenull(singleBussiness.getString("ConstructorNameZJ")));
			// 项目经理名称
			addText("" + StringUtils.removenull(singleBussiness.getString("ConstructorName")));
			// 项目经理证号
			addText("" + StringUtils.removenull(singleBussiness.getString("ConstructorIDCard")));
			// 总工程师名称
			addText("" + StringUtils.removenull(singleBussiness.getString("UserName")));
			// 总工程师身份证号
			addText("" + StringUtils.removenull(singleBussiness.getString("IDCard")));
			//总工程师证号
			addText("" + StringUtils.removenull(singleBussiness.getString("CertID")));
			// 增减专业建造师名称作废
			addText("");
			// 监理单位名称
			addText("" + StringUtils.removenull(singleBussiness.getString("SuperCorpName")));
			// 监理单位资质号
			addText("" + StringUtils.removenull(singleBussiness.getString("SuperCorpCode")));
			// 总监名称
			addText("" + StringUtils.removenull(singleBussiness.getString("SupervisionName")));
			// 总监身份证号
			addText("" + StringUtils.removenull(singleBussiness.getString("SupervisionIDCard")));
			// 录入日期
			addText("" + StringUtils.removenull(responseJSON.getString("BuilderLicenceManage_CreateDate")));
			
		} catch (JSONException e) {
			// The stack trace is printed and nothing else happens: the rows already appended stay
			// visible and the activity remains open.
			e.printStackTrace();
		}
	}
	// Creates one body row and adds it at the bottom of Lin_add. It matches the parent width and
	// wraps its height, with 17-unit black text and a 45 px left inset against 8 px elsewhere.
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
	// Builds a centred heading row with 20-unit text and 15 px vertical padding, appended the same
	// way as body rows.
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

	// Must run after setContentView. Otherwise findViewById returns null and the first addText
	// call throws.
	private void findView() {
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	// Finishes this screen; its public View-argument signature is the one an android:onClick
	// attribute in the layout needs.
	public void btn_back(View view) {
		finish();
	}

}
