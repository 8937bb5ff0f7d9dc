package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/**
 * Lists the projects returned by GetAjPrjByUser for the saved user, filtered by the search box
 * text. Tapping a row hands that project to SafetySupervision_RectificationNotice_Add and closes
 * this screen.
 */
@SuppressLint({ "HandlerLeak" })
public class SafetySupervision_RectificationNotice_Add_ProjectsList extends Activity implements 
								PullDownView.OnPullDownListener,
								OnItemClickListener{
	
	private PullDownView mPullDownView;
	private ListView listview;
	private TextView size;
	private Button searchB;
	private EditText searchT;
	private String searchText;
	
	private int colCount=0;
	
	private GCXMAdapter listViewAdapter;
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private String userid;
	private String json;
	private JSONArray array;
	
	//如果正在搜索，不能进行其他操作
	private boolean searching=false;
	
	private ProgressDialog progressDialog;
	
	private int PageNo=1;
	
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitydupervision_rectificationnotice_add_projectslist);
		
		searchText="";
		initImageLoader();
		findView();
		
        // userid falls back to "" when no "spname" value has been saved.
        SharedPreferences preferences = getSharedPreferences("saveSetting1", MODE_PRIVATE);
		userid=preferences.getString("spname", "");
		getListItems();
		listview.setOnItemClickListener(this);
		// Automatic fetch-more is off, and onMore does nothing, so only the first response page is
		// ever shown.
		mPullDownView.enableAutoFetchMore(false,1);
		setClick();
	}
	// Network and JSON work run off the main thread. The list is appended to here but only bound
	// to the view by the handler. On no reply or one that can't be read a failure message is
	// posted, so the list is bound empty and an error is shown.
	private void getListItems(){
		new Thread(){
			public void run(){
				json=WebServiceUtil.everycanforStr("userid", "PrjName", "", "",userid,searchText, "", 0, "GetAjPrjByUser");
				
				Log.d("yin", "GetAjPrjByUser\ufffd\ufffd"+json);
				try {
					 JSONObject responseJSON = new JSONObject(json);
	                    String col = responseJSON.getString("ajgcxx");
	                    array = new JSONArray(col); 
	                    for (int i = 0; i < array.length(); i++) {
	                        JSONObject singleBussiness = (JSONObject) array.opt(i); 
	                        GCXM ob=new GCXM();
	                        ob.setShow1(singleBussiness.getString("PrjName"));
	                        ob.setShow2(singleBussiness.getString("PrjJDZCH"));
	                        ob.setShow3("");
	                        ob.setShow4(singleBussiness.getString("ZGTZBH"));
	                        ob.setID(singleBussiness.getInt("PrjId"));
	                        listItems.add(ob);
	                    }
	                    colCount = array.length();
	                    Message msg = new Message();
	                    msg.what=WHAT_DID_LOAD_DATA;
	                    handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, 1, 0));
				}

			}
		}.start();
	}
	private void initImageLoader() {
		// 管理ImageLoade
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo) // 设置图片Uri为空或是错的时候显示的图片
				.showImageOnFail(R.drawable.empty_photo) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// The disk cache holds at most 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. The weak
		// memory cache lets the GC reclaim decoded bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)// 缓存一百张图片
				.discCacheExtraOptions(480, 800, CompressFormat.JPEG, 75, null)// -
																				// 缓存到文件的最大长宽和图片的质量
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}
	
	private void findView(){
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		searchT=(EditText) findViewById(R.id.searchT);
		searchB=(Button) findViewById(R.id.searchB);
		
		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();
		size=(TextView)findViewById(R.id.size);

	}
	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);

	}
	private void setClick() {
		searchB.setOnClickListener(new OnClickListener() {// 查找按钮
			@Override
			public void onClick(View arg0) {

				if(!searching){
					searchText=searchT.getText().toString();
					searching=true;
					onRefresh();
				}

			}
		});
	}
	// Runs on the main thread, so only here may the views and adapter be touched.
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
			searching=false;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.arg1 == 1) {
					listItems.clear();
					Toast.makeText(SafetySupervision_RectificationNotice_Add_ProjectsList.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			// Pulling Down to Refresh
			case WHAT_DID_REFRESH:
				if(msg.obj==null){
					mPullDownView.notifyDidRefresh();
					break;
				}
				// reload data for listView here
				listItems.clear();
				listItems=(List<GCXM>) msg.obj;
				if(listViewAdapter==null){
					setData();
				}
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();

				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;

			// Pull up button
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();

				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
				
			// Clicking the dialog button reloads the list through onRefresh.
			case 3:
				progressDialog.dismiss();
				if(json.equals("success"))
				{
				new AlertDialog.Builder(SafetySupervision_RectificationNotice_Add_ProjectsList.this).setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
				.setTitle("\u05e2\ufffd\ufffd").setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,
								int which) {
							onRefresh();
						}
					}).show();
				break;
				}
				// falls through when the result is not "success"
			case 4:
				progressDialog.dismiss();
				if(json.equals("success"))
				{
				new AlertDialog.Builder(SafetySupervision_RectificationNotice_Add_ProjectsList.this).setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
				.setTitle("\u05e2\ufffd\ufffd").setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,
								int which) {
							onRefresh();
						}
					}).show();
				break;
				}
				// falls through when the result is not "success"
			case 5:
				Intent intent=new Intent(SafetySupervision_RectificationNotice_Add_ProjectsList.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}

		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(SafetySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add!=null){
			// The order is name, Show2, ID, Show4, joined with commas. For example, "A,B,12,C"
			// arrives as four fields in that order. A comma inside any value would shift the
			// fields.
			SafetySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add.addProject(listItems.get(arg2).getShow1()+","+listItems.get(arg2).getShow2()+","+listItems.get(arg2).getID()+","+listItems.get(arg2).getShow4());
		}
		// The screen closes even when no receiving screen exists.
		finish();
	}
	@Override
	public void onRefresh() {
		new Thread(){
			public void run(){
				json=WebServiceUtil.everycanforStr("userid", "PrjName", "", "",userid,searchText, "", 0, "GetAjPrjByUser");
			
				Log.d("yin", "GetAjPrjByUser\ufffd\ufffd"+json);
				try {
					 JSONObject responseJSON = new JSONObject(json);
	                    String col = responseJSON.getString("ajgcxx");
	                    array = new JSONArray(col); 
	                    // A fresh list is built so the one on display is not changed from this
	                    // thread. The handler swaps it in.
	                    List<GCXM> list=new ArrayList<GCXM>();
	                    for (int i = 0; i < array.length(); i++) {
	                        JSONObject singleBussiness = (JSONObject) array.opt(i); 
	                        GCXM ob=new GCXM();
	                        ob.setShow1(singleBussiness.getString("PrjName"));
	                        ob.setShow2(singleBussiness.getString("PrjJDZCH"));
	                        ob.setShow3("");
	                        ob.setShow4(singleBussiness.getString("ZGTZBH"));
	                        ob.setID(singleBussiness.getInt("PrjId"));
	                        list.add(ob);
	                    }
	                    colCount = array.length();
	                    Message msg = new Message();
	                    msg.what=WHAT_DID_REFRESH;
	                    msg.obj=list;
	                    handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}

			}
		}.start();
		
	}
	@Override
	public void onMore() {
		
	}
	
	
	public void btn_back(View v){
		finish();
	}
}
