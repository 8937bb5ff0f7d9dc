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
 * The Handler field is an anonymous inner class, so it keeps a reference to this activity.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class FriendsNoteList extends Activity implements
		PullDownView.OnPullDownListener {

	private JSONArray array ;
	private String json;
	private TextView size ;

	// Cases 3, 4 and 5 are also handled below, so new codes must avoid 0 to 5.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private PullDownView mPullDownView;
	private FindJournalAdapter listViewAdapter;
	private ListView listview;

	private String userid;
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	private int colCount = 0;
	private boolean isLoadingMore = false;
	// This is the category code passed to GetWorkLog. Each changeto method sets it and reloads
	// from page 1.
	private String whichLog = "5";

	private ProgressDialog progressDialog;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	public void Refresh(){
		onRefresh();
	}
	public void changetoSchool(){
		whichLog = "6";
		onRefresh();
	}
	public void changetoClass(){
		whichLog = "7";
		onRefresh();
	}
	public void changetoFriend(){
		whichLog = "5";
		onRefresh();
	}
	// This holds the most recently created instance, so Refresh and the changeto methods can be
	// called from outside.
	public static FriendsNoteList list_Act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = this;

		SharedPreferences mysharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences), Activity.MODE_PRIVATE);
		userid = mysharedPreferences.getString("userid", "");
		initImageLoader();
		findView();
		getListItems();
		// Next pages are requested by the scroll listener from setScroll.
		mPullDownView.enableAutoFetchMore(false, 1);
		
		setScroll();
		setClick();
	}

	private void setScroll() {
		
		 listview.setOnScrollListener(new AbsListView.OnScrollListener() {

		            @Override
		            public void onScrollStateChanged(AbsListView view, int scrollState) {
		                switch (scrollState){
		                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		                	
		                	if(view.getLastVisiblePosition() == view.getCount()-1){
		                		// More pages are requested only once the server reports more than
		                		// one page of 10 rows, while rows remain and no page is on its way.
		                		// For example, colCount 25 gives pages 1 to 3.
		                		if(colCount > 10 && listItems.size() < colCount && !isLoadingMore)
		                			onMore();
		                	}
		                    break;
		                default:
		                	break;
		                }
		            }

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
		        });
	}

	private void getListItems() {
		new Thread() {
			@Override
			public void run() {
				// Pages are 1-based and hold 10 rows. The same 10 is used by the colCount check in
				// setScroll.
				json = WebServiceUtil.GetWorkLog(whichLog, userid, PageNo,10, "");
				Log.d("yin", "GetWorkLog5：" + json);
				// On a null, empty or literal "null" reply, no message is sent, so the pull-down
				// view is never told the load finished.
				if (json != null && !json.equals("null")
						&& !json.equals("")) {
					try {
						
						JSONObject responseJSON = new JSONObject(json);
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
							ob.setPraisesName(singleBussiness.getString("PraisesName"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j = 0; j < ary.length(); j ++)
							{
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject)ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							// The name and the text are stored as one string, "LS: LSYJ".
							ob.setLSYJ(singleBussiness.getString("LS") + ": "
									+ singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW") + ": "
									+ singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("Comment"));
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							

							// FJ is a comma-separated list of file names, each prefixed with
							// R.string.url3. For example, "a.jpg,b.jpg" gives two URLs. Rows with
							// an empty FJ never get setUrls called.
							if (singleBussiness.getString("FJ") != null&& !singleBussiness.getString("FJ").equals("")) {
	    							
	    							String[] aa;
	    							aa = singleBussiness.getString("FJ").split(",");
	    							
	    							String[] urls1 = new String[aa.length];
	    							for (int dd = 0; dd < aa.length; dd++) 
	    							{
	    								urls1[dd] = getResources().getString(R.string.url3)+aa[dd];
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
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				}

			}
		}.start();
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo) // resource or
				// drawable
				.showImageOnFail(R.drawable.empty_photo) // resource or drawable
				.cacheInMemory(true) // 是否緩存都內存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片的缩放类型
				.cacheOnDisc(true)
				.build();

		// The disc cache is capped at 50 MB (52,428,800 bytes) and 100 files. Images are stored at
		// most 480x800 as JPEG at quality 75.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)// 缓存一百张图片
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
		
	}

	@Override
	public void onRefresh() {
		PageNo = 1;
		new Thread() {

			@Override
			public void run() {

				json = WebServiceUtil.GetWorkLog(whichLog, userid, PageNo,10, "");
				Log.d("yin", "GetWorkLog5：" + json);
				if (json != null && !json.equals("null")
						&& !json.equals("")) {
					try {
						
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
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
							ob.setPraisesName(singleBussiness.getString("PraisesName"));
							
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j = 0; j < ary.length(); j ++)
							{
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject)ary.opt(j);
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
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							
							if (singleBussiness.getString("FJ") != null&& !singleBussiness.getString("FJ").equals("")) {
	    							
	    							String[] aa;
	    							aa = singleBussiness.getString("FJ").split(",");
	    							
	    							String[] urls1 = new String[aa.length];
	    							for (int dd = 0; dd < aa.length; dd++) 
	    							{
	    								urls1[dd] = getResources().getString(R.string.url3)+aa[dd];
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
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}

			}
		}.start();
	}

	@Override
	public void onMore() {
		// PageNo is raised before the worker starts, and the worker uses the value it had then.
		// onRefresh and the changeto methods reset it to 1, and a page that fails steps it back.
		PageNo++;
		isLoadingMore = true;
		final int page = PageNo;
		final String log = whichLog;
		final List<Journal> target = listItems;
		new Thread() {

			@Override
			public void run() {

				String json = WebServiceUtil.GetWorkLog(log, userid, page,10, "");
				Log.d("yin", "GetWorkLog5：" + json);
				if (json != null && !json.equals("null")
						&& !json.equals("")) {
					try {
						
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						// colCount is not read here, so the total shown stays the one from the
						// last load or refresh.
						JSONArray array = new JSONArray(col);
						List<Journal> more = new ArrayList<Journal>();
						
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
							ob.setPraisesName(singleBussiness.getString("PraisesName"));
							
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j = 0; j < ary.length(); j ++)
							{
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject)ary.opt(j);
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
							ob.setIsshoucang(singleBussiness
									.getString("isshoucang"));
							ob.setIszan(singleBussiness.getString("iszan"));
							
							if (singleBussiness.getString("FJ") != null&& !singleBussiness.getString("FJ").equals("")) {
	    							
	    							String[] aa;
	    							aa = singleBussiness.getString("FJ").split(",");
	    							
	    							String[] urls1 = new String[aa.length];
	    							for (int dd = 0; dd < aa.length; dd++) 
	    							{
	    								urls1[dd] = getResources().getString(R.string.url3)+aa[dd];
	    							}
	    							ob.setUrls(urls1);
	    							
	    						}
							
							more.add(ob);
						}

						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = new Object[] { target, more };
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new Object[] { target, new ArrayList<Journal>() }));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new Object[] { target, new ArrayList<Journal>() }));
				}

			}
		}.start();
	}

	// The handler is created on the main thread, so all view and adapter updates from the worker
	// threads go through it.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The adapter is created here, or by a refresh or more that arrives first.
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;

			case WHAT_DID_REFRESH:
				listItems.clear();
				// The old list is emptied first, then the field is pointed at the list built by
				// onRefresh. The adapter is handed that same object, so later onMore calls append
				// to the list the adapter is showing.
				listItems = (List<Journal>) msg.obj;
				if (listViewAdapter == null)
					setData();
				else
					listViewAdapter.setmes((List<Journal>) msg.obj);
				// This runs before notifyDidRefresh so the list holds the new rows when the
				// pull-down view resets.
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_MORE:
				Object[] more = (Object[]) msg.obj;
				isLoadingMore = false;
				if (more[0] == listItems)
					listItems.addAll((List<Journal>) more[1]);
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				// setmes receives the same list again, and notifyDataSetChanged makes the appended
				// rows visible.
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			case 3:// 提交日志上报
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FriendsNoteList.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// otherwise falls through
			case 4:// 提交日志审核
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(FriendsNoteList.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// otherwise falls through
			case 5:// 选择项目
				Intent intent = new Intent(FriendsNoteList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
}
