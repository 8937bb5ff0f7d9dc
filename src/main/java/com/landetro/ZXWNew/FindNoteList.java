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
import android.widget.AbsListView;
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

/**
 * The handler is an anonymous inner class, so it holds a reference to this activity.
 */
@SuppressLint({ "HandlerLeak" })
public class FindNoteList extends Activity implements PullDownView.OnPullDownListener {

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private int PageNo = 1;
	private ListView listview;
	private FindJournalAdapter listViewAdapter;
	private List<Journal> listItems = new ArrayList<Journal>();
	private ProgressDialog progressDialog;
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private JSONArray array;
	private String userid;
	private String whichLog = "2";
	private String json;
	private TextView size;
	public static FindNoteList list_Act;

	// whichLog has to be set before onRefresh, because the refresh thread reads it when it builds
	// the request.
	public void changetoSchool() {
		whichLog = "6";
		onRefresh();
	}

	public void changetoClass() {
		whichLog = "7";
		onRefresh();
	}

	public void changetoGood() {
		whichLog = "8";
		onRefresh();
	}

	public void changetoNew() {
		whichLog = "2";
		onRefresh();
	}

	public void Refresh() {
		this.onRefresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super leaves every key unhandled here, Back included, so
		// this activity does not consume it.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findnotelist);
		// A static handle to the latest instance, so other screens can call changeto* or Refresh
		// on it.
		list_Act = this;
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		// An empty userid is used when none has been stored, and it is still sent with each
		// request.
		userid = sp.getString("userid", "");
		initImageLoader();
		// Views must be found before the first load thread can post its message, since the handler
		// uses mPullDownView, listview and size.
		findView();
		getListItems();
		mPullDownView.enableAutoFetchMore(false, 1);//关闭自动获取更多
		setScroll();
		setClick();
	}

	private void setScroll() {

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Paging is manual: when the list comes to rest on its last row and the total
					// is more than one page of 10 rows, the next page is requested.
					if (view.getLastVisiblePosition() == (view.getCount() - 1) && colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
						onMore();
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
				json = WebServiceUtil.GetWorkLog(whichLog, userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog" + whichLog + ":" + json);
				// A null, literal "null" or empty response posts the load message with no rows, so
				// the pull-down view is told that loading ended.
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
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("WHRXM"));
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHRTX(singleBussiness.getString("WHRTX"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));

							// set点赞者ID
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
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							// Name and opinion are joined with ": ", so a name of "X" and an
							// opinion of "Y" are stored as "X: Y".
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							// A comma list of attachment names becomes one full URL per name. For
							// example "a.jpg,b.jpg" gives two URLs, each with the url3 string in
							// front.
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
						msg.what = 0;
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
		// RGB_565 takes 2 bytes per pixel instead of 4 with ARGB_8888, which halves bitmap memory
		// but drops transparency.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// The disc cache holds up to 50 * 1024 * 1024 = 52,428,800 bytes and at most 100 files.
		// Cached images are stored as JPEG at quality 75, no larger than 480x800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();

		// ImageLoader is a single shared instance, so this configuration applies to every screen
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
		/* 为ListView设置适配器 */
		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	@Override
	public void onRefresh() {
		// Every refresh starts again from page 1 with the current whichLog.
		PageNo = 1;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog, userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog" + whichLog + ":" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						// Rows go into a local list so the rows on screen stay unchanged until the
						// handler swaps the new list in on the main thread.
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
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));

							// set点赞者ID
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
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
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
						msg.what = 1;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
				}
			}
		}.start();
	}

	@Override
	public void onMore() {
		// The page number goes up before the thread starts, and the thread reads PageNo when it
		// runs. A second call before the first finishes requests the page after that.
		PageNo++;
		isLoadingMore = true;
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog, userid,
						PageNo, 10, "");
				Log.d("yin", "GetWorkLog" + whichLog + ":" + json);
				if (json != null && !json.equals("null") && !json.equals("")) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(json);
						// colCount is not read here, so the total shown keeps the value from the
						// first load or the last refresh.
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
							ob.setGCMC1(singleBussiness.getString("GCMC1"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("NR"));
							ob.setPraisesName(singleBussiness
									.getString("PraisesName"));

							// set点赞者ID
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
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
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
						msg.what = 2;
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message codes come from the loader threads: 0 is the first load, 1 a refresh and
			// 2 a further page. They match the WHAT_DID_* constants.
			switch (msg.what) {

			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				// The refreshed list replaces listItems as a whole, so later "more" pages are
				// appended to the refreshed list, not the old one.
				listItems.clear();
				listItems = (List<Journal>) msg.obj;
				// When the first load failed or is still running, setData builds the adapter here.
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
			// Codes 3 to 5 are never sent from this class. They read json, the last response kept
			// by whichever loader thread wrote it.
			case 3:
				progressDialog.dismiss();
				if(json.equals("success")){
					new AlertDialog.Builder(FindNoteList.this)
					.setMessage("上报成功！")
					.setTitle("注意")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,int arg1) {
							onRefresh();
						}
					}).show();	
					break;
				}
				// 未成功时继续执行下一分支
			case 4:
				progressDialog.dismiss();
				if(json.equals("success")){
					new AlertDialog.Builder(FindNoteList.this)
					.setMessage("审核成功！")
					.setTitle("注意")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,int arg1) {
							onRefresh();
						}
					}).show();	
					break;
				}
				// 未成功时继续执行下一分支
			case 5:
				Intent intent = new Intent(FindNoteList.this, BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
