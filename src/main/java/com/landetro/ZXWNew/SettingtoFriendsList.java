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
import com.landetro.adapter.MyFriendAdapter2;
import com.landetro.model.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class SettingtoFriendsList extends Activity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private static final int WHAT_MORE_FAILED = 6;
	private static final int WHAT_REFRESH_FAILED = 7;

	private PullDownView mPullDownView;
	private MyFriendAdapter2 listViewAdapter;
	private ListView listview;
	private int PageNo = 1; // 当前页数
	private List<Friend> listItems = new ArrayList<Friend>();
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private String userid;
	private ProgressDialog progressDialog;
	private TextView size;
	private TextView friend;
	private String json;
	private JSONArray array;
	// Holds the latest instance so other screens can call Refresh on it.
	public static SettingtoFriendsList list_Act;
	private String State;

	public void Refresh(){
		onRefresh();	
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingtofriendslist);
		list_Act = this;
		SharedPreferences sp = getSharedPreferences(getString(R.string.SharedPreferences),MODE_PRIVATE);
		// An empty userid is sent to the service when none is stored.
		userid = sp.getString("userid", "");
		State = getIntent().getStringExtra("State");
		
		
		
		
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
					// More pages are requested only when the server's total exceeds 10, rows remain,
					// no page is loading and scrolling stops on the last row; each loaded page advances PageNo by one.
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


	// First load of page 1, appended to listItems. On a null, empty or "null" response, or a
	// JSONException, the load message is sent with no rows.
	private void getListItems() {
		new Thread(){
			public void run()
			{
				json = WebServiceUtil.everycanforStr("userid", "ZT", "","pagenum", userid, State, "", PageNo, "GZFSlist");
				Log.d("yin", "GZFSlist："+json);
				if(json!=null&&!(json.equals("null"))&&!(json.equals("")))
				{
					try {
						JSONObject responseJSON = new JSONObject(json); 
						// "col" holds the array as a JSON string, so it is parsed a second time.
						// Each entry must have all six keys; one missing key throws and drops the
						// whole page.
						String col = responseJSON.getString("col");
						List<Friend> list = new ArrayList<Friend>();
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("username"));
							ob.setWHRID(singleBussiness.getString("userid"));
							ob.setWHRTX(singleBussiness.getString("zp"));
							ob.setCollege(singleBussiness.getString("school"));
							ob.setSign(singleBussiness.getString("grpj"));
							ob.setNc(singleBussiness.getString("nc"));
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
			};
		}.start();

	}

	// Disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, with images
	// stored at most 480x800 as JPEG quality 75. RGB_565 uses 2 bytes per pixel, so a 480x800
	// bitmap takes 768,000 bytes in memory.
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
						75, null).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);

	}

	// UI控件初始化
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
		friend = (TextView) findViewById(R.id.friend);
		// Only "GZ" and "FS" change the label; any other or absent State keeps the layout's text
		// but is still passed to the service.
		if(State!=null&&State.equals("GZ")){
			friend.setText("关注人");
		}
		else if(State!=null&&State.equals("FS")){
			friend.setText("粉丝人");
		}
	}

	private void setData() { 
		listViewAdapter = new MyFriendAdapter2(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
		
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		Friend email = listItems.get(arg2);
		Intent intent = new Intent();
		intent.setClass(SettingtoFriendsList.this, FriendInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("state", "C");
		bundle.putString("WHRID",email.getWHRID());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// Builds a separate list and hands it over in msg.obj so listItems is only replaced on the UI
	// thread; paging restarts from page 1.
	@Override
	public void onRefresh() {
		PageNo = 1;
		new Thread(){
			public void run()
			{
				json = WebServiceUtil.everycanforStr("userid", "ZT", "","pagenum", userid, State, "", PageNo, "GZFSlist");
				Log.d("yin", "GZFSlist："+json);
				if(json!=null&&!(json.equals("null"))&&!(json.equals("")))
				{
					try {
						JSONObject responseJSON = new JSONObject(json); 
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						List<Friend> list = new ArrayList<Friend>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("username"));
							ob.setWHRID(singleBussiness.getString("userid"));
							ob.setWHRTX(singleBussiness.getString("zp"));
							ob.setCollege(singleBussiness.getString("school"));
							ob.setSign(singleBussiness.getString("grpj"));
							ob.setNc(singleBussiness.getString("nc"));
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
				}
				else
				{
					handler.sendEmptyMessage(WHAT_REFRESH_FAILED);
				}
			};
		}.start();

	
	}

	// Appends the next page to listItems and leaves colCount as set by the last load or refresh,
	// so the shown total does not change.
	@Override
	public void onMore() { 
		isLoadingMore = true;
		final int page = PageNo + 1;
		new Thread(){
			public void run()
			{
				json = WebServiceUtil.everycanforStr("userid", "ZT", "","pagenum", userid, State, "", page, "GZFSlist");
				Log.d("yin", "GZFSlist："+json);
				if(json!=null&&!(json.equals("null"))&&!(json.equals("")))
				{
					try {
						JSONObject responseJSON = new JSONObject(json); 
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<Friend> list = new ArrayList<Friend>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Friend ob = new Friend();
							ob.setWHRXM(singleBussiness.getString("username"));
							ob.setWHRID(singleBussiness.getString("userid"));
							ob.setWHRTX(singleBussiness.getString("zp"));
							ob.setCollege(singleBussiness.getString("school"));
							ob.setSign(singleBussiness.getString("grpj"));
							ob.setNc(singleBussiness.getString("nc"));
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.arg1 = page;
						msg.obj = list;
						handler.sendMessage(msg);
							


					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_MORE_FAILED);
					}
				}
				else
				{
					handler.sendEmptyMessage(WHAT_MORE_FAILED);
				}
			};
		}.start();
	}
	
	private Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread because this handler is created with the activity on the main
			// thread; the worker threads only post here and never touch views themselves.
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
				size.setText("合计" + colCount+"条");
				break;
			case WHAT_DID_REFRESH:
				// Clears the old list before the swap; afterwards listItems, the adapter's data
				// and onItemClick's positions all refer to the same new list.
				listItems.clear();
				listItems = (List<Friend>) msg.obj;
				if (listViewAdapter == null) setData();
				listViewAdapter.setmes((List<Friend>)msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount+"条");
				break;
			case WHAT_DID_MORE:
				PageNo = msg.arg1;
				listItems.addAll((List<Friend>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null) setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount+"条");
				break;	
			case 3:
				progressDialog.dismiss();
				if(json.equals("success"))
				{
					new AlertDialog.Builder(SettingtoFriendsList.this) 
					.setMessage("上报成功！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();

							
						}
					}).show();
					break;
				}
				// falls through when not successful
			case 4:
				progressDialog.dismiss();
				if(json.equals("success"))
				{
					new AlertDialog.Builder(SettingtoFriendsList.this) 
					.setMessage("审核成功！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();

							
						}
					}).show();
					break;
				}
				// falls through when not successful
			case 5:
				Intent intent = new Intent(SettingtoFriendsList.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);		
				break;
			}
		}
	};


	public void btn_back(View view)
	{
		finish();
	}
	
}
