package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
 * HandlerLeak is suppressed because the handler is an anonymous inner class holding this activity.
 */
@SuppressLint({"HandlerLeak","WorldReadableFiles", "WorldWriteableFiles"})
public class QualitySupervision_RectificationNotice_Add_UnitList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener{

	private PullDownView mPullDownView;
	private ListView listview;
	private GCXMAdapter listViewAdapter;

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private int PageNo = 1;
	private String json;
	private JSONArray array;

	private List<GCXM> listItems = new ArrayList<GCXM>();
	private boolean searching = false;
	private String searchText = "null";
	private Button searchB;
	private EditText searchT;
	private TextView size;
	private int colCount = 0;
	private ProgressDialog progressDialog;
	
	private int id = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitydupervision_rectificationnotice_add_unitlist);

		initImageLoader();
		
		Intent intent = getIntent();
		// Without the extra, 0 is sent as the project id.
		id = intent.getIntExtra("id", 0);

		findView();

		getListItems();
		listview.setOnItemClickListener(this);

		// Auto fetch-more is off, matching the empty onMore; the whole list arrives in one
		// request.
		mPullDownView.enableAutoFetchMore(false, 1);
		
		setClick();
	}

	private void getListItems() {
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.everycanforStr("", "", "", "prjid", "",
						"", "", id, "GetOldPrjUnit");
				Log.d("yin", "GetOldPrjUnit\ufffd\ufffd" + json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					// The response must be a JSON object whose "zgdw" value is an array string.
					// Each element needs DWMC and DWId, and a missing key throws JSONException,
					// which posts a failure message instead.
					String col = jsonObject.getString("zgdw");

					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();

						ob.setShow1(singleBussiness.getString("DWMC"));
						ob.setShow2("");
						ob.setShow3("");
						ob.setShow4("");
						ob.setID(singleBussiness.getInt("DWId"));
						// Items are appended off the UI thread; the adapter is only created
						// afterwards, in setData on the handler.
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
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo) // resource
																// or
																// drawable
				.showImageOnFail(R.drawable.empty_photo) // resource or
															// drawable
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// Disc cache limits: 50 * 1024 * 1024 = 52,428,800 bytes or 100 files, whichever comes
		// first, with 3 loader threads.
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
		searchT = (EditText) findViewById(R.id.searchT);
		searchB = (Button) findViewById(R.id.searchB);
		
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		
		size = (TextView) findViewById(R.id.size);
	}

	/**
	 * ListView数据设置
	 */
	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	@Override
	public void onRefresh() {
		new Thread() {
			@Override
			public void run() {
				json = WebServiceUtil.everycanforStr("", "", "", "prjid", "",
						"", "", id, "GetOldPrjUnit");
				Log.d("yin", "GetOldPrj\ufffd\ufffd" + json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					String col = jsonObject.getString("zgdw");

					array = new JSONArray(col);

					// Refresh builds a separate list on the worker thread and hands it over in
					// msg.obj, so the list on screen is only replaced on the UI thread.
					List<GCXM> list_refresh = new ArrayList<GCXM>();

					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();

						ob.setShow1(singleBussiness.getString("DWMC"));
						ob.setShow2("");
						ob.setShow3("");
						ob.setShow4("");
						ob.setID(singleBussiness.getInt("DWId"));
						list_refresh.add(ob);
					}

					colCount = array.length();
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list_refresh;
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

		@Override
		public void handleMessage(Message msg) {

			// Any result message clears the flag set by the search button, so another search can
			// start only after a response has been handled.
			searching = false;

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.arg1 == 1) {
					listItems.clear();
					Toast.makeText(QualitySupervision_RectificationNotice_Add_UnitList.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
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
				// Swap in the refreshed list so onItemClick, which reads listItems by position,
				// matches the rows the adapter now shows. The old list is emptied before the
				// reference is replaced.
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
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
			
			case 3:			
				progressDialog.dismiss();
				// Only the exact reply "success" shows the dialog, and confirming it reloads the
				// list through onRefresh.
				if (json.equals("success")) {
					new AlertDialog.Builder(
							QualitySupervision_RectificationNotice_Add_UnitList.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							}).show();
					break;
				}

			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(
							QualitySupervision_RectificationNotice_Add_UnitList.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onRefresh();
								}
							}).show();
					break;
				}
			
			case 5:
				Intent intent = new Intent(QualitySupervision_RectificationNotice_Add_UnitList.this,
						BaseData_ProjectsList_Show.class);
				
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void setClick() {
		searchB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Ignore taps while a search is still running, so repeated clicks start no
				// parallel refreshes.
				if (!searching) {
					searchText = (searchT.getText().toString());
					searching = true;
					onRefresh();
				}
			}
		});
	}
	
	public void btn_back(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The result goes back as "name,id", for example "Unit A,12", to whichever add screen's
		// static reference is set. Both are checked, and the list then closes.
		if (QualitySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add != null) {
			QualitySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add
					.addUnits(listItems.get(arg2).getShow1() + "," + listItems.get(arg2).getID());
		}
		
		if (SafetySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add != null) {
			SafetySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add
					.addUnits(listItems.get(arg2).getShow1() + "," + listItems.get(arg2).getID());
		}
		
		finish();
	}
}
