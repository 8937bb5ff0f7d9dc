package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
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
import com.landetro.adapter.MyGGAdapter;
import com.landetro.model.GGXX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists GGXX entries page by page with pull-down refresh and scroll-triggered load-more. Every
 * fetch runs on its own thread and hands its result to handler, so views and the adapter are only
 * touched on the main thread.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyGGList extends Activity implements OnPullDownListener,
		android.widget.AdapterView.OnItemClickListener  {

	private ListView listview;
	private JSONArray array;
	private int PageNo = 1, colCount = 0;
	private boolean loadingMore = false;
	private MyGGAdapter listViewAdapter;
	private List<GGXX> listItems = new ArrayList<GGXX>();

	private PullDownView mPullDownView;
	private ProgressDialog progressDialog;
	private String json;
	private TextView size;

	private String userid;

	private static final int WHAT_DID_LOAD_DATA = 0; // 初始化数据完成
	private static final int WHAT_DID_REFRESH = 1; // 刷新完成
	private static final int WHAT_DID_MORE = 2; // 加载更多完成

	// Holds the most recently created instance so other classes can call Refresh on it.
	public static MyGGList list_Act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);

		list_Act = this;
		SharedPreferences sharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences), Activity.MODE_PRIVATE);
		// If no user id is stored, the empty string is still sent to the server.
		userid = sharedPreferences.getString("userid", "");
		initImageLoader();
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		// Automatic fetch at the list end is off. Load-more comes only from the scroll listener
		// set in setScroll.
		mPullDownView.enableAutoFetchMore(false, 1);
		setScroll();
		setClick();
	}
	
	private void setScroll() {
		listview.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(final AbsListView view,final int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Load-more fires only when scrolling stops with the last row visible, the
					// server total exceeds 10, fewer rows are held than that total and no
					// load-more is pending. With a total of 10 or less, scrolling never
					// requests another page.
					if ((view.getLastVisiblePosition() == view.getCount() - 1)&&(colCount>10)
							&& !loadingMore && listItems.size() < colCount) {
						onMore();
					}
					break;
				}
			}
			public void onScroll(final AbsListView arg0, final int arg1, final int arg2, final int arg3) {

			}
		});
	}
	public void Refresh() {
		onRefresh();
	}

	// Loads the current page into listItems and posts WHAT_DID_LOAD_DATA. The adapter is only
	// created when that message arrives. A null, "null" or empty response, or a JSONException,
	// posts it with no rows.
	private void getListItems() {
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "", "",
						"plpage", userid, "", "", PageNo, "getXXList");
				Log.d("yin", "getXXList：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						// colCount is the server's total for all pages, shown in the size label,
						// not the row count of this page.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							GGXX ob = new GGXX();
							ob.setDZGG_BT(singleBussiness.getString("DZGG_BT"));
							ob.setDZGG_NR(singleBussiness.getString("DZGG_NR"));
							ob.setDZGG_CreaterID(singleBussiness
									.getString("DZGG_CreaterID"));
							ob.setDZGG_CreaterName(singleBussiness
									.getString("DZGG_CreaterName"));
							ob.setDZGG_CreateTime(singleBussiness
									.getString("DZGG_CreateTime"));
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

	// ImageLoader 配置
	private void initImageLoader() {
		// Configures the shared ImageLoader singleton on every onCreate. The disk cache is capped
		// at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. Cached images are at most 480x800,
		// stored as JPEG at quality 75. RGB_565 uses 2 bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024) // 缓存到sd卡的最大值
				.discCacheFileCount(100) // 最多缓存个数
				.discCacheExtraOptions(480, 800, CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	// 控件初始及点击事件
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		listViewAdapter = new MyGGAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}


	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,final int arg2,final long arg3) {
		// The click position is used directly as an index into listItems, so the list and the
		// adapter must hold the same rows in the same order.
		final GGXX email = listItems.get(arg2);
		Intent intent = new Intent();
		intent.setClass(this, GGInfo.class);
		Bundle bundle = new Bundle();
		// GGInfo must read the entry back under the same key "GGXX".
		bundle.putSerializable("GGXX", email);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	// Created during field initialisation on the main thread, so handleMessage runs there even
	// when worker threads send the messages.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj != null) {
					listItems.clear();
					// The fresh page list becomes listItems, so later load-more pages append to it and
					// onItemClick indexes the same rows the adapter shows.
					listItems = (List<GGXX>) msg.obj;

					if (listViewAdapter == null) {
						setData();
					} else {
						listViewAdapter.setmes((List<GGXX>) msg.obj);
						listViewAdapter.notifyDataSetChanged();
					}
					size.setText("合计" + colCount + "条");
				}
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				// The new page arrives in msg.obj and is appended to listItems here. Passing it
				// again makes the adapter show the grown list.
				if (msg.obj != null) {
					listItems.addAll((List<GGXX>) msg.obj);
				} else {
					PageNo--;
				}
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				loadingMore = false;
				break;
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyGGList.this)
					.setMessage("上报成功！")
					.setTitle("注意")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,final int which) {
									onRefresh();
								}
							}).show();
					break;
				}
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyGGList.this)
					.setMessage("审核成功！")
					.setTitle("注意")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,final int which) {
									onRefresh();
								}
							}).show();
					break;
				}
			case 5:
				Intent intent = new Intent(MyGGList.this,BaseData_ProjectsList_Show.class);
				MyGGList.this.startActivity(intent);
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1. Only onMore moves the page forward.
		PageNo =1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "", "",
						"plpage", userid, "", "", PageNo, "getXXList");
				Log.d("yin", "getXXList：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						List<GGXX> list = new ArrayList<GGXX>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							GGXX ob = new GGXX();
							ob.setDZGG_BT(singleBussiness.getString("DZGG_BT"));
							ob.setDZGG_NR(singleBussiness.getString("DZGG_NR"));
							ob.setDZGG_CreaterID(singleBussiness
									.getString("DZGG_CreaterID"));
							ob.setDZGG_CreaterName(singleBussiness
									.getString("DZGG_CreaterName"));
							ob.setDZGG_CreateTime(singleBussiness
									.getString("DZGG_CreateTime"));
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
		// The page number advances before the request thread starts, so after a refresh (page 1)
		// the first load-more asks for page 2.
		loadingMore = true;
		PageNo ++ ;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "", "",
						"plpage", userid, "", "", PageNo, "getXXList");
				Log.d("yin", "getXXList：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// colCount is not read here, so the label keeps the total from the last
						// load or refresh.
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<GGXX> list = new ArrayList<GGXX>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							GGXX ob = new GGXX();
							ob.setDZGG_BT(singleBussiness.getString("DZGG_BT"));
							ob.setDZGG_NR(singleBussiness.getString("DZGG_NR"));
							ob.setDZGG_CreaterID(singleBussiness
									.getString("DZGG_CreaterID"));
							ob.setDZGG_CreaterName(singleBussiness
									.getString("DZGG_CreaterName"));
							ob.setDZGG_CreateTime(singleBussiness
									.getString("DZGG_CreateTime"));
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_DID_MORE);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_MORE);
				}
			}
		}.start();

	}
}
