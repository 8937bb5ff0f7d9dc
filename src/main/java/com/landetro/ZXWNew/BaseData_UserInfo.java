/*
 * Shows a paged, searchable list of person records fetched as JSON from the server, and opens a
 * detail screen for a tapped row. There are three request paths: the first load, pull-to-refresh
 * and load-more. Each parses the same fields into GCXM items in its HTTP callback and posts a
 * message to one Handler, which updates the adapter, the pull-down view and the count label. The
 * callbacks and the Handler share listItems, colCount, PageNo and PageNo_All. The live instance is
 * exposed through a static field, and search() sends the list back to page one through
 * onRefresh().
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
 * 人员信息
 */

@SuppressLint({ "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class BaseData_UserInfo extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	// Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
	// newer instance that has already replaced it is not wiped.
	public static BaseData_UserInfo BaseData_UserInfo_2 = null;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	// PageNo is the last page requested; PageNo_All is the page count the handler derives from
	// colCount, and onMore uses it to drop rows past the last page.
	private int PageNo = 1;
	private int PageNo_All = 1;
	private PullDownView mPullDownView;
	private ListView listview;
	private GCXMAdapter listViewAdapter;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private JSONArray array;
	private String json;
	private TextView size;
	// The literal text "null" goes into the URL path when no search term is set, so the path
	// always ends with a search segment.
	private String searchText = "null";
	// Maps null or empty text to the "null" placeholder, then reloads from page one through
	// onRefresh, which replaces the current list.
	public void search(String text) {
		searchText = text;
		if (text == null || text.equals("")) {
			searchText = "null";
		} 
		onRefresh();
	}
	private ProgressDialog progressDialog;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_userinfo);
		BaseData_UserInfo_2 = this;
		initImageLoader();
		findView();
		// The first page arrives asynchronously, and the adapter is only created when its result
		// reaches the handler, so listViewAdapter stays null until then.
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}
	private int colCount = 0;
	private void getListItems() {
		String url = getResources().getString(R.string.url)
				+ "/GetPerson/Json/1/"+searchText;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				
				try {
					JSONObject responseJSON = new JSONObject(response);
					colCount = responseJSON.getInt("colCount");
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("Name"));
						ob.setShow2(singleBussiness.getString("CorpName"));
						ob.setShow3(singleBussiness.getString("SpecialType"));
						ob.setShow4(singleBussiness.getString("CertId"));
						ob.setID(singleBussiness.getInt("Id"));
						listItems.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure still posts WHAT_DID_LOAD_DATA, so the adapter is attached
					// and loading is marked done, holding any rows added before the error.
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			}
		});
	}

	// Initialises the shared ImageLoader singleton with a disc cache of up to 50 MB and 100 files,
	// 3 loader threads and a weak-reference memory cache; each onCreate runs this again.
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

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}

	// Wraps listItems itself in a new adapter, so later changes to that list appear after
	// notifyDataSetChanged.
	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				// PageNo_All is colCount divided by 10, rounded up: 25 rows gives 25/10+1 = 3
				// pages, while 30 rows gives exactly 3.
				if(colCount%10 != 0){
					PageNo_All = colCount / 10 +1;
				}else{
					PageNo_All = colCount / 10;
				}
				break;
			case WHAT_DID_REFRESH:
				// The old list is emptied and replaced by the refreshed list from msg.obj, which
				// becomes the list that onMore appends to and onItemClick reads IDs from.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
				if(colCount%10 != 0){
					PageNo_All = colCount / 10 +1;
				}else{
					PageNo_All = colCount / 10;
				}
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
			// Dismisses the progress dialog and, when json equals "success", shows a dialog whose
			// button reloads the list through onRefresh.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BaseData_UserInfo.this)
							.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										@Override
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
					new AlertDialog.Builder(BaseData_UserInfo.this)
							.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd")
							.setPositiveButton("\u0237\ufffd\ufffd",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}
									}).show();
					break;
				}
			case 5:// 跳转详情页面
				Intent intent = new Intent(BaseData_UserInfo.this,
						BaseData_UserInfo_Show.class);
				// Reached after onItemClick has stored the person's response and ID in shared
				// preferences under PersonInfo and PersonInfoID.
				startActivity(intent);
				break;
			default:

				break;
			}
		}
	};
	private void setClick() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (BaseData_UserInfo_2 == this)
			BaseData_UserInfo_2 = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean havenet = NetHelper.IsHaveInternet(BaseData_UserInfo.this);
		if (havenet) {
			// The tapped row's ID from listItems selects which person record is requested.
			String url = getResources().getString(R.string.url)
					+ "/GetSingleRegPersonInfo/Json/"
					+ listItems.get(position).ID;
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					Log.d("yin", "GetSingleRegPersonInfo:" + response);
					// commit writes synchronously, so both values are saved before message 5
					// starts the detail screen.
					SharedPreferences.Editor editor = getSharedPreferences(
							getResources().getString(R.string.SharedPreferences),
							MODE_PRIVATE)
							.edit();
					editor.putString("PersonInfo", response);
					editor.putString("PersonInfoID",
							listItems.get(position).ID+"");
					editor.commit();
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			});
		} else {
			// Without a connection, no request is made and only an error alert is shown.
			new AlertDialog.Builder(BaseData_UserInfo.this)
					.setIcon(
							getResources().getDrawable(
									R.drawable.login_error_icon))
					.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
					.setMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00e3\ufffd")
					.create().show();
		}
		
	}

	@Override
	public void onRefresh() {
		// Paging is reset before the request, so the next onMore asks for page 2.
		PageNo = 1;
		String url = getResources().getString(R.string.url)
				+ "/GetPerson/Json/1/"+Uri.encode(searchText);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				try {
					JSONObject responseJSON = new JSONObject(response);
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					// Rows are collected in a separate list and handed over in msg.obj, and the
					// handler then swaps that list in as listItems.
					List<GCXM> list = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("Name"));
						ob.setShow2(singleBussiness.getString("CorpName"));
						ob.setShow3(singleBussiness.getString("SpecialType"));
						ob.setShow4(singleBussiness.getString("CertId"));
						ob.setID(singleBussiness.getInt("Id"));
						list.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// Parse errors, like request failures below, only end the refresh indicator
					// and leave the list and count unchanged.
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
		// PageNo is advanced before the request, and a parse error steps it back below so the same
		// page is asked for again next time.
		PageNo++;
		String url = getResources().getString(R.string.url)
				+ "/GetPerson/Json/" + PageNo+"/"+Uri.encode(searchText);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				try {
					JSONObject responseJSON = new JSONObject(response);
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("Name"));
						ob.setShow2(singleBussiness.getString("CorpName"));
						ob.setShow3(singleBussiness.getString("SpecialType"));
						ob.setShow4(singleBussiness.getString("CertId"));
						ob.setID(singleBussiness.getInt("Id"));
						// With colCount 25, PageNo_All is 3, so a request for page 4 appends
						// nothing but still posts WHAT_DID_MORE, which ends the load-more
						// indicator.
						if(PageNo <= PageNo_All){
							listItems.add(ob);
						}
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
