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
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.FriendAdapter;
import com.landetro.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友列表
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class FindFriendsList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	
	// Assigned in onCreate. Each new instance overwrites it.
	public static FindFriendsList list_Act;//界面实例
	private JSONArray array;// 存放json数组
	private String json;//json
	/** 下拉刷新 */
	@SuppressWarnings("unused")
	private static final int WHAT_DID_REFRESH = 1;
	/** 上拉加载更多 */
	private static final int WHAT_DID_MORE = 2;
	/** 装载数据完成 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private PullDownView mPullDownView;
	private ListView listview;
	private FriendAdapter listViewAdapter;
	private int PageNo = 1;
	private List<Friend> listItems = new ArrayList<Friend>();
	private ProgressDialog progressDialog;
	private TextView size;//合计几条
	private String userid;//用户ID
	private String whichLog = "2";//列表类型
	private int colCount = 0;//共多少条
	private boolean isLoadingMore = false;
	private String searchname = "";//搜索

	//不处理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// super is not called, so Activity's default onKeyDown handling is skipped for every key.
		return false;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created on the main thread, so the worker threads below hand their
			// results to it and only it touches views.
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:// 加载数据成功
				setData();
				 mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:// 刷新
				// Replacing listItems with the fresh page means onMore appends to this list and
				// onItemClick indexes into it, keeping both in step with the adapter.
				listItems.clear();
				// 下拉刷新最新数据
				listItems = (List<Friend>) msg.obj;
				// listViewAdapter is set only in setData, which this branch runs when no load has;
				// WHAT_DID_MORE needs an earlier load or refresh.
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Friend>) msg.obj);
				// 更新界面
				listViewAdapter.notifyDataSetChanged();
				// 通知pulldownview 刷新完成
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_MORE:
				// 添加更多
				listItems.addAll((List<Friend>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				// 更新界面
				listViewAdapter.notifyDataSetChanged();
				// 通知pulldownview 更多完成
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			case 3://上报
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FindFriendsList.this)
					.setMessage("\u4e0a\u62a5\u6210\u529f\uff01")				
					.setTitle("\u6ce8\u610f")
					.setPositiveButton("\u786e\u5b9a",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {					
						onRefresh();
						}
					}).show();
					break;
				}
				// 未成功时继续执行下一分支
			case 4:
				// When json is not "success", case 3 reaches here and calls dismiss a second time.
				// If json is still not "success", control falls on into case 5 and opens
				// BaseData_ProjectsList_Show.
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FindFriendsList.this)
					.setMessage("\u5ba1\u6838\u6210\u529f\uff01")				
					.setTitle("\u6ce8\u610f")
					.setPositiveButton("\u786e\u5b9a",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {					
						onRefresh();
						}
					}).show();
					break;
				}
				// 未成功时继续执行下一分支
			case 5:
				Intent intent = new Intent(FindFriendsList.this,
						BaseData_ProjectsList_Show.class);			
				startActivity(intent);
				break;
			}
		}
	};
	
	//搜索
	public void search(String name) {
		searchname = name;
		onRefresh();
	}

	//教师
	public void changetoLS() {
		// Switching list type drops any search term so the new list is unfiltered.
		searchname = "";
		whichLog = "1";
		onRefresh();
	}

	//学生
	public void changetoXS() {
		searchname = "";
		whichLog = "2";
		onRefresh();
	}
	
	public void Refresh() {
		onRefresh();
	}

	@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act=this;
		SharedPreferences inforr = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		// Defaults to "" when no user id has been stored.
		userid = inforr.getString("userid", "");
		initImageLoader();
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		// 禁用自动加载更多功能
		mPullDownView.enableAutoFetchMore(false, 1);
		setScroll();
		setClick();
	}

	private void setScroll() {
		// 滑动到底部时加载更多
		listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// Paging runs only when the list is idle on its last row and the total is
						// above 10. For example, colCount 8 never loads more.
						if(colCount>10&&listItems.size()<colCount&&!isLoadingMore){
							onMore();
						}
					}				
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
				json = WebServiceUtil.GetFriends("1",userid, PageNo, searchname,whichLog);			
				Log.d("yin", "GetFriends1：" + json);
				// On an empty or "null" reply the load message is posted with no rows, so the empty
				// list is set and the pull view is told that loading finished.
				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					return;
				}
				JSONObject responseJSON;				
				try {
					responseJSON = new JSONObject(json);
					String col = responseJSON.getString("col");
					// getInt throws JSONException if colCount is missing, which drops the whole
					// page and posts the load message with no rows.
					colCount =responseJSON.getInt("colCount");
					array = new JSONArray(col);					
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						Friend ob = new Friend();
						ob.setWHRXM(singleBussiness.getString("WHRXM"));
						ob.setWHRID(singleBussiness.getString("WHRID"));
						ob.setWHRTX(singleBussiness.getString("WHRTX"));
						// College shows two lines, for example "XYMC value\nZCSJ value".
						ob.setCollege(singleBussiness.getString("XYMC")
								+ "\n"
								+ singleBussiness.getString("ZCSJ"));
						ob.setSign(singleBussiness.getString("WHRIntr"));
						ob.setState(singleBussiness.getString("State"));
						ob.setNc(singleBussiness.getString("nc"));
						ob.setCount1(singleBussiness.getString("count1"));
						ob.setCount2(singleBussiness.getString("count2"));
						ob.setCount3(singleBussiness.getString("count3"));

						listItems.add(ob);
					}
					// 给handler发送加载完毕指令
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
				} catch (JSONException e) {				
					e.printStackTrace();
					listItems.clear();
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			}
		}.start();
	}

	/** 初始化图片加载框架 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				// 内存缓存
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true) // 磁盘缓存
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()) // 内存缓存
				.writeDebugLogs().build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every screen
		// that uses it.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		listViewAdapter = new FriendAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes listItems, which is the same list the adapter shows.
		Friend email = (Friend) this.listItems.get(position);
		Intent intent = new Intent();
		intent.setClass(this, FriendInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("WHRID", email.getWHRID());
		bundle.putString("state", "C");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		PageNo=1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetFriends("1",userid, PageNo, searchname,whichLog);
				Log.d("yin", "GetFriends1：" + json);
				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Friend>()));
					return;
				} else {
					JSONObject responseJSON;

					try {
						responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount =responseJSON.getInt("colCount");						
						array = new JSONArray(col);
						List<Friend> list = new ArrayList<Friend>();
						int length = array.length();
						for (int i = 0; i < length; i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setCollege(singleBussiness.getString("XYMC")
									+ "\n"
									+ singleBussiness.getString("ZCSJ"));
							ob.setSign(singleBussiness.getString("WHRIntr"));
							ob.setState(singleBussiness.getString("State"));
							ob.setNc(singleBussiness.getString("nc"));
							ob.setCount1(singleBussiness.getString("count1"));
							ob.setCount2(singleBussiness.getString("count2"));
							ob.setCount3(singleBussiness.getString("count3"));
							list.add(ob);
						}
						// 给handler发送加载完毕指令
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {				
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Friend>()));
					}
				}
			}
		}.start();
	}

	@Override
	public void onMore() {
		// The page number is raised before the request and stepped back if the request fails, so
		// the next call asks for the same page again.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetFriends("1",userid, PageNo, searchname,whichLog);
				Log.d("yin", "GetFriends1：" + json);
				if (json == null || json.equals("null") || json.equals("")) {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Friend>()));
					return;
				} else {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						// colCount is not read here, so the total shown is the one from the last
						// load or refresh.
						String col = responseJSON.getString("col");						
						array = new JSONArray(col);
						List<Friend> list = new ArrayList<Friend>();
						int length = array.length();
						for (int i = 0; i < length; i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setCollege(singleBussiness.getString("XYMC")
									+ "\n"
									+ singleBussiness.getString("ZCSJ"));
							ob.setSign(singleBussiness.getString("WHRIntr"));
							ob.setState(singleBussiness.getString("State"));
							ob.setNc(singleBussiness.getString("nc"));
							ob.setCount1(singleBussiness.getString("count1"));
							ob.setCount2(singleBussiness.getString("count2"));
							ob.setCount3(singleBussiness.getString("count3"));

							list.add(ob);
						}
						// 给handler发送加载完毕指令
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {					
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Friend>()));
					}
				}

			}
		}.start();
	}
}
