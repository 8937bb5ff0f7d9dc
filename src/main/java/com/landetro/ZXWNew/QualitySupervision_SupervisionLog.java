package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.JDJCAdapter;
import com.landetro.model.JDJC;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak" })
public class QualitySupervision_SupervisionLog extends Activity implements PullDownView.OnPullDownListener,
		OnItemClickListener {

	// Set in onCreate to the most recently created instance; public and static so code outside
	// this class can reach it, for example to call Refresh().
	public static QualitySupervision_SupervisionLog QualitySupervision_SupervisionLog_2;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private ListView listview;
	private JDJCAdapter listViewAdapter;
	private JSONArray array;
	private int PageNo = 1;
	private TextView size;
	private String userid;
	private ProgressDialog progressDialog;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips super and reports every key as unhandled, so this Activity's own default key
		// handling never runs.
		return false;
	}

	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qualitysupervision_rectificationnotice);
		QualitySupervision_SupervisionLog_2 = this;
		SharedPreferences preferences = getSharedPreferences("saveSetting1",
				Context.MODE_PRIVATE);
		// Falls back to an empty string when nothing is stored, and the request is then sent with
		// that empty id.
		userid = preferences.getString("spname", "");

		initImageLoader();
		findView();
		// Loads on a worker thread, so listViewAdapter stays null until the WHAT_DID_LOAD_DATA
		// message (or a refresh that arrives first) creates it.
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	private List<JDJC> listItems = new ArrayList<JDJC>(); // 数据集合
	private String json;
	private int colCount=0;
	// Appends straight into listItems from the worker thread. A null, "null" or empty response
	// sends no message, so the list stays unbound. Any missing key throws JSONException and drops
	// the whole page.
	private void getListItems() {
		new Thread() {

			@Override
			public void run() {
				json = WebServiceUtil.everycanforStr("userid","", "", "", userid,"","",0,
						"GetJDJC");
				Log.d("yin", "GetJDJC\ufffd\ufffd" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						// "jdjc" holds the array as a JSON string, so it is parsed a second time.
						// "col" is the count shown in the size label, not the array length.
						String col=responseJSON.getString("jdjc");
						colCount=responseJSON.getInt("col");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							JDJC ob = new JDJC();
							ob.setID(singleBussiness.getInt("JDJCID"));
							ob.setGCID(singleBussiness.getInt("GCID"));
							ob.setJDZCH(singleBussiness.getString("JDZCH"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setGCJD(singleBussiness.getString("GCJD"));
							ob.setZTC(singleBussiness.getString("ZTC"));
							ob.setCCNR(singleBussiness.getString("CCNR"));
							ob.setCCBW(singleBussiness.getString("CCBW"));
							ob.setCCRQ(singleBussiness.getString("CCRQ"));

							ob.setJCJL(singleBussiness.getString("JCJL"));
							ob.setZJYID(singleBussiness.getString("ZJYID"));
							ob.setZJY(singleBussiness.getString("ZJY"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHR(singleBussiness.getString("WHR"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setFJ(singleBussiness.getString("JFJ"));
							ob.setFZGTZ(singleBussiness.getString("FZGTZ"));
							listItems.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}

				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			}
		}.start();
	}

	// Created on the main thread with the Activity, so handleMessage runs on the UI thread, where
	// views may be touched.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				listItems.clear();
				// Swaps in the freshly built list so that onItemClick indexes the same list the
				// adapter shows.
				listItems = (List<JDJC>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<JDJC>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_MORE:
				// No fetch happens here; the current list is rebound and the "more" indicator
				// ends.
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case 3:
				progressDialog.dismiss();
				// json is the shared field last written by a worker thread.
				if (json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_SupervisionLog.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton(
									"\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 单击事件
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when not successful
			case 4:
				// Reached by fall-through from case 3 as well, so dismiss() can run twice. A
				// non-success here continues into case 5.
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_SupervisionLog.this)
					.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
					.setTitle("\u05e2\ufffd\ufffd")
					.setPositiveButton(
							"\u0237\ufffd\ufffd",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// 单击事件
									onRefresh();
								}
							}).show();
					break;
				}
				// falls through when not successful
			case 5:
				Intent intent_0 = new Intent(
						QualitySupervision_SupervisionLog.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent_0);
				break;

			default:
				break;
			}
		}
	};

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024) // 缓存到文件的最大数
				.discCacheFileCount(100) // 文件最大数量
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		// Runs on every onCreate. A second init without destroy() is ignored by the library, so
		// only the first configuration applies.
		ImageLoader.getInstance().init(config);

	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		listViewAdapter = new JDJCAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// arg2 is the row position and relies on listItems matching the adapter's contents.
		final JDJC email = listItems.get(arg2);
		Intent intent = new Intent();
		intent.setClass(this, QualitySupervision_SupervisionLog_Check.class);
		Bundle bundle = new Bundle();
		// JDJC must be Serializable to travel in the Bundle.
		bundle.putSerializable("JDJC", email);
		bundle.putString("state", "C");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void onRefresh() {
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.everycanforStr("userid","", "", "",userid,"","",0,
							"GetJDJC");
				Log.d("yin", "GetJDJC\ufffd\ufffd" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						String col=responseJSON.getString("jdjc");
						colCount=responseJSON.getInt("col");
						array = new JSONArray(col);
						// Builds a new list instead of touching listItems, so the worker never
						// mutates what the adapter is showing. The swap happens on the UI thread.
						List<JDJC> list = new ArrayList<JDJC>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							JDJC ob = new JDJC();
							ob.setID(singleBussiness.getInt("JDJCID"));
							ob.setGCID(singleBussiness.getInt("GCID"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setJDZCH(singleBussiness.getString("JDZCH"));
							ob.setGCJD(singleBussiness.getString("GCJD"));
							ob.setZTC(singleBussiness.getString("ZTC"));
							ob.setCCNR(singleBussiness.getString("CCNR"));
							ob.setCCBW(singleBussiness.getString("CCBW"));
							ob.setCCRQ(singleBussiness.getString("CCRQ"));

							ob.setJCJL(singleBussiness.getString("JCJL"));
							ob.setZJYID(singleBussiness.getString("ZJYID"));
							ob.setZJY(singleBussiness.getString("ZJY"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHR(singleBussiness.getString("WHR"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setFJ(singleBussiness.getString("JFJ"));
							ob.setFZGTZ(singleBussiness.getString("FZGTZ"));
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_DID_REFRESH);
					}

				} else {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}.start();

	}


	@Override
	public void onMore() {
		Message msg = new Message();
		msg.what = WHAT_DID_MORE;
		handler.sendMessage(msg);
	}

}
