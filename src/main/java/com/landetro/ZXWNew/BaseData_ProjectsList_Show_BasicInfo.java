/*
 * Fills a vertical list of text rows at run time from project JSON cached in SharedPreferences,
 * and has a button that opens a map screen. setInfo reads the "BaseData" string and parses its
 * nested "prjinfo" object, then appends one row per field through addText into Lin_add, which is
 * why findView must run first. For location, getLocation shows a progress dialog and registers
 * this activity with the AMap proxy. onLocationChanged then dismisses the dialog, works out an
 * address, stops updates and asks for confirmation before calling upLocation. upLocation posts a
 * message from a worker thread to handler, and both of them read and write the shared json field.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It serves as the AMap location listener; of its location callbacks, only the AMapLocation
 * overload does any work.
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_ProjectsList_Show_BasicInfo extends Activity implements
		AMapLocationListener {

	// Rows are appended in call order, so the order of addText calls is the order on screen.
	private LinearLayout Lin_add;

	// First holds the raw cached JSON from setInfo; upLocation later overwrites it with a status
	// string.
	private String json;
	
	private LocationManagerProxy locationManager;

	private ProgressDialog progressDialog;

	private Double geoLat;
	private Double geoLng;
	private String desc;
	// Built as "address,longitude,latitude", for example an address followed by ",120.1,30.2"; it
	// is assigned only on the geocoder fallback path.
	private String jd_wd;

	private Button location;

	@Override
	protected void onDestroy() {
		// The listener is removed before the proxy is destroyed, and the field is cleared so that
		// later null checks see no active proxy.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_basicinfo);
		findView();
		setInfo();
		setClick();
	}

	private void setClick() {
		location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplication(),
						BaseData_ProjectsList_Map.class);
				// The map screen gets an empty "state" extra.
				intent.putExtra("state", "");
				startActivity(intent);
			}
		});
	}

	private void getLocation() {

		// This dialog stays up until onLocationChanged dismisses it.
		progressDialog = ProgressDialog.show(BaseData_ProjectsList_Show_BasicInfo.this, "",
				"");
		// The proxy is created and registered only once. After that, while it exists, repeated
		// calls just show another dialog. Updates are requested every 5000 ms or after a move of
		// 10 metres.
		if (locationManager == null) {
			locationManager = LocationManagerProxy
					.getInstance(BaseData_ProjectsList_Show_BasicInfo.this);
			locationManager.requestLocationUpdates("",
					5000, 10, this);
		}
	}

	// Created as a field when the activity is constructed on the main thread, so handleMessage
	// runs on the UI thread even when the message comes from the worker.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (json != null) {
				if (json.equals("")) {

				}
			}
		}
	};

	private void upLocation() {
		progressDialog = ProgressDialog.show(BaseData_ProjectsList_Show_BasicInfo.this, "",
				"");
		new Thread() {
			public void run() {
				Log.d("", "AddAndUpdateZGTZInfo\ufffd\ufffd" + json);
				// A null or empty json is replaced before the message with what = 1 is posted to
				// handler.
				if (json == null || json.equals("")) {
					json = "fail";
				}
				if (json.equals("")) {
					json = "success";
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}.start();
	}

	@SuppressWarnings("static-access")
	private void setInfo() {

		SharedPreferences share = getSharedPreferences(getResources()
				.getString(R.string.SharedPreferences), MODE_PRIVATE);

		// The default "" makes the JSONObject constructor throw JSONException, which is caught
		// below, so no rows are added.
		json = share.getString("BaseData", "");
		try {
			JSONObject ResponseJSON = new JSONObject(json);
			// "prjinfo" is stored as a string holding JSON, so it is parsed a second time.
			JSONObject jsonObject = new JSONObject(ResponseJSON.getString("prjinfo"));

			// getString throws when a key is missing. Rows added before that key stay, and every
			// later row is skipped.
			addText("" + jsonObject.getString("PrjName"));
			addText("" + jsonObject.getString("PrjNum"));
			addText("" + jsonObject.getString("PrjApprovalNum"));
			addText("" + jsonObject.getString("PrjApprovalLevelNum"));
			// Each branch adds exactly one row, so the number of rows does not depend on
			// PrjTypeNum.
			if(jsonObject.getString("PrjTypeNum").equals("01")){
				addText("");
			}
			else if(jsonObject.getString("PrjTypeNum").equals("02")){
				addText("");
			}
			
			else{
				addText("");
			}
					
					
					
			addText("");
		 	addText("");
			addText("");
			addText("\ufffd\ufffd\ufffd\ufffd" + jsonObject.getString("Xiangzhen"));
			addText("" + jsonObject.getString("BuildCorpName"));
			addText("" + jsonObject.getString("BuildCorpCode"));
			addText("" + jsonObject.getString("BuldPlanNum"));
			addText("" + jsonObject.getString("AllInvest"));
			addText("" + jsonObject.getString("ProjectPlanNum"));
			addText("" + jsonObject.getString("AllArea"));
			// The three dates come from the outer object, not from prjinfo.
			addText("" + ResponseJSON.getString("ProjectInfo_BDate"));
			addText("" + ResponseJSON.getString("ProjectInfo_EDate"));
			addText("" + ResponseJSON.getString("ProjectInfo_CreateDate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// Data row: full width, 17 sp black text, left aligned, with a 45 px left indent.
	private void addText(String aa) {
		TextView textView = new TextView(BaseData_ProjectsList_Show_BasicInfo.this);
		textView.setBackgroundResource(R.drawable.preference_item);
		LinearLayout.LayoutParams a = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(a);
		textView.setText(aa);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setPadding(45, 8, 8, 8);
		textView.setClickable(true);
		textView.setGravity(Gravity.LEFT);
		Lin_add.addView(textView);
	}

	// Heading row: 20 sp text, centred, with taller vertical padding and not clickable.
	private void addTitleText(String aa) {
		TextView textView = new TextView(BaseData_ProjectsList_Show_BasicInfo.this);
		textView.setBackgroundResource(R.drawable.preference_item);
		LinearLayout.LayoutParams a = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(a);
		textView.setText(aa);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20);
		textView.setPadding(8, 15, 8, 15);
		textView.setGravity(Gravity.CENTER);
		Lin_add.addView(textView);
	}

	private void findView() {
		Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
		location = (Button) findViewById(R.id.location);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// This assumes getLocation created progressDialog before updates were requested.
		progressDialog.dismiss();
		geoLat = amapLocation.getLatitude();
		geoLng = amapLocation.getLongitude();
		// When the fix carries no "desc" extra, the code asks the Geocoder for up to 5 addresses
		// and joins the first three address lines of the first result.
		desc = amapLocation.getExtras().getString("desc");
		if (desc == null) {
			desc = "";
			Geocoder geocoder = new Geocoder(this);
			try {
				List<Address> places = null;
				places = geocoder.getFromLocation(amapLocation.getLatitude(),
						amapLocation.getLongitude(), 5);
				desc = places.get(0).getAddressLine(0) + ", "
						+ System.getProperty("line.separator")
						+ places.get(0).getAddressLine(1) + ", "
						+ places.get(0).getAddressLine(2);
				jd_wd = desc + "," + geoLng + "," + geoLat;
				Toast.makeText(this, desc, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// One fix is enough, so updates stop at once. Clearing the field lets a later getLocation
		// register again.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

		// The positive button calls upLocation; the negative button has no listener and only
		// closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage("")
				.setTitle(
						"")
				.setPositiveButton("",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								upLocation();
							}
						}).setNegativeButton("", null).show();
	}

	public void btn_back(View view) {
		this.finish();
	}
}
