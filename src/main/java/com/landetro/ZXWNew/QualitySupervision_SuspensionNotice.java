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
import com.landetro.adapter.TGSQAdapter;
import com.landetro.model.TGSQ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 质量监管暂停通知
@SuppressLint({ "HandlerLeak" })
public class QualitySupervision_SuspensionNotice extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	// 上下拉刷新
	private PullDownView mPullDownView;
	// listView组件对象
	private ListView listview;
	// 查询详情的json对象
	private JSONArray array;
	// 初始会默认page页数是从1开始
	private int PageNo = 1;
	// ListView的item用来装数据
	private List<TGSQ> listItems = new ArrayList<TGSQ>();
	// 获取当前库中的总行数
	private TextView size;
	// 总行数
	private int colCount = 0;
	private String json;
	// listView的adapter
	private TGSQAdapter listViewAdapter;
	// Holds the live instance so other screens can call Refresh() on it. It is overwritten each
	// time onCreate runs.
	public static QualitySupervision_SuspensionNotice QualitySupervision_SuspensionNotice_2 = null;
	private ProgressDialog progressDialog;
	private String userid;

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	// Created on the UI thread, so every view change below runs there, even when posted from the
	// loader threads.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The old list is emptied before the field is pointed at the refreshed one. From
				// then on, onItemClick indexes the same list the adapter shows.
				listItems.clear();
				listItems = (List<TGSQ>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<TGSQ>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_MORE:
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			// When json is not "success", case 3 falls into case 4, which fails the same check and
			// falls into case 5. So one failed message dismisses the dialog twice and opens the
			// project list.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_SuspensionNotice.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									onRefresh();
								}
							})
							.show();
					break;
				}
				// 不成功时继续执行下一分支
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_SuspensionNotice.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									onRefresh();
								}
							})
							.show();
					break;
				}
				// 不成功时继续执行下一分支
			case 5:
				Intent intent = new Intent(QualitySupervision_SuspensionNotice.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}
	};

	// Returns false without calling super, so Activity's default key handling never runs here,
	// including Back closing this screen.
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	};
	
	public void Refresh(){
		onRefresh();
	
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qualitysupervision_suspensionnotice);
		QualitySupervision_SuspensionNotice_2 = this;
		SharedPreferences preferences = getSharedPreferences("saveSetting1",
				Activity.MODE_PRIVATE);
		// Falls back to "" when no user has been saved yet, and that empty id is still sent to
		// GetTGSQ.
		userid = preferences.getString("spname", "");
		initImageLoader();
		// 实例化对象
		findView();
		// 获取列表数据
		getListItems();
		// 为listView设置监听器
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	private void getListItems() {

		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "", "", "",
						userid, "", "", 0, "GetTGSQ");
				Log.d("yin", "GetTGSQ\ufffd\ufffd" + json);
				// A null, "null" or empty reply posts the load message with no rows.
				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				} else {
					try {
						JSONObject responseJSON = new JSONObject(json);
						// "tgtz" holds the rows as a JSON string and is parsed a second time.
						// "col" is the total count shown in the text view, not the length of this
						// array.
						String col = responseJSON.getString("tgtz");
						colCount = responseJSON.getInt("col");
						array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							TGSQ ob = new TGSQ();
							// getInt and getString throw JSONException when a field is missing.
							// That ends the whole load: rows already added are dropped and the
							// load message is posted with no rows.
							ob.setID(singleBussiness.getInt("TGSQID"));
							ob.setBH1(singleBussiness.getString("BH1"));
							ob.setBH2(singleBussiness.getString("BH2"));
							ob.setGCID(singleBussiness.getInt("GCID"));
							ob.setJDZCH(singleBussiness.getString("JDZCH"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setTGDW(singleBussiness.getInt("TGDW"));
							ob.setTGDWMC(singleBussiness.getString("TGDWMC"));
							ob.setJDRQ(singleBussiness.getString("JDRQ"));
							ob.setTGKSRQ(singleBussiness.getString("TGKSRQ"));
							ob.setJCBW(singleBussiness.getString("JCBW"));
							ob.setJCNR(singleBussiness.getString("JCNR"));
							ob.setWFTW(singleBussiness.getString("WFTW"));
							ob.setWTSM(singleBussiness.getString("WTSM"));							
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHR(singleBussiness.getString("WHR"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setTFJ(singleBussiness.getString("TFJ"));
							ob.setYCLR(singleBussiness.getString("YCLR"));
							ob.setDCLR(singleBussiness.getString("DCLR"));
							ob.setWPID(singleBussiness.getString("WPID"));
							ob.setWFLog(singleBussiness.getString("WFLog"));
							ob.setDCLRXM(singleBussiness.getString("DCLRXM"));
							// Only a value containing a comma gets URLs. "a.jpg,b.jpg" gives
							// url3+"a.jpg" and url3+"b.jpg", while "a.jpg," gives just one,
							// because split drops trailing empty parts.
							if(singleBussiness.getString("TFJ")!=null&&singleBussiness.getString("TFJ").contains(",")){
								String aa[] = singleBussiness.getString("TFJ").split(",");
								String urls1[] = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3) + aa[dd];
									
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
				}
			};
		}.start();
	}

	// ImageLoader is a process-wide singleton. A second init call on it keeps the first
	// configuration.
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

	// 实例化对象
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	// The adapter wraps listItems itself, so it is built once the first load has filled that list,
	// or by a refresh that arrives first.
	private void setData() {
		// 创建adapter对象并将数据添加进去
		listViewAdapter = new TGSQAdapter(
				QualitySupervision_SuspensionNotice.this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	// 监听
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TGSQ item = listItems.get(position);
		Intent intent = new Intent();
		intent.setClass(QualitySupervision_SuspensionNotice.this,
				QualitySupervision_SuspensionNotice_Check.class);
		Bundle bundle = new Bundle();
		// TGSQ travels as a Serializable, and "C" is passed as the state for the check screen.
		bundle.putSerializable("TGSQ", item);
		bundle.putString("state", "C");
		intent.putExtras(bundle);
		QualitySupervision_SuspensionNotice.this.startActivity(intent);
	}

	// 更新
	public void onRefresh() {
		// Builds a fresh list off the UI thread and hands it over in msg.obj. The visible list is
		// swapped only in the handler.
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "", "", "",
						userid, "", "", 0, "GetTGSQ");
				Log.d("yin", "GetTGSQ\ufffd\ufffd" + json);
				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				} else {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("tgtz");
						colCount = responseJSON.getInt("col");
						array = new JSONArray(col);
						List<TGSQ> list = new ArrayList<TGSQ>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							TGSQ ob = new TGSQ();
							ob.setID(singleBussiness.getInt("TGSQID"));
							ob.setBH1(singleBussiness.getString("BH1"));
							ob.setBH2(singleBussiness.getString("BH2"));
							ob.setGCID(singleBussiness.getInt("GCID"));
							ob.setJDZCH(singleBussiness.getString("JDZCH"));
							ob.setGCMC(singleBussiness.getString("GCMC"));
							ob.setTGDW(singleBussiness.getInt("TGDW"));
							ob.setTGDWMC(singleBussiness.getString("TGDWMC"));
							ob.setJDRQ(singleBussiness.getString("JDRQ"));
							ob.setTGKSRQ(singleBussiness.getString("TGKSRQ"));
							ob.setJCBW(singleBussiness.getString("JCBW"));
							ob.setJCNR(singleBussiness.getString("JCNR"));
							ob.setWFTW(singleBussiness.getString("WFTW"));
							ob.setWTSM(singleBussiness.getString("WTSM"));							
							ob.setWHRID(singleBussiness.getString("WHRID"));
							ob.setWHR(singleBussiness.getString("WHR"));
							ob.setWHSJ(singleBussiness.getString("WHSJ"));
							ob.setTFJ(singleBussiness.getString("TFJ"));
							ob.setYCLR(singleBussiness.getString("YCLR"));
							ob.setDCLR(singleBussiness.getString("DCLR"));
							ob.setWPID(singleBussiness.getString("WPID"));
							ob.setWFLog(singleBussiness.getString("WFLog"));
							ob.setDCLRXM(singleBussiness.getString("DCLRXM"));
							if(singleBussiness.getString("TFJ")!=null&&singleBussiness.getString("TFJ").contains(",")){
								String aa[] = singleBussiness.getString("TFJ").split(",");
								String urls1[] = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3) + aa[dd];
									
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
				}
			};
		}.start();
	}

	// 加载更多
	public void onMore() {
		// No further page is fetched. Posting the message just rebinds the current list and ends
		// the pull-down's "more" state.
		Message msg = new Message();
		msg.what = WHAT_DID_MORE;
		handler.sendMessage(msg);
	}

}
