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

@SuppressWarnings({ "deprecation", "unused" })
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class QualitySupervision_RectificationNotice_Add_ProjectsList extends Activity implements 
	PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{

	private int PageNo = 1;
	private GCXMAdapter listViewAdapter;		//适配器
	private PullDownView mPullDownView;
	private ListView listview; 					//listview
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private String json; //JSON字符串
	private String userid;
	private ProgressDialog progressDialog;
	private EditText searchT;
	private Button searchB;
	private boolean searching = false;
	private String searchText = "";
	
	private TextView size;
	private int colCount = 0;
	
	private JSONArray array = null;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitydupervision_rectificationnotice_add_projectslist);
		initImageLoader();
		findView();
		//获取用户登录ID
		SharedPreferences sharedPre=QualitySupervision_RectificationNotice_Add_ProjectsList.this.getSharedPreferences("saveSetting1",MODE_PRIVATE);
		// Falls back to "" when no login id is saved under "spname".
		userid = sharedPre.getString("spname", "");
		
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		
		setClick();
	}
	// The web service call blocks, so it runs on its own thread rather than the main thread.
	private void getListItems(){
		new Thread(){
			public void run(){
				

				// Same request as onRefresh, but rows are appended straight to listItems before
				// the message tells the UI to bind them.
				json = WebServiceUtil.everycanforStr("userid", "PrjName", "", "", userid, searchText, "", 0, "GetOldPrjByUser");
				Log.d("yin", "GetOldPrjByUser\ufffd\ufffd" + json);
				try {
					JSONObject responseJSON = new JSONObject(json);
					String col = responseJSON.getString("gcxx");
					array = new JSONArray(col);
					for(int i=0;i<array.length();i++){
						//遍历JSONArray 
						JSONObject b = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(b.getString("PrjName"));
						ob.setShow2(b.getString("PrjJDZCH"));
						ob.setShow3("");
						ob.setShow4(b.getString("ZGTZBH"));
						ob.setID(b.getInt("PrjId"));
						
						listItems.add(ob);
						
					}
					colCount = array.length();
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, 1, 0));
				}
			}
		}.start();
	}
	
	
	/**
	 * config universal-image-loader
	 */
	private void initImageLoader() {

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();

		// 52428800 bytes is 50 × 1024 × 1024, a 50 MiB disc cache, capped at 100 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(52428800).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs()
				.build();
		// ImageLoader is a process-wide singleton, and this sets it up with the options above.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 获取控件
	 */
	private void findView(){

		mPullDownView=(PullDownView) findViewById(R.id.rwlistview);
		searchT=(EditText) findViewById(R.id.searchT);
		searchB=(Button) findViewById(R.id.searchB);
	    mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView(); // listview加载
		size = (TextView)findViewById(R.id.size);
		
	}
	/**
	 * 设置数据
	 */
	private void setData(){
		//加入适配器
		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}
	

	// Runs on the main thread, so worker threads pass results through messages here. Any message
	// clears searching, which lets the search button start another request.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			searching = false;
			switch (msg.what) {
	        case WHAT_DID_LOAD_DATA:
			    if (msg.arg1 == 1) {
			    	listItems.clear();
			    	Toast.makeText(QualitySupervision_RectificationNotice_Add_ProjectsList.this, "加载失败！", Toast.LENGTH_SHORT).show();
			    }
			    setData();
		    	mPullDownView.notifyDidLoad();
		    	size.setText("\ufffd\u03fc\ufffd"+colCount+"\ufffd\ufffd");
		    	break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The old list is emptied before the field points at the refreshed one. After
				// this, listItems and the adapter hold the same list, so positions in onItemClick
				// match the rows on screen.
				listItems.clear();
				listItems = (List<GCXM>)msg.obj;
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.setmes((List<GCXM>)msg.obj);
				//重载adapter 并清除checkIndex的选择项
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
				if (json.equals("success")){
					AlertDialog.Builder tempDia=new AlertDialog.Builder(QualitySupervision_RectificationNotice_Add_ProjectsList.this).setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd");
					tempDia.setPositiveButton("\u0237\ufffd\ufffd",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();		
						}
					}).show(); 
					break;
				}
				// otherwise falls through
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")){
					AlertDialog.Builder tempDia=new AlertDialog.Builder(QualitySupervision_RectificationNotice_Add_ProjectsList.this).setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd");
					tempDia.setPositiveButton("\u0237\ufffd\ufffd",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();		
						}
					}).show(); 
					break;
				}
				// otherwise falls through
			case 5:
				Intent baseDataProjectsListShow = new Intent(QualitySupervision_RectificationNotice_Add_ProjectsList.this,BaseData_ProjectsList_Show.class);
				startActivity(baseDataProjectsListShow);
				break;
			}
		}
	};
	
	private void setClick(){
		searchB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops a second request while one is running. The flag is cleared only when the
				// handler gets a message.
				if (!searching) {
					searchText = searchT.getText().toString();
					searching = true;
					onRefresh();
				}
			}
		});
	}
	// Joins the picked row as "PrjName,PrjJDZCH,PrjId,ZGTZBH". For example, name "A", "B", id 12
	// and "C" give "A,B,12,C". It is handed over only when the static screen reference is not
	// null. This screen closes either way.
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if(QualitySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add!=null){
			QualitySupervision_RectificationNotice_Add.qualitySupervision_RectificationNotice_Add.
			addProject(listItems.get(position).getShow1()+","+listItems.get(position).getShow2()+","+listItems.get(position).getID() + "," + listItems.get(position).getShow4());
		}
		finish();
	}
	
	public void onRefresh() {

		new Thread(){
			public void run(){
								
				json = WebServiceUtil.everycanforStr("userid", "PrjName", "", "", userid, searchText, "", 0, "GetOldPrjByUser");
				Log.d("yin", "GetOldPrjByUser\ufffd\ufffd" + json);
				try {
					JSONObject responseJSON = new JSONObject(json);
					String col = responseJSON.getString("gcxx");
					// Overwritten by every load, so it holds only the last response's rows.
					array = new JSONArray(col);
					// The refreshed items go into a new list built off the main thread. Only the
					// handler swaps it in, so the list the adapter shows never changes from the
					// worker thread.
					List<GCXM> list = new ArrayList<GCXM>();
					for(int i=0;i<array.length();i++){
						//遍历JSONArray 
						JSONObject b = (JSONObject) array.opt(i);
						GCXM ob = new GCXM();
						ob.setShow1(b.getString("PrjName"));
						ob.setShow2(b.getString("PrjJDZCH"));
						ob.setShow3("");
						ob.setShow4(b.getString("ZGTZBH"));
						ob.setID(b.getInt("PrjId"));
						
						list.add(ob);
						
					}
					
					colCount = array.length();
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}.start();
	}

	public void onMore() {
		
	}
	// Back button handler, named in the layout rather than wired here.
	public void btn_back(View v){
		finish();
	}
}
