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
import com.landetro.adapter.JournalAdapter;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyNoteList2 extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private ListView listview;
	private JournalAdapter listViewAdapter;
	private ProgressDialog progressDialog;
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	private JSONArray array;
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private TextView size;
	private String userid;
	private String json;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	// This static reference lets other screens reach this instance, for example to call Refresh.
	// It is overwritten on each onCreate.
	public static MyNoteList2 list_Act;

	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = this;
		SharedPreferences sp = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE);
		userid = sp.getString("userid", "");
		initImageLoader();
		// Views must be found before the first load is started, because the handler uses
		// mPullDownView and size when the data arrives.
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		// Automatic fetching is turned off, so further pages load only through the scroll listener
		// set up below.
		mPullDownView.enableAutoFetchMore(false, 1);
		setScroll();
		setClick();
	}

	private void setScroll() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE: // 当滚动停止时
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// 当最后一个可见item是列表的最后一项时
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
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
	}

	private void getListItems() {
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog( "10", userid, PageNo, 10, "");
				Log.d("yin", "GetWorkLog4：" + json);
				// A null reply, the text "null" or an empty reply sends the load message with no
				// rows, so the pull-down view is told that this load finished.
				if (null != json && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// "col" holds the rows as a JSON string, so it is read as a string and
						// parsed a second time below.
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
							ob.setGCID(singleBussiness.getString("GCID"));
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j=0;j<ary.length();j++){
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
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
							ob.setIsshoucang(singleBussiness.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							// FJ is a comma-separated list of file names. Each name gets the
							// R.string.url3 prefix, so "a.jpg,b.jpg" becomes two URLs,
							// url3+"a.jpg" and url3+"b.jpg". When FJ is empty, no URLs are set on
							// the Journal.
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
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
		// RGB_565 stores two bytes per pixel instead of four. Images with an empty URI, or that
		// fail to load, show empty_photo.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// The disc cache is limited to 50 * 1024 * 1024 bytes (50 MB) and 100 files. Each image is
		// saved as a JPEG at quality 75, no larger than 480x800.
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
		// The adapter is given listItems itself rather than a copy of its contents.
		listViewAdapter = new JournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onRefresh() {
		PageNo = 1;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog( "10", userid, PageNo, 10, "");
				Log.d("yin", "GetWorkLog4：" + json);
				if (null != json && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// Rows are collected in a fresh list so that listItems is only replaced on
						// the main thread.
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
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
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
							ob.setIsshoucang(singleBussiness.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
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
		// PageNo is advanced before the request is made. onRefresh sets it back to 1.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog( "10", userid, PageNo, 10 , "");
				Log.d("yin", "GetWorkLog4：" + json);
				if (null != json && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// Unlike load and refresh, this path leaves colCount unchanged, so the
						// total shown after "more" is the one from the last load or refresh.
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
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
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
							ob.setIsshoucang(singleBussiness.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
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
			}
		}.start();
	}

	// The handler is created on the main thread, so every branch runs there. The worker threads
	// only build data and post to it.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				// The friends screen's counter is only updated while its static instance is set.
				if(MyFriendsFragment.listact !=null){
					MyFriendsFragment.listact.changetext2(colCount + "");
				}
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// This empties the old list, which the adapter still holds, before the reference
				// is swapped.
				listItems.clear();
				// The refreshed list replaces listItems and is also handed to the adapter, so the
				// adapter and listItems share one list. WHAT_DID_MORE appends later onMore pages to
				// it and notifies the adapter.
				listItems = (List<Journal>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Journal>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				if(MyFriendsFragment.listact !=null){
					MyFriendsFragment.listact.changetext2(colCount + "");
				}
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
				if(MyFriendsFragment.listact !=null){
					MyFriendsFragment.listact.changetext2(colCount + "");
				}
				break;
			// A reply other than "success" is not handled here. It runs case 4's dismiss and check
			// as well, then falls into case 5, which opens BaseData_ProjectsList_Show.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MyNoteList2.this);
					builder.setMessage("上报成功！").setTitle("注意")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							}).show();
					break;
				}
				// falls through when not successful
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MyNoteList2.this);
					builder.setMessage("审核成功！").setTitle("注意")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();		
								}
							}).show();
					break;
				}
				// falls through when not successful
			case 5:
				Intent intent = new Intent(MyNoteList2.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;

			}
		}

	};
}
