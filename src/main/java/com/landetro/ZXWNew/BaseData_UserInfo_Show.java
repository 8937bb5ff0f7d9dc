/*
 * Shows a stored personal profile as a vertical list of text rows, and can also take one map
 * location fix and offer to act on it. On creation, findView looks up the container and portrait
 * views. setInfo then parses the JSON string kept in SharedPreferences, loads the portrait, and
 * appends one row per field through addText. On an AMap fix, the activity records the coordinates,
 * may reverse-geocode an address, stops updates and shows a confirmation dialog. The dialog's
 * positive button calls upLocation, whose worker thread changes the shared json field and signals
 * handler on the main thread.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_UserInfo_Show extends Activity implements AMapLocationListener {
	// Boxed values that stay null until onLocationChanged(AMapLocation) stores the first fix.
	private Double geoLat;// 定位纬度
	private Double geoLng;// 定位经度
	private String desc;// 描述
	// Holds the raw profile JSON from setInfo; the worker thread in upLocation later overwrites it
	// and handler reads it.
	private String json;
	// Address text, longitude and latitude joined by commas, e.g. "addr,116.4,39.9"; it is set
	// only when geocoding succeeds.
	private String jd_wd;
	// Every use checks for null first, so the removeUpdates/destory release is skipped once the
	// proxy is cleared.
	private LocationManagerProxy locationManager;
	private ProgressDialog progressDialog;
	// Releases the listener registration and the proxy before super.onDestroy, then clears the
	// field so a later cleanup does nothing.
	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}

	// findView must run before setInfo, because setInfo writes into touxiang and Lin_add.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.basedata_userinfo_show);

		findView();
		setInfo();
	}

	// These plain Android callbacks are required by the listener interface and do nothing; fixes
	// arrive through the AMapLocation overload.
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onLocationChanged(AMapLocation loc) {
		progressDialog.dismiss();

		geoLat = loc.getLatitude();
		geoLng = loc.getLongitude();

		// 获得Extras里面的名字字符串，判断是否有值
		desc = loc.getExtras().getString("desc");
		if (desc == null) {
			desc = "";
			// 反向地理编码获取地址
			Geocoder gc = new Geocoder(this);

			try {
				List<Address> list = gc.getFromLocation(loc.getLatitude(),
						loc.getLongitude(), 5);
				desc = list.get(0).getAddressLine(0) + ", "
						+ System.getProperty("line.separator")
						+ list.get(0).getAddressLine(1) + ", "
						+ list.get(0).getAddressLine(2);
				jd_wd=desc+","+geoLng+","+geoLat;
				Toast.makeText(BaseData_UserInfo_Show.this,desc, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 停止定位
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

		// The positive button runs upLocation; the null negative listener only dismisses the
		// dialog.
		new AlertDialog.Builder(this)
				.setMessage("")
				.setTitle("")
				.setPositiveButton("",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								upLocation();
							}
						}).setNegativeButton("", null).show();

	}

	// Shows a progress dialog, then does its work off the main thread and reports back to handler
	// with a what=1 message.
	private void upLocation() {
		progressDialog = ProgressDialog.show(this, "",
				"");
		
		new Thread() {
			@Override
			public void run() {

				Log.d("", "AddAndUpdateZGTZInfo\ufffd\ufffd"+ json);
				// A null or empty json becomes "fail" before the main thread is signalled.
				if (json == null || json.equals("")) {
					json = "fail";
				} else if (json.equals("")) {
					json = "success";
				}
				// handler was built on the thread that constructed the activity, so this message
				// is handled on the main thread, where views may be touched.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (json != null) {

				if (json.equals("")) {

				}
			}
		}
	};
	// Lin_add receives every generated row; touxiang shows the portrait.
	private LinearLayout Lin_add;
	private ImageView touxiang;

	@SuppressLint("NewApi")
	private void setInfo() {

		// A missing "PersonInfo" key yields an empty string, which JSONObject rejects with
		// JSONException, so no rows are added.
		SharedPreferences MySP = getSharedPreferences(getResources()
				.getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		json = MySP.getString("PersonInfo", "");
		try {
			// json是String类型的JSON数据
			JSONObject JSONBussiness;
			JSONBussiness = new JSONObject(json);
			// Raises the portrait above its sibling views in the layout.
			touxiang.bringToFront();
			// PersonPic is a relative path appended to the url2 base; an empty value shows the
			// nopic drawable instead.
			if (!JSONBussiness.getString("PersonPic").equals("")) {
				ImageLoader
						.getInstance()
						.displayImage(
								getResources().getString(R.string.url2)
										+ JSONBussiness.getString("PersonPic"),
								touxiang);
			} else {
				touxiang.setImageDrawable(getResources().getDrawable(
						R.drawable.nopic));
			}
			// Each addText call appends to the end of Lin_add, so the order of calls here is the
			// order the rows appear on screen.
			addText("\ufffd\ufffd\ufffd\ufffd" + JSONBussiness.getString("PersonName"));
			if (JSONBussiness.getString("SexNum").equals("1"))
				addText("");
			addText("" + JSONBussiness.getString("Birthday"));
			// Code fields are shown through if/else chains; a code that matches no branch adds no
			// row, so the row count varies. getInt throws when a key is missing or not numeric,
			// which skips every later row.
			if (JSONBussiness.getInt("NationalityNum") == 1)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 2)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 3)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 4)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 5)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 6)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 7)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 8)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 9)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 10)
				addText("");
			else if (JSONBussiness.getInt("NationalityNum") == 11)
				addText("");

			// This code is compared as a string; getString also returns "1" for a numeric JSON 1.
			if (JSONBussiness.getString("IDCardTypeNum").equals("1"))
				addText("");
			else if (JSONBussiness.getString("IDCardTypeNum").equals("2"))
				addText("");
			else if (JSONBussiness.getString("IDCardTypeNum").equals("3"))
				addText("");
			else if (JSONBussiness.getString("IDCardTypeNum").equals("4"))
				addText("");
			else if (JSONBussiness.getString("IDCardTypeNum").equals("5"))
				addText("");
			else if (JSONBussiness.getString("IDCardTypeNum").equals("6"))
				addText("");
			else if (JSONBussiness.getString("IDCardTypeNum").equals("7"))
				addText("");
			addText("" + JSONBussiness.getString("IDCard"));

			// Only codes 8, 9, 11 and 14 to 18 produce a row here.
			if (JSONBussiness.getInt("EduLevelNum") == 8)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 9)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 11)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 14)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 15)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 16)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 17)
				addText("");
			else if (JSONBussiness.getInt("EduLevelNum") == 18)
				addText("");

			if (JSONBussiness.getInt("DegreeNum") == 1)
				addText("");
			else if (JSONBussiness.getInt("DegreeNum") == 2)
				addText("");
			else if (JSONBussiness.getInt("DegreeNum") == 3)
				addText("");
			else if (JSONBussiness.getInt("DegreeNum") == 4)
				addText("");
			else if (JSONBussiness.getInt("DegreeNum") == 5)
				addText("");

			if (JSONBussiness.getInt("SpecialtyTypNum") == 1)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 2)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 11)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 12)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 21)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 22)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 31)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 32)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 33)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 41)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 42)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 61)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 81)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 82)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 83)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 84)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 71)
				addText("");
			else if (JSONBussiness.getInt("SpecialtyTypNum") == 84)
				addText("");
			// This row is added for every profile, whatever the specialty code.
			addText("");

			addText("" + JSONBussiness.getString("CertNum"));
			addText("" + JSONBussiness.getString("AwardDate"));
			addText("" + JSONBussiness.getString("AwardDepart"));
			addText("" + JSONBussiness.getString("StampNum"));
			addText("" + JSONBussiness.getString("EffectDate"));
			addText("" + JSONBussiness.getString("CorpName"));
			addText("" + JSONBussiness.getString("CorpCode"));
			// Codes 1 to 6 and 99 each produce a row; any other value adds nothing.
			if (JSONBussiness.getInt("CallingTypeNum") == 1)
				addText("");
			else if (JSONBussiness.getInt("CallingTypeNum") == 2)
				addText("");
			else if (JSONBussiness.getInt("CallingTypeNum") == 3)
				addText("");
			else if (JSONBussiness.getInt("CallingTypeNum") == 4)
				addText("");
			else if (JSONBussiness.getInt("CallingTypeNum") == 5)
				addText("");
			else if (JSONBussiness.getInt("CallingTypeNum") == 6)
				addText("");
			else if (JSONBussiness.getInt("CallingTypeNum") == 99)
				addText("");

			addText("" + JSONBussiness.getString("CertId"));
		} catch (JSONException e) {

			// Rows added before the failing key stay visible, so a partly parsed profile is shown
			// in part.
			e.printStackTrace();
		}
	}

	// Builds a full-width body row at 17sp, left aligned, with a 45-pixel left inset, and appends
	// it below the existing rows.
	private void addText(String Title) {

		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setText(Title);
		textView.setTextColor(0xFF000000);
		textView.setTextSize(17);

		//左上右下
		textView.setPadding(45, 8, 8, 8);
		textView.setClickable(true);
		textView.setGravity(Gravity.LEFT);
		
		Lin_add.addView(textView);
	}

	// Header style: 20sp centred text with 15-pixel top and bottom padding, appended the same way
	// as addText.
	private void addTitleText(String Title) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setText(Title);
		textView.setTextColor(0xFF000000);
		textView.setTextSize(20);

		//左上右下
		textView.setPadding(8, 15, 8, 15);
		textView.setGravity(Gravity.CENTER);
		
		Lin_add.addView(textView);
	}

	// Both views must exist in basedata_userinfo_show, or setInfo fails on a null view.
	private void findView() {
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
		touxiang = (ImageView) findViewById(R.id.touxiang);
	}

	// 返回按钮
	public void btn_back(View v) {
		BaseData_UserInfo_Show.this.finish();
	}
}
