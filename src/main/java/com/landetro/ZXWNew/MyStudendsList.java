/*
 * Shows the signed-in user's students as a paged list, with a pull-down view for refreshing and a
 * scroll trigger for loading more rows. Each fetch runs WebServiceUtil.WDXSList on a worker
 * thread, turns the "col" rows into Studends objects and posts the result to the handler, which
 * updates the adapter and the "合计N条" total on the UI thread. onCreate starts the first load, which
 * fills listItems directly. onRefresh later replaces those rows from page 1, and onMore appends
 * the next page. PageNo, listItems, colCount and searchname are shared by these steps, so the
 * value of each depends on which reply arrived last.
 */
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
import com.landetro.adapter.MyStudendAdapter;
import com.landetro.model.Studends;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 我的学生列表
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyStudendsList extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	// Message codes from the worker threads to the handler: first load, refresh reply and
	// next-page reply.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private MyStudendAdapter listViewAdapter;
	private ListView listview;
	// Page number sent to the service. onRefresh resets it to 1 and onMore advances it once the
	// next page's rows arrive, so pages run 1, 2, 3 and so on.
	private int PageNo = 1;
	// Set when a next-page request starts and cleared only by the handler's WHAT_DID_MORE case, so
	// at most one such request runs at a time.
	private boolean loadingMore = false;
	private List<Studends> listItems = new ArrayList<Studends>();
	private JSONArray array;
	// Shows the total "colCount" reported by the service, not the number of rows loaded so far.
	private TextView size;
	// Read in onCreate from the app's shared preferences; it is "" when no id is stored, and it is
	// sent with every request.
	private String userid;

	private ProgressDialog progressDialog;

	// Set in onCreate so other screens can call search or Refresh on the most recently created
	// instance. It is cleared again when that instance is destroyed.
	public static MyStudendsList list_Act;
	// Raw reply of the most recent request. Every fetch thread writes it, so it always holds
	// whichever reply came last.
	private String json;
	// Total row count from the first load or a refresh; next-page replies do not change it. The
	// scroll listener only asks for more while it is above 10.
	private int colCount = 0;
	// Null until search is called. It is sent with every later refresh and next-page request, so a
	// search stays in force until it is called again.
	private String searchname;

	// 这个函数用来搜索功能
	/*
	 * @搜索框的文本
	 */
	public void search(String name) {
		// Stores the term before refreshing, so the page 1 reload already filters by it.
		searchname = name;
		onRefresh();
	}

	// 这个函数用来刷新
	public void Refresh() {
		onRefresh();
	}

	// Returns false for every key without calling super, so the Activity's default key handling is
	// skipped and the event is reported as unhandled.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	// Created while the activity is constructed on the UI thread, so handleMessage runs there.
	// Worker threads pass their results through it instead of touching views themselves.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The adapter is created only now, over the listItems object the first-load thread has
			// just filled.
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				// A null obj means there was no reply or it failed to parse. The current rows stay
				// and only the refresh indicator is stopped.
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The old list object is emptied before listItems is pointed at the new rows. The
				// adapter is given that same object, so later onMore appends show up in it. If the
				// first load has not created the adapter yet, it is created here.
				listItems.clear();
				listItems = (List<Studends>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<Studends>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_MORE:
				loadingMore = false;
				List<Studends> more = (List<Studends>) msg.obj;
				// With no rows (an empty page, no reply or a parse error), PageNo and the list
				// stay as they were, but the "more" indicator is still ended.
				if (more != null && !more.isEmpty()) {
					PageNo = msg.arg1;
					listItems.addAll(more);
				}
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyStudendsList.this)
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
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyStudendsList.this)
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
				Intent intent = new Intent(MyStudendsList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		// The static reference is set before any loading starts, so outside callers can reach this
		// instance as soon as it exists.
		list_Act = this;
		SharedPreferences preferences = getSharedPreferences(
				getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		userid = preferences.getString("userid", "");
		initImageLoader();
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);

		setScroll();
		setClick();

	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (list_Act == this) {
			list_Act = null;
		}
		super.onDestroy();
	}

	// 处理滚轮监听事件
	private void setScroll() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Runs only when scrolling stops with the last row visible and the service's
					// total is above 10. The call repeats on each such stop, and onMore's flag
					// stops overlaps.
					if (view.getLastVisiblePosition() == view.getCount() - 1
							// 判断是否为数据的尾部
							&& colCount > 10) {
						onMore();
					}
					break;
				}
			}

			// 滚动事件
			@Override
			public void onScroll(AbsListView view, int first, int visibleCount,
					int total) {

			}
		});
	}

	// First load: the worker appends rows straight into listItems before the adapter exists, then
	// hands over to the handler's WHAT_DID_LOAD_DATA case.
	private void getListItems() {
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.WDXSList(userid, PageNo, searchname);
				Log.d("yin", "WDXSList：" + json);
				// 网络请求得到数据时才解析
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						// "col" is read as text and parsed again as an array. A missing key throws
						// JSONException, which stops parsing the rest of the page.
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						// colCount is stored before the rows are parsed, so it is kept even if a
						// later row is missing a key.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);// 第i条数据对象
							Studends ob = new Studends();
							ob.setNc(singleBussiness.getString("nc"));
							ob.setPID(singleBussiness.getString("PID"));
							ob.setSchool(singleBussiness.getString("school"));
							ob.setUserclass(singleBussiness
									.getString("userclass"));
							ob.setUsername(singleBussiness
									.getString("username"));
							ob.setWpy(singleBussiness.getString("wpy"));
							ob.setYpy(singleBussiness.getString("ypy"));
							ob.setZP(singleBussiness.getString("ZP"));
							listItems.add(ob);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Sent in every case, including a null reply or a parse error, so the adapter is
				// always created and the pull-down load state always ends. Rows parsed before an
				// exception stay in the list.
				Message msg = new Message();
				msg.what = WHAT_DID_LOAD_DATA;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// Sets up the shared ImageLoader singleton: images are cached in memory and on disk (at most
	// 50 MB and 100 files), downloads use 3 threads, and empty or failed images show empty_photo.
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.empty_photo)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.empty_photo)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();// 开始构建
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75,
						null).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	// 设置数据
	private void setData() {
		// The adapter is given the listItems object itself, so rows added to that object show
		// after notifyDataSetChanged.
		listViewAdapter = new MyStudendAdapter(MyStudendsList.this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	// 设置点击事件
	private void setClick() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int where, long id) {
	}

	@Override
	public void onRefresh() {
		// Reset on the UI thread before the worker starts, so the request below always asks for
		// page 1.
		PageNo = 1;
		// 网络获取远程数据开始----------------------------------------------------------------------------
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.WDXSList(userid, PageNo, searchname);
				Log.d("yin", "WDXSList：" + json);
				// 网络请求得到数据时才解析
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						List<Studends> list = new ArrayList<Studends>();
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);// 第i条数据对象
							Studends ob = new Studends();
							ob.setNc(singleBussiness.getString("nc"));
							ob.setPID(singleBussiness.getString("PID"));
							ob.setSchool(singleBussiness.getString("school"));
							ob.setUserclass(singleBussiness
									.getString("userclass"));
							ob.setUsername(singleBussiness
									.getString("username"));
							ob.setWpy(singleBussiness.getString("wpy"));
							ob.setYpy(singleBussiness.getString("ypy"));
							ob.setZP(singleBussiness.getString("ZP"));
							list.add(ob);
						}
						// The new rows go in their own list; the handler swaps them in, so the old
						// rows stay on screen until then.
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse error nothing is posted as obj, so the handler keeps the
						// current rows.
						handler.sendEmptyMessage(WHAT_DID_REFRESH);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}.start();
		// 网络获取远程数据结束----------------------------------------------------------------------------
	}

	@Override
	public void onMore() {
		// 网络获取远程数据开始----------------------------------------------------------------------------
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		// The next page is copied into a final local, for example 2 when PageNo is 1. The thread
		// then never reads PageNo, which a refresh could reset meanwhile.
		final int page = PageNo + 1;
		// This thread requests the next page. PageNo moves to it only when its rows arrive, so it
		// stays put if the reply is empty or fails to parse.
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.WDXSList(userid, page, searchname);
				Log.d("yin", "WDXSList：" + json);
				Message msg = new Message();
				msg.what = WHAT_DID_MORE;
				// 网络请求得到数据时才解析
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						List<Studends> list = new ArrayList<Studends>();
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);// 第i条数据对象
							Studends ob = new Studends();
							ob.setNc(singleBussiness.getString("nc"));
							ob.setPID(singleBussiness.getString("PID"));
							ob.setSchool(singleBussiness.getString("school"));
							ob.setUserclass(singleBussiness
									.getString("userclass"));
							ob.setUsername(singleBussiness
									.getString("username"));
							ob.setWpy(singleBussiness.getString("wpy"));
							ob.setYpy(singleBussiness.getString("ypy"));
							ob.setZP(singleBussiness.getString("ZP"));
							list.add(ob);
						}
						// arg1 and obj are set only after the whole page has parsed, so a failed
						// page posts obj as null and PageNo stays.
						msg.arg1 = page;
						msg.obj = list;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Posted whether or not parsing succeeded, so the handler always clears
				// loadingMore and ends the "more" indicator.
				handler.sendMessage(msg);
			}
		}.start();
		// 网络获取远程数据结束----------------------------------------------------------------------------
	}

}
