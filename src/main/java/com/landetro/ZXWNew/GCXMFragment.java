/*
 * Shows a pull-down list of GCXM rows built from JSON, with pull-to-refresh, load-more and
 * tap-to-select. getListItems, onRefresh and onMore each start a worker thread that writes a fixed
 * JSON literal into the shared json field, turns each object's show1 to show4 into a GCXM, and
 * posts the list to handler under its own what code. handler runs on the thread that created the
 * fragment and is the only place a worker's result reaches listItems and the adapter. The load
 * message must arrive before any refresh or more message, because only its branch creates
 * listViewAdapter.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because handler is an anonymous inner class and so keeps a reference
 * to this fragment.
 */
@SuppressLint("HandlerLeak")
public class GCXMFragment extends Fragment implements
		PullDownView.OnPullDownListener,AdapterView.OnItemClickListener {
	private ListView listview;
	private PullDownView mPullDownView;
	/**
	 * Built in onCreateView with parentActivity; it is not read again in this class.
	 */
	private LocalActivityManager manager = null;
	private MainFragmentActivity parentActivity = null;
	private View mainView;
	private GCXMAdapter listViewAdapter;
	/**
	 * Page counter: onRefresh resets it to 1 and onMore increments it before loading.
	 */
	private int PageNo = 1;
	/**
	 * Starts empty, is replaced by the load and refresh messages, and is grown in place by the
	 * more message.
	 */
	private List<GCXM> listItems = new ArrayList<GCXM>();
	private ProgressDialog progressDialog;
	/**
	 * Shared between threads: each worker overwrites it, and handler cases 3 and 4 compare it with
	 * "success" on the UI thread.
	 */
	private String json;
	private final static int WHAT_DID_LOAD_DATA = 0;
	private final static int WHAT_DID_REFRESH = 1;
	private final static int WHAT_DID_MORE = 2;
	/**
	 * The no-argument Handler binds to the looper of the creating thread, so every branch below
	 * runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// The first load swaps in the worker's list and builds a new adapter around it in
				// setData, after which the PullDownView is told loading finished.
				listItems = (List<GCXM>) msg.obj;
				setData();
                mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// The old list is emptied before the reference is replaced, and the adapter is
				// handed the new rows.
				listItems.clear();
				listItems = (List<GCXM>) msg.obj;
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				// -1 matches no row position, unlike the positions onItemClick passes, so no row
				// stays selected after a refresh.
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
                mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				// The worker's new rows are appended to listItems here, then the adapter is
				// rebound and redrawn.
				listItems.addAll((List<GCXM>) msg.obj);
				// setmes receives the same listItems reference that now holds old plus new rows,
				// e.g. a first page of 11 rows plus 11 more gives 22.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
                mPullDownView.notifyDidMore();
				break;
			case 3:
				// Closes the progress dialog, then shows a confirmation only when json equals
				// "success"; any other value closes the dialog silently.
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(parentActivity).setMessage("上报成功！")
							.setTitle("注意").setPositiveButton("确定",// 设置确定按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Confirming reloads the first page through onRefresh.
											onRefresh();
										}

									}).show();
				}
				break;
			case 4:
				// Same flow as case 3 with a different message text; confirming also calls
				// onRefresh.
				progressDialog.dismiss();
				if (json.equals("success")) {
					new AlertDialog.Builder(parentActivity).setMessage("审核成功！")
							.setTitle("注意").setPositiveButton("确定",// 设置确定按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onRefresh();
										}

									}).show();
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Order matters: parentActivity must be set before initImageLoader uses it as the context,
		// and findView must fill mPullDownView and listview before the load message reaches
		// setData.
		mainView = inflater.inflate(R.layout.gcxm_fragment, container, false);
		parentActivity = (MainFragmentActivity) getActivity();
		manager = new LocalActivityManager(parentActivity, true);
		// dispatchCreate passes the saved state to the activities this manager hosts.
		manager.dispatchCreate(savedInstanceState);
		initImageLoader();
		findView();

		// Returns at once; the rows arrive later through handler's WHAT_DID_LOAD_DATA branch.
		getListItems();

		listview.setOnItemClickListener(this);
		// Automatic load-more is turned off, so onMore runs only when the PullDownView asks for
		// it.
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
		return mainView;
	}

	private void getListItems() {
		// 获取工程项目列表
		final List<GCXM> loaded = new ArrayList<GCXM>();
		new Thread() {
			@SuppressLint("SimpleDateFormat")
			public void run() {
				// The source is a literal JSON array of 11 objects, each with keys show1 to show4.
				json="[{show1:\"中庚海德公园30#楼\";show2:\"201309002\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"柏润花园16#楼\";show2:\"20130318016\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"珠溪铭苑11#楼\";show2:\"HK11\";show3:\"盐城通达置业有限公司\";show4:\"王一\"},{show1:\"珠溪铭苑10#楼\";show2:\"HK10\";show3:\"盐城通达置业有限公司\";show4:\"王一\"},{show1:\"伍岗安置小区一期5#楼\";show2:\"20140501\";show3:\"城南新区建设一局\";show4:\"赵二\"},{show1:\"伍岗安置小区一期6#楼\";show2:\"20140502\";show3:\"城南新区建设一局\";show4:\"孙三\"},{show1:\"中江·外滩城2#楼\";show2:\"2013-12-22\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"中江·外滩城1#楼\";show2:\"2013-12-22\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"康居示范村-社区服务中心\";show2:\"20130218\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"伍佑农示园康居示范村\";show2:\"2013-3-19\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"珠溪铭苑幼儿园\";show2:\"JT04\";show3:\"盐城通达置业有限公司\";show4:\"王一\"}]";
				if (json != null) {
					// A null value or the string "0" counts as no data, and then nothing is
					// posted.
					if (!json.equals("0")) {
						try {
							JSONArray jsonObjs = new JSONArray(json);
							for (int i = 0; i < jsonObjs.length(); i++) {
								// getString throws when a key is missing; the catch below then
								// drops the whole batch, not only that row.
								JSONObject jsonObj = (JSONObject) jsonObjs
										.opt(i);
								GCXM ob = new GCXM();
								ob.setShow1(jsonObj.getString("show1"));
								ob.setShow2(jsonObj.getString("show2"));
								ob.setShow3(jsonObj.getString("show3"));
								ob.setShow4(jsonObj.getString("show4"));
								String RN_WJM = "";
								Log.d("gcxm", "获取列表的图片："+RN_WJM);
								String picString = "";
								String voiceString = "";
								String vedioString = "";
								if (RN_WJM != null
										&& !RN_WJM.equals("nofilename")
										&& !RN_WJM.equals("")
										&& (!RN_WJM.equals("anyType{}"))) {
									String[] pics = RN_WJM.split(",");
									if (pics != null && pics.length > 0) {
										for (int q = 0; q < pics.length; q++) {
											if (pics[q].contains(".jpg")
													|| pics[q].contains(".png")) {
											}
											if (pics[q].contains(".mp3")
													|| pics[q].contains(".amr")) {
												voiceString = voiceString
														+ pics[q] + ",";
											}
											if (pics[q].contains(".flv")
													|| pics[q].contains(".mp4")) {
												vedioString = vedioString
														+ pics[q] + ",";
											}
										}
										
									}
									if(!picString.equals("")){
										String[] pics2 = picString.split(",");
										ob.setUrls(pics2);
									}
								}
								
								loaded.add(ob);
							}
							// Only a fully parsed list is sent; sendMessage may be called from
							// this worker because handler queues it for the UI thread.
							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							msg.obj = loaded;
							handler.sendMessage(msg);
						} catch (Exception e) {
							;
						}
					}

				}
			};
		}.start();
	}

	// 初始化ImageLoader
	private void initImageLoader() {
		// Empty URIs and failed loads both show empty_photo. RGB_565 uses 2 bytes per pixel
		// instead of 4 for ARGB_8888, and images are cached both in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, with
		// files stored as JPEG at quality 75 within 480 by 800. Three threads decode images, and
		// the weak memory cache lets the garbage collector reclaim bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				parentActivity).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)// 缓存一百张图片
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
						75, null).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		// Sets up the shared ImageLoader singleton; this runs on every onCreateView.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		mPullDownView = (PullDownView) mainView.findViewById(R.id.rwlistview);
		// The listener must be registered here so pulls reach onRefresh and onMore.
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
	}

	private void setData() {
		// A new adapter is built around the current listItems each time a load message arrives.
		listViewAdapter = new GCXMAdapter(parentActivity, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the tapped position in the adapter and redraws so the adapter can show that row
		// differently.
		listViewAdapter.setShow(position);
		listViewAdapter.notifyDataSetChanged();
	}

	@Override
	// 下拉刷新
	public void onRefresh() {
		// Refresh restarts from the first page.
		PageNo = 1;
		new Thread() {
			@SuppressLint("SimpleDateFormat")
			public void run() {
				json="[{show1:\"中庚海德公园30#楼\";show2:\"201309002\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"柏润花园16#楼\";show2:\"20130318016\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"珠溪铭苑11#楼\";show2:\"HK11\";show3:\"盐城通达置业有限公司\";show4:\"王一\"},{show1:\"珠溪铭苑10#楼\";show2:\"HK10\";show3:\"盐城通达置业有限公司\";show4:\"王一\"},{show1:\"伍岗安置小区一期5#楼\";show2:\"20140501\";show3:\"城南新区建设一局\";show4:\"赵二\"},{show1:\"伍岗安置小区一期6#楼\";show2:\"20140502\";show3:\"城南新区建设一局\";show4:\"孙三\"},{show1:\"中江·外滩城2#楼\";show2:\"2013-12-22\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"中江·外滩城1#楼\";show2:\"2013-12-22\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"康居示范村-社区服务中心\";show2:\"20130218\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"伍佑农示园康居示范村\";show2:\"2013-3-19\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"珠溪铭苑幼儿园\";show2:\"JT04\";show3:\"盐城通达置业有限公司\";show4:\"王一\"}]";
				Log.d("gcxm", "GetXCJCJL："+json);
				
				// A fresh list, so the rows already shown are not touched until handler swaps them
				// on the UI thread.
				List<GCXM> mes = new ArrayList<GCXM>();
				if (json != null) {
					if (!json.equals("0")) {
						try {
							JSONArray jsonObjs = new JSONArray(json);
							for (int i = 0; i < jsonObjs.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
								GCXM ob = new GCXM();
								ob.setShow1(jsonObj.getString("show1"));
								ob.setShow2(jsonObj.getString("show2"));
								ob.setShow3(jsonObj.getString("show3"));
								ob.setShow4(jsonObj.getString("show4"));
								String RN_WJM = "";
								Log.d("gcxm", "获取列表的图片："+RN_WJM);
								String picString = "";
								String voiceString = "";
								String vedioString = "";
								if (RN_WJM != null
										&& !RN_WJM.equals("nofilename")
										&& !RN_WJM.equals("")
										&& (!RN_WJM.equals("anyType{}"))) {
									String[] pics = RN_WJM.split(",");
									if (pics != null && pics.length > 0) {
										for (int q = 0; q < pics.length; q++) {
											if (pics[q].contains(".jpg")
													|| pics[q].contains(".png")) {
											}
											if (pics[q].contains(".mp3")
													|| pics[q].contains(".amr")) {
												voiceString = voiceString
														+ pics[q] + ",";
											}
											if (pics[q].contains(".flv")
													|| pics[q].contains(".mp4")) {
												vedioString = vedioString
														+ pics[q] + ",";
											}
										}
										
									}
									if(!picString.equals("")){
										String[] pics2 = picString.split(",");
										ob.setUrls(pics2);
									}
								}
								mes.add(ob);
							}
							// The refresh branch clears the old rows and adopts this list.
							Message msg = new Message();
							msg.what = WHAT_DID_REFRESH;
							msg.obj = mes;
							handler.sendMessage(msg);
						} catch (Exception e) {
							;
						}
					}
				}
			};
		}.start();
	}

	@Override
	public void onMore() {
		// 加载更多
		PageNo++;
		// Kept separate from listItems so the worker never changes the list the adapter is
		// showing.
		final List<GCXM> more = new ArrayList<GCXM>();
		new Thread() {
			@SuppressLint("SimpleDateFormat")
			public void run() {
				json="[{show1:\"中庚海德公园30#楼\";show2:\"201309002\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"柏润花园16#楼\";show2:\"20130318016\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"珠溪铭苑11#楼\";show2:\"HK11\";show3:\"盐城通达置业有限公司\";show4:\"王一\"},{show1:\"珠溪铭苑10#楼\";show2:\"HK10\";show3:\"盐城通达置业有限公司\";show4:\"王一\"},{show1:\"伍岗安置小区一期5#楼\";show2:\"20140501\";show3:\"城南新区建设一局\";show4:\"赵二\"},{show1:\"伍岗安置小区一期6#楼\";show2:\"20140502\";show3:\"城南新区建设一局\";show4:\"孙三\"},{show1:\"中江·外滩城2#楼\";show2:\"2013-12-22\";show3:\"江苏金东威置业有限公司\";show4:\"王一\"},{show1:\"中江·外滩城1#楼\";show2:\"2013-12-22\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"康居示范村-社区服务中心\";show2:\"20130218\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"伍佑农示园康居示范村\";show2:\"2013-3-19\";show3:\"城南新区建设一局\";show4:\"王一\"},{show1:\"珠溪铭苑幼儿园\";show2:\"JT04\";show3:\"盐城通达置业有限公司\";show4:\"王一\"}]";
				Log.d("gcxm", "GetXCJCJL："+json);
				
				if (json != null) {
					if (!json.equals("0")) {
						try {
							JSONArray jsonObjs = new JSONArray(json);
							for (int i = 0; i < jsonObjs.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonObjs
										.opt(i);
								GCXM ob = new GCXM();
								ob.setShow1(jsonObj.getString("show1"));
								ob.setShow2(jsonObj.getString("show2"));
								ob.setShow3(jsonObj.getString("show3"));
								ob.setShow4(jsonObj.getString("show4"));
								String RN_WJM = "";
								Log.d("gcxm", "获取列表的图片："+RN_WJM);
								String picString = "";
								String voiceString = "";
								String vedioString = "";
								if (RN_WJM != null
										&& !RN_WJM.equals("nofilename")
										&& !RN_WJM.equals("")
										&& (!RN_WJM.equals("anyType{}"))) {
									String[] pics = RN_WJM.split(",");
									if (pics != null && pics.length > 0) {
										for (int q = 0; q < pics.length; q++) {
											if (pics[q].contains(".jpg")
													|| pics[q].contains(".png")) {
											}
											if (pics[q].contains(".mp3")
													|| pics[q].contains(".amr")) {
												voiceString = voiceString
														+ pics[q] + ",";
											}
											if (pics[q].contains(".flv")
													|| pics[q].contains(".mp4")) {
												vedioString = vedioString
														+ pics[q] + ",";
											}
										}
										
									}
									if(!picString.equals("")){
										String[] pics2 = picString.split(",");
										ob.setUrls(pics2);
									}
								}
								// Rows are collected here; the handler appends them to listItems
								// on the UI thread and redraws.
								more.add(ob);
							}
							// Sent only after every object parses; on failure the catch below
							// drops the batch and notifyDidMore is not called.
							Message msg = new Message();
							msg.what = WHAT_DID_MORE;
							msg.obj = more;
							handler.sendMessage(msg);
						} catch (Exception e) {
							;
						}
					}
				}
			};
		}.start();
	}
}
