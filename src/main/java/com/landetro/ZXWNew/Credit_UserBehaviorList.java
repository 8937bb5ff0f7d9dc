/*
 * Shows a paged list of records fetched as JSON from a server address taken from the string
 * resources, with pull-to-refresh and load-more through PullDownView. Each network callback parses
 * a page into GCXM items and posts a message to the handler, which binds the adapter, updates the
 * total-count label and works out the page count. The callbacks and the handler share listItems,
 * colCount, PageNo and PageNo_All. Tapping a row fetches that record's detail JSON, and handler
 * case 5 passes it with the row id to Credit_UserBehavior_Check.
 */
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.NetHelper;
import com.landetro.adapter.GCXMAdapter;
import com.landetro.model.GCXM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户不良行为列表
 *
 */
@SuppressLint({"HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles"})
public class Credit_UserBehaviorList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	// Holds the most recently created instance; onCreate assigns it.
	public static Credit_UserBehaviorList credit_badbehaviorlist;
	// Message codes handled by the handler below, which also handles the literal codes 3, 4 and 5.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private ListView listview;
	private GCXMAdapter listViewAdapter;
	// Page last requested, counting from 1; onRefresh resets it and onMore advances it.
	private int PageNo = 1;
	// Total page count derived from colCount in the handler; until a response arrives it stays 1.
	private int PageNo_All = 1;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private JSONArray array;
	private TextView size;
	// Total record count from the last parsed response; it drives the size label and PageNo_All.
	private int colCount = 0;
	// Raw detail response stored by onItemClick; handler cases 3, 4 and 5 read it.
	private String json;
	private ProgressDialog progressDialog;
	// Id of the tapped row, forwarded to the detail screen with json.
	private int id;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so the Activity's default onKeyDown
		// handling never runs here.
		return false;
	}

	// Public entry that reruns the page-1 reload used by pull-to-refresh.
	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView looks up rwlistview and size.
		setContentView(R.layout.credit_userbehaviorlist);
		credit_badbehaviorlist = this;
		// Configures the global ImageLoader before any adapter is created that could load images
		// through it.
		initImageLoader();
		findView();
		// The request is asynchronous, so the item listener and setClick below run before any data
		// arrives.
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	/**
	 * 获取列表信息
	 */
	private void getListItems() {
		// The initial load always asks for page 1 and appends its rows to listItems.
		String url = getResources().getString(R.string.url)
				+ "/GetRegPersonBadCreditInfoList/Json/" + "1";
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						
						Log.d("yin", "GetRegPersonBadCreditInfoList"+response);
						try {
							// The response must be an object with a "col" string holding a JSON
							// array and an int "colCount". A missing field throws JSONException
							// and the catch still sends the load message, so setData runs and the
							// adapter exists.
							JSONObject responseJSON = new JSONObject(response);
							String col = responseJSON.getString("col");
							colCount = responseJSON.getInt("colCount");
							array = new JSONArray(col);
							for (int i = 0; i < array.length(); i++) {
								JSONObject singleBussiness = (JSONObject) array
										.opt(i);
								GCXM ob = new GCXM();

								ob.setShow1(singleBussiness.getString("PersonName"));//姓名
								ob.setShow2(singleBussiness.getString("Fcontent"));//不良行为内容
								ob.setShow3(singleBussiness.getString("PrjName"));//项目名称
								ob.setShow4(singleBussiness.getString("IdCard"));//身份证号
								ob.setID(singleBussiness.getInt("Id"));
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
				});
	}

	/**
	 * 初始化Image Loader
	 */
	private void initImageLoader() {
		// Empty or failed image URIs fall back to empty_photo; images are cached in memory and on
		// disk and decoded as RGB_565.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, and disk
		// copies are saved at most 480x800 as JPEG quality 75; three threads load images.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		// Initialises the ImageLoader singleton each time the activity is created.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * findview
	 */
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// The adapter wraps the listItems list itself, so rows that onMore appends appear after
		// notifyDataSetChanged.
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	/**
	 * 点击事件
	 */
	private void setClick() {

	}

	// 单击单项listview时触发
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Connectivity is checked first; without a connection an alert is shown and no request is
		// made.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			// The id is kept in a field because case 5 of the handler reads it later; it is set
			// together with json when the detail response has arrived.
			final int itemId = listItems.get(position).ID;
			// 项目不良记录地址
			String url = getResources().getString(R.string.url)
					+ "/GetSingleRegPersonCreditInfo/Json/" + listItems.get(position).ID;
			Log.d("yin", "\ufffd\ufffd\u0531\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f8url\ufffd\ufffd"+url);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					Log.d("yin", "\ufffd\ufffd\u0531\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f8\ufffd\ufffd"+response);
					json = response;
					// id and json are set together in the callback, so handler case 5 always sees
					// the pair from one response.
					Credit_UserBehaviorList.this.id = itemId;
					Message msg = new Message();
					// Code 5 makes the handler open the detail screen.
					msg.what = 5;
					handler.sendMessage(msg);
				}
			});
		} else {
			new AlertDialog.Builder(this)
					.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
					.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
					.setMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00e3\ufffd")
					.create().show();
		}
	}

	/**
	 * 刷新多次加载接口
	 */
	@Override
	public void onRefresh() {
		// Resetting PageNo makes the next onMore ask for page 2.
		PageNo = 1;
		String url = getResources().getString(R.string.url)
				+ "/GetRegPersonBadCreditInfoList/Json/" + "1";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject responseJSON = new JSONObject(response);
							String col = responseJSON.getString("col");
							colCount = responseJSON.getInt("colCount");
							array = new JSONArray(col);
							// The rows go into a new list that reaches the handler through
							// msg.obj, and listItems is replaced there.
							List<GCXM> list = new ArrayList<GCXM>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject singleBussiness = (JSONObject) array
										.opt(i);
								GCXM ob = new GCXM();

								ob.setShow1(singleBussiness.getString("PersonName"));//姓名
								ob.setShow2(singleBussiness.getString("Fcontent"));//不良行为内容
								ob.setShow3(singleBussiness.getString("PrjName"));//项目名称
								ob.setShow4(singleBussiness.getString("IdCard"));//身份证号
								ob.setID(singleBussiness.getInt("Id"));
								list.add(ob);
							}
							Message msg = new Message();
							msg.what = WHAT_DID_REFRESH;
							msg.obj = list;
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
							// When parsing fails, only the refresh indicator is stopped and the
							// shown list stays as it was.
							mPullDownView.notifyDidRefresh();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A network failure also just ends the refresh indicator.
						mPullDownView.notifyDidRefresh();
					}
				});
	}

	/**
	 * 多次加载接口
	 */
	@Override
	public void onMore() {
		// PageNo is advanced before the request and is rolled back if the response fails to parse.
		PageNo++;
		String url = getResources().getString(R.string.url)
				+ "/GetRegPersonBadCreditInfoList/Json/" + PageNo;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject responseJSON = new JSONObject(response);
							String col = responseJSON.getString("col");
							colCount = responseJSON.getInt("colCount");
							array = new JSONArray(col);
							for (int i = 0; i < array.length(); i++) {
								JSONObject singleBussiness = (JSONObject) array
										.opt(i);
								GCXM ob = new GCXM();

								ob.setShow1(singleBussiness.getString("PersonName"));//姓名
								ob.setShow2(singleBussiness.getString("Fcontent"));//不良行为内容
								ob.setShow3(singleBussiness.getString("PrjName"));//项目名称
								ob.setShow4(singleBussiness.getString("IdCard"));//身份证号
								ob.setID(singleBussiness.getInt("Id"));
								// Rows are added only while PageNo is at most PageNo_All; for
								// example, with colCount 25 and PageNo_All 3, a request for page 4
								// parses but adds nothing.
								if (PageNo <= PageNo_All) {
								listItems.add(ob);
								}
							}
							// Sent even when no row was added, so notifyDidMore still ends the
							// load-more indicator.
							Message msg = new Message();
							msg.what = WHAT_DID_MORE;
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
							// Rolls back the advance so the next onMore asks for the same page
							// again.
							PageNo--;
							mPullDownView.notifyDidMore();
						}
					}
				});
	}

	// handleMessage applies every list, label and adapter change on the thread this Handler was
	// created with.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// A new adapter is built over listItems each time the initial load completes.
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				// Page count is colCount divided by 10, rounded up: 25 gives 2 + 1 = 3, 30 gives 3
				// and 0 gives 0.
				if (colCount % 10 != 0) {
					PageNo_All = colCount / 10 + 1;
				} else {
					PageNo_All = colCount / 10;
				}
				break;
			case WHAT_DID_REFRESH:
				// The old list is emptied and then replaced by the refreshed one, so later onMore
				// appends go to the new list.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				// Creates the adapter here if a refresh finishes before the initial load has built
				// it.
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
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
			case WHAT_DID_MORE:
				if (listViewAdapter == null) {
					setData();
				}
				// Hands the appended listItems back to the adapter before notifying it.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				break;
			case 3:
				// When json equals "success", a dialog is shown whose button reruns onRefresh, and
				// the case breaks.
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(Credit_UserBehaviorList.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 点击事件
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 4:
				// Same check as case 3; a non-matching result from case 3 or 4 goes on into case 5
				// and opens the detail screen.
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(Credit_UserBehaviorList.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 点击事件
											onRefresh();
										}
									}).show();
					break;
				}
				// falls through when the result is not "success"
			case 5:
				// The detail screen receives the raw JSON, the fixed state "C" and the tapped
				// row's id.
				Intent i = new Intent(Credit_UserBehaviorList.this,
						Credit_UserBehavior_Check.class);
				i.putExtra("data", json);
				i.putExtra("state", "C");
				i.putExtra("id", id);
				startActivity(i);
				break;
			}

		}
	};
}
