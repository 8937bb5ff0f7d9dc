package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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
 * 添加 我的笔记按钮，跳转到新建界面
 * 
 * 
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class Setting_MyNoteList extends Activity implements
		OnPullDownListener, OnItemClickListener {

	public static Setting_MyNoteList list_Act;
	private JournalAdapter listViewAdapter;
	private PullDownView mPullDownView;
	private ListView listview;
	private String userid;
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private JSONArray array;
	private String json;
	private TextView size;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ProgressDialog progressDialog;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// setData creates listViewAdapter here, or in the refresh or "more" case when that
			// comes first.
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				// The count shown is the server total, colCount, not the number of rows loaded so
				// far.
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The old list is emptied and replaced by the one built on the worker thread. The
				// adapter gets the same new list through setmes.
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
			// Any result other than "success" falls through cases 4 and 5, so a failed report or
			// review closes the progress dialog and opens BaseData_ProjectsList_Show instead of
			// showing a message.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							Setting_MyNoteList.this);
					builder1.setMessage("上报成功！").setTitle("注意")
							.setPositiveButton("确定", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							}).show();
					break;
				}
				// falls through when the result is not "success"
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							Setting_MyNoteList.this);
					builder1.setMessage("审核成功！").setTitle("注意")
							.setPositiveButton("确定", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							}).show();
					break;
				}
				// falls through when the result is not "success"
			case 5:
				// 获取项目列表接口
				Intent intent = new Intent(Setting_MyNoteList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	// This is a public entry point that reloads through onRefresh.
	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_mynotelist);
		// This instance is kept in a static field so other screens can reach it, for example to
		// call Refresh.
		list_Act = this;
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.SharedPreferences), MODE_PRIVATE);
		// When no user is stored, an empty userid is sent to the service.
		userid = sp.getString("userid", "");
		initImageLoader();
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		// More pages are requested from the scroll listener in setScroll.
		mPullDownView.enableAutoFetchMore(false, 1);
		setScroll();
		setClick();
	}

	// 控制滑动到底部
	private void setScroll() {
		listview.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// The check runs only once scrolling stops, so onMore fires once per stop at the
				// last row, not on every scroll frame.
				case OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// Paging starts only when the server total exceeds one page of 10. For
						// example, colCount 25 lets onMore load pages 2 and 3, while colCount 8
						// never pages.
						if (colCount>10&&listItems.size()<colCount&&!isLoadingMore) {
							onMore();
						}
					}
					break;
				default:
					break;
				}
			}

			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
	}

	private void getListItems() {
		// The web service call runs off the main thread. All view updates are left to the handler,
		// which runs on the thread that created this activity.
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("4", userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog4：" + json);
				// If the response is null, the text "null" or empty, the load message is sent with
				// no rows. A JSONException has the same effect.
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// "col" holds the rows as JSON text, so it is read as a string and parsed
						// again into an array.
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
							ob.setLSYJ(singleBussiness.getString("LSYJ"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setZT(singleBussiness.getString("ZT"));
							// FJ is a comma-separated list of file names, and each one gets the
							// url3 resource as a prefix. For example, "a.jpg,b.jpg" becomes two
							// URLs, url3 + "a.jpg" and url3 + "b.jpg". When FJ is empty, no URLs
							// are set.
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
		// RGB_565 uses 2 bytes per pixel instead of 4. EXACTLY scales images down to the target
		// view size.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// The disc cache is capped at 50 * 1024 * 1024 bytes and 100 files. Cached images are
		// stored as JPEG at quality 75 and at most 480x800. WeakMemoryCache lets the garbage
		// collector reclaim bitmaps held in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	@SuppressWarnings("unchecked")
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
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
			public void run() {
				json = WebServiceUtil.GetWorkLog("4", userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog4：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// Rows go into a fresh list rather than listItems. The list is handed to
						// the UI thread in msg.obj and only swapped in there.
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
							ob.setLSYJ(singleBussiness.getString("LSYJ"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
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
		// PageNo is raised before the thread starts, so the request fetches the next page. This
		// path does not update colCount; only the first load and refresh read it.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("4", userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog4：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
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
							ob.setLSYJ(singleBussiness.getString("LSYJ"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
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

	// The View parameter lets this method be bound as a layout onClick handler. It opens
	// MyNote_Add with state "N".
	public void addmynote(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplication(), MyNote_Add.class);
		intent.putExtra("state", "N");
		startActivity(intent);
	}

}
