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

@SuppressLint({ "HandlerLeak" })
public class SafetySupervision_SuspensionNotice_Add_ProjectsList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private ListView listview;
	private PullDownView mPullDownView;
	private GCXMAdapter listViewAdapter;
	private int PageNo = 1;
	private List<GCXM> listItems = new ArrayList<GCXM>();

	private String json;
	private EditText searchT;
	private Button searchB;
	private boolean searching = false;
	private String userid;
	private TextView size;
	private String searchText = "";

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private int colCount = 0;

	private JSONArray array;
	private ProgressDialog progressDialog;

	// Created on the UI thread, so every message is handled there; any reply clears the searching
	// flag and re-enables the search button.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			searching = false;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.arg1 == 1) {
					listItems.clear();
					Toast.makeText(SafetySupervision_SuspensionNotice_Add_ProjectsList.this, "加载失败！", Toast.LENGTH_SHORT).show();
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
				// The list is swapped for the refreshed one, so onItemClick positions index into
				// the new results.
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
			// Cases 3 and 4 dismiss the dialog and, on "success", offer an OK that reloads the
			// list; any other reply runs on into case 5.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(SafetySupervision_SuspensionNotice_Add_ProjectsList.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onRefresh();
								}
							}).show();
					break;
				}
				// not successful: falls through to the next case
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(SafetySupervision_SuspensionNotice_Add_ProjectsList.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onRefresh();
								}
							}).show();
					break;
				}
				// not successful: falls through to the next case
			case 5:
				Intent intent1 = new Intent(SafetySupervision_SuspensionNotice_Add_ProjectsList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qualitydupervision_rectificationnotice_add_projectslist);

		initImageLoader();

		findView();

		SharedPreferences settings1 = getSharedPreferences("saveSetting1",
				Context.MODE_PRIVATE);
		// An empty user id is sent when no id has been saved.
		userid = settings1.getString("spname", "");

		getListItems();

		listview.setOnItemClickListener(this);

		// onMore does nothing, so automatic fetching of more rows is turned off.
		mPullDownView.enableAutoFetchMore(false, 1);

		setClick();

	}

	private void getListItems() {
		// Runs the request off the UI thread and fills listItems in place; the adapter is created
		// once message 0, or a refresh that comes first, arrives.
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "PrjName", "", "", userid, searchText, "", 0,
						"GetAjPrjByUser");
				Log.d("yin", "GetAjPrjByUser\ufffd\ufffd" + json);
				try {
					JSONObject responseJSON = new JSONObject(json);
					// "ajgcxx" holds the array as a JSON string, so it is parsed a second time; no
					// reply, or a missing key or field, throws and a failure message is sent.
					String teahcerTemp = responseJSON.getString("ajgcxx");

					array = new JSONArray(teahcerTemp);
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
					msg.what = 0;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, 1, 0));
				}
			};
		}.start();
	}

	// Sets the shared ImageLoader instance; the disk cache is capped at 50 * 1024 * 1024 =
	// 52,428,800 bytes and 100 files, with cached images at most 480x800 JPEG at quality 75.
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultOptions).discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null).threadPoolSize(3)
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

	// The searching flag blocks a second search until the handler receives a reply; the text is
	// read before the thread starts so the request uses it.
	private void setClick() {
		searchB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!searching) {
					searchText = searchT.getText().toString();
					searching = true;
					onRefresh();
				}

			}
		});
	}

	public void btn_back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pick is only delivered while the add screen's static reference is set; this screen
		// closes either way.
		if (SafetySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add != null) {
			// The receiver gets "Show1,Show2,ID,Show4" in this order, joined by commas.
			SafetySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add.addProject(listItems
					.get(position).getShow1()
					+ ","
					+ listItems.get(position).getShow2()
					+ ","
					+ listItems.get(position).getID() + "," + listItems.get(position).getShow4());
		}

		finish();
	}

	@Override
	public void onRefresh() {
		// Builds a separate list off the UI thread and hands it over in msg.obj, so the shown list
		// is only replaced on the UI thread.
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "PrjName", "", "", userid, searchText, "", 0,
						"GetAjPrjByUser");
				Log.d("yin", "GetAjPrjByUser\ufffd\ufffd" + json);

				try {
					JSONObject responseJSON = new JSONObject(json);
					String teahcerTemp = responseJSON.getString("ajgcxx");

					array = new JSONArray(teahcerTemp);
					List<GCXM> tempListItems = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("PrjJDZCH"));
						ob.setShow3("");
						ob.setShow4(singleBussiness.getString("TGTZBH"));
						ob.setID(singleBussiness.getInt("PrjId"));
						tempListItems.add(ob);
					}

					colCount = array.length();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = tempListItems;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}

			};
		}.start();
	}

	@Override
	public void onMore() {

	}

}
