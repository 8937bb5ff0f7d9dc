/*
 * Shows a searchable, paged list of enterprises read as JSON from
 * GetEnterprise/Json/{page}/{search} under the url string resource. onCreate loads page 1 into
 * listItems. onRefresh, reached by pulling down or through search, replaces the list with a fresh
 * page 1, and onMore appends the next page. Each HTTP callback posts a message to handler, which
 * builds or updates the GCXMAdapter, tells PullDownView the operation ended and shows the total.
 * PageNo, PageNo_All, colCount and listItems are shared across these paths, and tapping a row
 * opens the enterprise detail screen.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.landetro.adapter.GCXMAdapter;
import com.landetro.model.GCXM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class BaseData_EnterpriseList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {
	// Message codes for handler; cases 3, 4 and 5 are handled there by literal numbers instead.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ProgressDialog progressDialog;
	private PullDownView mPullDownView;
	private ListView listview;
	private JSONArray array;
	// Page last requested; reset to 1 by onRefresh and moved forward by onMore.
	private int PageNo = 1;
	// Page count derived from colCount at 10 rows per page, recomputed on first load and refresh
	// but not in onMore.
	private int PageNo_All = 1;
	private TextView size;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	// The literal "null" stands for no filter, so the URL always ends with a non-empty search
	// segment.
	private String searchText = "null";
	private GCXMAdapter listViewAdapter;
	// Exposes the running instance through a public static reference, set in onCreate and cleared
	// in onDestroy.
	public static BaseData_EnterpriseList BaseData_EnterpriseList_2=null;
	// Total row count from the server's colCount field; it is assigned before the rows are parsed,
	// so it changes even when row parsing later throws.
	private int colCount = 0;
	private String json;	

	// Maps null or empty text to "null" and reloads through onRefresh, so a new search always
	// restarts from page 1.
	public void search(String text) {
		if (text == null || text.equals(""))
			text = "null";
		this.searchText = text;

		onRefresh();
	}

	// Returns false without calling the superclass, so key presses are reported as unhandled and
	// Activity's default key-down handling is not run.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_enterpriselist);
		BaseData_EnterpriseList_2 = this;
		initImageLoader();
		findView();

		// Starts the page-1 request; its result reaches handler as WHAT_DID_LOAD_DATA.
		getListItems();

		listview.setOnItemClickListener(this);

		mPullDownView.enableAutoFetchMore(false, 1);

		setClick();
	}
	
	// Fetches page 1 for the current searchText and appends its rows to listItems without clearing
	// it first.
	private void getListItems() {
		String url = getResources().getString(R.string.url)+"/GetEnterprise/Json/1/"+searchText;
		AsyncHttpClient ahc = new AsyncHttpClient();
		ahc.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String _response) {
				String response = _response;
				try {
					JSONObject responseJSON = new JSONObject(response);
					// "col" holds the rows as a JSON string that is parsed again into array;
					// colCount is the overall total, not this page's size.
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setID(singleBussiness.getInt("CorpId"));
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("CorpBirthDate"));
						ob.setShow3(singleBussiness.getString("CorpEconomic"));
						ob.setShow4(singleBussiness.getString("CorpCode"));
						listItems.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error, like a network failure below, still posts WHAT_DID_LOAD_DATA,
					// so the adapter is created and the pull view is told loading ended; with
					// nothing parsed, colCount stays 0 and the label shows 合计0条.
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The adapter is normally created here, after the first page has arrived. A refresh
			// that arrives first creates it itself.
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("合计" + colCount + "条");
				// Pages hold 10 rows, rounded up: colCount 25 gives 25/10+1 = 3, colCount 30 gives
				// 3, and colCount 0 gives 0.
				if (colCount % 10 != 0)
					PageNo_All = colCount / 10 + 1;
				else
					PageNo_All = colCount / 10;
				break;
			case WHAT_DID_REFRESH:
				// The old list is emptied and listItems now points at the fresh page-1 list, so
				// onItemClick and onMore work on the refreshed rows.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null)
					setData();
				// The new list is handed to the adapter as well, since an adapter created earlier
				// was built on the previous list object.
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("合计" + colCount + "条");
				if (colCount % 10 != 0)
					PageNo_All = colCount / 10 + 1;
				else
					PageNo_All = colCount / 10;
				break;
			case WHAT_DID_MORE:
				// onMore appended straight into listItems, so the adapter is given that list again
				// before redrawing.
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("合计" + colCount + "条");
				break;
			// Cases 3 and 4 dismiss progressDialog and compare json with "success"; on success an
			// alert's button reloads through onRefresh.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BaseData_EnterpriseList.this)
							.setMessage("上报成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											onRefresh();
										}
									}).show();
					break;
				}
				// without success, falls through to the next case
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BaseData_EnterpriseList.this)
							.setMessage("审核成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											onRefresh();
										}
									}).show();
					break;
				}
				// without success, falls through to the next case
			case 5:
				// Reached by message 5 or by falling through from case 3 or 4 when json is not
				// "success"; it opens the project list screen.
				Intent i5 = new Intent(BaseData_EnterpriseList.this, BaseData_ProjectsList_Show.class);
				startActivity(i5);
				break;
			default:
				break;
			}
		}
	};

	// Configures the Universal Image Loader singleton, which the library requires before any
	// display call: memory and disc caching, RGB_565 bitmaps, a 50 MB disc cache of at most 100
	// files stored as JPEG at quality 75 within 480 by 800, and three loader threads.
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

	// Creates the adapter over whichever list listItems points to at that moment and attaches it
	// to the pull view's ListView.
	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points at this instance, so a newer instance's reference
		// survives when an older one is destroyed.
		if (BaseData_EnterpriseList_2 == this)
			BaseData_EnterpriseList_2 = null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent i1 = new Intent(BaseData_EnterpriseList.this, BaseData_EnterpriseList_Show.class);
		// arg2 is used directly as the index into listItems; the row's ID and CorpCode (show4) go
		// to the detail screen as extras.
		i1.putExtra("ID", listItems.get(arg2).ID);
		i1.putExtra("CorpCode", listItems.get(arg2).getShow4());
		startActivity(i1);
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1; rows arrive as a new list in msg.obj rather than
		// being added to listItems here.
		PageNo = 1;
		// Uri.encode makes the search text a valid path segment even when it contains spaces or
		// non-ASCII characters.
		String url = getResources().getString(R.string.url)+"/GetEnterprise/Json/1/"+Uri.encode(searchText);
		AsyncHttpClient ahc = new AsyncHttpClient();
		ahc.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String _response) {
				String response = _response;
				try {
					JSONObject responseJSON = new JSONObject(response);
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					List<GCXM> mes = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setID(singleBussiness.getInt("CorpId"));
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("CorpBirthDate"));
						ob.setShow3(singleBussiness.getString("CorpEconomic"));
						ob.setShow4(singleBussiness.getString("CorpCode"));
						mes.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = mes;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// No message is posted on error, so listItems and the adapter keep their
					// previous rows; only the pull view is told the refresh ended.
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
		// The page number is advanced before the request and is rolled back if the request fails or
		// its response fails to parse.
		PageNo += 1;
		String url = getResources().getString(R.string.url)+"/GetEnterprise/Json/" + PageNo + "/"+Uri.encode(searchText);
		AsyncHttpClient ahc = new AsyncHttpClient();
		ahc.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String _response) {
				String response = _response;
				try {

					JSONObject responseJSON = new JSONObject(response);
					String col = responseJSON.getString("col");
					colCount = responseJSON.getInt("colCount");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setID(singleBussiness.getInt("CorpId"));
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("CorpBirthDate"));
						ob.setShow3(singleBussiness.getString("CorpEconomic"));
						ob.setShow4(singleBussiness.getString("CorpCode"));
						// Rows are added only while PageNo is within PageNo_All: with colCount 25
						// (3 pages), a pull to page 4 adds nothing, yet PageNo stays at 4 and
						// WHAT_DID_MORE is still posted.
						if (PageNo <= PageNo_All)
							listItems.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_MORE;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// Rolls back the advance so the next pull requests the same page again.
					PageNo -= 1;
					mPullDownView.notifyDidMore();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				PageNo -= 1;
				mPullDownView.notifyDidMore();
			}
		});
	}
}
