/*
 * Shows a paged, searchable list of projects fetched as JSON from the server whose base address is
 * the url string resource, and opens a detail screen for a tapped row. onCreate wires up the
 * pull-down list and loads page 1; onRefresh reloads page 1 and onMore fetches the next page. Each
 * request callback parses the same response shape and posts a message to the shared handler, which
 * creates or updates the adapter, tells the PullDownView the operation ended and rewrites the
 * count label. listItems, colCount, PageNo and PageNo_All are shared between the callbacks and the
 * handler.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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

@SuppressLint({ "HandlerLeak" })
public class BaseData_ProjectsList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	// Array parsed from the most recent response; each load, refresh or more overwrites it.
	private JSONArray array;
	// Page number last requested; onRefresh resets it to 1 and onMore advances it.
	private int PageNo = 1;
	// Total page count derived from colCount at ten rows per page; onMore uses it to drop rows
	// from pages past the end.
	private int PageNo_All = 1;
	// Besides these three codes, the handler also reacts to the literal codes 3, 4 and 5.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private ListView listview;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private GCXMAdapter listViewAdapter;
	private String json;
	private ProgressDialog progressDialog;
	// The literal text "null" is sent as the last path segment whenever no term is set.
	private String searchText = "null";// 搜索框条件
	private TextView size;
	// Set to the newest instance in onCreate and never cleared in this class.
	public static BaseData_ProjectsList BaseData_ProjectsList_2 = null;
	// Total row count reported by the server in the colCount field of each response.
	private int colCount = 0;

	// Null or empty input maps to "null", so search("") reloads from
	// ".../GetProjects/Json/1/null".
	public void search(String str) {
		if (str == null || str.equals("")) {
			searchText = "null";
		} else {
			searchText = str;
		}
		onRefresh();
	}

	// Returns false for every key without calling the superclass, so this method consumes no key
	// press.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	// Created as a field of the activity, so it is bound to the thread that constructs the
	// activity, and every list change below happens there.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				// Rounds up to whole pages: colCount 25 gives 25/10 + 1 = 3 pages, while colCount
				// 30 gives exactly 3.
				if (colCount%10 != 0) {
					PageNo_All = colCount/10 + 1;
				} else {
					PageNo_All = colCount/10;
				}
				break;
			case WHAT_DID_REFRESH:
				// Clearing the old list before swapping in the new one empties any other holder of
				// that old list.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				// A refresh can finish before the initial load has created the adapter, so the
				// adapter is built here on demand.
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				if (colCount%10 != 0) {
					PageNo_All = colCount/10 + 1;
				} else {
					PageNo_All = colCount/10;
				}
				break;
			case WHAT_DID_MORE:
				if (listViewAdapter == null) {
					setData();
				}
				// onMore appended into listItems in place, so only a redraw is needed and
				// PageNo_All is not recomputed.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd"); 
				break;
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BaseData_ProjectsList.this)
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
				// falls through when not successful
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BaseData_ProjectsList.this)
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
				// falls through when not successful
			case 5:
				// Reached from onItemClick after the detail response has been committed to
				// preferences, and also by falling through from codes 3 and 4.
				Intent intent = new Intent(BaseData_ProjectsList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// findView must run before getListItems so that mPullDownView, listview and size exist
		// when the first response reaches the handler.
		setContentView(R.layout.basedata_projectslist);
		BaseData_ProjectsList_2 = this;
		initImageLoader();
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
		
	}

	// Fills listItems in place; the adapter is created when WHAT_DID_LOAD_DATA arrives (or by a
	// refresh or more that arrives first).
	private void getListItems() {
		String url = getResources().getString(R.string.url)
				+ "/GetProjects/Json/1/" + searchText;
		AsyncHttpClient client1 = new AsyncHttpClient();
		client1.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response1) {
				try {
					// Expected response: an object whose "col" field holds the rows as array text,
					// which is parsed again, plus an integer "colCount".
					JSONObject responseJSON1 = new JSONObject(response1);
					String col = responseJSON1.getString("col");
					colCount = responseJSON1.getInt("colCount");
					array = new JSONArray(col);
					// Each row needs PrjName, BuildCorpName, PrjApprovalNum, PrjFunction and an
					// integer Id; one missing key aborts the rest of the page.
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("BuildCorpName"));
						ob.setShow3(singleBussiness.getString("PrjApprovalNum"));
						ob.setShow4(singleBussiness.getString("PrjFunction"));
						ob.setID(singleBussiness.getInt("Id"));
						listItems.add(ob);
						
					}
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// Even on bad JSON the load message is still posted, so the adapter is built,
					// possibly over a partial list.
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}

			}
		});

	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				// 设置为true，图片缓存硬盘中。
				.build();

		// The disc cache is limited to 50 MiB (52,428,800 bytes) and 100 files, and images are
		// saved as 480x800 JPEG at quality 75, loaded by three threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	private void setData() {
		// The adapter receives listItems itself, so later in-place appends by onMore show up after
		// notifyDataSetChanged.
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// With no connection, only an error dialog is shown and no request is made.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			// position indexes listItems, which matches the rows shown because the adapter holds
			// the same list or its replacement.
			String url = getResources().getString(R.string.url)
					+ "/GetProjects_ProjectInfo/Json/"
					+ listItems.get(position).ID;
			AsyncHttpClient client1 = new AsyncHttpClient();
			client1.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response1) {
					// Both values are committed synchronously before message 5 is posted, so they
					// are stored before the detail activity starts.
					SharedPreferences.Editor editor = getSharedPreferences(
							getResources().getString(R.string.SharedPreferences),
							MODE_PRIVATE)
							.edit();
					editor.putString("BaseData", response1);
					editor.putString("BaseDataID",
							listItems.get(position).ID + "");
					editor.commit();
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}

			});
		} else {
			new AlertDialog.Builder(this)
					.setIcon(
							getResources().getDrawable(
									R.drawable.login_error_icon))
					.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
					.setMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00e3\ufffd")
					.create().show();
		}
	}

	public void onRefresh() {
		PageNo = 1;
		// The term is URL-encoded here, so spaces and non-ASCII text form a valid path segment.
		String url = getResources().getString(R.string.url) + "/GetProjects/Json/1/" + Uri.encode(searchText);
		AsyncHttpClient client1 = new AsyncHttpClient();
		client1.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response1) {
				try {
					JSONObject responseJSON1 = new JSONObject(response1);
					String col = responseJSON1.getString("col");
					colCount = responseJSON1.getInt("colCount");
					array = new JSONArray(col);
					// Rows go into a new list, so the visible rows stay intact until the handler
					// swaps them in.
					List<GCXM> list = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("BuildCorpName"));
						ob.setShow3(singleBussiness.getString("PrjApprovalNum"));
						ob.setShow4(singleBussiness.getString("PrjFunction"));
						ob.setID(singleBussiness.getInt("Id"));
						list.add(ob);
		
					}
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
					// Parse failure only ends the pull-down animation; the current rows and
					// colCount remain unchanged.
					mPullDownView.notifyDidRefresh();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Network failure likewise only ends the refresh indicator, leaving PageNo at 1.
				mPullDownView.notifyDidRefresh();
			}
		});
	}

	// PageNo is advanced before the request and is rolled back if it fails.
	public void onMore() {
		PageNo++;
		String url = getResources().getString(R.string.url)
				+ "/GetProjects/Json/" + PageNo + "/" + Uri.encode(searchText);
		AsyncHttpClient client1 = new AsyncHttpClient();
		client1.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response1) {
				try {
					JSONObject responseJSON1 = new JSONObject(response1);
					String col = responseJSON1.getString("col");
					colCount = responseJSON1.getInt("colCount");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("BuildCorpName"));
						ob.setShow3(singleBussiness.getString("PrjApprovalNum"));
						ob.setShow4(singleBussiness.getString("PrjFunction"));
						ob.setID(singleBussiness.getInt("Id"));
						// Rows are kept only while the page is within the computed total: with
						// PageNo_All 3, a request for page 4 appends nothing, yet PageNo stays at
						// 4 and the done message is still sent.
						if (PageNo <= PageNo_All) {
							listItems.add(ob);
						}						
						
					}
					Message msg = new Message();
					msg.what = WHAT_DID_MORE;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// Rolled back so the next pull asks for the same page again.
					PageNo--;
					mPullDownView.notifyDidMore();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				PageNo--;
				mPullDownView.notifyDidMore();
			}
		});
	}

}
