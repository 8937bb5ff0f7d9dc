/*
 * Shows a paged list of corporate bad-credit records fetched as JSON from the server address in
 * the `url` string resource, with pull-to-refresh and load-more through `PullDownView`. Each HTTP
 * callback parses the `col` array into `GCXM` items and updates `colCount`, then posts a message
 * to `handler`, which binds the adapter, notifies the pull-down view, shows the count and derives
 * `PageNo_All` on the main thread. The fields `listItems`, `colCount`, `PageNo`, `PageNo_All`,
 * `json` and `id` are shared between those callbacks and the handler. Tapping a row fetches that
 * single record, and handler case 5 opens `BadBehavior_Check` with the raw response.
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

@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class Credit_BadBehaviorList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	// Holds the instance most recently created, assigned in onCreate, so it can be reached without
	// passing a reference.
	public static Credit_BadBehaviorList credit_badbehaviorlist;

	private ProgressDialog progressDialog;
	private ListView listview;
	private PullDownView mPullDownView;
	private TextView size;
	private GCXMAdapter listViewAdapter;
	// Message codes for the three list updates; the handler also handles the literal codes 3, 4
	// and 5.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private JSONArray array;
	private int id;
	private int colCount;
	// PageNo is the last page requested; PageNo_All is the page count derived from colCount at 10
	// rows per page.
	private int PageNo = 1;
	private int PageNo_All = 1;
	private String json;
	// The same list object is handed to the adapter in setData, so rows appended here show after
	// notifyDataSetChanged.
	private List<GCXM> listItems = new ArrayList<GCXM>();
	public boolean onKeyDown(int keycode, KeyEvent e) {
		return false;
	  }
	// Created in a field initializer, so it is bound to the looper of the thread that builds the
	// activity, and every UI change from the HTTP callbacks goes through it.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA: // 加载
				setData();
				mPullDownView.notifyDidLoad();
				size.setText(new StringBuilder().append("\ufffd\u03fc\ufffd").append(colCount)
						.append("\ufffd\ufffd").toString());
				// Rounds the page count up, so a total of 25 gives 3 pages and a total of 30 gives
				// 3.
				if (colCount % 10 != 0)
					PageNo_All = colCount / 10 + 1;
				else
					PageNo_All = colCount / 10;
				break;
			case WHAT_DID_REFRESH: // 更新
				listItems.clear();
				// The refreshed list replaces the field, so later onMore pages are appended to it.
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText(new StringBuilder().append("\ufffd\u03fc\ufffd").append(colCount)
						.append("\ufffd\ufffd").toString());
				if (colCount % 10 != 0)
					PageNo_All = colCount / 10 + 1;
				else
					PageNo_All = colCount / 10;
				break;
			case WHAT_DID_MORE: // 加载更多
				if (listViewAdapter == null)
					setData();
				// Load-more does not recompute PageNo_All; it keeps the value from the last load
				// or refresh.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText(new StringBuilder().append("\ufffd\u03fc\ufffd").append(colCount)
						.append("\ufffd\ufffd").toString());
				break;
			// Cases 3 and 4 dismiss the progress dialog and, when the stored response is
			// "success", show a dialog whose button reloads the first page through onRefresh.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(Credit_BadBehaviorList.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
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
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(Credit_BadBehaviorList.this)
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
			// Uses json and id, both set in the onItemClick callback just before this message is
			// sent, and passes "C" as the state extra.
			case 5:
				Intent i = new Intent(Credit_BadBehaviorList.this,
						BadBehavior_Check.class);
				i.putExtra("data", json);
				i.putExtra("state", "C");
				i.putExtra("id", id);
				startActivity(i);
				break;
			}
		}
	};

	// Public entry point that runs the same first-page reload as a pull-to-refresh.
	public void Refresh() {
		onRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.credit_badbehaviorlist);
		credit_badbehaviorlist = this;
		// The image loader is initialised and the views are found before the first request,
		// because the response handler uses mPullDownView, size and listview.
		initImageLoader();
		this.findView();
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	// Loads page 1 into listItems. On a JSON error it still sends WHAT_DID_LOAD_DATA, so any rows
	// parsed before the error are shown and the pull-down view is told the load finished.
	private void getListItems() {
		String url = getResources().getString(R.string.url)
				+ "/GetCorpBadCreditInfoList/Json/1";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String josn) { // 获得请求数据返回
				try {
					JSONObject responseJSON = new JSONObject(josn);
					String col = responseJSON.getString("col");
					// The total row count across all pages, which the handler turns into
					// PageNo_All.
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("Fcontent"));
						ob.setShow3(singleBussiness.getString("DepartName"));
						ob.setShow4(singleBussiness.getString("FCreditCode"));
						ob.setID(singleBussiness.getInt("CorpId"));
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

	// Configures the global ImageLoader singleton with a 50 MB disc cache capped at 100 files, a
	// weak-reference memory cache and 3 loader threads; images that are missing or fail to load
	// show empty_photo.
	private void initImageLoader() {// 初始化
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
				.threadPoolSize(3).memoryCache(new WeakMemoryCache()) // 自定义缓存器
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	// Builds a new adapter over the current listItems and attaches it; the handler calls this
	// whenever no adapter exists yet.
	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// The position arg2 indexes listItems, so the list and the adapter contents have to stay
		// in step.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet == true) {
			// The id is kept in a field because case 5 sends it on together with the response; it
			// is set together with json when the response has arrived.
			final int itemId = listItems.get(arg2).ID;
			String url = getResources().getString(R.string.url)
					+ "/GetSingleCorpBadCreditInfo/Json/"
					+ listItems.get(arg2).ID;
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String str) { // 获得请求数据返回
					json = str;
					id = itemId;
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			});
		} else {
			// Without network access only an error dialog is shown and no request is made.
			new AlertDialog.Builder(this)
					.setIcon(getResources().getDrawable(
							R.drawable.login_error_icon))
					.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
					.setMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00e3\ufffd")
					.create().show();
		}
	}

	@Override
	public void onRefresh() {
		PageNo = 1;
		String url = getResources().getString(R.string.url)
				+ "/GetCorpBadCreditInfoList/Json/1";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String josn) { // 获得请求数据返回
				try {
					JSONObject responseJSON = new JSONObject(josn);
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					List<GCXM> list = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("Fcontent"));
						ob.setShow3(singleBussiness.getString("DepartName"));
						ob.setShow4(singleBussiness.getString("FCreditCode"));
						ob.setID(singleBussiness.getInt("CorpId"));
						list.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					mPullDownView.notifyDidRefresh();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				mPullDownView.notifyDidRefresh();
			}
		});
	}

	@Override
	public void onMore() {
		// The page number is raised before the request. For example, from page 2 it requests page
		// 3, and a JSON error sets it back to 2 so the next pull retries page 3.
		PageNo++;
		String url = getResources().getString(R.string.url)
				+ "/GetCorpBadCreditInfoList/Json/" + PageNo;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String josn) { // 获得请求数据返回
				try {
					JSONObject responseJSON = new JSONObject(josn);
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("Fcontent"));
						ob.setShow3(singleBussiness.getString("DepartName"));
						ob.setShow4(singleBussiness.getString("FCreditCode"));
						ob.setID(singleBussiness.getInt("CorpId"));
						// Rows are kept only while PageNo is within PageNo_All; with colCount 25,
						// PageNo_All is 3, so a response for page 4 adds nothing.
						if (PageNo <= PageNo_All)
							listItems.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_MORE;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					PageNo--;
					mPullDownView.notifyDidMore();
				}
			}
		});
	}
}
