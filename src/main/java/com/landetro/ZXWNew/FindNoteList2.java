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
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.FindJournalAdapter2;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles"})
public class FindNoteList2 extends Activity implements PullDownView.OnPullDownListener{
	/**
	 * 身份类型
	 */
	private String USERTYPE;
	// Points to the most recently created instance, set in onCreate, so the public methods below
	// can be reached without an instance reference.
	public static FindNoteList2 list_Act;
	private PullDownView mPullDownView;
	private ListView listview;
	private JSONArray array;
	private List<Journal> listItems = new ArrayList<Journal>();
	private TextView size;
	private int PageNo = 1;//当前请求页数,从1开始
	private ProgressDialog progressDialog;
	private FindJournalAdapter2 listViewAdapter;
	private String json;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private String userid;
	private int colCount = 0;
	private boolean isLoadingMore = false;
	private String whichLog = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualitysupervision_rectificationnotice);
		list_Act = this;
		SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE);
		// A missing user id falls back to an empty string, and that value is still sent in every
		// request.
		userid = sharedPreferences.getString("userid", "");
		USERTYPE = getSharedPreferences(getResources().getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE)
				.getString("USERTYPE", "");
		// A user type of "导师" selects code 18. Any other value selects code 12, and that includes
		// the empty default.
		if(USERTYPE.equals("导师")){
			whichLog = "18";
		}else{
			whichLog = "12";
		}
		initImageLoader();//配置图片缓存
		findView();
		getListItems();//加载完成后由Handler显示数据
		// Automatic fetching of more rows is switched off, and setScroll's listener calls onMore
		// instead.
		mPullDownView.enableAutoFetchMore(false, 1);
		setScroll();
		setClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press is reported as unhandled, and Activity's own key handling is not called.
		return false;
	}
	/**
	 * 滑动监听
	 */
	private void setScroll()
	{
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//当停止并且为最后一个item时加载更多
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						//判断当前是否为最后一条
						if (view.getLastVisiblePosition() == (view.getCount() - 1)){
							// A page holds 10 rows, the same size passed to GetWorkLog, so more is
							// requested only when the total exceeds one page and the last row is
							// visible.
							if(colCount>10&&listItems.size()<colCount&&!isLoadingMore){
								onMore();
							}
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
	}
	/************************************************************************************************
	 *	@method      getListItems（加载首次进入的数据并填充item内容）
	 *	@param       none
	 *	@return      none
	 ***********************************************************************************************/
	private void getListItems(){

		new Thread(){
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog,userid,PageNo,10,"");
				Log.d("yin", "GetWorkLog"+whichLog+":"+json);
				// An empty body, null, or the literal text "null" skips parsing, and the load message
				// is sent with no rows.
				if(json!=null&&!json.equals("null")&&!json.equals("")){
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						// colCount is the total the server reports, not the number of rows on this
						// page. It drives the "合计" label and the load-more check.
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);
						for(int i = 0;i<array.length();i++){
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Journal ob;
							ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("JLR"));
							ob.setWHRID(singleBussiness.getString("JLRID"));
							ob.setWHRTX(singleBussiness.getString("ZP"));
							ob.setWHSJ(singleBussiness.getString("JLSJ"));
							ob.setGCMC(singleBussiness.getString("school"));
							ob.setGCMC1(singleBussiness.getString("GCMC"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("RZNR"));
							ob.setPraisesName(singleBussiness.getString("DZR"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j = 0;j<ary.length();j++)
							{
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							// The teacher comment shows the name, then ": ", then the comment. For
							// example, LS "A" and LSYJ "ok" give "A: ok".
							ob.setLSYJ(singleBussiness.getString("LS")+": "+singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW")+": "+singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("PLR"));
							ob.setIsshoucang(singleBussiness.getString("SouCang"));
							ob.setIszan(singleBussiness.getString("Z"));
							JSONArray ary2 = singleBussiness.getJSONArray("RZTP");
							if(ary2!=null&&ary2.length()!=0){
								String[] urls1 = new String[ary2.length()];
								for(int k = 0;k<ary2.length();k++){
									// Each image URL is the url3 string resource followed by the
									// path from RZTP. When RZTP is empty, setUrls is not called.
									urls1[k] = getResources().getString(R.string.url3)+ary2.getString(k);
								}
								ob.setUrls(urls1);
							}
							listItems.add(ob);
						}
						// The result is posted to the handler because views may only be changed on
						// the main thread.
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			};
		}.start();
	}
	/************************************************************************************************
	 *	@method      initImageLoader  配置图片缓存
	 *	@param       none
	 *	@return      none
	 ***********************************************************************************************/
	private void initImageLoader(){
		// 配置ImageLoader
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. Cached
		// images are limited to 480x800, stored as JPEG at quality 75, and loaded by 3 threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)// 缓存到文件的最大数据
				.discCacheFileCount(100)// 文件数量   
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)// 文件缓存的图片尺寸与压缩格式
				.threadPoolSize(3)// 设置图片下载和显示的工作队列线程池大小
				.memoryCache(new WeakMemoryCache())// 更换内存缓存
				.writeDebugLogs() // Remove for release app
				.build();
		// 将配置文件放到图片加载器中
        ImageLoader.getInstance().init(config); // 全局初始化此配置
	}
	/************************************************************************************************
	 *	@method      findView（用来获取各控件id）
	 *	@param       none
	 *	@return      none
	 ***********************************************************************************************/
	private void findView(){
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		size = (TextView) findViewById(R.id.size);
	}
	// Creates the adapter after the first load message, or after a refresh or load-more that
	// arrives first.
	private void setData(){//设置适配器
		listViewAdapter = new FindJournalAdapter2(this, listItems);
		listview.setAdapter(listViewAdapter);
	}
	private void setClick(){

	}
	// Chooses code 18 or 12 by user type and reloads from page 1.
	public void changetoDCL(){
		if(USERTYPE.equals("导师")){
			whichLog = "18";
		}else{
			whichLog = "12";
		}
		onRefresh();
	}
	// Chooses code 17 or 11 by user type and reloads from page 1.
	public void changetoYCL(){
		if(USERTYPE.equals("导师")){
			whichLog = "17";
		}else{
			whichLog = "11";
		}
		onRefresh();
	}
	public void Refresh(){
		onRefresh();
	}

	/************************************************************************************************
	 *	@method      handler
	 *	@param       none
	 *	@return      none
	 ***********************************************************************************************/
	private Handler handler = new Handler() {// 处理子线程给我们发送的消息。
		// This Handler is created when the field is initialized during construction on the main
		// thread, so all list and view updates below run there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WHAT_DID_LOAD_DATA:// 获取到了最初始的数据
					setData();//显示试图
					mPullDownView.notifyDidLoad();
					size.setText("合计"+colCount+"条");
					// Codes 18 and 12 update the first counter and 17 and 11 update the second.
					// They must match the codes set in onCreate, changetoDCL and changetoYCL.
					if(HomeFragment2.listact!=null&&(whichLog.equals("18")||whichLog.equals("12"))){
						HomeFragment2.listact.changetext1(colCount+"");
					}else
					if(HomeFragment2.listact!=null&&(whichLog.equals("17")||whichLog.equals("11"))){
						HomeFragment2.listact.changetext2(colCount+"");
					}
					break;
				case WHAT_DID_REFRESH:// 获取到了刷新的数据
					// The old rows are cleared and then replaced by the list from the worker; the
					// adapter gets that same list, so later load-more rows show up through it.
					listItems.clear();
					listItems = (List<Journal>) msg.obj;
					if(listViewAdapter==null)
						setData();
					else
						listViewAdapter.setmes((List<Journal>) msg.obj);
					listViewAdapter.notifyDataSetChanged();
					mPullDownView.notifyDidRefresh();
					size.setText("合计"+colCount+"条");
					if(HomeFragment2.listact!=null&&(whichLog.equals("18")||whichLog.equals("12"))){
						HomeFragment2.listact.changetext1(colCount+"");
					}else
					if(HomeFragment2.listact!=null&&(whichLog.equals("17")||whichLog.equals("11"))){
						HomeFragment2.listact.changetext2(colCount+"");
					}
					break;
				case WHAT_DID_MORE://加载更多
					listItems.addAll((List<Journal>) msg.obj);
					isLoadingMore = false;
					if(listViewAdapter==null)
						setData();
					listViewAdapter.setmes(listItems);
					listViewAdapter.notifyDataSetChanged();
					mPullDownView.notifyDidMore();
					size.setText("合计"+colCount+"条");
					if(HomeFragment2.listact!=null&&(whichLog.equals("18")||whichLog.equals("12"))){
						HomeFragment2.listact.changetext1(colCount+"");
					}else
					if(HomeFragment2.listact!=null&&(whichLog.equals("17")||whichLog.equals("11"))){
						HomeFragment2.listact.changetext2(colCount+"");
					}
					break;
				case 3://上报成功
					progressDialog.dismiss();
					if(json.equals("success")){
						new AlertDialog.Builder(FindNoteList2.this)
								.setMessage("上报成功！")
								.setTitle("注意")
								.setPositiveButton("确定",new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which) {
										onRefresh();
									}
								})
								.show();
						break;
					}
				case 4://审核成功
					progressDialog.dismiss();
					if(json.equals("success")){
						new AlertDialog.Builder(FindNoteList2.this)
								.setMessage("审核成功！")
								.setTitle("注意")
								.setPositiveButton("确定",new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which) {
										onRefresh();
									}
								})
								.show();
						break;
					}
				case 5:
					Intent intent = new Intent(FindNoteList2.this,BaseData_ProjectsList_Show.class);
					startActivity(intent);
					break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Page 1 is set before the worker starts, so a refresh always fetches the first page,
		// whatever was loaded before.
		PageNo = 1;
		new Thread(){
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog,userid,PageNo,10,"");
				Log.d("yin", "GetWorkLog"+whichLog+":"+json);
				if(json!=null&&!json.equals("null")&&!json.equals("")){
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						colCount = responseJSON.getInt("colCount");
						array = new JSONArray(col);

						// Refresh parses into a new list and hands it to the handler in msg.obj,
						// so the rows on screen stay as they are until the main thread swaps them
						// in.
						List<Journal> list = new ArrayList<Journal>();
						for(int i = 0;i<array.length();i++){
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Journal ob;
							ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("JLR"));
							ob.setWHRID(singleBussiness.getString("JLRID"));
							ob.setWHRTX(singleBussiness.getString("ZP"));
							ob.setWHSJ(singleBussiness.getString("JLSJ"));
							ob.setGCMC(singleBussiness.getString("school"));
							ob.setGCMC1(singleBussiness.getString("GCMC"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("RZNR"));
							ob.setPraisesName(singleBussiness.getString("DZR"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j = 0;j<ary.length();j++)
							{
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							if(singleBussiness.getString("LS").length()==2){
								ob.setLSYJ(singleBussiness.getString("LS").substring(0,1)+"    "+singleBussiness.getString("LS").substring(1,2)+":"+singleBussiness.getString("LSYJ"));
							}else {
								ob.setLSYJ(singleBussiness.getString("LS")+":"+singleBussiness.getString("LSYJ"));
							}
							ob.setLSYJ(singleBussiness.getString("LS")+": "+singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW")+": "+singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							ob.setComment(singleBussiness.getString("PLR"));
							ob.setIsshoucang(singleBussiness.getString("SouCang"));
							ob.setIszan(singleBussiness.getString("Z"));
							JSONArray ary2 = singleBussiness.getJSONArray("RZTP");
							if(ary2!=null&&ary2.length()!=0){
								String[] urls1 = new String[ary2.length()];
								for(int k = 0;k<ary2.length();k++){
									urls1[k] = getResources().getString(R.string.url3)+ary2.getString(k);
								}
								ob.setUrls(urls1);
							}
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<Journal>()));
				}
			};
		}.start();
	}
	@Override
	public void onMore() {
		// The page number goes up on the main thread before the worker starts, so the worker
		// requests the next page.
		PageNo++;
		isLoadingMore = true;
		new Thread(){
			public void run() {
				json = WebServiceUtil.GetWorkLog(whichLog,userid,PageNo,10,"");
				Log.d("yin", "GetWorkLog"+whichLog+":"+json);
				if(json!=null&&!json.equals("null")&&!json.equals("")){
					try {
						JSONObject responseJSON = new JSONObject(json);
						// colCount is not read here, so the total shown after loading more is the
						// one from the last first load or refresh.
						String col = responseJSON.getString("col");
						array = new JSONArray(col);
						List<Journal> list = new ArrayList<Journal>();
						for(int i = 0;i<array.length();i++){
							JSONObject singleBussiness = (JSONObject) array.opt(i);
							Journal ob;
							ob = new Journal();
							ob.setID(singleBussiness.getInt("ID"));
							ob.setWHRXM(singleBussiness.getString("JLR"));
							ob.setWHRID(singleBussiness.getString("JLRID"));
							ob.setWHRTX(singleBussiness.getString("ZP"));
							ob.setWHSJ(singleBussiness.getString("JLSJ"));
							ob.setGCMC(singleBussiness.getString("school"));
							ob.setGCMC1(singleBussiness.getString("GCMC"));
							ob.setPhone(singleBussiness.getString("phone"));
							ob.setNR(singleBussiness.getString("RZNR"));
							ob.setPraisesName(singleBussiness.getString("DZR"));
							JSONArray ary = singleBussiness.getJSONArray("PraisesID");
							List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
							for(int j = 0;j<ary.length();j++)
							{
								PraisesID praisesID = new PraisesID();
								JSONObject s = (JSONObject) ary.opt(j);
								praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
								praisesID.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
								praisesIDL.add(praisesID);
							}
							ob.setPraisesID(praisesIDL);
							ob.setComment(singleBussiness.getString("PLR"));
							ob.setIsshoucang(singleBussiness.getString("SouCang"));
							ob.setIszan(singleBussiness.getString("Z"));
							if(singleBussiness.getString("LS").length()==2){
								ob.setLSYJ(singleBussiness.getString("LS").substring(0,1)+"    "+singleBussiness.getString("LS").substring(1,2)+":"+singleBussiness.getString("LSYJ"));
							}else {
								ob.setLSYJ(singleBussiness.getString("LS")+":"+singleBussiness.getString("LSYJ"));
							}
							ob.setLSYJ(singleBussiness.getString("LS")+": "+singleBussiness.getString("LSYJ"));
							ob.setDWYJ(singleBussiness.getString("DW")+": "+singleBussiness.getString("DWYJ"));
							ob.setDWPF(singleBussiness.getString("DWPF"));
							ob.setLSPF(singleBussiness.getString("LSPF"));
							JSONArray ary2 = singleBussiness.getJSONArray("RZTP");
							if(ary2!=null&&ary2.length()!=0){
								String[] urls1 = new String[ary2.length()];
								for(int k = 0;k<ary2.length();k++){
									urls1[k] = getResources().getString(R.string.url3)+ary2.getString(k);
								}
								ob.setUrls(urls1);
							}
							// Load-more collects the rows here; the handler appends them to
							// listItems and then re-sets the adapter to that list.
							list.add(ob);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						PageNo--;
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
					}
				} else {
					PageNo--;
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<Journal>()));
				}
			};
		}.start();
	}

}
