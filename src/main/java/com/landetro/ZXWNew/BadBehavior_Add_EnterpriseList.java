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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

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

/**
 * 企业选择列表
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class BadBehavior_Add_EnterpriseList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	// Handle What
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private ProgressDialog progressDialog;
	private JSONArray array;
	private String json;

	private PullDownView mPullDownView;
	private ListView listview;
	private Button searchB;
	private EditText searchT;

	private GCXMAdapter listViewAdapter;
	private int PageNo = 1;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private boolean searching = false;
	// The literal "null" is sent as the filter path segment when no search text is set. The
	// initial load and an empty search box both use it.
	private String searchText = "null";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badbehavior_add_enterpriselist);
		initImageLoader();
		findView();
		// The adapter is normally created when this first response reaches the handler. A refresh
		// that arrives first creates it itself; load-more messages rely on it existing.
		getListItems();

		listview.setOnItemClickListener(this);
		// 设置是否自动加载更多，false则手动
		mPullDownView.enableAutoFetchMore(false, 1);

		setClick();
	}

	// The first load always asks for page 1 with the "null" filter, whatever searchText holds.
	private void getListItems() {
		String url = getResources().getString(R.string.url)
				+ "/GetEnterprise/Json/1/null";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);

					String col = obj.getString("col");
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
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		// This initialises the process-wide ImageLoader singleton each time this screen is
		// created.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		searchT = (EditText) findViewById(R.id.searchT);
		searchB = (Button) findViewById(R.id.searchB);

		mPullDownView.setOnPullDownListener(this);

		// 获取ListView对象
		listview = mPullDownView.getListView();
	}

	private void setData() {

		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {
		searchB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Taps are ignored while a search is in flight. An empty box falls back to the
				// "null" filter.
				if (!searching) {
					if (searchT.getText().toString().equals("")) {
						searchText = "null";
					} else {
						searchText = searchT.getText().toString();
					}
					searching = true;
					onRefresh();
				}

			}
		});
	}

	// The row position indexes listItems directly. The result is sent as "name,code" to each form
	// instance that is non-null, then this screen closes.
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (BadBehavior_Add.badBehavior_Add != null)
			BadBehavior_Add.badBehavior_Add.addEnterprise(listItems.get(arg2)
					.getShow1() + "," + listItems.get(arg2).getShow4());
		if (Credit_UserBehavior_Add.Credit_UserBehavior_Add_2 != null)
			Credit_UserBehavior_Add.Credit_UserBehavior_Add_2
					.addEnterprise(listItems.get(arg2).getShow1() + ","
							+ listItems.get(arg2).getShow4());
		if (RectificationNotice_Add.badBehavior_Add != null)
			RectificationNotice_Add.badBehavior_Add.addEnterprise(listItems.get(arg2)
					.getShow1() + "," + listItems.get(arg2).getShow4());
		finish();

	}

	/**
	 * 在UI线程中处理加载、刷新、加载更多的结果
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any handled message clears the flag. A search whose JSON throws clears it itself; a
			// request that fails sends no message, so the search button stays inert until a later
			// response arrives.
			searching = false;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;

			case WHAT_DID_REFRESH:
				// Old rows are dropped and listItems is replaced by the refreshed list.
				// onItemClick and onMore then index and append to the same rows the adapter shows.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				// The adapter's show state is reset to -1 whenever the list is replaced by a
				// refresh.
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 3:
				progressDialog.dismiss();
				// json is only compared here. progressDialog is dismissed before the check.
				if (json.equals("success")) {
					new AlertDialog.Builder(BadBehavior_Add_EnterpriseList.this)
							.setMessage("上报成功！").setTitle("注意")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(
										android.content.DialogInterface arg0,
										int arg1) {
									onRefresh();
								};
							}).show();
					break;
				}
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BadBehavior_Add_EnterpriseList.this)
							.setMessage("审核成功！").setTitle("注意")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(
										android.content.DialogInterface arg0,
										int arg1) {
									onRefresh();
								};
							}).show();
					break;
				}
			case 5:
				Intent intent = new Intent(
						BadBehavior_Add_EnterpriseList.this,
						BaseData_ProjectsList_Show.class);
				BadBehavior_Add_EnterpriseList.this.startActivity(intent);
				break;
			}
		}
	};

	public void onRefresh() {

		// The page is reset to 1 so the next pull-up asks for page 2.
		PageNo = 1;
		// The search text is URI-encoded because it is a path segment, not a query parameter.
		String url = getResources().getString(R.string.url)
				+ "/GetEnterprise/Json/1/" + Uri.encode(searchText);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);

					String col = obj.getString("col");
					array = new JSONArray(col);
					List<GCXM> list = new ArrayList<GCXM>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setID(singleBussiness.getInt("CorpId"));
						ob.setShow1(singleBussiness.getString("CorpName"));
						ob.setShow2(singleBussiness.getString("CorpBirthDate"));
						ob.setShow3(singleBussiness.getString("CorpEconomic"));
						ob.setShow4(singleBussiness.getString("CorpCode"));
						list.add(ob);
					}

					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					mPullDownView.notifyDidRefresh();
					searching = false;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				searching = false;
				mPullDownView.notifyDidRefresh();
			}
		});
	}

	public void onMore() {
		// 上拉加载数据，根据页码，加载当前页内容
		PageNo++;
		String url = getResources().getString(R.string.url)
				+ "/GetEnterprise/Json/" + PageNo + "/" + Uri.encode(searchText);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);

					String col = obj.getString("col");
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
					msg.what = WHAT_DID_MORE;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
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
	
	// This is a click handler that takes a View argument, so it can be bound to the back button's
	// onClick.
	public void btn_back(View view) {
		finish();
	}
}
