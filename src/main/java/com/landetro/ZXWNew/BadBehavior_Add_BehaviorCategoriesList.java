/*
 * Presents a three-level pick list of behavior categories fetched as JSON over HTTP and hands the
 * chosen entry back to whichever form screen is open. onCreate loads the top level (parent id 0);
 * each tap in onItemClick fetches the next level for the tapped ID and moves step from 1 to 2 to
 * 3, and a tap at step 3 sends a comma-joined record to the waiting screens and closes. Every
 * response is parsed into GCXM rows in the HTTP callback and passed through handler, which swaps
 * the rows into the adapter and tells PullDownView the load or refresh is done. onRefresh repeats
 * the request for the current step.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
public class BadBehavior_Add_BehaviorCategoriesList extends Activity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private ProgressDialog progressDialog;
	/**
	 * ListView 数据
	 */
	private List<GCXM> listItems;// 数据集合
	/**
	 * 自定义适配器
	 */
	private GCXMAdapter listViewAdapter;

	/**
	 * 显示的ListView
	 */
	private ListView listview;

	/**
	 * 下拉刷新和加载更多的Controll
	 */
	private PullDownView mPullDownView;

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private String show1;
	private String show2;
	private String show3;
	private String show4;
	// Holds the last parsed "col" array; each request overwrites it, and only the loop that filled
	// it reads it.
	private JSONArray array;
	private int PageNo = 1;
	private String PrjApprovalNum;
	private String json;
	// ID of the row tapped at step 1 or 2; onRefresh at step 2 uses the step-1 value to fetch the
	// same child list again.
	private int NowID;
	// Which level is shown: 1 top categories, 2 children of NowID, 3 detail records. It advances
	// only after a response parses without error, so a failed tap leaves the level unchanged.
	private int step=1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.badbehanior_add_behaviorcategorieslist);
		// Created before the first request because the response callback appends straight into
		// this list.
		listItems = new ArrayList<GCXM>();
		initImageLoader();
		PrjApprovalNum=getIntent().getStringExtra("PrjApprovalNum");
		// Must run before getListItems, since the load message calls setData, which needs
		// listview.
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();

	}

	private void getListItems() {
		// The 0 segment asks for the top level; in onItemClick and onRefresh a tapped B_Id takes
		// its place.
		String url=getResources().getString(R.string.url)+"/GetListBehaviorDicInfo/Json/0/1";
		AsyncHttpClient client=new AsyncHttpClient();
		
		client.get(url,new AsyncHttpResponseHandler(){


			@Override
			public void onSuccess(String content) {
				try {
					// The response must be an object whose "col" value is a JSON array text. On a
					// JSONException or a failed request an empty list is shown with a short notice.
					JSONObject obj=new JSONObject(content);
					String col=obj.getString("col");
					array=new JSONArray(col);
					GCXM ob;
					JSONObject singleBussiness;
					for(int i=0;i<array.length();i++){
						singleBussiness=(JSONObject) array.opt(i);
						ob=new GCXM();
						ob.setShow1(singleBussiness.getString("B_Name"));
						ob.setShow2("");
						ob.setShow3("");
						ob.setShow4("");
						ob.setID(singleBussiness.getInt("B_Id"));
						
						// Rows go into listItems itself, and setData hands this same list to the
						// adapter.
						listItems.add(ob);
					}
					
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					// The adapter is built in handler, not in this callback.
					handler.sendMessage(msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
					loadFailed();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				loadFailed();
			}
		});
	}

	private void loadFailed() {
		// Clearing drops any rows the loop added before the parse error, and the load message
		// still builds an adapter, so later refresh messages find one.
		listItems.clear();
		handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}

	// Sets up the shared ImageLoader singleton: images missing or failing to decode show
	// empty_photo, and loaded ones are kept in memory and on disc as RGB_565 bitmaps scaled
	// exactly.
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.empty_photo)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true)
				.build();

		// 50 * 1024 * 1024 gives 52,428,800 bytes of disc cache, capped at 100 files; saved images
		// are limited to 480x800 JPEG at quality 75, loaded on 3 threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

	}

	private void findView() {
		// 初始化视图
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		// 获取ListView对象
		listview = mPullDownView.getListView();

	}

	// The adapter is created only here, so WHAT_DID_REFRESH and WHAT_DID_MORE depend on a
	// WHAT_DID_LOAD_DATA having been handled first.
	private void setData() {
		// 实例化自定义的适配器
		listViewAdapter = new GCXMAdapter(this, this.listItems);
		// 设置数据适配器
		listview.setAdapter(this.listViewAdapter);

	}

	private void setClick() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped row's meaning depends on the level: a category at step 1, a sub-category at
		// step 2, a detail record at step 3.
		if (step==1) {
			NowID=listItems.get(arg2).getID();
			
			// Same listing service as the top level, with the tapped ID as parent, so the child
			// rows have the same B_Name/B_Id shape.
			String url=getResources().getString(R.string.url)+"/GetListBehaviorDicInfo/Json/"+NowID+"/1";
			AsyncHttpClient client=new AsyncHttpClient();			
			client.get(url,new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject obj=new JSONObject(content);
						String col=obj.getString("col");
						array=new JSONArray(col);
						GCXM ob;
						JSONObject singleBussiness;
						List<GCXM> list=new ArrayList<GCXM>();
						for(int i=0;i<array.length();i++){
							singleBussiness=(JSONObject) array.opt(i);
							ob=new GCXM();
							ob.setShow1(singleBussiness.getString("B_Name"));
							ob.setShow2("");
							ob.setShow3("");
							ob.setShow4("");
							ob.setID(singleBussiness.getInt("B_Id"));
							
							list.add(ob);
						}
						
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj=list;
						handler.sendMessage(msg);
						
						// Set only when parsing succeeded; there is no onFailure here, so a failed
						// request leaves the list and level as they were.
						step=2;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (step==2) {
			NowID=listItems.get(arg2).getID();
			// The tapped name is kept because the detail rows carry none; each detail row reuses
			// it as its first field.
			show1=listItems.get(arg2).getShow1();
			String url=getResources().getString(R.string.url)+"/GetSingleCorpBadDicInfo/Json/"+NowID;
			AsyncHttpClient client=new AsyncHttpClient();			
			client.get(url,new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject obj=new JSONObject(content);
						String col=obj.getString("col");
						List<GCXM> list=new ArrayList<GCXM>();
						array=new JSONArray(col);
						GCXM ob;
						JSONObject singleBussiness;
						for(int i=0;i<array.length();i++){
							singleBussiness=(JSONObject) array.opt(i);
							ob=new GCXM();
							ob.setShow1(show1);
							ob.setShow2(singleBussiness.getString("FCreditCode"));
							ob.setShow3(singleBussiness.getString("Fcontent"));
							ob.setShow4(singleBussiness.getString("PunishEvidence"));
							// FCreditType is stored as the row ID and becomes the last field
							// handed back at step 3.
							ob.setID(singleBussiness.getInt("FCreditType"));		
							
							list.add(ob);
						}
						
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj=list;
						handler.sendMessage(msg);
						step=3;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else if (step==3) {
			if(BadBehavior_Add.badBehavior_Add!=null){
				// Builds name,FCreditCode,Fcontent,PunishEvidence,FCreditType; for example name
				// "X", code "C1", content "text", evidence "ev", type 2 gives "X,C1,text,ev,2".
				// Each of the three static screens is checked separately, so every one that is
				// non-null receives the same string.
				BadBehavior_Add.badBehavior_Add.addcategories(show1+","+listItems.get(arg2).getShow2()+","+listItems.get(arg2).getShow3()+","+listItems.get(arg2).getShow4()+","+listItems.get(arg2).getID());
			}
			if(Credit_UserBehavior_Add.Credit_UserBehavior_Add_2!=null){
				Credit_UserBehavior_Add.Credit_UserBehavior_Add_2.addcategories(show1+","+listItems.get(arg2).getShow2()+","+listItems.get(arg2).getShow3()+","+listItems.get(arg2).getShow4()+","+listItems.get(arg2).getID());
			}	
			if(RectificationNotice_Add.badBehavior_Add!=null){
				RectificationNotice_Add.badBehavior_Add.addcategories(show1+","+listItems.get(arg2).getShow2()+","+listItems.get(arg2).getShow3()+","+listItems.get(arg2).getShow4()+","+listItems.get(arg2).getID());
			}
			// Closes the picker once the record has been passed on.
			finish();
		}

		
	}

	// Created while the activity is constructed on the main thread, so handleMessage runs there;
	// every HTTP callback in this class reports through it.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// The old list is emptied, then the field points at the new list from msg.obj,
				// which the adapter is also given, so later taps index the same rows the adapter
				// shows.
				listItems.clear(); // 刷新之前先清除listItems里的数据
				listItems = (List<GCXM>) msg.obj;
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				
				listViewAdapter.setmes(listItems);
				// 通知程序数据集已经改变，如果不做通知，那么将不会刷新listItems的数据
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 3://插入成功后刷新列表
				progressDialog.dismiss();
				if(json.equals("success")){
					new AlertDialog.Builder(BadBehavior_Add_BehaviorCategoriesList.this)
					.setMessage("上报成功！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();
						}
					}).show();
					break;
				}
				// 未成功时继续执行下面的分支
			case 4://审核成功
				progressDialog.dismiss();
				if(json.equals("success")){
					new AlertDialog.Builder(BadBehavior_Add_BehaviorCategoriesList.this)
					.setMessage("审核成功！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();
						}
					}).show();
					break;
				}
				// 未成功时继续执行下面的分支
			case 5:
				Intent intent=new Intent(BadBehavior_Add_BehaviorCategoriesList.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onRefresh() {
			// Step 1 refills listItems in place and reuses WHAT_DID_LOAD_DATA, which builds a new
			// adapter; step 2 fetches the children of NowID again through WHAT_DID_REFRESH; at
			// step 3 no branch runs.
			if (step==1) {
				String url=getResources().getString(R.string.url)+"/GetListBehaviorDicInfo/Json/0/1";
				AsyncHttpClient client=new AsyncHttpClient();
				
				client.get(url,new AsyncHttpResponseHandler(){


					@Override
					public void onSuccess(String content) {
						try {
							JSONObject obj=new JSONObject(content);
							String col=obj.getString("col");
							array=new JSONArray(col);
							GCXM ob;
							JSONObject singleBussiness;
							List<GCXM> list=new ArrayList<GCXM>();
							for(int i=0;i<array.length();i++){
								singleBussiness=(JSONObject) array.opt(i);
								ob=new GCXM();
								ob.setShow1(singleBussiness.getString("B_Name"));
								ob.setShow2("");
								ob.setShow3("");
								ob.setShow4("");
								ob.setID(singleBussiness.getInt("B_Id"));
								
								list.add(ob);
							}
							// 重新加载前清除旧数据，避免列表重复
							listItems.clear();
							listItems.addAll(list);
							
							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(msg);
							
						} catch (JSONException e) {
							e.printStackTrace();
							// On a parse error or a failed request the pull-down is still told the
							// refresh ended.
							mPullDownView.notifyDidRefresh();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						mPullDownView.notifyDidRefresh();
					}
				});
			} else if (step==2) {
				String url=getResources().getString(R.string.url)+"/GetListBehaviorDicInfo/Json/"+NowID+"/1";
				AsyncHttpClient client=new AsyncHttpClient();			
				client.get(url,new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject obj=new JSONObject(content);
							String col=obj.getString("col");
							array=new JSONArray(col);
							GCXM ob;
							JSONObject singleBussiness;
							List<GCXM> list=new ArrayList<GCXM>();
							for(int i=0;i<array.length();i++){
								singleBussiness=(JSONObject) array.opt(i);
								ob=new GCXM();
								ob.setShow1(singleBussiness.getString("B_Name"));
								ob.setShow2("");
								ob.setShow3("");
								ob.setShow4("");
								ob.setID(singleBussiness.getInt("B_Id"));
								
								list.add(ob);
							}
							
							Message msg = new Message();
							msg.what = WHAT_DID_REFRESH;
							msg.obj=list;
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
	}

	@Override
	public void onMore() {

	}

	/**
	 * 返回按钮
	 * @param v
	 */
	public void btn_back(View v) {
		// Leaves without passing anything back to the calling screens.
		finish();
	}											

}
