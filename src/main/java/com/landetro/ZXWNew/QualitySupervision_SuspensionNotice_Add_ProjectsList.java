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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.GCXMAdapter;
import com.landetro.model.GCXM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a project for the suspension-notice add screen, with a pull-to-refresh list
 * filtered by project name.
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles",
		"WorldWriteableFiles" })
public class QualitySupervision_SuspensionNotice_Add_ProjectsList extends
		Activity implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private ListView listview;

	private PullDownView mPullDownView;

	private static final int WHAT_DID_LOAD_DATA = 0;

	private static final int WHAT_DID_REFRESH = 1;

	private static final int WHAT_DID_MORE = 2;

	private int PageNo = 1;

	private GCXMAdapter listViewAdapter;

	private List<GCXM> listItems = new ArrayList<GCXM>();

	private TextView size;

	private String userid;

	private JSONArray array;

	private Button searchB;

	private EditText searchT;

	private boolean searching = false;

	private String searchText = "";

	private String json;

	private int colCount = 0;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qualitydupervision_rectificationnotice_add_projectslist);
		initImageLoader();
		this.findView();
		// userid must be read before getListItems, because the worker thread sends it as the user
		// filter of the request.
		SharedPreferences save = getSharedPreferences("saveSetting1",
				Context.MODE_PRIVATE);
		userid = save.getString("spname", "");
		this.getListItems();
		listview.setOnItemClickListener(this);
		// onMore does nothing, so automatic fetch-more stays off.
		this.mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	/**
	 * 获取我的项目
	 */
	private void getListItems() {
		// The web call and JSON parsing run off the main thread; only the handler touches the
		// views.
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "PrjName", "",
						"", userid, searchText, "", 0, "GetOldPrjByUser");
				// A reply that is missing or can't be read posts a failure message: the rows read
				// so far are dropped and an error is shown.
				Log.d("yin", "GetOldPrjByUser\ufffd\ufffd" + json);
				try {
					JSONObject responseJSON = new JSONObject(json);
					String col = responseJSON.getString("gcxx");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("PrjJDZCH"));
						ob.setShow3("");
						ob.setShow4(singleBussiness.getString("TGTZBH"));
						ob.setID(singleBussiness.getInt("PrjId"));
						listItems.add(ob);
					}
					colCount = array.length();
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, 1, 0));
				}
			}

		}.start();
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.empty_photo)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(options) // 默认初始化ImageLoader
				.discCacheSize(50 * 1024 * 1024) // 缓存到文件的最大容量
				.discCacheFileCount(100) // 缓存到文件的最大数量
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null) // 图片本地缓存参数
				.threadPoolSize(3) // 线程池内加载的数量
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		searchT = (EditText) findViewById(R.id.searchT);
		searchB = (Button) findViewById(R.id.searchB);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
		searchB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!searching) {
					searchText = searchT.getText().toString();
					searching = true;
					onRefresh();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The add screen is reached through a static field; if it is gone, the pick is dropped and
		// this screen still closes.
		if (QualitySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add != null) {
			// Sends name, PrjJDZCH, id and TGTZBH joined by commas, in that order, which the
			// receiving screen depends on.
			QualitySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add
					.addProject(listItems.get(arg2).getShow1() + "," + listItems.get(arg2).getShow2() + "," + listItems.get(arg2).getID() + "," + listItems.get(arg2).getShow4());
		}
		finish();

	}

	

	@Override
	public void onRefresh() {
		// Builds a fresh list and hands it over in msg.obj, so listItems is replaced only on the
		// main thread.
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "PrjName", "",
						"", userid, searchText, "", 0, "GetOldPrjByUser");
				Log.d("yin", "GetOldPrjByUser\ufffd\ufffd" + json);
				try {
					JSONObject responseJSON = new JSONObject(json);
					String col = responseJSON.getString("gcxx");
					array = new JSONArray(col);
					List<GCXM> list = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("PrjJDZCH"));
						ob.setShow3("");
						ob.setShow4(singleBussiness.getString("TGTZBH"));
						ob.setID(singleBussiness.getInt("PrjId"));
						list.add(ob);
					}
					colCount = array.length();
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}

		}.start();
	}

	@Override
	public void onMore() {

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cleared for every message, so the search button accepts a new query only after a
			// result has been delivered.
			searching = false;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.arg1 == 1) {
					listItems.clear();
					Toast.makeText(QualitySupervision_SuspensionNotice_Add_ProjectsList.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
				// The adapter is created here on the first load, or by a refresh that arrives
				// first; the more branch assumes it already exists.
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				listItems.clear();
				// listItems now points at the displayed list, so onItemClick positions index the
				// same rows the adapter shows.
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				// -1 is passed to the adapter's setShow after every refresh.
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			// When the result is not "success", case 3 falls into case 4, which dismisses the
			// dialog again and, if still not "success", falls into case 5 and opens
			// BaseData_ProjectsList_Show.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(
							QualitySupervision_SuspensionNotice_Add_ProjectsList.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(
							QualitySupervision_SuspensionNotice_Add_ProjectsList.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
										
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 5:
				Intent intent = new Intent(
						QualitySupervision_SuspensionNotice_Add_ProjectsList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		};
	};

	public void btn_back(View v) {
		finish();
	}

}
