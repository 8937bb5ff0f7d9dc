package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.landetro.adapter.MyFriendAdapter;
import com.landetro.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged friend list with pull-to-refresh and load-more. All network work runs on plain threads,
 * and results reach the UI through the handler.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyFriendsList extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	private String userid, json;
	private MyFriendAdapter listViewAdapter;
	private ListView listview;
	private TextView size;
	// 分页
	private int PageNo = 1;
	public static MyFriendsList list_Act;
	private JSONArray array;
	private List<Friend> listItems = new ArrayList<Friend>();
	private PullDownView mPullDownView;
	private ProgressDialog progressDialog;
	private int colCount = 0;
	private boolean isLoadingMore = false;

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private static final int WHAT_MORE_FAILED = 6;
	private static final int WHAT_REFRESH_FAILED = 7;
	
	// Returns false for every key without calling super, so Activity's own key handling, including
	// back, never runs here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;		
	}

	public void Refresh() {
		onRefresh();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = this;

		// Falls back to "" when no user id has been stored.
		userid = getSharedPreferences(getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE).getString(
				"userid", "");
		// 缓存初始化
		initImageLoader();
		findView();
		// 获取数据
		getListItems();
		listview.setOnItemClickListener(this);
		// Library auto-fetch is off; setScroll triggers paging instead.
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
					// Asks for the next page when scrolling stops on the last row, the server
					// total is above 10, fewer rows than that total are held and no page is
					// loading.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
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

	// "col" holds the rows as a JSON string, and "colCount" holds the server total. If the
	// response is null, "null" or "", no message is sent and the list stays empty.
	private void getListItems() {
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetFriends("2", userid,
								PageNo, "", "");
				Log.d("yin", "GetFriends2："+ json);
				if (json != null && !json.equals("null")
						&& !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						List<Friend> list = new ArrayList<Friend>();
						// Every field is read with getString, so one missing key throws
						// JSONException. The whole page is then dropped and an empty one is sent.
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
						msg.what = WHAT_DID_LOAD_DATA;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, new ArrayList<Friend>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, new ArrayList<Friend>()));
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
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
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
		listViewAdapter = new MyFriendAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Friend email = listItems.get(position);
		Intent intent = new Intent();
		intent.setClass(this, FriendInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("WHRID", email.getWHRID());
		bundle.putString("state", "C");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// Builds a fresh list and passes it in msg.obj. The UI thread swaps it in, so the shown list
	// is not changed from this thread.
	public void onRefresh() {
		PageNo = 1;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetFriends("2", userid,
								PageNo, "", "");
				Log.d("yin", "GetFriends2："+ json);
				if (json != null && !json.equals("null")
						&& !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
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
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_REFRESH_FAILED);
					}
				} else {
					handler.sendEmptyMessage(WHAT_REFRESH_FAILED);
				}
			}
		}.start();
	}

	@Override
	public void onMore() {
		// The next page is requested here; PageNo advances only when its rows arrive.
		isLoadingMore = true;
		final int page = PageNo + 1;

		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetFriends("2", userid,
								page, "", "");
				Log.d("yin", "GetFriends2："+ json);
				if (json != null && !json.equals("null")
						&& !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						// colCount is not read here, so the total shown keeps the value from the
						// last first load or refresh.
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
						msg.what =WHAT_DID_MORE;
						msg.arg1 = page;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_MORE_FAILED);
					}
				} else {
					handler.sendEmptyMessage(WHAT_MORE_FAILED);
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_MORE_FAILED:
				isLoadingMore = false;
				mPullDownView.notifyDidMore();
				break;
			case WHAT_REFRESH_FAILED:
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_LOAD_DATA:
				listItems.addAll((List<Friend>) msg.obj);
				setData();
				mPullDownView.notifyDidLoad();
				// For example, colCount 25 shows "合计25条".
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				listItems.clear();
				// The reference is replaced, so later onMore appends go into the refreshed list.
				listItems  = (List<Friend>) msg.obj;
				if (listViewAdapter == null) setData();
				listViewAdapter.setmes((List<Friend>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_MORE:
				PageNo = msg.arg1;
				listItems.addAll((List<Friend>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null) setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			// When json is not "success", case 3 falls into case 4, and case 4 falls into case 5,
			// which opens BaseData_ProjectsList_Show.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							MyFriendsList.this);
					dialog.setMessage("上报成功！")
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
				// 不成功时继续执行下一个分支
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							MyFriendsList.this);
					dialog.setMessage("审核成功！")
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
				// 不成功时继续执行下一个分支
			case 5:
				Intent intent = new Intent(MyFriendsList.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}
	};

}
