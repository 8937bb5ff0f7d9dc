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
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.FindJournalAdapter;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak" })
public class FindNoteList_god extends Activity implements PullDownView.OnPullDownListener {

	private PullDownView mPullDownView;
	private int PageNo = 1;

	private ListView listview;
	private List<Journal> listItems = new ArrayList<Journal>();
	private String userid, json;
	private FindJournalAdapter listViewAdapter;
	private ProgressDialog progressDialog;
	private JSONArray array;
	private TextView size;
	public static FindNoteList_god list_Act;

	private int colCount = 0;
	private boolean isLoadingMore = false;
	private String whichLog = "8";// 6=学校，7=班级，8=大神来论，2=最新
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns false without calling super, so the activity's own onKeyDown handling is skipped
		// and every key press is reported as unhandled.
		return false;
	}

	/**
	 * 切换到学校
	 */
	public void changetoSchool(){
		// Each switch sets the filter and then reloads page 1 through onRefresh.
		whichLog = "6";
		onRefresh();
	}
	
	/**
	 * 切换到班级
	 */
	public void changetoClass(){
		whichLog = "7";
		onRefresh();
		
	}
	/**
	 * 切换到大神来论
	 */
	public void changetoGood(){
		whichLog = "8";
		onRefresh();
	}
	/**
	 * 切换到最新
	 */
	public void changetoNew(){
		whichLog = "2";
		onRefresh();
	}
	/**
	 * 刷新数据
	 */
	public void Refresh(){
		onRefresh();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_suspensionnotice);
		// Static handle to the most recently created instance. It is never cleared here.
		list_Act = FindNoteList_god.this;
		SharedPreferences preferences = getSharedPreferences(
				getString(R.string.SharedPreferences),// 读取Preferences
				MODE_PRIVATE);
		// An empty userid is sent when none is stored.
		userid = preferences.getString("userid", "");

		// findView must run before getListItems, because the handler reads mPullDownView and size
		// once the first load returns.
		initImageLoader();
		findView();
		getListItems();
		// Built-in auto fetch is turned off. More pages come only from the scroll listener in
		// setScroll.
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
					// Loads the next page only when scrolling stops on the last row, the total
					// exceeds one page of 10, rows remain and no page is on its way. For example,
					// colCount 25 gives pages 1 to 3, while colCount 10 never triggers onMore.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)&&colCount>10&&listItems.size()<colCount&&!isLoadingMore) {
						onMore();
					}

					break;
				}

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}

	private void getListItems() {

		new Thread() {
			@Override
			public void run() {
				// Requests page PageNo of the current whichLog, with 10 rows per page.
				json = WebServiceUtil.GetWorkLog( whichLog,userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog"+whichLog+":" + json);
				// A null result, the text "null" or an empty string posts the load message with no
				// rows, so the empty list is shown.
				if (json != null && json.equals("null") == false
						&& json.equals("") == false) {

					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);

						String col = responseJSON.getString("col");
						// colCount is the total row count and drives both the "合计N条" label and the
						// onMore threshold.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness.getString("PraisesName"));
							JSONArray ary = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for (int j = 0; j < ary.length(); j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							// Joins the two fields with ": ". For example, LS "A" and LSYJ "ok"
							// give "A: ok".
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));

							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							
							if (singleBussiness.getString("FJ") != null
									&& singleBussiness.getString("FJ").equals(
											"") == false) {
								// FJ holds comma-separated names, each prefixed with the url3
								// string. For example, "a.jpg,b.jpg" gives two URLs. When FJ is
								// empty, setUrls is not called.
								String[] aa = singleBussiness.getString("FJ")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = FindNoteList_god.this
											.getResources().getString(
													R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls1);
							}
							listItems.add(ob);
						}
						// Message 0 makes the handler build the adapter from listItems.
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
			}
		}.start();
	}

	private void initImageLoader() {
		// RGB_565 uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888. Empty URIs and
		// failed loads both show empty_photo.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// Disc cache holds at most 50 MB (52428800 bytes) and 100 files, saved as JPEG at quality
		// 75 within 480x800. Downloads use 3 threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView)findViewById(R.id.size);
	}

	// Runs on the main thread. Case 0 creates listViewAdapter through setData, and cases 1 and 2
	// do so when they arrive first.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计"+colCount+"条");
				
				break;
			case WHAT_DID_REFRESH:
				// Clears the old list, then replaces it with the list built by the worker thread,
				// so listItems and the adapter share one list.
				listItems.clear();
				listItems = (List<Journal>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Journal>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计"+colCount+"条");
				break;
			case WHAT_DID_MORE:
				listItems.addAll((List<Journal>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计"+colCount+"条");
				break;
				// 上报
			case 3:
				progressDialog.dismiss();
				// json is the shared field, which also holds the last list response. Only the
				// exact text "success" shows the dialog, and confirming it reloads page 1.
				if (json.equals("success")) {

					new AlertDialog.Builder(FindNoteList_god.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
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
			// 审核
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {

					new AlertDialog.Builder(FindNoteList_god.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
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
			case 5:
				// Message 5 opens BaseData_ProjectsList_Show.
				Intent intent = new Intent(FindNoteList_god.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}
	};

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private void setData() {

		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	@Override
	public void onRefresh() {
		// The page is reset before the thread starts, so the request always asks for page 1 with
		// the current whichLog.
		PageNo = 1;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog( whichLog,userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog"+whichLog+":" + json);
				if (json != null && json.equals("null") == false
						&& json.equals("") == false) {

					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);

						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						List<Journal> list = new ArrayList<Journal>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness.getString("PraisesName"));
							JSONArray ary = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for (int j = 0; j < ary.length(); j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));

							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							if (singleBussiness.getString("FJ") != null
									&& singleBussiness.getString("FJ").equals(
											"") == false) {
								String[] aa = singleBussiness.getString("FJ")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = FindNoteList_god.this
											.getResources().getString(
													R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls1);
								
							}
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = 1;
						// The new list travels in msg.obj, so the swap happens on the main thread.
						msg.obj = list;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
					}

				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
				}
			}
		}.start();
	}

	@Override
	public void onMore() {
		// The page number is raised before the request and stepped back if it fails. This branch
		// reads no colCount, so the total shown keeps the value from the last load or refresh.
		PageNo = PageNo + 1;
		isLoadingMore = true;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog( whichLog,userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog"+whichLog+":" + json);
				if (json != null && json.equals("null") == false
						&& json.equals("") == false) {

					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<Journal> list = new ArrayList<Journal>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness.getString("PraisesName"));
							JSONArray ary = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for (int j = 0; j < ary.length(); j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							if (singleBussiness.getString("FJ") != null
									&& singleBussiness.getString("FJ").equals(
											"") == false) {
								String[] aa = singleBussiness.getString("FJ")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = FindNoteList_god.this
											.getResources().getString(
													R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls1);
							}
							// Rows are collected here. Case 2 appends them to listItems on the
							// main thread and hands that list back to the adapter.
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = 2;
						msg.obj = list;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
				}
			}
		}.start();
	}
}
