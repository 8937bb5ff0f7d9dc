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
import com.landetro.adapter.ZGTZAdapter;
import com.landetro.model.ZGTZ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示所有整改通知
 */
@SuppressLint({"HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles"})
@SuppressWarnings("deprecation")
public class QualitySupervision_RectificationNotice extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	// Static reference to the latest instance. Refresh() on it reloads the list from another
	// screen.
	public static QualitySupervision_RectificationNotice QualitySupervision_RectificationNotice_2;
	private ListView listview;

	private List<ZGTZ> listItems = new ArrayList<ZGTZ>();
	private String json;
	private ProgressDialog progressDialog;
	// 下拉刷新相关
	private PullDownView mPullDownView;
	private ZGTZAdapter listViewAdapter;

	private int PageNo = 1;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private String userid;
	private TextView size;
	private int colCount = 0;
	private JSONArray array;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This never calls super, so the Activity's own onKeyDown handling does not run. The event
		// is reported as not consumed.
		return false;
	}

	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		QualitySupervision_RectificationNotice_2 = this;

		// 取到保存的用户名
		SharedPreferences sp = getSharedPreferences("saveSetting1",
				Context.MODE_PRIVATE);
		// Falls back to "" when no "spname" is stored in "saveSetting1"; the request still goes
		// out.
		userid = sp.getString("spname", "");

		// 图片加载器初始化
		initImageLoader();
		// 根据id查找view
		findView();
		// Only starts the background load. setData() runs later on the UI thread once
		// WHAT_DID_LOAD_DATA arrives.
		getListItems();
		listview.setOnItemClickListener(this);
		setClick();
		// 关闭自动获取更多
		mPullDownView.enableAutoFetchMore(false, 1);

	}

	/**
	 * 初始化第一次数据， 用于pulldowlis ,实现从网络上获取数据 并且设置适配器
	 */
	private void getListItems() {

		new Thread() {
			public void run() {
				// The whole list comes back in one request. onRefresh() sends the identical call.
				json = WebServiceUtil.everycanforStr("userid", "", "", "",
						userid, "", "", 0, "GetZGTZ");

				Log.d("yin", "GetZGTZ\ufffd\ufffd" + json);

				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					return;
				}
				try {
					JSONObject responseJSON = null;

					responseJSON = new JSONObject(json);
					String col = responseJSON.getString("zgtz");
					// colCount is read from the server's "col" field, not taken from the array
					// length. It is the number written into the size label.
					colCount = responseJSON.getInt("col");

					array = new JSONArray(col);

					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						ZGTZ ob = new ZGTZ();
						ob.setID(singleBussiness.getInt("ZGTZID"));
						ob.setBH(singleBussiness.getString("BH"));
						ob.setGCID(singleBussiness.getInt("GCID"));
						ob.setJDZCH(singleBussiness.getString("JDZCH"));
						ob.setGCMC(singleBussiness.getString("GCMC"));
						ob.setZGDWID(singleBussiness.getInt("ZGDWID"));
						ob.setZGDWMC(singleBussiness.getString("ZGDWMC"));
						ob.setJCBW(singleBussiness.getString("JCBW"));
						ob.setJDRQ(singleBussiness.getString("JDRQ"));
						ob.setZGRQ(singleBussiness.getString("ZGRQ"));
						ob.setZGNR(singleBussiness.getString("ZGNR"));
						ob.setQFRXM(singleBussiness.getString("QFRXM"));
						ob.setDCLR(singleBussiness.getString("DCLR"));
						ob.setWHRID(singleBussiness.getString("WHRID"));
						ob.setWHR(singleBussiness.getString("WHR"));
						ob.setGRPID(singleBussiness.getInt("GRPID"));
						ob.setFJ(singleBussiness.getString("FJS"));
						ob.setWHSJ(singleBussiness.getString("WHSJ"));
						ob.setYCLR(singleBussiness.getString("YCLR"));
						ob.setWPID(singleBussiness.getString("WPID"));
						ob.setWFLog(singleBussiness.getString("WFLog"));
						ob.setDCLRXM(singleBussiness.getString("DCLRXM"));
						if (singleBussiness.getString("FJS") == null) {
						} else if (singleBussiness.getString("FJS").contains(
								",")) {
							String[] str = singleBussiness.getString("FJS")
									.split(",");
							// Each comma-separated name is prefixed with the url3 resource. For
							// example, "a.jpg,b.jpg" becomes {url3 + "a.jpg", url3 + "b.jpg"}.
							// String.split drops trailing empty pieces, so "a.jpg," yields one
							// URL.
							String[] folaURl = new String[str.length];
							for (int j = 0; j < str.length; j++) {
								String res = getResources().getString(
										R.string.url3);
								folaURl[j] = res + str[j];
							}
							ob.setUrls(folaURl);
						}
						// If a JSONException is thrown, items already added are dropped and the
						// load message is sent with no rows.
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
			};
		}.start();
	}

	/**
	 * 初始化universal-image-loader图片加载
	 */
	private void initImageLoader() {
		// Empty or failed URIs show empty_photo. RGB_565 uses 2 bytes per pixel instead of 4 for
		// ARGB_8888.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at most 100 files,
		// stored as JPEG at quality 75 within 480x800. WeakMemoryCache lets the garbage collector
		// reclaim cached bitmaps. Three threads load images.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75,
						null).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 根据id查找view
	 */
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	/**
	 * 初始化QualitySupervision_RectificationNotice内容
	 */
	private void setData() {
		listViewAdapter = new ZGTZAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	/**
	 * 设置监听事件
	 */
	private void setClick() {

	}

	/**
	 * 点击某一项事务时候的处理实现 传递一个这个工程的传递者对象
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position indexes listItems directly. It relies on the adapter showing that
		// same list in the same order.
		ZGTZ email = listItems.get(position);

		Intent intent = new Intent();
		intent.setClass(this, QualitySupervision_RectificationNotice_Check.class);
		Bundle bundle = new Bundle();
		// 创建一个Bundle对象，通过该对象向对象传递数据

		bundle.putSerializable("ZGTZ", email);// 向Bundle对象中存放ZGTZ对象
		bundle.putString("state", "C");
		intent.putExtras(bundle);
		startActivity(intent);

	};

	/**
	 * 下啦刷新pull down view 实现
	 */
	public void onRefresh() {
		new Thread() {
			public void run() {

				json = WebServiceUtil.everycanforStr("userid", "", "", "",
						userid, "", "", 0, "GetZGTZ");

				Log.d("yin", "GetZGTZ\ufffd\ufffd" + json);

				if (json == null || json.equals("null") || json.equals("")) {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
					return;
				}
				try {
					JSONObject responseJSON = null;

					responseJSON = new JSONObject(json);
					String col = responseJSON.getString("zgtz");
					colCount = responseJSON.getInt("col");

					array = new JSONArray(col);

					// Parses into a fresh list so the list being displayed is never touched off
					// the UI thread. The swap happens in the handler.
					List<ZGTZ> list = new ArrayList<ZGTZ>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						ZGTZ ob = new ZGTZ();
						ob.setID(singleBussiness.getInt("ZGTZID"));
						ob.setBH(singleBussiness.getString("BH"));
						ob.setGCID(singleBussiness.getInt("GCID"));
						ob.setJDZCH(singleBussiness.getString("JDZCH"));
						ob.setGCMC(singleBussiness.getString("GCMC"));
						ob.setZGDWID(singleBussiness.getInt("ZGDWID"));
						ob.setZGDWMC(singleBussiness.getString("ZGDWMC"));
						ob.setJCBW(singleBussiness.getString("JCBW"));
						ob.setJDRQ(singleBussiness.getString("JDRQ"));
						ob.setZGRQ(singleBussiness.getString("ZGRQ"));
						ob.setZGNR(singleBussiness.getString("ZGNR"));
						ob.setQFRXM(singleBussiness.getString("QFRXM"));
						ob.setDCLR(singleBussiness.getString("DCLR"));
						ob.setWHRID(singleBussiness.getString("WHRID"));
						ob.setWHR(singleBussiness.getString("WHR"));
						ob.setGRPID(singleBussiness.getInt("GRPID"));
						ob.setFJ(singleBussiness.getString("FJS"));
						ob.setWHSJ(singleBussiness.getString("WHSJ"));
						ob.setYCLR(singleBussiness.getString("YCLR"));
						ob.setWPID(singleBussiness.getString("WPID"));
						ob.setWFLog(singleBussiness.getString("WFLog"));
						ob.setDCLRXM(singleBussiness.getString("DCLRXM"));
						if (singleBussiness.getString("FJS") == null) {
						} else if (singleBussiness.getString("FJS").contains(
								",")) {
							String[] str = singleBussiness.getString("FJS")
									.split(",");
							String[] folaURl = new String[str.length];
							for (int j = 0; j < str.length; j++) {
								String res = getResources().getString(
										R.string.url3);
								folaURl[j] = res + str[j];
							}
							ob.setUrls(folaURl);
						}
						list.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					// The new list travels in msg.obj and is cast back in WHAT_DID_REFRESH.
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			};
		}.start();
	}

	/**
	 * 
	 * pulldownview上拉到目前无需刷新
	 */
	public void onMore() {
		// There is no paging. This only rebinds the current list and ends the pull-up indicator.
		Message msg = new Message();
		msg.what = WHAT_DID_MORE;
		handler.sendMessage(msg);
	}

	/**
	 * 
	 * pulldownview刷新所有数据的时候的实现
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				// The label is rebuilt from colCount after every load, refresh or more.
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// After this, listItems and the adapter both refer to the freshly parsed list, so
				// clicks index the same data that is shown.
				listItems.clear();
				listItems = (List<ZGTZ>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<ZGTZ>) msg.obj);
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
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_RectificationNotice.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int which) {
											onRefresh();
										}
									}).show();
					break;
				}
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_RectificationNotice.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int which) {
											onRefresh();
										}
									}).show();
					break;
				}
			case 5:
				Intent intent = new Intent(
						QualitySupervision_RectificationNotice.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);

				break;
			}
		}
	};
}
