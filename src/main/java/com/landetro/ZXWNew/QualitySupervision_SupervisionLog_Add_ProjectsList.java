package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
 * Lets the user pick one of their projects, with search and pull-to-refresh, and hands it to the
 * log entry screen.
 */
@SuppressLint({ "HandlerLeak" })
public class QualitySupervision_SupervisionLog_Add_ProjectsList extends Activity implements 
PullDownView.OnPullDownListener, AdapterView.OnItemClickListener{
	//------------------控件--------------
	private PullDownView mPullDownView;	//下拉控件
	private ListView listview;
	private EditText searchT;
	private Button searchB;
	private GCXMAdapter listViewAdapter;
	private ProgressDialog progressDialog;
	private TextView size;
	
	//-----------------静态量-------------
	private static final int WHAT_DID_LOAD_DATA = 0x00;
	private static final int WHAT_DID_REFRESH = 0x01;
	private static final int WHAT_DID_MORE = 0x02;
	
	//-----------------变量--------------
	private String userid;
	private String json;
	private JSONArray array;
	private int PageNo=1;

	private List<GCXM> listItems=new ArrayList<GCXM>();
	private boolean searching=false;
	private String searchText="";
	private int colCount=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitydupervision_rectificationnotice_add_projectslist);
		// This configures the app-wide ImageLoader singleton, so it must run before any adapter
		// displays images.
		initImageLoader();
		findView();
		
		// The user id comes from saved settings and is empty if none was stored.
		SharedPreferences preferences =  getSharedPreferences("saveSetting1",MODE_PRIVATE);  
		userid=preferences.getString("spname", "");
		
		getListItems();
		
		//选项点击事件
		listview.setOnItemClickListener(this);
		// Automatic paging is off, matching the empty onMore; every query returns its full result
		// at once.
		mPullDownView.enableAutoFetchMore(false, 1);
		
		setClick();
	}
	
	private void getListItems(){
		new Thread(){                        //启动独立线程下载数据 避免阻塞
	    	public void run(){
	    		// The server filters by userid and searchText. searchText is empty on the first
	    		// load, and the 0 argument is the same on every call.
	    		json=com.landetro.Utils.WebServiceUtil.everycanforStr("userid", "PrjName", "", "", userid,searchText, "", 0, "GetOldPrjByUser");
	    		Log.d("yin", "GetOldPrjByUser\ufffd\ufffd"+json);
	    		try {    		
	    			// "gcxx" is read as text and parsed again as an array. Any missing key or bad
	    			// value throws, the whole batch is dropped, and a failure message is posted.
	    			JSONObject responseJSON = new JSONObject(json);
	    			String col= responseJSON.getString("gcxx");
	    			array=new JSONArray(col);

	        		for (int i = 0; i < array.length(); i++) {
	        			JSONObject singleBussiness = (JSONObject)array.opt(i);

	        			GCXM ob=new GCXM();
	        			ob.setShow1(singleBussiness.getString("PrjName"));
	        			ob.setShow2(singleBussiness.getString("PrjJDZCH"));
	        			ob.setShow3("");
	        			ob.setShow4("");
	        			ob.setID(singleBussiness.getInt("PrjId"));
	        			listItems.add(ob);
	        		}
	        		
	        		// what=0 is WHAT_DID_LOAD_DATA. The first load normally creates the adapter;
	        		// a refresh or search that arrives first creates it itself.
	        		colCount = array.length();
	        		Message msg = new Message();
			    	msg.what=0;
			    	handler.sendMessage(msg);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    			handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, 1, 0));
	    		}
	        }
			
		}.start();
	}
	
	/**
	 * 初始化图片加载的控件
	 */
	private void initImageLoader(){
		//使用DisplayImageOptions.Builder()创建DisplayImageOptions
		DisplayImageOptions options=new DisplayImageOptions.Builder()
		                               .showImageForEmptyUri(R.drawable.empty_photo)
		                               .showImageOnFail(R.drawable.empty_photo)
		                               .cacheInMemory(true)
		                               .bitmapConfig(Bitmap.Config.RGB_565)
		                               .imageScaleType(ImageScaleType.EXACTLY)
		                               .cacheOnDisc(true)
		                               .build();
		//使用ImageLoaderConfiguration.Builder创建配置ImageLoader的Configuration
		ImageLoaderConfiguration configuration=new ImageLoaderConfiguration
		                                        .Builder(QualitySupervision_SupervisionLog_Add_ProjectsList.this)
		                                        .defaultDisplayImageOptions(options)
		                                        .discCacheSize(50*1024*1024)//缓存到文件的最大数据
		                                        .discCacheFileCount(100)//文件数量
		                                        .discCacheExtraOptions(480,800, Bitmap.CompressFormat.JPEG,75, null)
		                                        .threadPoolSize(3)
		                                        .memoryCache(new WeakMemoryCache())
		                                        .writeDebugLogs()
		                                        .build();
		//ImageLoader的初始化
		ImageLoader.getInstance().init(configuration);
		
	}
	
	// 搜索框初始化
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		searchT= (EditText) findViewById(R.id.searchT); 
		searchB= (Button) findViewById(R.id.searchB); 

		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();

		size= (TextView) findViewById(R.id.size); 
	}
	
	private void setData() {
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}
	//检索按钮监听
	private void setClick(){
		searchB.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Ignores taps while a search is pending, so two refresh threads are not started
				// for one query.
				if(!searching){
					searchText=searchT.getText().toString();
					searching=true;
					onRefresh();
				}
			}
			
		});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The picked project is sent back as "PrjJDZCH,PrjName,PrjId", e.g. "J-01,Road,7". If the
		// static target is null the choice is dropped, but this screen still closes.
		if(QualitySupervision_SupervisionLog_Add.qualitySupervision_RectificationNotice_Add!=null)
			QualitySupervision_SupervisionLog_Add.qualitySupervision_RectificationNotice_Add.addProject(listItems.get(arg2).getShow2()+","+listItems.get(arg2).getShow1()+","+listItems.get(arg2).getID());
		finish();
	}
	// Runs on the main thread. Workers only build data and post it here, because the list, adapter
	// and labels may only be touched on the UI thread.
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Any message re-enables the search button, so a search stays blocked until a result
			// message arrives.
			searching=false;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.arg1 == 1) {
					listItems.clear();
					Toast.makeText(QualitySupervision_SupervisionLog_Add_ProjectsList.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
				setData();
				mPullDownView.notifyDidLoad();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			case WHAT_DID_REFRESH:
				if(msg.obj==null){
					mPullDownView.notifyDidRefresh();
					break;
				}
				// Refresh swaps in the worker's new list rather than copying into the old one, and
				// both the adapter and listItems point at it, so onItemClick's position indexes
				// the same rows that are shown.
				listItems.clear();
				listItems=(List<GCXM>)msg.obj;
				if(listViewAdapter==null){
					setData();
				}
				listViewAdapter.setmes((List<GCXM>)msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
				break;
			case 3:
				progressDialog.dismiss();
				if(json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_SupervisionLog_Add_ProjectsList.this).setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd").setPositiveButton("\u0237\ufffd\ufffd",new DialogInterface.OnClickListener(){
						   public void onClick(DialogInterface dialog, int which) {
							   onRefresh();
							   }
					  }).show();
					break;
				}
				// falls through when the result is not "success"
			case 4:
				progressDialog.dismiss();
				if(json.equals("success")) {
					new AlertDialog.Builder(QualitySupervision_SupervisionLog_Add_ProjectsList.this).setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd").setPositiveButton("\u0237\ufffd\ufffd",new DialogInterface.OnClickListener(){
						   public void onClick(DialogInterface dialog, int which) {
							   onRefresh();
							   }
					  }).show();
					break;
				}
				// falls through when the result is not "success"
			case 5:
				// Opens the project list screen.
				Intent intent = new Intent(QualitySupervision_SupervisionLog_Add_ProjectsList.this, BaseData_ProjectsList_Show.class);	
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onRefresh() {
		//网络读取
		new Thread(){                     
	    	public void run(){
    			json=com.landetro.Utils.WebServiceUtil.everycanforStr("userid", "PrjName", "", "", userid,searchText, "", 0, "GetOldPrjByUser");
	    		Log.d("yin", "GetOldPrjByUser\ufffd\ufffd"+json);
	    		try {    		
	    			JSONObject responseJSON = new JSONObject(json);
	    			String col= responseJSON.getString("gcxx");
	    			array=new JSONArray(col);
	    			
	        		List<GCXM> list=new ArrayList<GCXM>();
	        		for (int i = 0; i < array.length(); i++) {
	        			JSONObject singleBussiness = (JSONObject)array.opt(i);
	        			
	        			GCXM ob=new GCXM();
	        			ob.setShow1(singleBussiness.getString("PrjName"));
	        			ob.setShow2(singleBussiness.getString("PrjJDZCH"));
	        			ob.setShow3("");
	        			ob.setShow4("");
	        			ob.setID(singleBussiness.getInt("PrjId"));
	        			list.add(ob);
	        		}

	        		// what=1 is WHAT_DID_REFRESH. The new list travels in msg.obj so the shared
	        		// list is only replaced on the main thread.
	        		colCount = array.length();
	        		Message msg = new Message();
	    	    	msg.what=1;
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
	
	//返回按钮监听
	public void btn_back(View view){
		finish();
	}
}
