package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.landetro.MyListView.PullDownView.OnPullDownListener;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.BubbleAdapter;
import com.landetro.model.Chats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 私信 详情
 *
 */
@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles", "HandlerLeak", "ShowToast" })
public class LetterInfo extends Activity implements OnPullDownListener{
	private PullDownView mPullDownView;
	private ListView listview;
	private EditText Edit1;
	private TextView friend,size;
	private Button send_B,next;
	private ProgressDialog progressDialog;
	private String WHRID,json,WHRXM,userid,userTX;
	private JSONArray array;
	private int PageNo=1;//页数
	private BubbleAdapter listViewAdapter;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	// This holds the most recently created instance, so other code can call Refresh on it.
	public static LetterInfo list_Act;
	public void Refresh(){
		onRefresh();
	}
	private List<Chats> listItems = new ArrayList<Chats>();
	private int colCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letterinfo);
		list_Act=this;
		findView();
		SharedPreferences sp1=getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE);
		userid=sp1.getString("userid", "");
		userTX=sp1.getString("TX", "");
		WHRID=getIntent().getStringExtra("WHRID");
		WHRXM=getIntent().getStringExtra("WHRXM");
		friend.setText(WHRXM);

		initImageLoader();//初始化图片加载器
		getListItems();
		mPullDownView.enableAutoFetchMore(false, 1);
		mPullDownView.setDividerHeight(0);
		setScroll();
		setClick();
	}
	private void setScroll() {
		listview.setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
               
           
            switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
            // 判断滚动到底部
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            	// The next page is requested only when scrolling stops on the last row and
            	// the first page (CXSX sends no total) held more than 10 letters.
            	if(colCount>10)onMore();
            }
            break;
            default: break;
            }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
            }
			});
	}
	private void getListItems() {
		new Thread(){//得到信息列表
			@Override
			public void run() {
				// Worker threads write the shared json field before posting. The handler reads
				// that field after the message arrives, in cases 3 and 4.
				json = WebServiceUtil.everycanforStr("WHRID","userid","","pagenum", WHRID,userid,"",PageNo,"CXSX");	
				Log.d("yin", "CXSX："+json);
				// An empty reply or the literal text null posts no message, so the list and the
				// pull-down state stay as they were.
				if(json!=null&&!json.equals("null")){
					try {
						array=new JSONArray(json);colCount=array.length();
						for(int i=0;i<array.length();i++){
							JSONObject singleBussiness=(JSONObject) array.opt(i);
							Chats ob=new Chats();
							ob.setID(Integer.parseInt(singleBussiness.getString("SX_ID")));
							ob.setWHSJ(singleBussiness.getString("SX_WHSJ"));
							ob.setText(singleBussiness.getString("SX_NR"));
							// Which is 1 for the user's own messages, shown with the stored
							// avatar. It is 2 for the other party, shown with the reply's ZP
							// field.
							if(singleBussiness.getString("SX_WHRID").equals(userid)){
								ob.setWhich(1);
								ob.setTX(userTX);
							}else{
								ob.setWhich(2);
								ob.setTX(singleBussiness.getString("ZP"));
							}
							listItems.add(ob);
						}	
						Message msg=new Message();
						msg.what=WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				}
				
			}
			
		}.start();
	}
	  private void initImageLoader() {//初始化图片加载器
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	 		.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
	 		.cacheInMemory(true)
	 		.bitmapConfig(Bitmap.Config.RGB_565)
	 		.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true).build();
	 		// The disc cache holds at most 50 MB (52,428,800 bytes) and 100 files. Images are
	 		// stored as JPEG at quality 75, up to 480×800.
	 		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultOptions).discCacheSize(50 * 1024 * 1024)
	 		.discCacheFileCount(100).discCacheExtraOptions(480, 800, CompressFormat.JPEG, 75, null)
	 		.threadPoolSize(3).memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
	 		ImageLoader.getInstance().init(config);
	  }
	private void findView() {
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		Edit1=(EditText) findViewById(R.id.Edit1);
		send_B=(Button) findViewById(R.id.send_B);
		next=(Button) findViewById(R.id.next);
		size=(TextView) findViewById(R.id.size);
		friend=(TextView) findViewById(R.id.friend);
	}
	private void setData() {
		listViewAdapter = new BubbleAdapter(this,listItems);
		listview.setAdapter(listViewAdapter);
	}

	// The reply is posted as message 6 whatever the server answers, and case 6 decides success
	// from the reply the message carries.
	private void SaveSX(final String string) {
		new Thread(){//评论
			public void run() {
				String reply = WebServiceUtil.everycanforStr("PLNR","userid","WHRID","",string,userid,WHRID,0,"TJSX");	
				Log.d("yin", "TJSX:"+reply);

				Message message = new Message();
				message.what = 6;
				message.obj = reply;
				handler.sendMessage(message);
			}
		}.start();
	}
	// This handler is created with the activity on the main thread. Worker threads post here
	// because views may only be touched on that thread.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj == null) {
					mPullDownView.notifyDidRefresh();
					break;
				}
				// The fresh first page replaces listItems, so later pages fetched by onMore append
				// to the list the adapter now shows.
				listItems.clear();
				listItems =(List<Chats>) msg.obj;
				
				if(listViewAdapter == null){
					setData();
				}else{
					listViewAdapter.setmes((List<Chats>) msg.obj);
					listViewAdapter.notifyDataSetChanged();
				}
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				if(msg.obj!=null)listItems.addAll((List<Chats>) msg.obj);
				if(listViewAdapter == null){
					setData();
				}
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 3:
				progressDialog.dismiss();
				if(json.equals("success")){
					new AlertDialog.Builder(LetterInfo.this)
					.setMessage("上报成功！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();
						}
					}).show();
					break;
				}
				// otherwise falls through
			case 4:
				progressDialog.dismiss();
				if(json.equals("success")){
					new AlertDialog.Builder(LetterInfo.this)
					.setMessage("审核成功！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							onRefresh();
						}
					}).show();
					break;
				}
				// otherwise falls through
			case 5:
				Intent intent=new Intent(LetterInfo.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			case 6:
				// A reply of "1" means the message was saved. The keyboard is hidden, the list is
				// reloaded through the most recent instance, and the input box is cleared.
				if("1".equals(msg.obj)){
					InputMethodManager imm = (InputMethodManager) LetterInfo.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Edit1.getWindowToken(), 0);
					if(list_Act != null){
						list_Act.onRefresh();
					}
					Edit1.setText("");
				}else{
					Toast.makeText(LetterInfo.this, "评论失败！", Toast.LENGTH_LONG).show();
				}
				
			default:
				break;
			
			}
		}
	};

	private void setClick() {//设置点击事件
		send_B.setOnClickListener(new OnClickListener() {//回复
			@Override
			public void onClick(View arg0) {
				// Only a completely empty box is refused. Text made only of spaces is still sent.
				if(!Edit1.getText().toString().equals("")){
					SaveSX(Edit1.getText().toString());
				}else{
					new AlertDialog.Builder(LetterInfo.this)//弹出对话框
					.setMessage("未填写内容！")
					.setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {}
					}).show();
				}
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder listDialog = 
		                   new AlertDialog.Builder(LetterInfo.this);
		           
		                //设置一个项目列表
		                listDialog.setItems(new String[]{"换个气泡"}, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        SharedPreferences sp3 = getSharedPreferences(getResources().getString(R.string.SharedPreferences),
		                        		MODE_PRIVATE);
		            			// The bubble style cycles through 0 to 6. For example, 5 becomes
		            			// 6, and 6 wraps back to 0, giving seven styles.
		            			int whichpic=sp3.getInt("Bubblesrc1", 0);
		            			if(whichpic==6){
		            				whichpic=0;
		            			}else{
		            				whichpic++;
		            			}
		            			SharedPreferences sp4 = getSharedPreferences(getResources().getString(R.string.SharedPreferences),
		                        		MODE_PRIVATE);
		            			SharedPreferences.Editor editor=sp4.edit();
		            			editor.putInt("Bubblesrc1", whichpic);
		            			editor.commit();
		            			onRefresh();
		                    }
		                });
		                //创建并显示Dialog
		                listDialog.create().show();
			}
		});
	}
	@Override
	public void onRefresh() {
		// PageNo is reset before the thread starts, so the request reads page 1.
		PageNo = 1;
		new Thread(){
			@Override
			public void run() {
				json = WebServiceUtil.everycanforStr("WHRID","userid","","pagenum", WHRID,userid,"",PageNo,"CXSX");	
				Log.d("yin", "CXSX："+json);
				if(json!=null&&!json.equals("null")){
					try {
						array=new JSONArray(json);colCount=array.length();
						List<Chats> list=new ArrayList<Chats>();
						for(int i=0;i<array.length();i++){
							JSONObject singleBussiness=(JSONObject) array.opt(i);
							Chats ob=new Chats();
							ob.setID(Integer.parseInt(singleBussiness.getString("SX_ID")));
							ob.setWHSJ(singleBussiness.getString("SX_WHSJ"));
							ob.setText(singleBussiness.getString("SX_NR"));
							if(singleBussiness.getString("SX_WHRID").equals(userid)){
								ob.setWhich(1);
								ob.setTX(userTX);
							}else{
								ob.setWhich(2);
								ob.setTX(singleBussiness.getString("ZP"));
							}
							list.add(ob);
						}	
						Message msg=new Message();
						msg.what=WHAT_DID_REFRESH;
						msg.obj=list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_DID_REFRESH);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
				
			}
			
		}.start();
	}

	@Override
	public void onMore() {
		// The page number advances before the request, and it is stepped back if the fetch
		// returns nothing.
		PageNo = PageNo + 1;
		new Thread(){
			@Override
			public void run() {
				json = WebServiceUtil.everycanforStr("WHRID","userid","","pagenum", WHRID,userid,"",PageNo,"CXSX");	
				Log.d("yin", "CXSX："+json);
				if(json!=null&&!json.equals("null")){
					try {
						array=new JSONArray(json);
						List<Chats> list=new ArrayList<Chats>();
						for(int i=0;i<array.length();i++){
							JSONObject singleBussiness=(JSONObject) array.opt(i);
							Chats ob=new Chats();
							ob.setID(Integer.parseInt(singleBussiness.getString("SX_ID")));
							ob.setWHSJ(singleBussiness.getString("SX_WHSJ"));
							ob.setText(singleBussiness.getString("SX_NR"));
							if(singleBussiness.getString("SX_WHRID").equals(userid)){
								ob.setWhich(1);
								ob.setTX(userTX);
							}else{
								ob.setWhich(2);
								ob.setTX(singleBussiness.getString("ZP"));
							}
							list.add(ob);
						}	
						Message msg=new Message();
						msg.what=WHAT_DID_MORE;
						msg.obj=list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendEmptyMessage(WHAT_DID_MORE);
					}
				}else{
					PageNo--;
					handler.sendEmptyMessage(WHAT_DID_MORE);
				}
				
			}
			
		}.start();
	}
	
	public void btn_back(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		if(list_Act == this){
			list_Act = null;
		}
		super.onDestroy();
	}
}
