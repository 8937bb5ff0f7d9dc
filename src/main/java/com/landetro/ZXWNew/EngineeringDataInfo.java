/*
 * Shows an HTML document for a record passed in the intent and caches it on external storage under
 * woyeapp/fileforhtml/ named by the record's ID. onCreate reads the record first, because findView
 * and the loader both depend on it. The loader shows the cached file if one exists. Otherwise it
 * fetches the HTML on a background thread and hands it to the handler on the main thread, which
 * rewrites image paths, saves the file and shows it. Two buttons open the same submit screen,
 * differing only in the "operate" value.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.landetro.Utils.FileUtils;
import com.landetro.Utils.NetHelper;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.model.GCZL;

import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

@SuppressLint({ "NewApi", "HandlerLeak", "SimpleDateFormat" })
public class EngineeringDataInfo extends Activity {
	private ProgressDialog progressDialog;// 进度
	private String json;
	private String sdcardDir = Environment.getExternalStorageDirectory()
			.toString();
	// Static reference to the latest instance, set in onCreate so other code can reach this
	// activity.
	public static EngineeringDataInfo EngineeringDataInfo_2;
	private WebView ziliaoWebView01;// 资料

	private RelativeLayout title2;
	private Button TH_B, TJ_B;

	// 传值
	private GCZL gczl;
	// Record ID: names the cache file and is sent to both the web service and the submit screen.
	private int iZLID;

	// Written by the worker thread, then handed to the handler.
	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engineeringdatainfo);
		EngineeringDataInfo_2 = this;
		// Must run before findView and getwebservice_html, which read gczl and iZLID.
		getBundle();
		findView();
		getwebservice_html();
		setClick();
	}

	
	//监听
	private void setClick() {
		// Both listeners build the same bundle except for "operate", which is "TH" here and "TJ"
		// below, and both pass the record's WPID as "state".
		TH_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(EngineeringDataInfo.this,
						QualitySupervision_RectificationNotice_Check_Submit.class);
				Bundle bundle = new Bundle();
				bundle.putString("state", gczl.getWPID());
				bundle.putString("GetUser_medthod_name1", "zlid");
				bundle.putString("GetUser_medthod", "");
				bundle.putString("operate", "TH");
				bundle.putString("Save_medthod", "WFNext");
				bundle.putInt("iZLID", iZLID);

				intent.putExtras(bundle);

				EngineeringDataInfo.this.startActivity(intent);
			}
		});

		TJ_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(EngineeringDataInfo.this,
						QualitySupervision_RectificationNotice_Check_Submit.class);
				Bundle bundle = new Bundle();
				bundle.putString("state", gczl.getWPID());
				bundle.putString("GetUser_medthod_name1", "zlid");
				bundle.putString("GetUser_medthod", "");
				bundle.putString("operate", "TJ");
				bundle.putString("Save_medthod", "WFNext");
				bundle.putInt("iZLID", iZLID);

				intent.putExtras(bundle);

				EngineeringDataInfo.this.startActivity(intent);
				
			}
		});
		
	}

	/**
	 * 获取资料内容
	 */
	private void getwebservice_html() {
		// Once a file exists for this ID, it is displayed directly and no network call is made on
		// later visits.
		if (FileUtils.isFileExist("woyeapp/fileforhtml/" + iZLID + "")) {
			toshowhtml();

		} else {
			if (NetHelper.IsHaveInternet(this)) {
				progressDialog = ProgressDialog.show(this, "", "");
				// The call runs off the main thread, and its result is passed through the json
				// field and a what = 1 message, so the handler touches the views on the thread
				// that created it.
				new Thread() {
					public void run() {
						json = WebServiceUtil.everycanforStr("", "", "", "zlid",
								"", "", "", iZLID, "GetEI");
						Log.d("", "" + json);
						message = new Message();
						message.what = 1;
						handler.sendMessage(message);

					}
				}.start();
			} else {
				// With no connection, only a dialog is shown and the WebView stays empty.
				new AlertDialog.Builder(this)
						.setMessage("")
						.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								}).show();
			}
		}

	}

	// 通过handler处理从网络获取的信息
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				// A null reply and the literal "0" both count as failure, and nothing is cached.
				if (json != null && !json.equals("0")) {
					// Makes server-relative images absolute, for example src="/Content/a.png"
					// becomes src="" + getURL2() + "Content/a.png".
					json = json.replaceAll("src=\"/Content/",
							"src=\"" + WebServiceUtil.getURL2() + "Content/");
					// The reply is written to the cache and read back by toshowhtml, rather than
					// shown directly.
					FileUtils
							.write2SDFromInput2("woyeapp/fileforhtml/",
									iZLID + "", json);
					toshowhtml();

				} else {
					new AlertDialog.Builder(EngineeringDataInfo.this)
							.setMessage("")
							.setPositiveButton("",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											progressDialog.dismiss();
										}
									}).show();

				}
				break;
			default:
			}
		}
	};

	// 读取保存的内容并显示
	private void toshowhtml() {
		ziliaoWebView01.getSettings().setDefaultTextEncodingName("utf-8");
		ziliaoWebView01.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
		ziliaoWebView01.getSettings().setUseWideViewPort(true);
		ziliaoWebView01.getSettings().setLoadWithOverviewMode(true);
		String date = "";
		try {
			FileInputStream fin = new FileInputStream(sdcardDir + "/"
					+ "woyeapp/fileforhtml/" + iZLID + "");
			// 获取数据长度
			int length = fin.available();
			// The buffer is sized from available() and filled with a single read.
			byte[] buffer = new byte[length];
			fin.read(buffer);
			date = EncodingUtils.getString(buffer, "utf-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The base URL points at Content/signs/ in the cache folder, so relative references
		// resolve against local files.
		ziliaoWebView01.loadDataWithBaseURL("file:///" + sdcardDir + "/"
				+ "woyeapp/fileforhtml/Content/signs/", date, "text/html",
				"utf-8", null);

		ziliaoWebView01.setInitialScale(45); // 初始化显示比例大小45%
		ziliaoWebView01.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应内容大小

	}

	// 传值
	private void getBundle() {
		gczl = (GCZL) getIntent().getSerializableExtra("GCZL");
		iZLID = gczl.getID();
	}

	private void findView() {
		ziliaoWebView01 = (WebView) findViewById(R.id.ziliaowebView01);
		TH_B = (Button) findViewById(R.id.TH_B);
		TJ_B = (Button) findViewById(R.id.TJ_B);
		
		title2 = (RelativeLayout) findViewById(R.id.title2);
		int mode = Activity.MODE_PRIVATE;
		SharedPreferences sharedPreferences = getSharedPreferences(
				"saveSetting1", mode);

		// 当前用户不在待办人中时隐藏操作栏
		if (null != gczl.getEI_watier()) {
			if (!gczl.getEI_watier().contains(sharedPreferences.getString("spname", ""))) {
				title2.setVisibility(android.view.View.GONE);
			}
		}
	}

	// 返回
	public void btn_back(View view) {

		finish();
	}

}
