package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

@SuppressLint({ "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class FindNoteList_School extends Activity implements PullDownView.OnPullDownListener {

	private final static int WHAT_DID_LOAD_DATA = 0;
	private final static int WHAT_DID_REFRESH = 1;
	private final static int WHAT_DID_MORE = 2;

	private PullDownView mPullDownView;
	private ListView listview;
	private FindJournalAdapter listViewAdapter;
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	private JSONArray array;
	private String userid;
	private ProgressDialog progressDialog;
	// This holds the last reply from any worker thread. Cases 3 and 4 of the handler read it.
	private String json;
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private TextView size;
	// Selects which log the next request asks for. It is only changed by the changeto methods, and
	// each of them reloads from page 1.
	private String whichLog="6";
	// Holds the most recently created instance, so other classes can call its public switch and
	// refresh methods.
	public static FindNoteList_School list_Act;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means this activity handles no key itself, Back
		// included; every key event is reported as unhandled.
		return false;
	}
	
	//切换到室部
		public void changetoSchool(){
			whichLog="6";
			onRefresh();
		}
	//切换到班组
		public void changetoClass(){
			whichLog="7";
			onRefresh();
		}
	//切换到精选
		public void changetoGood(){
			whichLog="8";
			onRefresh();
		}
	//切换到最新通知
		public void changetoNew(){
			whichLog="2";
			onRefresh();
		}
		
	public void Refresh(){
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_suspensionnotice);
		
		list_Act = this;
		
		
		userid = getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE).getString("userid", "");

		initImageLoader();
		findView();
		getListItems();
		// Automatic fetching in PullDownView is switched off here. Loading more is driven by the
		// scroll listener in setScroll.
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
						// 加载更多功能的代码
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
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void getListItems() {
		new Thread() {

			public void run() {

				json = WebServiceUtil.GetWorkLog(whichLog,userid, PageNo, 10,"");
				Log.d("yin", "GetWorkLog"+whichLog+":"+json);

				// A null, "null" or empty reply posts the load message with no rows, so the empty
				// list is shown.
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(
								json);
						String col = responseJSON.getString("col");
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
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));
							JSONArray ary = singleBussiness
									.getJSONArray("PraisesID");

							List<PraisesID> PraisesIDL = new ArrayList<PraisesID>();
							for (int j = 0; j < ary.length(); j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID
										.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								PraisesIDL.add(praisesID);
							}

							ob.setPraisesID(PraisesIDL);

							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							
							ob.setIszan(singleBussiness.getString("iszan"));
							
							
							// The stored text is label, colon and text. For example, LS "Li" and
							// LSYJ "ok" give "Li: ok".
							ob.setLSYJ(singleBussiness.getString("LS")+": "+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW")+": "+ singleBussiness.getString("DWYJ"));
							
							ob.setDWPF( singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							
							

							// FJ holds comma-separated names, and each one is prefixed with the
							// url3 resource. For example, "a.jpg,b.jpg" gives two URLs. An empty
							// FJ leaves urls unset on the Journal.
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ")
											.equals("")) {
								String[] aa = singleBussiness.getString("FJ")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls1);
							}
							// This appends straight to listItems from the worker thread. The
							// adapter only sees the list once WHAT_DID_LOAD_DATA reaches setData.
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

	private void initImageLoader() {

		// Images that are missing or fail to load show empty_photo. Bitmaps are decoded as RGB_565
		// and cached both in memory and on disc.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// The disc cache is capped at 50 MB and 100 files. Stored images are limited to 480x800
		// JPEG at quality 75, with three loader threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
						75, null).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);

	}

	private void setData() {
		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	// This Handler is created on the main thread, so handleMessage runs there. The worker threads
	// post here instead of touching views themselves.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				// The label shows the server total, not the number of rows loaded so far.
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				listItems.clear();
				// The refresh thread built a separate list, so the field is swapped for it here on
				// the UI thread. Later onMore calls then append to this new list. If setData has
				// not run yet, this case runs it to create listViewAdapter.
				listItems = (List<Journal>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Journal>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_MORE:
				listItems.addAll((List<Journal>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FindNoteList_School.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// on failure, falls through to the next case
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FindNoteList_School.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// on failure, falls through to the next case
			case 5:
				Intent intent = new Intent(FindNoteList_School.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Each refresh goes back to page 1. The changeto methods rely on this so that a new
		// whichLog starts from its first page.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog,userid, PageNo, 10,"");
				Log.d("yin", "GetWorkLog"+whichLog+":"+json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(
								json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// A fresh list is filled here, so the list the adapter is showing is not
						// altered off the UI thread.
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
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));
							JSONArray ary = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> PraisesIDL = new ArrayList<PraisesID>();
							for (int j = 0; j < ary.length(); j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID
										.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								PraisesIDL.add(praisesID);
							}
							ob.setPraisesID(PraisesIDL);

							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							
							ob.setIszan(singleBussiness.getString("iszan"));
							
							ob.setLSYJ(singleBussiness.getString("LS")+": "+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW")+": "+ singleBussiness.getString("DWYJ"));
							
							ob.setDWPF( singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));

							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ")
											.equals("")) {
								String[] aa = singleBussiness.getString("FJ")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls1);
							}
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
				}
			};
		}.start();
	}

	@Override
	public void onMore() {
		// PageNo is bumped before the request is sent, so the thread asks for the next page. After
		// two calls from a fresh refresh, PageNo is 3.
		PageNo += 1;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog,userid, PageNo, 10,"");
				Log.d("yin", "GetWorkLog"+whichLog+":"+json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(
								json);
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
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));

							JSONArray ary = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> PraisesIDL = new ArrayList<PraisesID>();
							for (int j = 0; j < ary.length(); j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID
										.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								PraisesIDL.add(praisesID);
							}
							ob.setPraisesID(PraisesIDL);
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setLSYJ(singleBussiness.getString("LS")+": "+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW")+": "+ singleBussiness.getString("DWYJ"));
							
							ob.setDWPF( singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));

							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ")
											.equals("")) {
								String[] aa = singleBussiness.getString("FJ")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls1);
							}
							// Results are collected here. The handler appends them to the current
							// listItems and hands that same list back to the adapter.
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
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
			};
		}.start();
	}

}
