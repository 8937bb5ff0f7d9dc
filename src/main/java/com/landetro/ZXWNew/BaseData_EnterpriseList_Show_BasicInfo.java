/*
 * Fetches one enterprise's basic details over HTTP by ID and shows them as a column of text rows
 * appended to a LinearLayout. onCreate binds the container, reads the ID and CorpCode extras and
 * starts the request. The response handler parses the "col" JSON array and, for each element,
 * appends a fixed sequence of rows, then adds one thin gray divider after all of them. The request
 * uses only ID.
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

/**
 * @description 企业信息查看之基本信息的显示
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_EnterpriseList_Show_BasicInfo extends Activity {

	// Receives every row that addText and addText_back create; findView binds it before the
	// request starts.
	private LinearLayout Lin_add;
	private int ID;
	private String CorpCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_enterpriselist_show_basicinfo);
		findView();
		// Defaults to 0 when the extra is missing, in which case the URL ends in "/0".
		ID = getIntent().getIntExtra("ID", 0);
		CorpCode = getIntent().getStringExtra("CorpCode");

		getInfo();

	}

	/**
	 * @description http请求获取数据并刷新列表
	 */
	private void getInfo() {
		// Example: with a base URL B in R.string.url and ID 42, the request goes to B +
		// "/GetEnterprise_BaseInfo/Json/42".
		String url = getResources().getString(R.string.url)
				+ "/GetEnterprise_BaseInfo/Json/" + ID;

		AsyncHttpClient client = new AsyncHttpClient();
		// The handler is created on the UI thread, so AsyncHttpClient delivers onSuccess there,
		// which is why the rows can be added to the layout directly.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject ResponseInfo = new JSONObject(response);// 最外层的josn
					// getString throws JSONException when "col" is absent, which is caught below;
					// a "[null]" value skips rendering, so no rows and no divider appear.
					if (ResponseInfo.getString("col") != null
							&& !ResponseInfo.getString("col").equals("[null]")) {
						String col = ResponseInfo.getString("col");
						// "col" holds the array as text, so it is parsed a second time.
						JSONArray array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							// Rows have no labels and come in this fixed order. A missing key
							// throws JSONException, which stops the remaining rows and the divider
							// but keeps the rows already added.
							addText("" + singleBussiness.getString("CorpName"));
							addText("" + singleBussiness.getString("CorpCode"));
							addText("" + singleBussiness.getString("LicenseNum"));
							addText("");
							addText("" + singleBussiness.getString("Address"));
							addText("" + singleBussiness.getString("PostalCode"));
							addText("" + singleBussiness.getString("LicenseNum"));
							addText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + singleBussiness.getString("LegalMan"));
							addText("");
							addText("" + singleBussiness.getString("LegalManIDCard"));
							addText("" + singleBussiness.getString("LegalManDuty"));
							addText("" + singleBussiness.getString("LegaManProTitle"));
							// Numeric fields are read with getDouble, so a value such as 100 is
							// shown as "100.0".
							addText("" + singleBussiness.getDouble("RegPrin"));
							addText("" + singleBussiness.getDouble("FactRegPrin"));
							addText("");
							addText("" + singleBussiness.getString("CorpBirthDate"));
							addText("" + singleBussiness.getString("OfficePhone"));
							addText("" + singleBussiness.getString("Fax"));
							addText("" + singleBussiness.getString("LinkMan"));
							addText("" + singleBussiness.getString("LinkManDuty"));
							addText("" + singleBussiness.getString("LinkPhone"));
							addText("" + singleBussiness.getString("EMail"));
							addText("" + singleBussiness.getString("Url"));
							addText("" + singleBussiness.getString("Description"));
						}
						// Only one divider is added, after the last entry, not one per entry.
						addText_back();
					}
				} catch (JSONException e) {
					// Errors are only logged, and the screen keeps whatever rows were added before
					// the failure.
					e.printStackTrace();
				}

			}
		});
	}

	private void addText_back() {
		TextView Tv = new TextView(this);
		Tv.setBackgroundResource(R.color.gray);

		LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		LL.rightMargin = 16;
		LL.leftMargin = 16;
		Tv.setLayoutParams(LL);
		Lin_add.addView(Tv);
	}

	/*
	 * Tiltle: addText 增加文本 Params: aa 增加的文本
	 */
	private void addText(String aa) {
		TextView Tv = new TextView(this);
		Tv.setBackgroundResource(R.drawable.preference_item);

		LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Tv.setLayoutParams(LL);
		Tv.setText(aa);
		Tv.setTextColor(Color.BLACK);
		// setTextSize with a plain float uses sp units; the padding below is in pixels, with a
		// 45-pixel left indent.
		Tv.setTextSize(17);
		Tv.setPadding(45, 8, 8, 8);
		Tv.setClickable(true);
		Tv.setGravity(Gravity.LEFT);
		Lin_add.addView(Tv);
	}

	/*
	 * Tiltle: addTitleText 增加标题文本 Params: aa 增加的文本
	 */
	private void addTitleText(String aa) {
		TextView Tv = new TextView(this);
		Tv.setBackgroundResource(R.drawable.preference_item);

		LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Tv.setLayoutParams(LL);
		Tv.setText(aa);
		Tv.setTextColor(Color.BLACK);
		Tv.setTextSize(20);
		Tv.setPadding(8, 15, 8, 15);
		Tv.setGravity(Gravity.CENTER);
		Lin_add.addView(Tv);

	}

	private void findView() {
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
	}

	// Public with a single View parameter, so it can act as a layout click handler; it finishes
	// this activity.
	public void btn_back(View v) {
		finish();
	}
}
