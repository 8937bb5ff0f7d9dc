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
public class FindNoteList_Class extends Activity implements
		PullDownView.OnPullDownListener {

	private JSONArray array;
	private PullDownView mPullDownView;
	private FindJournalAdapter listViewAdapter;
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	private String userid;
	private ListView listview;
	public static FindNoteList_Class list_Act;
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private TextView size;
	private String json;
	private ProgressDialog progressDialog;
	private String whichLog = "7";

	// Returning false without calling super skips Activity's own key handling and reports every
	// key as unhandled.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	// whichLog is the first argument to GetWorkLog in every request. Switching it discards loaded
	// pages through onRefresh.
	public void changetoSchool() {
		whichLog = "6";
		onRefresh();
	}

	public void changetoClass() {
		whichLog = "7";
		onRefresh();

	}

	public void changetoGood() {
		whichLog = "8";
		onRefresh();
	}

	public void changetoNew() {
		whichLog = "2";
		onRefresh();
	}

	public void Refresh() {
		onRefresh();
	}

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_suspensionnotice);
		// Stored statically so other code can reach this instance and call changetoSchool, Refresh
		// and the others.
		list_Act = this;
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		// Falls back to an empty user id when none has been saved.
		userid = sp.getString("userid", "");
		initImageLoader();
		findView();
		getListItems();
		// More pages are loaded by the scroll listener set in setScroll.
		mPullDownView.enableAutoFetchMore(false, 1);

		setScroll();
		setClick();
	}

	private void setScroll() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// More is fetched only when scrolling stops on the last row and the server
					// total exceeds one page of 10. For example, colCount 8 never triggers onMore.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
						onMore();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView firstVisibleItem,
					int visibleItemCount, int totalItemCount, int arg3) {
			}
		});
	}

	// Built in a field initializer, so it is bound to the thread that creates the activity. The
	// worker threads post here so that the list, adapter and count text are touched on that
	// thread.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// listViewAdapter is created here, or by a refresh or more that arrives first.
				setData();
				// 通知更新完毕
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				// The refreshed page arrives as a new list built off this thread. It replaces
				// listItems, so later onMore calls append to the refreshed data rather than the
				// old pages.
				listItems.clear();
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
			// When json is not "success", case 3 runs on into case 4, which dismisses the dialog
			// again and fails the same test, then into case 5, which opens
			// BaseData_ProjectsList_Show. Only a "success" reply stops at the alert.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FindNoteList_Class.this)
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
				// falls through
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FindNoteList_Class.this)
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
				// falls through
			case 5:
				Intent intent = new Intent(FindNoteList_Class.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}
	};

	private void getListItems() {
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog, userid, PageNo, 10,
						"");
				Log.d("yin", "GetWorkLog" + whichLog + ":" + json);
				// A null, "null" or empty reply posts the load message with no rows and returns.
				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					return;
				}
				try {
					JSONObject responseJSON = new JSONObject(json);
					// "col" holds the rows as a JSON string, not a nested array, so it is read as
					// text and parsed a second time. "colCount" is the total across all pages, not
					// the length of this page.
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
						List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
						for (int j = 0; j < ary.length(); j++) {
							PraisesID praisesID = new PraisesID();
							JSONObject s = (JSONObject) ary.opt(j);
							praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
							praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
							praisesIDL.add(praisesID);
						}
						ob.setPraisesID(praisesIDL);
						ob.setComment(singleBussiness.getString("Comment"));
						ob.setIsshoucang(singleBussiness
								.getString("isshoucang"));
						ob.setIszan(singleBussiness.getString("iszan"));
						// Stored as label and text joined by ": ", for example LS "x" and LSYJ "y"
						// become "x: y".
						ob.setLSYJ(singleBussiness.getString("LS") + ": "
								+ singleBussiness.getString("LSYJ"));
						ob.setDWYJ(singleBussiness.getString("DW") + ": "
								+ singleBussiness.getString("DWYJ"));
						ob.setDWPF(singleBussiness.getString("DWPF"));
						ob.setLSPF(singleBussiness.getString("LSPF"));
						// FJ is a comma-separated list of names, each prefixed with the url3
						// resource. For example, "a.jpg,b.jpg" gives two URLs, url3 + "a.jpg" and
						// url3 + "b.jpg". Rows with an empty FJ get no URLs set.
						if (singleBussiness.getString("FJ") != null
								&& !singleBussiness.getString("FJ").equals("")) {
							String[] aa = singleBussiness.getString("FJ").split(
									",");
							String[] urls1 = new String[aa.length];
							for (int dd = 0; dd < aa.length; dd++) {
								urls1[dd] = getResources().getString(R.string.url3)
										+ aa[dd];
							}
							ob.setUrls(urls1);
						}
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
			};
		}.start();
	}

	private void initImageLoader() {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The WeakMemoryCache lets the
		// garbage collector drop cached bitmaps under memory pressure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// 磁盘缓存最大值 50M
		int databaseMaxSize = 1024 * 50 * 1024;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.discCacheSize(databaseMaxSize).discCacheFileCount(100)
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
		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	public void onRefresh() {
		// Every refresh restarts at page 1, which is why each changeto method only sets whichLog
		// and calls this.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog(
						whichLog,
						userid,
						PageNo,
						10,
						"");
				Log.d("yin", "GetWorkLog" + whichLog + ":" + json);
				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
					return;
				}
				try {
					JSONObject responseJSON = new JSONObject(json);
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
						ob.setPraisesName(singleBussiness
								.getString("PraisesName"));
						JSONArray ary = singleBussiness
								.getJSONArray("PraisesID");
						List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
						for (int j = 0; j < ary.length(); j++) {
							PraisesID praisesID = new PraisesID();
							JSONObject s = (JSONObject) ary.opt(j);
							praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
							praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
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
								&& !singleBussiness.getString("FJ").equals("")) {
							String[] aa = singleBussiness.getString("FJ").split(
									",");
							String[] urls1 = new String[aa.length];
							for (int dd = 0; dd < aa.length; dd++) {
								urls1[dd] = getResources().getString(R.string.url3)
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
			};
		}.start();
	}

	@Override
	public void onMore() {
		// The page number is advanced before the request starts, and stepped back if that request
		// fails.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog(
						whichLog,
						userid,
						PageNo,
						10,
						"");
				Log.d("yin", "GetWorkLog" + whichLog + ":" + json);
				if (json == null || json.equals("null") || json.equals("")) {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
					return;
				}
				try {
					JSONObject responseJSON = new JSONObject(json);
					// colCount is not reread here, so the total shown stays the one from the last
					// load or refresh.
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
						List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
						for (int j = 0; j < ary.length(); j++) {
							PraisesID praisesID = new PraisesID();
							JSONObject s = (JSONObject) ary.opt(j);
							praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
							praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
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
								&& !singleBussiness.getString("FJ").equals("")) {
							String[] aa = singleBussiness.getString("FJ").split(
									",");
							String[] urls1 = new String[aa.length];
							for (int dd = 0; dd < aa.length; dd++) {
								urls1[dd] = getResources().getString(R.string.url3)
										+ aa[dd];
							}
							ob.setUrls(urls1);
						}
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
			};
		}.start();
	}
}
