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
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.FindJournalAdapter2;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员日志
 */
@SuppressLint({ "HandlerLeak" })
public class StudentNoteList extends Activity implements PullDownView.OnPullDownListener{
	private TextView button3_one;
	private TextView button3_two;
	private TextView size;
	private String PID;
	private ProgressDialog progressDialog;
	private String userid;
	// Static handle set in onCreate so other screens can call Refresh, changetoDCL or changetoYCL
	// on the latest instance.
	public static StudentNoteList list_Act;//获取Activity
	private PullDownView mPullDownView;
	private ListView listview;
	private FindJournalAdapter2 listViewAdapter;
	// Page to request next; onRefresh resets it to 1 and onMore increments it before its request
	// starts.
	private int PageNo = 1;
	private List<Journal> listItems = new ArrayList<Journal>();
	// Last raw server reply, overwritten by every fetch thread; handler cases 3 and 4 compare it
	// with "success".
	private String json;
	private JSONArray array;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	// Total record count from the last first-page or refresh reply; onMore leaves it unchanged.
	private int colCount = 0;
	private boolean isLoadingMore = false;
	// Status filter sent as ZT: "N" for the first segment, "Y" for the second.
	private String whichLog = "N";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only Back, closes the screen; returning false reports the event as
		// unhandled.
		finish();
		return false;
	}
	
	public void changetoDCL(){
		whichLog = "N";
		onRefresh();
	}
	
	public void changetoYCL(){
		whichLog = "Y";
		onRefresh();
	}
	
	public void Refresh(){
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentnotelist);
		list_Act = StudentNoteList.this;//获取Activity
		SharedPreferences sp = getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		// Empty string when no user is stored; it is still sent as UserID.
		userid = sp.getString("userid", "");
		initImageLoader();
		PID = getIntent().getStringExtra("PID");
		findView();
		// userid and PID must be set before this call, because the fetch thread reads them when it
		// runs.
		getListItems();
		
		// Automatic fetch-more is off; the scroll listener in setScroll calls onMore instead.
		mPullDownView.enableAutoFetchMore(false, 1);
		
		setScroll();
		setClick();
	}

	private void setScroll() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				switch (arg1) { 
				// 当不滚动时 
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
				// 判断滚动到底部 
				if (arg0.getLastVisiblePosition() == arg0.getCount() - 1) { 
					// Paging only starts when the server reports more than 10 records in total;
					// an idle stop on the last row then requests the next page while rows remain
					// and none is on its way.
					if(colCount > 10 && listItems.size() < colCount && !isLoadingMore) {
						onMore();
					}
				} 
				break; 
				} 
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2,
					int arg3) {
			}

		});
	}

	private void getListItems() {
		new Thread(){  
			@Override 
			public void run(){ 
				// Blocking network call, so it runs off the main thread and hands its result to
				// handler.
				json = WebServiceUtil.everycanforStr("UserID", "ZT", "ID", "pagenum", userid, whichLog, PID, PageNo, "LSPYList2");
				Log.d("yin", "LSPYList2" + whichLog + ":" + json);
				// A null, "null" or empty reply posts the load message with no rows.
				if(json!=null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// "col" holds the array as a JSON string, so it is read as a string and
						// parsed a second time.
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for(int i=0;i<array.length();i++)
						{
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Journal ob = new Journal();
							// Every key below is required: a missing one throws JSONException and
							// the whole page is dropped in the catch.
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("JLR"));
							ob.setWHRID(singleBussiness.getString("JLRID"));
							ob.setWHRTX(singleBussiness.getString("ZP"));
							ob.setWHSJ(singleBussiness.getString("JLSJ"));
							ob.setGCMC(singleBussiness.getString("school"));
							ob.setGCMC1(singleBussiness.getString("GCMC"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("RZNR"));
							ob.setPraisesName(singleBussiness.getString("DZR"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j=0;j<ary.length();j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setLSYJ(singleBussiness.getString("LSYJ"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("PLR"));
							ob.setIsshoucang(singleBussiness.getString("SouCang"));
							ob.setIszan(singleBussiness.getString("Z"));
							JSONArray ary2=singleBussiness.getJSONArray("RZTP");
							// Image names get the url3 prefix; with no images, setUrls is not
							// called for this entry.
							if(ary2!=null && ary2.length()!=0){
								String[] urls1=new String[ary2.length()];
								for(int k=0;k<ary2.length();k++){
									urls1[k]=getResources().getString(R.string.url3)+ary2.getString(k);
								}
								ob.setUrls(urls1);
							}
							listItems.add(ob);
						}
						Message msg = new Message();
						// 0 is WHAT_DID_LOAD_DATA, the case that builds the adapter.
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

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// Creates the adapter; the refresh case creates it too when it comes first. The more
				// case uses listViewAdapter, so it depends on a load or refresh having run first.
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				break;
			case WHAT_DID_REFRESH:
				// Empties the list the adapter still holds, then adopts the new list so later
				// onMore calls append to the one on screen.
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
				// onMore's new rows arrive in msg.obj; they are appended to listItems here, then
				// the list is rebound and redrawn.
				listItems.addAll((List<Journal>) msg.obj);
				isLoadingMore = false;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes((List<Journal>) listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			// A reply other than "success" falls through case 4 into case 5, so it ends by opening
			// BaseData_ProjectsList_Show.
			case 3:
				progressDialog.dismiss();
				if(json.equals("success"))
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(StudentNoteList.this)
					.setMessage("上报成功！")
					.setTitle("注意")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							});
					alertDialog.show();
					break;
				}
				// otherwise continues into the next case
			case 4:
				progressDialog.dismiss();
				if(json.equals("success"))
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(StudentNoteList.this)
					.setMessage("审核成功！")
					.setTitle("注意")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							});
					alertDialog.show();
					break;
				}
				// otherwise continues into the next case
			case 5:
				Intent intent=new Intent(StudentNoteList.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		};
	};

	@SuppressWarnings("deprecation")
	private void initImageLoader() {  
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()  
		.showImageForEmptyUri(R.drawable.empty_photo)  
		.showImageOnFail(R.drawable.empty_photo)  
		.cacheInMemory(true)  
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheOnDisc(true)  
		.build();  
	    // Disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files; stored copies
	    // are JPEG at quality 75, at most 480x800.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
	    .defaultDisplayImageOptions(defaultOptions)  
	    .discCacheSize(50 * 1024 * 1024)  
	    .discCacheFileCount(100)  
	    .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG , 75, null)
	    .threadPoolSize(3)  
	    .memoryCache(new WeakMemoryCache())  
	    .writeDebugLogs()
	    .build();  
	    ImageLoader.getInstance().init(config);  
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
		button3_one = (TextView)findViewById(R.id.button3_one);
		button3_two = (TextView)findViewById(R.id.button3_two);
	}

	private void setData() {
		// Runs on every initial load; a fresh adapter replaces any earlier one.
		listViewAdapter = new FindJournalAdapter2(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
		// button3_one selects filter "N" and button3_two filter "Y"; each highlights itself and
		// clears the other before reloading.
		button3_one.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				button3_one.setTextColor(getResources().getColor(R.color.white));
				button3_two.setTextColor(getResources().getColor(R.color.segment_p));
				button3_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.segment_myshape_left_p));
				button3_two.setBackgroundDrawable(null);
				changetoDCL();
			}
		});
		button3_two.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				button3_one.setTextColor(getResources().getColor(R.color.segment_p));
				button3_two.setTextColor(getResources().getColor(R.color.white));
				button3_one.setBackgroundDrawable(null);
				button3_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.segment_myshape_right_p));
				changetoYCL();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Reset before the thread starts, because the thread reads PageNo only when it runs.
		PageNo = 1;
		new Thread(){  
			@Override 
			public void run(){
				json = WebServiceUtil.everycanforStr("UserID", "ZT", "ID", "pagenum", userid, whichLog, PID, PageNo, "LSPYList2");
				Log.d("yin", "LSPYList2" + whichLog + ":" + json);
				if(json!=null && !json.equals("null") && !json.equals("")) {
					// Parsed into a new list so the visible list stays untouched until the handler
					// swaps it in on the main thread.
					List<Journal> list = new ArrayList<Journal>();
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for(int i=0;i<array.length();i++)
						{
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("JLR"));
							ob.setWHRID(singleBussiness.getString("JLRID"));
							ob.setWHRTX(singleBussiness.getString("ZP"));
							ob.setWHSJ(singleBussiness.getString("JLSJ"));
							ob.setGCMC(singleBussiness.getString("school"));
							ob.setGCMC1(singleBussiness.getString("GCMC"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("RZNR"));
							ob.setPraisesName(singleBussiness.getString("DZR"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j=0;j<ary.length();j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setLSYJ(singleBussiness.getString("LSYJ"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("PLR"));
							ob.setIsshoucang(singleBussiness.getString("SouCang"));
							ob.setIszan(singleBussiness.getString("Z"));
							JSONArray ary2=singleBussiness.getJSONArray("RZTP");
							if(ary2!=null && ary2.length()!=0){
								String[] urls1=new String[ary2.length()];
								for(int k=0;k<ary2.length();k++){
									urls1[k]=getResources().getString(R.string.url3)+ary2.getString(k);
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
		// Advanced before the request and stepped back if the reply is empty or fails to parse, so
		// the next call asks for the same page again.
		PageNo++;
		isLoadingMore = true;
		new Thread(){  
			@Override 
			public void run(){  
				json = WebServiceUtil.everycanforStr("UserID", "ZT", "ID", "pagenum", userid, whichLog, PID, PageNo, "LSPYList2");
				Log.d("yin", "LSPYList2" + whichLog + ":" + json);
				if(json!=null && !json.equals("null") && !json.equals("")) {
					try {
						// Unlike the first-page and refresh parsers, this one does not read
						// colCount.
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<Journal> list = new ArrayList<Journal>();
						for(int i=0;i<array.length();i++)
						{
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Journal ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("JLR"));
							ob.setWHRID(singleBussiness.getString("JLRID"));
							ob.setWHRTX(singleBussiness.getString("ZP"));
							ob.setWHSJ(singleBussiness.getString("JLSJ"));
							ob.setGCMC(singleBussiness.getString("school"));
							ob.setGCMC1(singleBussiness.getString("GCMC"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("RZNR"));
							ob.setPraisesName(singleBussiness.getString("DZR"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j=0;j<ary.length();j++) {
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setComment(singleBussiness.getString("PLR"));
							ob.setIsshoucang(singleBussiness.getString("SouCang"));
							ob.setIszan(singleBussiness.getString("Z"));
							ob.setLSYJ(singleBussiness.getString("LSYJ"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							JSONArray ary2=singleBussiness.getJSONArray("RZTP");
							if(ary2!=null && ary2.length()!=0){
								String[] urls1=new String[ary2.length()];
								for(int k=0;k<ary2.length();k++){
									urls1[k]=getResources().getString(R.string.url3)+ary2.getString(k);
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

}
