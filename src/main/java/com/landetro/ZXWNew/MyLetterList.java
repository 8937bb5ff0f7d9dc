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
import com.landetro.adapter.MyLetterAdapter;
import com.landetro.model.Letter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences lint for the anonymous Handler, which holds a reference to this activity.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyLetterList extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	// 当前页
	private int PageNo = 1;
	// Static handle set in onCreate; Refresh() exposes onRefresh under a public name.
	public static MyLetterList list_Act; 

	// 服务器返回的信件集合
	private List<Letter> listItems = new ArrayList<Letter>();
	
	private PullDownView mPullDownView;
	private ListView listview;
	private MyLetterAdapter listViewAdapter;
	private TextView size;

	private ProgressDialog progressDialog;
	
	// Shared by all three loaders; replaced on each response.
	private JSONArray array;
	
	private String userid;

	private int colCount = 0;
	private boolean isLoadingMore = false;
	
	// 更新标示
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	
	// Written by every request thread; cases 3 and 4 read whichever reply was stored last.
	private String json;
	
	// Created on the main thread, so handleMessage runs there; worker threads send results here
	// because views may only be touched on the UI thread.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取数据
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;

			// 刷新
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The old list is emptied before the field is repointed at the new page, so
				// onItemClick indexes the same list the adapter now shows.
				listItems.clear();
				listItems = (List<Letter>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Letter>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;

			// 加载
			case WHAT_DID_MORE:
				listItems.addAll((List<Letter>) msg.obj);
				isLoadingMore = false;
				// A more that arrives before WHAT_DID_LOAD_DATA or a refresh runs setData itself.
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;

			// 上报（失败时继续执行下一分支）
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyLetterList.this)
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

			// 审核（失败时继续执行下一分支）
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyLetterList.this)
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
				Intent intent = new Intent(MyLetterList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = this;
		
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE);
		// Empty when no user id has been saved; the request is still sent.
		userid = sp.getString("userid", "");

		initImageLoader();

		findView();
		getListItems();

		listview.setOnItemClickListener(this);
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
					// Loads more only when scrolling stops on the last row and the server total is
					// above 10.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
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
				
				json = WebServiceUtil.everycanforStr("userid", "", "",
						 "pagenum", userid, "", "", PageNo, "getWDSX");
				Log.d("yin", "getWDSX：" + json);
				
				// A null, "null" or empty reply sends the load message with no rows.
				if (json != null && !json.equals("null") && !json.equals("")) {

					try {
						JSONObject responseJSON = new JSONObject(json);
						// "col" holds the rows as a JSON string, which is parsed again as an
						// array.
						String col = responseJSON.getString("col");
						// The server's total, shown as the "合计 N 条" count.
						colCount = responseJSON.getInt("colCount");

						array = new JSONArray(col);
						// 循环遍历每条信息
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Letter ob = new Letter();
							ob.setID(singleBussiness.getString("SX_ID"));
							ob.setNR(singleBussiness.getString("SX_NR"));
							ob.setWHRID(singleBussiness.getString("SX_WHRID"));
							ob.setWHR(singleBussiness.getString("SX_WHR"));
							ob.setWHSJ(singleBussiness.getString("SX_WHSJ"));
							ob.setJSRID(singleBussiness.getString("SX_JSRID"));
							ob.setJSR(singleBussiness.getString("SX_JSR"));
							ob.setSchool(singleBussiness.getString("school"));
							ob.setZP(singleBussiness.getString("ZP"));
							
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
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		// Configures the process-wide ImageLoader singleton that the adapter's image loading
		// relies on.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		listViewAdapter = new MyLetterAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// 获取当前点击位置对应的信件
		Letter email = listItems.get(arg2);
		Intent intent = new Intent();
		intent.setClass(MyLetterList.this, LetterInfo.class);

		Bundle bundle = new Bundle();
		bundle.putString("WHRID", email.getWHRID());
		bundle.putString("WHRXM", email.getWHR());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 下拉刷新(从头开始加载数据）
	@Override
	public void onRefresh() {
		PageNo = 1;
		new Thread() {
			@Override
			public void run() {
				
				json = WebServiceUtil.everycanforStr("userid", "", "",
						 "pagenum", userid, "", "", PageNo, "getWDSX");
				Log.d("yin", "getWDSX：" + json);
				
				if (json != null && !json.equals("null") && !json.equals("")) {

					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");

						array = new JSONArray(col);
						// Built apart from listItems, so a parse failure mid-page leaves the
						// current list untouched.
						List<Letter> list = new ArrayList<Letter>();
						// 循环遍历每条信息将其封装到实体类中
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Letter ob = new Letter();
							ob.setID(singleBussiness.getString("SX_ID"));
							ob.setNR(singleBussiness.getString("SX_NR"));
							ob.setWHRID(singleBussiness.getString("SX_WHRID"));
							ob.setWHR(singleBussiness.getString("SX_WHR"));
							ob.setWHSJ(singleBussiness.getString("SX_WHSJ"));
							ob.setJSRID(singleBussiness.getString("SX_JSRID"));
							ob.setJSR(singleBussiness.getString("SX_JSR"));
							ob.setSchool(singleBussiness.getString("school"));
							ob.setZP(singleBussiness.getString("ZP"));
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

	// 加载更多数据
	@Override
	public void onMore() {
		// Incremented before the request, so after a refresh (page 1) the first load-more asks for
		// page 2.
		PageNo = PageNo + 1;
		isLoadingMore = true;
		new Thread() {
			@Override
			public void run() {
				
				json = WebServiceUtil.everycanforStr("userid", "", "",
						 "pagenum", userid, "", "", PageNo, "getWDSX");
				Log.d("yin", "getWDSX：" + json);
				
				if (json != null && !json.equals("null") && !json.equals("")) {

					try {
						JSONObject responseJSON = new JSONObject(json);
						// colCount is not read here, so the total shown stays the one from the
						// last load or refresh.
						String col = responseJSON.getString("col");

						array = new JSONArray(col);
						List<Letter> list = new ArrayList<Letter>();
						// 循环遍历每条信息将其封装到实体类中
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Letter ob = new Letter();
							ob.setID(singleBussiness.getString("SX_ID"));
							ob.setNR(singleBussiness.getString("SX_NR"));
							ob.setWHRID(singleBussiness.getString("SX_WHRID"));
							ob.setWHR(singleBussiness.getString("SX_WHR"));
							ob.setWHSJ(singleBussiness.getString("SX_WHSJ"));
							ob.setJSRID(singleBussiness.getString("SX_JSRID"));
							ob.setJSR(singleBussiness.getString("SX_JSR"));
							ob.setSchool(singleBussiness.getString("school"));
							ob.setZP(singleBussiness.getString("ZP"));
							list.add(ob);
						}

						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);
						
					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Letter>()));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Letter>()));
				}
			}
		}.start();
	}
}
