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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.MyGCXX2Adapter;
import com.landetro.model.GCXX2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the project list: a pull-down list paged from the getGCXXList web service, with a
 * running total shown in the size label.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyGCXXList extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	private PullDownView mPullDownView;
	private ListView listview;
	private ProgressDialog progressDialog;
	private MyGCXX2Adapter listViewAdapter;
	private String json;
	private JSONArray array;
	private String userid;
	// Set in onCreate so MyGCXX_Add can call onRefresh on this screen after a successful add.
	public static MyGCXXList list_Act = null;

	private int PageNo = 1;
	private List<GCXX2> listItems = new ArrayList<GCXX2>();
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private TextView size;

	// Reports every key as unhandled without passing it to the Activity's own key handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = this;
		SharedPreferences preferences = getSharedPreferences(
				getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		userid = preferences.getString("userid", "");
		initImageLoader();
		findView();

		// Started before the listeners are attached; results only reach the list through the
		// handler on the UI thread.
		getListItems();
		listview.setOnItemClickListener(this);
		// Auto fetch is turned off here; the scroll listener in setScroll decides when to load the
		// next page.
		mPullDownView.enableAutoFetchMore(false, 1);
		setScroll();
		setClick();
	}

	private void setScroll() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// Paging only starts when the server reports more than 10 rows in total;
						// with colCount 8, reaching the bottom never calls onMore.
						if (colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
							onMore();
						}
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}

		});

	}

	// Loads page PageNo into listItems on a worker thread, then posts WHAT_DID_LOAD_DATA.
	private void getListItems() {
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("sGCMC", "userid", "",
						"pagenum", "", userid, "", PageNo, "getGCXXList");
				Log.d("yin", "getGCXXList：" + json);
				// A null reply, the text "null" and an empty reply all count as no data, and no
				// message is posted.
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						// colCount is the server's total, not the size of this page.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// A missing key makes getString throw, ending the loop; rows parsed before
						// it are dropped and the load message is posted with no rows.
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							GCXX2 ob = new GCXX2();
							ob.setID(singleBussiness.getInt("iGCID"));
							ob.setsJDZCH(singleBussiness.getString("sJDZCH"));
							ob.setsGCMC(singleBussiness.getString("sGCMC"));
							ob.setsGCDD(singleBussiness.getString("sGCDD"));
							ob.setsJSDW(singleBussiness.getString("sJSDW"));
							ob.setsJLDW(singleBussiness.getString("sJLDW"));
							ob.setsSGDW(singleBussiness.getString("sSGDW"));
							ob.setJD(singleBussiness.getString("JD"));
							ob.setWD(singleBussiness.getString("WD"));
							ob.setJCLX(singleBussiness.getString("JCLX"));
							ob.setCS(singleBussiness.getString("CS"));
							ob.setGCLX(singleBussiness.getString("GCLX"));
							ob.setJGLX(singleBussiness.getString("JGLX"));
							ob.setLX(singleBussiness.getString("LX"));
							ob.setJSXZ(singleBussiness.getString("JSXZ"));
							ob.setTZLX(singleBussiness.getString("TZLX"));

							ob.setDSMJ(singleBussiness.getString("DSMJ"));
							ob.setDXMJ(singleBussiness.getString("DXMJ"));
							ob.setRFMJ(singleBussiness.getString("RFMJ"));
							ob.setZMJ(singleBussiness.getString("ZMJ"));
							ob.setJZWLX1(singleBussiness.getString("JZWLX1"));
							ob.setJZWLX2(singleBussiness.getString("JZWLX2"));
							ob.setDJLX(singleBussiness.getString("DJLX"));
							ob.setKSSXSJ(singleBussiness.getString("KSSXSJ"));
							ob.setJSSXSJ(singleBussiness.getString("JSSXSJ"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));

							listItems.add(ob);
						}
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			};
		}.start();
	}

	// Every image cache is capped: 50 * 1024 * 1024 = 52,428,800 bytes on disc, 100 files at most.
	// RGB_565 uses 2 bytes per pixel, so a 480x800 image held in memory is 768,000 bytes.
	private void initImageLoader() {
		// 创建默认的ImageLoader配置参数
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// Create global configuration and initialize ImageLoader with this
		// config
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		// A new adapter is built on every WHAT_DID_LOAD_DATA, or by a refresh or more that arrives
		// first.
		listViewAdapter = new MyGCXX2Adapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	// These codes must match the msg.what values the worker threads set: 0, 1 and 2.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// listItems is replaced by the refreshed page so a later onMore appends after it.
				listItems.clear();
				listItems = (List<GCXX2>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXX2>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_MORE:
				// The new page arrives in msg.obj and is appended to listItems here; the adapter
				// then gets the accumulated list, which holds every page fetched so far.
				listItems.addAll((List<GCXX2>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			// Reached from case 3 as well when its result is not "success".
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyGCXXList.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyGCXXList.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 5:
				Intent intent = new Intent(MyGCXXList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Reset before the thread starts, so the request asks for page 1.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("sGCMC", "userid", "", "pagenum", "",
						userid, "", PageNo, "getGCXXList");
				Log.d("yin", "getGCXXList：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// Rows go to a fresh list that travels in msg.obj; listItems is only
						// swapped on the UI thread.
						List<GCXX2> list = new ArrayList<GCXX2>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							GCXX2 ob = new GCXX2();
							ob.setID(singleBussiness.getInt("iGCID"));
							ob.setsJDZCH(singleBussiness.getString("sJDZCH"));
							ob.setsGCMC(singleBussiness.getString("sGCMC"));
							ob.setsGCDD(singleBussiness.getString("sGCDD"));
							ob.setsJSDW(singleBussiness.getString("sJSDW"));
							ob.setsJLDW(singleBussiness.getString("sJLDW"));
							ob.setsSGDW(singleBussiness.getString("sSGDW"));
							ob.setJD(singleBussiness.getString("JD"));
							ob.setWD(singleBussiness.getString("WD"));
							ob.setJCLX(singleBussiness.getString("JCLX"));
							ob.setCS(singleBussiness.getString("CS"));
							ob.setGCLX(singleBussiness.getString("GCLX"));
							ob.setJGLX(singleBussiness.getString("JGLX"));
							ob.setLX(singleBussiness.getString("LX"));
							ob.setJSXZ(singleBussiness.getString("JSXZ"));
							ob.setTZLX(singleBussiness.getString("TZLX"));

							ob.setDSMJ(singleBussiness.getString("DSMJ"));
							ob.setDXMJ(singleBussiness.getString("DXMJ"));
							ob.setRFMJ(singleBussiness.getString("RFMJ"));
							ob.setZMJ(singleBussiness.getString("ZMJ"));
							ob.setJZWLX1(singleBussiness.getString("JZWLX1"));
							ob.setJZWLX2(singleBussiness.getString("JZWLX2"));
							ob.setDJLX(singleBussiness.getString("DJLX"));
							ob.setKSSXSJ(singleBussiness.getString("KSSXSJ"));
							ob.setJSSXSJ(singleBussiness.getString("JSSXSJ"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));

							list.add(ob);
						}
						Message msg = new Message();
						msg.what = 1;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_DID_REFRESH);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			};
		}.start();

	}

	@Override
	public void onMore() {
		// Incremented before the thread reads PageNo, so the request asks for the page after the
		// last one loaded.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("sGCMC", "userid", "", "pagenum", "",
						userid, "", PageNo, "getGCXXList");
				Log.d("yin", "getGCXXList：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// colCount is not read here, so the total shown keeps the value from the
						// last load or refresh.
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<GCXX2> list = new ArrayList<GCXX2>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							GCXX2 ob = new GCXX2();
							ob.setID(singleBussiness.getInt("iGCID"));
							ob.setsJDZCH(singleBussiness.getString("sJDZCH"));
							ob.setsGCMC(singleBussiness.getString("sGCMC"));
							ob.setsGCDD(singleBussiness.getString("sGCDD"));
							ob.setsJSDW(singleBussiness.getString("sJSDW"));
							ob.setsJLDW(singleBussiness.getString("sJLDW"));
							ob.setsSGDW(singleBussiness.getString("sSGDW"));
							ob.setJD(singleBussiness.getString("JD"));
							ob.setWD(singleBussiness.getString("WD"));
							ob.setJCLX(singleBussiness.getString("JCLX"));
							ob.setCS(singleBussiness.getString("CS"));
							ob.setGCLX(singleBussiness.getString("GCLX"));
							ob.setJGLX(singleBussiness.getString("JGLX"));
							ob.setLX(singleBussiness.getString("LX"));
							ob.setJSXZ(singleBussiness.getString("JSXZ"));
							ob.setTZLX(singleBussiness.getString("TZLX"));

							ob.setDSMJ(singleBussiness.getString("DSMJ"));
							ob.setDXMJ(singleBussiness.getString("DXMJ"));
							ob.setRFMJ(singleBussiness.getString("RFMJ"));
							ob.setZMJ(singleBussiness.getString("ZMJ"));
							ob.setJZWLX1(singleBussiness.getString("JZWLX1"));
							ob.setJZWLX2(singleBussiness.getString("JZWLX2"));
							ob.setDJLX(singleBussiness.getString("DJLX"));
							ob.setKSSXSJ(singleBussiness.getString("KSSXSJ"));
							ob.setJSSXSJ(singleBussiness.getString("JSSXSJ"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));

							list.add(ob);
						}
						Message msg = new Message();
						msg.what = 2;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<GCXX2>()));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<GCXX2>()));
				}
			};
		}.start();
	}
}
