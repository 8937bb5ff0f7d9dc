/*
 * Shows a pull-to-refresh list of records fetched for the signed-in user and opens a detail screen
 * for a tapped row. onCreate reads the user id from preferences, sets up the image loader and
 * views, then starts a worker thread that calls the web service, turns each JSON row into a TGSQ
 * and posts a message to the handler. The handler runs on the UI thread, binds or updates the
 * adapter and writes the count header. A pull-down refresh repeats the fetch into a fresh list
 * that the handler swaps in, while "more" only rebinds the current list. The worker threads and
 * the handler share json, colCount and listItems.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.TGSQAdapter;
import com.landetro.model.TGSQ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-down listener (onRefresh, onMore) and row click listener.
 */
@SuppressLint({"HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles"})
public class SafetySupervision_SuspensionNotice extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	// Set in onCreate, so it points at the latest instance, and cleared when that instance is
	// destroyed. Refresh() can then be reached from outside.
	public static SafetySupervision_SuspensionNotice QualitySupervision_SuspensionNotice = null;
	// Message codes posted by this class's own threads and callbacks; codes 3, 4 and 5 in the
	// handler are plain numbers.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private PullDownView mPullDownView;
	private ListView listview;
	private TextView size;
	private String userid;
	private JSONArray array;

	private TGSQAdapter listViewAdapter;

	private ProgressDialog progressDialog;

	private int PageNo = 1;
	// Last reply text, overwritten by whichever worker thread ran last; handler cases 3 and 4
	// compare it with "success".
	private String json;
	// Rows behind the adapter. The first load appends to this list in place, while a successful
	// refresh replaces the reference with a new list.
	private List<TGSQ> listItems = new ArrayList<TGSQ>();
	// Total read from the reply's "col" key, not counted from the parsed rows; shown in the
	// header.
	private int colCount = 0;
	// Created on the UI thread, so every view change from the worker threads is routed through
	// this handler.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// arg1 == 1 marks a failed load. Clearing drops rows appended before a bad row: if
				// three rows parse and the fourth lacks "GCID", those three would otherwise stay.
				// setData still runs, so an empty adapter exists for a later refresh.
				if (msg.arg1 == 1) {
					listItems.clear();
					Toast.makeText(SafetySupervision_SuspensionNotice.this,
							"加载失败！", Toast.LENGTH_SHORT).show();
				}
				// 初始化数据
				setData();
				// 通知PullDownView数据加载成功
				mPullDownView.notifyDidLoad();
				// Also runs after a failed load, where colCount holds whatever value was last
				// assigned (0 if none).
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			case WHAT_DID_REFRESH:
				// A null obj means the refresh thread got no usable reply; the list on screen is
				// left untouched.
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					Toast.makeText(SafetySupervision_SuspensionNotice.this,
							"刷新失败！", Toast.LENGTH_SHORT).show();
					break;
				}

				// The old list is emptied before the reference moves, and setmes points the
				// adapter at the new list so it does not keep showing the emptied one.
				listItems.clear();
				listItems = (List<TGSQ>) msg.obj;
				// The adapter can still be null if a refresh finishes before the first load
				// message is handled.
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<TGSQ>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			case WHAT_DID_MORE:
				// onMore fetches nothing, so this only rebinds the current rows and ends the
				// "more" state.
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			// On "success" a dialog is shown whose button calls onRefresh. Any other reply falls
			// through to case 4, fails the same check there and reaches case 5, which opens the
			// project list screen.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(SafetySupervision_SuspensionNotice.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// 未成功时继续执行下一分支
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(SafetySupervision_SuspensionNotice.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// 未成功时继续执行下一分支
			case 5:
				Intent intent = new Intent(SafetySupervision_SuspensionNotice.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}

	};

	// Returns false without calling the superclass, so Activity's own key-down handling is skipped
	// for every key and the event is reported as not consumed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;

	}

	// Public entry point used through the static reference to reload the list.
	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_suspensionnotice);

		// Stored before loading starts, so Refresh can be called on this instance while the first
		// request is still running.
		QualitySupervision_SuspensionNotice = this;
		// 得到用户账号，并且查出所有有关的单据
		SharedPreferences preferences = getSharedPreferences("saveSetting1",
				Activity.MODE_PRIVATE);
		// Falls back to an empty id when nothing is stored; the request is still sent with it.
		userid = preferences.getString("spname", "");
		// 加载图片初始化
		initImageLoader();
		findView();
		// Returns at once; rows reach the screen later through the handler.
		getListItems();
		// 为listview 添加点击监听
		listview.setOnItemClickListener(this);
		// 没有更多数据时，去掉底部"更多"视图。
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	@Override
	protected void onDestroy() {
		// Cleared only when the field still points here, so destroying an older instance does not
		// wipe a newer one's reference.
		if (QualitySupervision_SuspensionNotice == this) {
			QualitySupervision_SuspensionNotice = null;
		}
		super.onDestroy();
	}

	/*
	 * 获取所有的安全停工单据
	 */
	private void getListItems() {
		new Thread() {
			public void run() {
				boolean loaded = false;
				// Blocking network call, which is why it runs on this worker thread.
				json = WebServiceUtil.everycanforStr("userid", "", "", "",
						userid, "", "", 0, "GetAQTGSQ");
				Log.d("yin", "GetAQTGSQ\ufffd\ufffd"+json);
				// A null reply, the literal text "null" or an empty string all count as no data
				// and lead to the failure message.
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject jsonobject;
					try {
						jsonobject = new JSONObject(json);
						// The array arrives as a string inside the object, so it is parsed a
						// second time.
						String singleJson = jsonobject.getString("aqtgtz");
						colCount = jsonobject.getInt("col");
						array = new JSONArray(singleJson);
						for (int i = 0; i < array.length(); i++) {
							// The cast assumes every element is an object; getInt and getString
							// throw JSONException on a missing key, aborting the whole load.
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);

							TGSQ billitem = new TGSQ();
							billitem.setID(singleBussiness.getInt("TGSQID"));
							billitem.setBH1(singleBussiness.getString("BH1"));
							billitem.setBH2(singleBussiness.getString("BH2"));
							billitem.setGCID(singleBussiness.getInt("GCID"));
							billitem.setJDZCH(singleBussiness
									.getString("JDZCH"));
							billitem.setGCMC(singleBussiness.getString("GCMC"));
							billitem.setTGDW(singleBussiness.getInt("TGDW"));
							billitem.setTGDWMC(singleBussiness
									.getString("TGDWMC"));

							billitem.setJDRQ(singleBussiness.getString("JDRQ"));
							billitem.setTGKSRQ(singleBussiness
									.getString("TGKSRQ"));
							billitem.setJCBW(singleBussiness.getString("JCBW"));

							billitem.setJCNR(singleBussiness.getString("JCNR"));
							billitem.setWFTW(singleBussiness.getString("WFTW"));
							billitem.setWTSM(singleBussiness.getString("WTSM"));

							billitem.setWHRID(singleBussiness.getString("WHRID"));

							billitem.setWHR(singleBussiness.getString("WHR"));
							billitem.setWHSJ(singleBussiness.getString("WHSJ"));

							billitem.setTFJ(singleBussiness.getString("TFJ"));
							billitem.setYCLR(singleBussiness.getString("YCLR"));
							billitem.setDCLR(singleBussiness.getString("DCLR"));
							billitem.setWPID(singleBussiness.getString("WPID"));
							billitem.setWFLog(singleBussiness.getString("WFLog"));
							billitem.setDCLRXM(singleBussiness.getString("DCLRXM"));
							// Only a value with a comma yields URLs: "a.jpg,b.jpg" becomes two
							// entries, each prefixed with the url3 resource; a single name without
							// a comma leaves the URLs unset.
							if (singleBussiness.getString("TFJ")!=null&&singleBussiness.getString("TFJ").contains(",")) {
								String[] temp = singleBussiness.getString("TFJ").split(",");
								String[] temp2 = new String[temp.length];
								for (int j = 0; j < temp.length; j++) {
									temp2[j] = getResources().getString(R.string.url3)+temp[j];
								}
								billitem.setUrls(temp2);
							}
							// Appended straight to the shared list from this thread, in the
							// reply's order.
							listItems.add(billitem);
						}

						// This is posted only after every row has parsed. A null, "null" or empty
						// response, or a missing key in any row, posts a failure message instead
						// (arg1 = 1): listItems is cleared, the adapter is created empty and an
						// error is shown.
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
						loaded = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// loaded stays false when there was no usable reply or a JSONException was thrown.
				if (!loaded) {
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					msg.arg1 = 1;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	// 初始化加载图片方法
	private void initImageLoader() {
		// Images show empty_photo when the URI is empty or loading fails, decode as RGB_565 scaled
		// to the exact view size, and are cached in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// Configures the global ImageLoader singleton: 50 MB and at most 100 files on disk, stored
		// images capped at 480×800 as JPEG quality 75, three loader threads and a weak-reference
		// memory cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).
				// 50 Mb sd卡(本地)缓存的最大值
				discCacheSize(50 * 1024 * 1024)
				// 可以缓存的文件数量
				.discCacheFileCount(100)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				// 线程池内加载的数量
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	// 初始化各个控件
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	// 加载数据
	private void setData() {
		// The adapter is bound to whatever list object listItems holds now; a later refresh
		// repoints it with setmes instead.
		listViewAdapter = new TGSQAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		// The click position indexes listItems directly, so it matches the row order the adapter
		// was given.
		TGSQ billitem = listItems.get(arg2);
		Intent intent = new Intent();
		intent.setClass(SafetySupervision_SuspensionNotice.this,
				SafetySupervision_SuspensionNotice_Check.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TGSQ", billitem);
		// The row travels as a Serializable extra together with the state flag "C".
		bundle.putString("state", "C");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		new Thread() {
			public void run() {
				boolean refreshed = false;

				json = WebServiceUtil.everycanforStr("userid", "", "", "",
						userid, "", "", 0, "GetAQTGSQ");
				Log.d("yin", "GetAQTGSQ\ufffd\ufffd"+json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject jsonobject;
					try {
						jsonobject = new JSONObject(json);
						String singleJson = jsonobject.getString("aqtgtz");
						colCount = jsonobject.getInt("col");
						array = new JSONArray(singleJson);
						// Rows are collected in a separate list so the on-screen list stays intact
						// until the handler swaps it in.
						List<TGSQ> listnow = new ArrayList<TGSQ>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);

							TGSQ billitem = new TGSQ();
							billitem.setID(singleBussiness.getInt("TGSQID"));
							billitem.setBH1(singleBussiness.getString("BH1"));
							billitem.setBH2(singleBussiness.getString("BH2"));
							billitem.setGCID(singleBussiness.getInt("GCID"));
							billitem.setJDZCH(singleBussiness
									.getString("JDZCH"));
							billitem.setGCMC(singleBussiness.getString("GCMC"));
							billitem.setTGDW(singleBussiness.getInt("TGDW"));
							billitem.setTGDWMC(singleBussiness
									.getString("TGDWMC"));

							billitem.setJDRQ(singleBussiness.getString("JDRQ"));
							billitem.setTGKSRQ(singleBussiness
									.getString("TGKSRQ"));
							billitem.setJCBW(singleBussiness.getString("JCBW"));

							billitem.setJCNR(singleBussiness.getString("JCNR"));
							billitem.setWFTW(singleBussiness.getString("WFTW"));
							billitem.setWTSM(singleBussiness.getString("WTSM"));

							billitem.setWHRID(singleBussiness.getString("WHRID"));

							billitem.setWHR(singleBussiness.getString("WHR"));
							billitem.setWHSJ(singleBussiness.getString("WHSJ"));

							billitem.setTFJ(singleBussiness.getString("TFJ"));
							billitem.setYCLR(singleBussiness.getString("YCLR"));
							billitem.setDCLR(singleBussiness.getString("DCLR"));
							billitem.setWPID(singleBussiness.getString("WPID"));
							billitem.setWFLog(singleBussiness.getString("WFLog"));
							billitem.setDCLRXM(singleBussiness.getString("DCLRXM"));
							if (singleBussiness.getString("TFJ")!=null&&singleBussiness.getString("TFJ").contains(",")) {
								String[] temp = singleBussiness.getString("TFJ").split(",");
								String[] temp2 = new String[temp.length];
								for (int j = 0; j < temp.length; j++) {
									temp2[j] = getResources().getString(R.string.url3)+temp[j];
								}
								billitem.setUrls(temp2);
							}
							listnow.add(billitem);
						}
						// On a parse error or empty response a message without a list is posted,
						// the header is reset and the list on screen stays as it was.
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = listnow;
						handler.sendMessage(msg);
						refreshed = true;

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// refreshed stays false on no reply or a parse error, so a message with a null obj
				// is posted.
				if (!refreshed) {
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	@Override
	public void onMore() {
		// Posts the "more" message at once without any request.
		Message msg = new Message();
		msg.what = WHAT_DID_MORE;
		handler.sendMessage(msg);
	}

}
