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
import com.landetro.adapter.MyFriendAdapter2;
import com.landetro.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyLetterFriendsList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	/**
	 * 列表
	 */
	private ListView listview;

	/**
	 * 数据集合
	 */
	private List<Friend> listItems = new ArrayList<Friend>();
	private int colCount = 0;
	private boolean isLoadingMore = false;

	/**
	 * 适配器
	 */
	private MyFriendAdapter2 listViewAdapter;
	public static MyLetterFriendsList list_Act = null;

	/**
	 * 下拉刷新
	 */
	private PullDownView mPullDownView;

	/**
	 * 首次加载数据
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;

	/**
	 * 刷新数据
	 */
	private static final int WHAT_DID_REFRESH = 1;

	/**
	 * 更多数据
	 */
	private static final int WHAT_DID_MORE = 2;
	private String json;
	private JSONArray array;
	private int PageNo = 1;
	private String userid;
	private ProgressDialog progressDialog;

	private TextView size;

	// This is a public entry point for other screens that need the list reloaded.
	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myletterfriendslist);
		
		// The static reference lets other screens call Refresh on this instance.
		list_Act = this;
		SharedPreferences account = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		// If no user id is stored, an empty string is sent to the service.
		userid = account.getString("userid", "");
		// The image loader is set up before the list loads, so the adapter's images use this
		// configuration.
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
					// More pages are requested only when the last row is visible and the reported
					// total exceeds 10, so a total of 10 or fewer never pages.
					if (view.getLastVisiblePosition() == view.getCount() - 1&&colCount>10&&listItems.size()<colCount&&!isLoadingMore) {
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

	/**
	 * Loads the first page of friends in a background thread.
	 */
	private void getListItems() {
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetFriends("2", userid, PageNo, "", "");
				Log.d("yin", "GetFriends2：" + json);
				// The literal text "null" is treated like an absent or empty reply. In those cases
				// the load message is sent with no rows.
				if (json != null && !json.equals("null") && !json.equals("")) {
					// A missing key makes getString throw, so the whole page is dropped and the
					// load message is sent with no rows.
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						
						// The total is read only on the first load and on refresh. The counter
						// shows this value after every kind of update.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setCollege(singleBussiness.getString("XYMC"));
							ob.setSign(singleBussiness.getString("WHRIntr"));
							ob.setState(singleBussiness.getString("State"));
							ob.setNc(singleBussiness.getString("nc"));
							ob.setCount1(singleBussiness.getString("count1"));
							ob.setCount2(singleBussiness.getString("count2")); 
							ob.setCount3(singleBussiness.getString("count3"));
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

	private void initImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * findview
	 */
	private void findView() {

		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	/**
	 * setdata
	 */
	private void setData() {
		listViewAdapter = new MyFriendAdapter2(this, listItems);
		listview.setAdapter(listViewAdapter);

	}

	/**
	 * click listener
	 */
	private void setClick() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is used directly as an index into listItems, which assumes list positions match
		// data positions one to one.
		Friend email = listItems.get(arg2);
		Intent intent = new Intent();
		intent.setClass(this, LetterInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("WHRID", email.getWHRID());
		bundle.putString("WHRXM", email.getWHRXM());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh always restarts paging from the first page.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetFriends("2", userid, PageNo, "", "");
				Log.d("yin", "GetFriends2：" + json);
				List<Friend> list = new ArrayList<Friend>();
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setCollege(singleBussiness.getString("XYMC"));
							ob.setSign(singleBussiness.getString("WHRIntr"));
							ob.setState(singleBussiness.getString("State"));
							ob.setNc(singleBussiness.getString("nc"));
							ob.setCount1(singleBussiness.getString("count1"));
							ob.setCount2(singleBussiness.getString("count2"));
							ob.setCount3(singleBussiness.getString("count3"));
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

	/**
	 * 获取更多
	 */
	@Override
	public void onMore() {
		// PageNo is advanced before the thread starts, so the worker requests the next page. It is
		// stepped back if that request fails.
		PageNo += 1;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetFriends("2", userid, PageNo, "", "");
				Log.d("yin", "GetFriends2：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<Friend> list = new ArrayList<Friend>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setCollege(singleBussiness.getString("XYMC"));
							ob.setSign(singleBussiness.getString("WHRIntr"));
							ob.setState(singleBussiness.getString("State"));
							ob.setNc(singleBussiness.getString("nc"));
							ob.setCount1(singleBussiness.getString("count1"));
							ob.setCount2(singleBussiness.getString("count2"));
							ob.setCount3(singleBussiness.getString("count3"));
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Friend>()));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Friend>()));
				}
			}
		}.start();
	}

	// The handler is built on the main thread, so every case runs on the UI thread while the
	// fetches run on worker threads.
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 获取数据
			case WHAT_DID_LOAD_DATA:
				// The adapter is created here, or by a refresh that arrives first.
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
				listItems.clear();
				// The refreshed list replaces listItems, so later onMore calls append to the same
				// list the adapter was just given. The old list is emptied before it is dropped.
				listItems = (List<Friend>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Friend>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;

			// 更多
			case WHAT_DID_MORE:
				// The new rows arrive in msg.obj and are appended to listItems here, on the UI
				// thread; the adapter then redraws.
				listItems.addAll((List<Friend>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			// cases 3 and 4 fall through to the next case when not successful
			case 3:
				progressDialog.dismiss();
				// The json field holds the last response written by any fetch thread, so this
				// compares whichever response arrived last.
				if (json.equals("success")) {

					new AlertDialog.Builder(MyLetterFriendsList.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											onRefresh();
										}
									}).show();
					break;
				}
			// When case 3 is not a success it continues here and dismisses the dialog again. When
			// this case is not a success it continues into case 5, which opens
			// BaseData_ProjectsList_Show.
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {

					new AlertDialog.Builder(MyLetterFriendsList.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											onRefresh();
										}
									}).show();
					break;
				}
			case 5:
				Intent intent = new Intent(MyLetterFriendsList.this,
						BaseData_ProjectsList_Show.class);
				MyLetterFriendsList.this.startActivity(intent);
				break;
			}
		};
	};

	public void btn_back(View v) {
		this.finish();
	}

}
