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
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.FindJournalAdapter;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 我的收藏-日志
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class MyCollectionNoteList extends Activity implements
		PullDownView.OnPullDownListener {

	private PullDownView mPullDownView;
	private ListView listview;
	private FindJournalAdapter listViewAdapter;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ProgressDialog progressDialog;

	private String json;
	private int PageNo = 1;
	private String userid;
	private List<Journal> listItems = new ArrayList<Journal>();
	public static MyCollectionNoteList list_Act;
	private int colCount = 0;
	private boolean isLoadingMore = false;

	private JSONArray array;
	private TextView size;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's own key handling is skipped and no
		// key event is reported as consumed.
		return false;
	}

	// Public entry for other classes; reloads from page 1 as a pull-down does.
	public  void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		// Static handle so other screens can reach this instance, e.g. to call Refresh.
		list_Act = this;
		SharedPreferences sPreferences = this.getSharedPreferences(
				getString(R.string.SharedPreferences),
				MODE_PRIVATE);
		// Falls back to an empty id when none has been stored.
		userid = sPreferences.getString("userid", "");

		initImageLoader();

		findView();

		getListItems();

		// Automatic fetching is turned off; loading more is driven by the scroll listener set up
		// next.
		mPullDownView.enableAutoFetchMore(false, 1);
		// 下拉加载更多
		setScroll();
		// 监听事件
		setClick();
	}

	private void setScroll() {
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			// 在滚动时调用
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			/**
			 * 这个方法在滚动状态改变的时候被调用 根据滚
			 * 动状态的变化来判断是进入滚动状态还是停止(滚动)状态 滚动状态分为3中： 1. SCROLL_STATE_FLING（滚动） 2.
			 * SCROLL_STATE_IDLE （停止） 3. SCROLL_STATE_TOUCH_SCROLL（触摸滚动）
			 **/
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// Load more only when scrolling stops on the last row and the server total
						// exceeds one page of 10 items; with 10 or fewer everything already
						// arrived on page 1.
						if (colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
							onMore();
						}
					}
					break;
				default:
					break;
				}
			}
		});
	}

	private void getListItems() {
		// Network and parsing run off the main thread; views are touched only in the handler,
		// which runs on the thread that created this Activity.
		new Thread() {
			@Override
			public void run() {
				// Page size is 10; the same call is repeated in onRefresh and onMore with only
				// PageNo changing.
				json = WebServiceUtil.GetWorkLog("3", userid, PageNo, 10, "");
				Log.d("yin", "GetZGTZ：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal mes = new Journal();
							mes.setID(singleBussiness.getInt("ID"));
							mes.setWHRXM(singleBussiness.getString("WHRXM"));
							mes.setWHRID(singleBussiness.getString("WHRID"));
							mes.setWHRTX(singleBussiness.getString("WHRTX"));
							mes.setWHSJ(singleBussiness.getString("WHSJ"));
							mes.setGCMC(singleBussiness.getString("GCMC"));
							mes.setGCMC1(singleBussiness.getString("GCMC1"));
							mes.setPhone(singleBussiness.getString("phone"));

							mes.setNR(singleBussiness.getString("NR"));
							mes.setPraisesName(singleBussiness
									.getString("PraisesName"));
							JSONArray praisesArray = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for (int j2 = 0; j2 < praisesArray.length(); j2++) {
								PraisesID mes2 = new PraisesID();
								JSONObject singleBussiness2 = (JSONObject) praisesArray
										.opt(j2);
								mes2.setSXRZZ_NC(singleBussiness2
										.getString("SXRZZ_NC"));
								mes2.setSXRZZ_WHRID(singleBussiness2
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(mes2);
							}
							mes.setPraisesID(praisesIDL);
							// Stored as "LS: LSYJ", e.g. LS "X" and LSYJ "Y" give "X: Y"; DWYJ
							// below is built the same way.
							mes.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							mes.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							mes.setDWPF(singleBussiness.getString("DWPF"));
							mes.setLSPF(singleBussiness.getString("LSPF"));
							mes.setComment(singleBussiness.getString("Comment"));
							mes.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							mes.setIszan(singleBussiness.getString("iszan"));

							// FJ is a comma-separated list of file names, each prefixed with
							// R.string.url3; "a.jpg,b.jpg" gives two URLs, url3+"a.jpg" and
							// url3+"b.jpg". An empty FJ leaves the urls unset.
							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
								String[] FJs = singleBussiness.getString("FJ")
										.split(",");
								String[] urls = new String[FJs.length];
								for (int j = 0; j < FJs.length; j++) {
									urls[j] = getResources().getString(
											R.string.url3)
											+ FJs[j];
								}
								mes.setUrls(urls);
							}

							// The first page is appended straight into listItems, which setData
							// then hands to a new adapter.
							listItems.add(mes);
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
		// RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory; missing or failed
		// images show empty_photo.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// Disk cache is capped at 50 MB (52,428,800 bytes) and 100 files; images are stored at
		// most 480×800 as JPEG quality 75.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build(); // Remove for release app

		ImageLoader.getInstance().init(configuration);
	}

	private void findView() {
		mPullDownView = (PullDownView) this.findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		this.size = (TextView) this.findViewById(R.id.size);
	}

	private void setData() {
		// Each first load builds a new adapter over the current listItems.
		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				// Shows the server's total count, not the number of rows loaded so far.
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// Clear the old list before reassigning: done afterwards it would empty the fresh
				// page just received. The adapter is then pointed at that same new list, so later
				// onMore appends show up in it.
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
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(MyCollectionNoteList.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@SuppressLint("SdCardPath")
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
					new AlertDialog.Builder(MyCollectionNoteList.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@SuppressLint("SdCardPath")
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
			// Opens the project list screen; no other data is passed.
			case 5:
				Intent intent = new Intent(MyCollectionNoteList.this,
						BaseData_ProjectsList_Show.class);
				MyCollectionNoteList.this.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// Reset to the first page before the thread reads PageNo, so a refresh after several
		// onMore calls starts again from items 1–10.
		PageNo = 1;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog("3", userid, PageNo, 10, "");
				Log.d("yin", "GetZGTZ：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						List<Journal> refreshitems = new ArrayList<Journal>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal mes = new Journal();
							mes.setID(singleBussiness.getInt("ID"));
							mes.setWHRXM(singleBussiness.getString("WHRXM"));
							mes.setWHRID(singleBussiness.getString("WHRID"));
							mes.setWHRTX(singleBussiness.getString("WHRTX"));
							mes.setWHSJ(singleBussiness.getString("WHSJ"));
							mes.setGCMC(singleBussiness.getString("GCMC"));
							mes.setGCMC1(singleBussiness.getString("GCMC1"));
							mes.setPhone(singleBussiness.getString("phone"));

							mes.setNR(singleBussiness.getString("NR"));
							mes.setPraisesName(singleBussiness
									.getString("PraisesName"));
							JSONArray praisesArray = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for (int j2 = 0; j2 < praisesArray.length(); j2++) {
								PraisesID mes2 = new PraisesID();
								JSONObject singleBussiness2 = (JSONObject) praisesArray
										.opt(j2);
								mes2.setSXRZZ_NC(singleBussiness2
										.getString("SXRZZ_NC"));
								mes2.setSXRZZ_WHRID(singleBussiness2
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(mes2);
							}
							mes.setPraisesID(praisesIDL);
							mes.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							mes.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							mes.setDWPF(singleBussiness.getString("DWPF"));
							mes.setLSPF(singleBussiness.getString("LSPF"));
							mes.setComment(singleBussiness.getString("Comment"));
							mes.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							mes.setIszan(singleBussiness.getString("iszan"));

							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
								String[] FJs = singleBussiness.getString("FJ")
										.split(",");
								String[] urls = new String[FJs.length];
								for (int j = 0; j < FJs.length; j++) {
									urls[j] = MyCollectionNoteList.this
											.getResources().getString(
													R.string.url3)
											+ FJs[j];
								}
								mes.setUrls(urls);
							}

							refreshitems.add(mes);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = refreshitems;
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
		// Bump the page before the thread starts so the request reads the new number, e.g. 1 → 2
		// fetches items 11–20. colCount is not reread here, so the total shown stays the one from
		// the last load or refresh.
		PageNo = PageNo + 1;
		isLoadingMore = true;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog("3", userid, PageNo, 10, "");
				Log.d("yin", "GetZGTZ：" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<Journal> list = new ArrayList<Journal>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							Journal mes = new Journal();
							mes.setID(singleBussiness.getInt("ID"));
							mes.setWHRXM(singleBussiness.getString("WHRXM"));
							mes.setWHRID(singleBussiness.getString("WHRID"));
							mes.setWHRTX(singleBussiness.getString("WHRTX"));
							mes.setWHSJ(singleBussiness.getString("WHSJ"));
							mes.setGCMC(singleBussiness.getString("GCMC"));
							mes.setGCMC1(singleBussiness.getString("GCMC1"));
							mes.setPhone(singleBussiness.getString("phone"));

							mes.setNR(singleBussiness.getString("NR"));
							mes.setPraisesName(singleBussiness
									.getString("PraisesName"));
							JSONArray praisesArray = singleBussiness
									.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for (int j2 = 0; j2 < praisesArray.length(); j2++) {
								PraisesID mes2 = new PraisesID();
								JSONObject singleBussiness2 = (JSONObject) praisesArray
										.opt(j2);
								mes2.setSXRZZ_NC(singleBussiness2
										.getString("SXRZZ_NC"));
								mes2.setSXRZZ_WHRID(singleBussiness2
										.getString("SXRZZ_WHRID"));
								praisesIDL.add(mes2);
							}
							mes.setPraisesID(praisesIDL);
							mes.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							mes.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							mes.setDWPF(singleBussiness.getString("DWPF"));
							mes.setLSPF(singleBussiness.getString("LSPF"));
							mes.setComment(singleBussiness.getString("Comment"));
							mes.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							mes.setIszan(singleBussiness.getString("iszan"));

							if (singleBussiness.getString("FJ") != null
									&& !singleBussiness.getString("FJ").equals(
											"")) {
								String[] FJs = singleBussiness.getString("FJ")
										.split(",");
								String[] urls = new String[FJs.length];
								for (int j = 0; j < FJs.length; j++) {
									urls[j] = MyCollectionNoteList.this
											.getResources().getString(
													R.string.url3)
											+ FJs[j];
								}
								mes.setUrls(urls);
							}

							// Collected here; WHAT_DID_MORE appends them to the list the adapter
							// already holds, passes it back and redraws.
							list.add(mes);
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
}
