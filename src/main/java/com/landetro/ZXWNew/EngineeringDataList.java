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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.GCZLAdapter;
import com.landetro.model.GCZL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class EngineeringDataList extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private ListView listview;

	private TextView size;

	private PullDownView mPullDownView;

	private GCZLAdapter listViewAdapter;

	private int PageNo = 1;
	private int PageNo_All = 1;

	private List<GCZL> listItems = new ArrayList<GCZL>();

	private int colCount = 0;

	private JSONArray array;

	private ProgressDialog progressDialog;
	public static EngineeringDataList QualitySupervision_SupervisionLog;

	private String json;

	private Button dwcl1;
	private Button dwcl2;

	// dcl starts as "2", so the first load uses the same value as the second button.
	private String dcl = "2";

	private String userid = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called and false is returned for every key, so Activity's default key
		// handling is skipped.
		return false;
	}

	public void Refresh() {
		onRefresh();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.engineeringdatalist);
		// Only the most recently created instance is kept in this static field.
		QualitySupervision_SupervisionLog = this;

		SharedPreferences sharedPreferences = EngineeringDataList.this
				.getSharedPreferences("saveSetting1",
						Context.MODE_PRIVATE);
		// userid is empty when no "spname" has been saved.
		userid = sharedPreferences.getString("spname", "");

		initImageLoader();
		findView();
		getListItems();

		listview.setOnItemClickListener(this);
		// Automatic fetching is turned off, so further pages load only through onMore.
		mPullDownView.enableAutoFetchMore(false, 1);

		setClick();
	}

	// The Handler is created on the main thread, so handleMessage runs there. The worker threads
	// post their results here instead of touching views.
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setData();
				mPullDownView.notifyDidLoad();

				// Case 0 runs once after the first load. It turns the total into a page count with
				// 10 rows per page, rounding up: total 25 gives 3 pages, 30 gives 3, and 0 gives
				// 0.
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				if (colCount % 10 != 0) {
					PageNo_All = colCount / 10 + 1;
				} else {
					PageNo_All = colCount / 10;
				}

				break;
			case 1:
				listItems.clear();
				// listItems is replaced by the new list so that onItemClick indexes the same rows
				// the adapter shows.
				listItems = (List<GCZL>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCZL>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();

				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				if (colCount % 10 != 0) {
					PageNo_All = colCount / 10 + 1;
				} else {
					PageNo_All = colCount / 10;
				}
				break;
			case 2:
				// The worker thread passes its rows in msg.obj and they are appended to listItems
				// here on the main thread.
				if (msg.arg1 == 1) {
					PageNo--;
				}
				listItems.addAll((List<GCZL>) msg.obj);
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
				// json is the field last written by whichever loading thread finished most
				// recently.
				if (json.equals("success")) {
					new AlertDialog.Builder(EngineeringDataList.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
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
					new AlertDialog.Builder(EngineeringDataList.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 5:
				Intent intent = new Intent(EngineeringDataList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}

		}

	};

	private void getListItems() {

		// The web service call runs off the main thread, because Android does not allow network
		// access on the main thread.
		new Thread() {
			public void run() {
				// The third argument, 10, is the same page size used to compute PageNo_All.
				json = WebServiceUtil.GetEIs(0, PageNo, 10, 21, userid, dcl);

				Log.d("yin", "GetEIs\ufffd\ufffd"+json);

				// A null, "0", "null" or "[]" response posts the load message with no rows, so the
				// empty list is shown.
				if ((json != null) && !json.equals("0") && !json.equals("null") && !json.equals("[]")) {
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						// The response must be a JSON object with an int "total" and an array
						// "rows". A missing key throws JSONException, which ends the thread
						// without posting.
						JSONObject person = (JSONObject) jsonTokener
								.nextValue();
						colCount = person.getInt("total");

						JSONArray jsonObjs = person.getJSONArray("rows");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = ((JSONObject) jsonObjs.opt(i));
							GCZL ob = new GCZL();

							ob.setID(jsonObj.getInt("EI_id"));
							ob.setEI_area(jsonObj.getString("EI_area"));
							ob.setEI_grpid(jsonObj.getString("EI_grpid"));
							ob.setEI_prjid(jsonObj.getString("EI_prjid"));
							ob.setEI_prjname(jsonObj.getString("EI_prjname"));
							ob.setEI_name(jsonObj.getString("EI_name"));
							ob.setEI_templateid(jsonObj.getString("EI_templateid"));
							ob.setEI_addtime(jsonObj.getString("EI_addtime"));
							ob.setEI_begintime(jsonObj.getString("EI_begintime"));
							ob.setEI_lasttime(jsonObj.getString("EI_lasttime"));
							ob.setEI_status(jsonObj.getString("EI_status"));
							ob.setEI_watier(jsonObj.getString("EI_watier"));
							ob.setEI_piccount(jsonObj.getInt("EI_piccount"));
							ob.setEIPic(jsonObj.getString("EIPic"));
							ob.setWPID(jsonObj.getString("EI_wpid"));

							// EI_fj only yields urls when it contains a comma. For example,
							// "a.jpg,b.jpg" gives two urls, each prefixed with R.string.url3. A
							// single name with no comma leaves urls unset, and "a.jpg," gives one
							// url because split drops trailing empty strings.
							if (jsonObj.getString("EI_fj")!=null&&jsonObj.getString("EI_fj").contains(",")) {
								String[] aa = jsonObj.getString("EI_fj")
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

						// Posted only after every row has been appended, so case 0 builds the
						// adapter over the complete first page.
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
						return;
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			};
		}.start();
	}

	private void initImageLoader() {
		// Empty or failed image URIs show empty_photo. RGB_565 stores 2 bytes per pixel instead of
		// 4.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// The disc cache is capped at 50 MB and 100 files. Cached images are stored as JPEG at
		// quality 75, at most 480x800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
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

		dwcl1 = (Button) findViewById(R.id.dwcl);
		dwcl2 = (Button) findViewById(R.id.dwcl2);
	}

	private void setData() {
		listViewAdapter = new GCZLAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
		dwcl1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dwcl1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				dwcl2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				// Switching dcl restarts from page 1 through onRefresh.
				dcl = "1";
				onRefresh();
			}
		});

		dwcl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dwcl1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				dwcl2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				dcl = "2";
				onRefresh();
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		GCZL item = listItems.get(position);

		Intent intent = new Intent();
		intent.setClass(this, EngineeringDataInfo.class);
		Bundle bundle = new Bundle();
		// The selected row is passed whole, together with the state "E".
		bundle.putSerializable("GCZL", item);
		bundle.putString("state", "E");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 刷新中的回调函数
	 * 
	 */
	public void onRefresh() {
		// PageNo is reset before the thread starts, because the thread reads the field when it
		// runs.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetEIs(0, PageNo, 10, 21, userid, dcl);

				Log.d("yin", "GetEIs\ufffd\ufffd"+json);

				if ((json != null) && !json.equals("0") && !json.equals("null") && !json.equals("[]")) {
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						List<GCZL> list = new ArrayList<GCZL>();
						JSONObject person = (JSONObject) jsonTokener
								.nextValue();
						colCount = person.getInt("total");

						JSONArray jsonObjs = person.getJSONArray("rows");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = ((JSONObject) jsonObjs.opt(i));
							GCZL ob = new GCZL();

							ob.setID(jsonObj.getInt("EI_id"));
							ob.setEI_area(jsonObj.getString("EI_area"));
							ob.setEI_grpid(jsonObj.getString("EI_grpid"));
							ob.setEI_prjid(jsonObj.getString("EI_prjid"));
							ob.setEI_prjname(jsonObj.getString("EI_prjname"));
							ob.setEI_name(jsonObj.getString("EI_name"));
							ob.setEI_templateid(jsonObj.getString("EI_templateid"));
							ob.setEI_addtime(jsonObj.getString("EI_addtime"));
							ob.setEI_begintime(jsonObj.getString("EI_begintime"));
							ob.setEI_lasttime(jsonObj.getString("EI_lasttime"));
							ob.setEI_status(jsonObj.getString("EI_status"));
							ob.setEI_watier(jsonObj.getString("EI_watier"));
							ob.setEI_piccount(jsonObj.getInt("EI_piccount"));
							ob.setEIPic(jsonObj.getString("EIPic"));
							ob.setWPID(jsonObj.getString("EI_wpid"));

							if (jsonObj.getString("EI_fj")!=null&&jsonObj.getString("EI_fj").contains(",")) {
								String[] aa = jsonObj.getString("EI_fj")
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
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<GCZL>()));
						return;
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<GCZL>()));
				}

			};
		}.start();
	}

	/**
	 * 更多中的回调函数
	 * 
	 */
	public void onMore() {
		// PageNo is advanced before the request. It is rolled back if the response is empty or
		// fails to parse.
		PageNo++;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetEIs(0, PageNo, 10, 21, userid, dcl);

				Log.d("yin", "GetEIs\ufffd\ufffd"+json);

				if ((json != null) && !json.equals("0") && !json.equals("null") && !json.equals("[]")) {
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						List<GCZL> list = new ArrayList<GCZL>();
						JSONObject person = (JSONObject) jsonTokener
								.nextValue();
						colCount = person.getInt("total");

						JSONArray jsonObjs = person.getJSONArray("rows");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = ((JSONObject) jsonObjs.opt(i));
							GCZL ob = new GCZL();

							ob.setID(jsonObj.getInt("EI_id"));
							ob.setEI_area(jsonObj.getString("EI_area"));
							ob.setEI_grpid(jsonObj.getString("EI_grpid"));
							ob.setEI_prjid(jsonObj.getString("EI_prjid"));
							ob.setEI_prjname(jsonObj.getString("EI_prjname"));
							ob.setEI_name(jsonObj.getString("EI_name"));
							ob.setEI_templateid(jsonObj.getString("EI_templateid"));
							ob.setEI_addtime(jsonObj.getString("EI_addtime"));
							ob.setEI_begintime(jsonObj.getString("EI_begintime"));
							ob.setEI_lasttime(jsonObj.getString("EI_lasttime"));
							ob.setEI_status(jsonObj.getString("EI_status"));
							ob.setEI_watier(jsonObj.getString("EI_watier"));
							ob.setEI_piccount(jsonObj.getInt("EI_piccount"));
							ob.setEIPic(jsonObj.getString("EIPic"));
							ob.setWPID(jsonObj.getString("EI_wpid"));

							if (jsonObj.getString("EI_fj")!=null&&jsonObj.getString("EI_fj").contains(",")) {
								String[] aa = jsonObj.getString("EI_fj")
										.split(",");
								String[] urls1 = new String[aa.length];
								for (int dd = 0; dd < aa.length; dd++) {
									urls1[dd] = getResources().getString(
											R.string.url3)
											+ aa[dd];
								}

								ob.setUrls(urls1);
							}
							// Rows from pages past PageNo_All are dropped, but WHAT_DID_MORE is
							// still posted so the pull-down view finishes its "more" state. With a
							// total of 25, page 4 adds nothing. PageNo_All is recomputed in
							// case 0 and on refresh.
							if (PageNo <= PageNo_All) {
								list.add(ob);
							}
						}

						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						postMoreFailed();
						return;
					}
				} else {
					postMoreFailed();
				}
			};
		}.start();
	}

	private void postMoreFailed() {
		Message msg = new Message();
		msg.what = WHAT_DID_MORE;
		msg.arg1 = 1;
		msg.obj = new ArrayList<GCZL>();
		handler.sendMessage(msg);
	}

}
