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
 * 添加工程
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class BadBehavior_Add_ProjectsList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener{
	private	String PrjApprovalNum;
	private String json;
	private int PageNo = 1;
	private ListView listview;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private PullDownView mPullDownView;
	private GCXMAdapter listViewAdapter;
	private EditText searchT;
	private boolean searching = false;
	private String searchText = "null";
	private ProgressDialog progressDialog;
	private Button searchB;
	private  JSONArray array;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badbehavior_add_projectslist);
		initImageLoader();
		PrjApprovalNum = getIntent().getStringExtra("PrjApprovalNum");
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	/**
	 * 获取listitems
	 */
	private void getListItems() {
		// The first load always sends the literal segment "null" as the search part, the same
		// value searchText starts with. The page number is not part of this URL.
		String url = getResources().getString(R.string.url)
				+ "/GetPrjListByCorpCode/Json/" + PrjApprovalNum + "/null";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				JSONObject responseJSON;
				try {
					responseJSON = new JSONObject(response);
					// A missing "col" key or bad JSON lands in the catch, which still sends the load
					// message, so the list shows the rows read so far and notifyDidLoad is called.
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						// PrjName goes into Show1 and BuildCorpName into Show2, as in onRefresh and
						// onMore, and onItemClick sends whatever Show1 holds.
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("BuildCorpName"));
						ob.setShow3(singleBussiness.getString("PrjApprovalNum"));
						ob.setShow4(singleBussiness.getString("PrjFunction"));
						ob.setShow5(singleBussiness.getString("PrjNum"));
						ob.setID(singleBussiness.getInt("Id"));
						listItems.add(ob);
					}
					// Posting to the handler defers setData, and so adapter creation, until every
					// row is in listItems.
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
	 * 设置imageLoader缓存
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. Cached
		// images are stored as JPEG at quality 75, at most 480x800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				BadBehavior_Add_ProjectsList.this)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		searchT = (EditText) findViewById(R.id.searchT);
		searchB = (Button) findViewById(R.id.searchB);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
	}

	/**
	 * 适配数据
	 */
	private void setData() {
		// listViewAdapter is created only here. The refresh and load-more handler cases call this
		// if the first load has not created it yet.
		listViewAdapter = new GCXMAdapter(BadBehavior_Add_ProjectsList.this,
				listItems);
		listview.setAdapter(listViewAdapter);
	}

	/**
	 * 点击事件
	 */
	private void setClick() {
		searchB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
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

	private final static int WHAT_DID_LOAD_DATA = 0;
	private final static int WHAT_DID_REFRESH = 1;
	private final static int WHAT_DID_MORE = 2;
	
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3){
        if (BadBehavior_Add.badBehavior_Add != null) {
			// The selected row is sent as "Show1,Show5", joined by a comma. If both static
			// instances are non-null, both screens receive it before this screen closes.
			BadBehavior_Add.badBehavior_Add.addProject(listItems.get(position)
					.getShow1()+","+listItems.get(position)
					.getShow5());
		}
		if (Credit_UserBehavior_Add.Credit_UserBehavior_Add_2 != null) {
			Credit_UserBehavior_Add.Credit_UserBehavior_Add_2.addProject(listItems.get(position)
					.getShow1()+","+listItems.get(position)
					.getShow5());
		}
		if (RectificationNotice_Add.badBehavior_Add != null) {
			RectificationNotice_Add.badBehavior_Add.addProject(listItems.get(position)
					.getShow1()+","+listItems.get(position)
					.getShow5());
		}
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			searching = false;
			switch (msg.what) {
			// 主类表加载数据方法
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			// 主类表刷新方法
			case WHAT_DID_REFRESH:
				// The old list is cleared, then listItems is repointed at the new one. From then
				// on onMore appends to the refreshed rows and onItemClick indexes them.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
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
			// The break sits inside the if. When json is not "success", case 3 runs on into case
			// 4, and case 4 runs on into case 5, which starts BaseData_ProjectsList_Show.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BadBehavior_Add_ProjectsList.this)
					.setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
					.setTitle("\u05e2\ufffd\ufffd")
					.setPositiveButton("\u0237\ufffd\ufffd",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
									onRefresh();
								}
							}).show();
					break;
				}
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(BadBehavior_Add_ProjectsList.this)
					.setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
					.setTitle("\u05e2\ufffd\ufffd")
					.setPositiveButton("\u0237\ufffd\ufffd",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
									onRefresh();
								}
							}).show();
					break;
				}
			case 5:
				Intent intent = new Intent(BadBehavior_Add_ProjectsList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}
	};
	//返回点击事件
      public void btn_back(View view){
    	  finish();
      }
	@Override
	public void onRefresh() {
		String url = getResources().getString(R.string.url)
				+ "/GetPrjListByCorpCode/Json/" + PrjApprovalNum + "/"
				+ Uri.encode(searchText);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				JSONObject responseJSON;
				try {
					responseJSON = new JSONObject(response);
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					List<GCXM> list = new ArrayList<GCXM>();
					// This loop builds a fresh list instead of touching listItems, so the rows on
					// screen stay as they are until the handler swaps them in.
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("BuildCorpName"));
						ob.setShow3(singleBussiness.getString("PrjApprovalNum"));
						ob.setShow4(singleBussiness.getString("PrjFunction"));
						ob.setShow5(singleBussiness.getString("PrjNum"));
						ob.setID(singleBussiness.getInt("Id"));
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

	@Override
	public void onMore() {
		// The reply holds the whole list again, as this URL has no page number, so only the rows
		// past those already shown are appended to listItems.
		PageNo = PageNo + 1;
		String url = getResources().getString(R.string.url)
				+ "/GetPrjListByCorpCode/Json/" + PrjApprovalNum + "/"
				+ Uri.encode(searchText);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				JSONObject responseJSON;
				try {
					responseJSON = new JSONObject(response);
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					for (int i = listItems.size(); i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(singleBussiness.getString("PrjName"));
						ob.setShow2(singleBussiness.getString("BuildCorpName"));
						ob.setShow3(singleBussiness.getString("PrjApprovalNum"));
						ob.setShow4(singleBussiness.getString("PrjFunction"));
						ob.setShow5(singleBussiness.getString("PrjNum"));
						ob.setID(singleBussiness.getInt("Id"));
						listItems.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_MORE;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					mPullDownView.notifyDidMore();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				mPullDownView.notifyDidMore();
			}
		});
	}
}
