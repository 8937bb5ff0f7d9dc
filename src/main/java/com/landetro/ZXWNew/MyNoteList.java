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
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.landetro.MyListView.PullDownView.OnPullDownListener;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.JournalAdapter;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists work-log entries page by page, 10 per page. Pull-down replaces the list and scrolling to
 * the bottom appends the next page. Network calls run on plain threads and post their results to
 * handler.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyNoteList extends Activity implements OnPullDownListener,
		OnItemClickListener {

	private String json;
	private JSONArray array;
	private PullDownView mPullDownView;
	private ListView listview;
	private JournalAdapter listViewAdapter;
	private TextView size;
	private String userid;
	// Starts at 1. onMore raises it before each request, and onRefresh sets it back to 1.
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	// Total count reported by the server. Only the first load and refresh update it, and the
	// scroll guard and the total label both read it.
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	// Set in onCreate so other screens can reach this instance and call Refresh.
	public static MyNoteList list_Act;
	private ProgressDialog progressDialog;

	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = MyNoteList.this;

		SharedPreferences share = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		// Falls back to "" when no userid is stored, and that value is sent as is.
		userid = share.getString("userid", "");

		initImageLoader();
		findView();
		getListItems(); // 获取数据
		listview.setOnItemClickListener(this);
		// Auto fetch is off, and loading more is driven by the scroll listener from setScroll
		// instead.
		mPullDownView.enableAutoFetchMore(false, 1);// 设置是否向上拉加载
		setScroll();
		setClick();

	}

	private void setScroll() { // 滚动到底端时加载数据
		listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:

					// Fires only when scrolling stops, the last row is visible, fewer rows than the
					// total are held and no page is loading. For example, with 10 rows, position 9
					// must be visible.
					if (view.getLastVisiblePosition() == view.getCount() - 1 // 滚动到底端
							&& colCount > 10 && listItems.size() < colCount && !isLoadingMore) { // 开始加载数据
						onMore();
					}

					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 表示手指触摸后滚动

					break;
				case OnScrollListener.SCROLL_STATE_FLING: // 表示已经离开手指，自动滚动的状态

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

	private void getListItems() { // 获取数据

		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("9", userid, PageNo, 10, "");
				Log.d("worklog", "GetWorkLog4：" + json);
				// A literal "null" response is treated the same as no data, and no rows are posted.
				if (json != null && !json.equals("null") && !json.equals("")) {// 判断是否有新数据
					try {
						JSONObject responseJSON = new JSONObject(json);// 键值对，根据键获取值
						String col = responseJSON.getString("col");// 根据键获取值
						// Written on the worker thread and read later by handler on the UI thread.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal ob = new Journal();
							// Every field read uses getString or getInt, so one missing key throws
							// JSONException and abandons the rest of the page. Entries added
							// before the failure are dropped, and the load message is posted with no rows.
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setGCID(singleBussiness.getString("GCID"));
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
								praisesID
										.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							// Stored as "LS: LSYJ". For example, LS "A" and LSYJ "ok" give "A:
							// ok". DWYJ below follows the same pattern.
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							// FJ is a comma-separated list of file names, and each one is prefixed
							// with R.string.url3. For example, "a.jpg,b.jpg" gives two URLs. When
							// FJ is empty, setUrls is never called for that entry.
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
								String aa[] = singleBussiness.getString("FJ")
										.split(",");
								String[] urls = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls);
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
				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}

			};
		}.start();

	}

	// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The disk cache is capped at 50 MB
	// and 100 files, and cached images are re-encoded as JPEG at quality 75 within 480x800.
	private void initImageLoader() { // 图片加载
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs()
				.build();
		// Initializes the shared ImageLoader singleton and runs on every onCreate.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(MyNoteList.this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	// Creates a new adapter over listItems each time the first load completes.
	private void setData() { // 加载数据
		listViewAdapter = new JournalAdapter(MyNoteList.this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() { // 处理线程发来的请求
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA: // 获取数据
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				// listact is static and is null when that fragment is not alive. It receives the
				// total count as text.
				if (MyFriendsFragment.listact != null) {
					MyFriendsFragment.listact.changetext1(colCount + "");
				}
				break;
			case WHAT_DID_REFRESH: // 刷新数据
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The old list is cleared and then listItems is pointed at the refreshed list.
				// Later onMore calls append to that new list.
				listItems.clear();
				listItems = (List<Journal>) msg.obj;
				// The adapter receives the same list object that listItems now refers to.
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Journal>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh(); // 刷新点击完成，下拉控件复原
				size.setText("合计" + colCount + "条");
				if (MyFriendsFragment.listact != null) {
					MyFriendsFragment.listact.changetext1(colCount + "");
				}
				break;
			case WHAT_DID_MORE: // 加载更多
				// onMore's new rows arrive in msg.obj and are appended to listItems here, then the
				// adapter is told.
				listItems.addAll((List<Journal>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				if (MyFriendsFragment.listact != null) {
					MyFriendsFragment.listact.changetext1(colCount + "");
				}
				break;
			case 3: // 发布日志
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyNoteList.this)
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
			case 4: // 日志审核
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyNoteList.this)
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
			// Opens the project list screen.
			case 5: // 进入到所在项目
				Intent intent = new Intent(MyNoteList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onRefresh() { // 下拉刷新事件
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("9", userid, PageNo, 10, "");
				Log.d("worklog", "GetWorkLog4：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {// 判断是否有新数据
					try {
						JSONObject responseJSON = new JSONObject(json);// 键值对，根据键获取值
						String col = responseJSON.getString("col");// 根据键获取值
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// A fresh list is built here and handed over through msg.obj, so listItems
						// is only replaced on the UI thread.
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
							ob.setGCID(singleBussiness.getString("GCID"));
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
								praisesID
										.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
								String aa[] = singleBussiness.getString("FJ")
										.split(",");
								String[] urls = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls);
							}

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

			};
		}.start();
	}

	@Override
	public void onMore() { // 上拉刷新
		// Incremented before the request, and stepped back when the response is empty or fails to
		// parse.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("9", userid, PageNo, 10, "");
				Log.d("worklog", "GetWorkLog4：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {// 判断是否有新数据
					try { 
						JSONObject responseJSON = new JSONObject(json);// 键值对，根据键获取值
						String col = responseJSON.getString("col");// 根据键获取值
						// colCount is not read from this response, so the total label keeps the
						// value from the last load or refresh.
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
							ob.setGCID(singleBussiness.getString("GCID"));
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
								praisesID
										.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
								String aa[] = singleBussiness.getString("FJ")
										.split(",");
								String[] urls = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}
								ob.setUrls(urls);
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
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
				}

			};
		}.start();

	}

	private void setClick() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so every key event is reported as unhandled here.
		return false;
	}

}
