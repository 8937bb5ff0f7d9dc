/*
 * Shows a three-level picker for behavior categories and hands the chosen entry back to a calling
 * screen. Each HTTP call parses the "col" JSON array into GCXM rows and posts them to the handler,
 * which binds or swaps the adapter's list and ends the pull-down indicator. The step field selects
 * the level: a click at step 1 loads the children of that category, a click at step 2 loads detail
 * records, and a click at step 3 returns a comma-joined string and finishes. Pull-down refresh
 * reloads the current level using the last clicked ID, NowID.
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
 * The lint suppression covers the Handler held as an inner anonymous class, which keeps a
 * reference to this activity while messages are queued.
 */
@SuppressLint(value = { "HandlerLeak", "WorldReadableFiles",
"WorldWriteableFiles" })
public class Credit_UserBehavior_Add_BehaviorCategoriesList extends Activity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{

	private PullDownView mPullDownView;

	private ListView listview;

	private List<GCXM> listItems;

	private String json;

	private GCXMAdapter listViewAdapter;

	private int PageNo = 1;// 初始页标

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_MORE = 2;
	private static final int WHAT_DID_REFRESH = 1;
	private ProgressDialog progressDialog;
	private JSONArray array;
	private String PrjApprovalNum;
	// Current level: 1 lists top categories, 2 lists children of NowID, 3 lists detail records. It
	// only moves forward, and only after a response parses without error.
	private int step = 1;
	// Name of the row clicked at step 2; it is copied into the first field of every step-3 row and
	// becomes the first segment of the returned string.
	private String show1;
	// ID of the last clicked row, put into the request URL and reused by onRefresh at step 2.
	private int NowID;
	private String show2;
	private String show3;
	private String show4;

	// The list exists before onCreate, so the first response's callback can add to it.
	public Credit_UserBehavior_Add_BehaviorCategoriesList() {
		this.listItems = new ArrayList<GCXM>();
	}

	// Has the public (View) signature that an android:onClick layout attribute needs.
	public void btn_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badbehanior_add_behaviorcategorieslist);
		// Configures the global ImageLoader singleton before the list and its adapter are created.
		initImageLoader();
		// 获取跳转信息
		Intent it = getIntent();
		PrjApprovalNum = it.getStringExtra("PrjApprovalNum");
		findView();
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);// 设置是否自动加载更多
		setClick();
	}

	private void getListItems() {
		String str = getResources().getString(R.string.url);
		// The top level uses 0 in the slot that later levels fill with NowID, e.g. clicking a row
		// with B_Id 7 requests ".../GetListBehaviorDicInfo/Json/7/2".
		String url = str + "/GetListBehaviorDicInfo/Json/0/2";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {

						try {
							JSONObject jsonObject = new JSONObject(content);// 对象
							String collection = jsonObject.getString("col");
							array = new JSONArray(collection); // 数组
							for (int i = 0; i < array.length(); i++) {
								JSONObject singleBussiness = (JSONObject) array
										.opt(i);
								GCXM ob = new GCXM();
								ob.setShow1(singleBussiness.getString("B_Name"));
								ob.setShow2("");
								ob.setShow3("");
								ob.setShow4("");
								ob.setID(singleBussiness.getInt("B_Id"));

								listItems.add(ob);

							}
							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error still posts the load message, so the adapter is built
							// from whatever rows were added before the exception and the indicator
							// stops.
							handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
						}
					}

				});
	}

	/**
	 * 图片下载
	 */

	private void initImageLoader() {
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		// Disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, and images
		// are saved at most 480x800 as JPEG quality 75; the weak memory cache lets the garbage
		// collector reclaim bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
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

	}

	// Builds a new adapter over listItems by reference, so in-place changes to that list show
	// after the next data-set notification.
	private void setData() {

		listViewAdapter = new GCXMAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void setClick() {

	}

	@Override
	public void onRefresh() {

		// Step 1 clears and refills listItems in place and reuses the load message, which builds a
		// new adapter; step 2 fetches a separate list for NowID that the handler swaps in.
		if (step == 1) {
			String str = getResources().getString(R.string.url);
			String url = str + "/GetListBehaviorDicInfo/Json/0/2";
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							try {
								JSONObject jsonObject = new JSONObject(content);// 对象
								String collection = jsonObject
										.getString("col");
								array = new JSONArray(collection); // 数组
								// 重新加载前清空旧数据，避免重复
								listItems.clear();
								for (int i = 0; i < array.length(); i++) {
									JSONObject singleBussiness = (JSONObject) array
											.opt(i);
									GCXM ob = new GCXM();
									ob.setShow1(singleBussiness
											.getString("B_Name"));
									ob.setShow2("");
									ob.setShow3("");
									ob.setShow4("");
									ob.setID(singleBussiness.getInt("B_Id"));

									listItems.add(ob);

								}
								Message msg = new Message();
								msg.what = WHAT_DID_LOAD_DATA;
								handler.sendMessage(msg);

							} catch (JSONException e) {
								e.printStackTrace();
								// Without this call the pull-down indicator would stay in its
								// refreshing state after a bad response.
								mPullDownView.notifyDidRefresh();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							mPullDownView.notifyDidRefresh();
						}

					});
		} else if (step == 2) {

			String str = getResources().getString(R.string.url);
			String url = str + "/GetListBehaviorDicInfo/Json/" + NowID
					+ "/2";
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							try {
								JSONObject jsonObject = new JSONObject(content);// 对象
								String collection = jsonObject
										.getString("col");
								array = new JSONArray(collection); // 数组
								// A fresh list is built because the handler replaces listItems
								// with it rather than appending.
								List<GCXM> list = new ArrayList<GCXM>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject singleBussiness = (JSONObject) array
											.opt(i);
									GCXM ob = new GCXM();
									ob.setShow1(singleBussiness
											.getString("B_Name"));
									ob.setShow2("");
									ob.setShow3("");
									ob.setShow4("");
									ob.setID(singleBussiness.getInt("B_Id"));

									list.add(ob);

								}
								Message msg = new Message();
								msg.what = WHAT_DID_REFRESH;
								msg.obj = list;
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

	// Runs on the main thread that created it, so adapter and view updates made here are safe for
	// Android's UI.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			// listItems is pointed at the new list so later clicks index the rows now on screen;
			// the adapter receives the same list.
			case WHAT_DID_REFRESH:
				listItems.clear();
				// The cast holds because every sender of this message in this class puts a
				// List<GCXM> in obj.
				listItems = (List<GCXM>) msg.obj;
				listViewAdapter.setmes((List<GCXM>) msg.obj);
				listViewAdapter.setShow(-1);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;

			// When json is not "success", control falls into case 4, whose same test also fails,
			// so it reaches case 5 and opens BaseData_ProjectsList_Show.
			case 3:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder a = new AlertDialog.Builder(
							Credit_UserBehavior_Add_BehaviorCategoriesList.this).setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd");
					a.setPositiveButton("\u0237\ufffd\ufffd",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

									// Confirming the dialog reloads the current level.
									onRefresh();
								}
							});
					a.show();
					break;
				}
				// 不成功时继续执行下一个分支
			case 4:
				progressDialog.dismiss();
				if (json.equals("success")) {
					AlertDialog.Builder a = new AlertDialog.Builder(
							Credit_UserBehavior_Add_BehaviorCategoriesList.this).setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
							.setTitle("\u05e2\ufffd\ufffd");
					a.setPositiveButton("\u0237\ufffd\ufffd",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

									onRefresh();
								}
							});
					a.show();
					break;
				}
				// 不成功时继续执行下一个分支
			case 5:
				Intent intent = new Intent(
						Credit_UserBehavior_Add_BehaviorCategoriesList.this,
						BaseData_ProjectsList_Show.class);
				startActivity(intent);
				break;
			}
		}

	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (step == 1) {
			// arg2 is the clicked position and indexes listItems, the same list the adapter shows.
			NowID = listItems.get(arg2).getID();
			
			String str = getResources().getString(R.string.url);
			String url = str + "/GetListBehaviorDicInfo/Json/" + NowID+ "/2";
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							try {
								JSONObject jsonObject = new JSONObject(content);// 对象
								String collection = jsonObject
										.getString("col");
								array = new JSONArray(collection); // 数组
								List<GCXM> list = new ArrayList<GCXM>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject singleBussiness = (JSONObject) array
											.opt(i);
									GCXM ob = new GCXM();
									ob.setShow1(singleBussiness
											.getString("B_Name"));
									ob.setShow2("");
									ob.setShow3("");
									ob.setShow4("");
									ob.setID(singleBussiness.getInt("B_Id"));

									list.add(ob);

								}
								Message msg = new Message();
								msg.what = WHAT_DID_REFRESH;
								msg.obj = list;
								handler.sendMessage(msg);

							} catch (JSONException e) {
								e.printStackTrace();
								// Returning here keeps step at 1, so the user can click again.
								return;
							}
							// Set after the message is posted, only when parsing succeeded.
							step = 2;
						}

					});

		} else if (step == 2) {
			NowID = listItems.get(arg2).getID();
			show1 = listItems.get(arg2).getShow1();
			
			String str = getResources().getString(R.string.url);
			// The detail lookup takes only the ID, with no trailing level segment.
			String url = str + "/GetSingleCorpBadDicInfo/Json/"+NowID;
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {

							try {
								JSONObject jsonObject = new JSONObject(content);// 对象
								 String str = jsonObject
										.getString("col");
								 List<GCXM> list = new ArrayList<GCXM>();
									array = new JSONArray(str); // 数组
									
									for (int i = 0; i < array.length(); i++) {
										JSONObject singleBussiness = (JSONObject) array
												.opt(i);
										GCXM ob = new GCXM();
										// Every detail row carries the name of the category
										// clicked at step 2, not a value from the response.
										ob.setShow1(show1);
										ob.setShow2(singleBussiness
												.getString("FCreditCode"));
										ob.setShow3(singleBussiness
												.getString("Fcontent"));
										ob.setShow4(singleBussiness
												.getString("PunishEvidence"));
										// At step 3 the row ID is FCreditType, not a B_Id, and it
										// becomes the last segment of the returned string.
										ob.setID(singleBussiness.getInt("FCreditType"));

										list.add(ob);

									}
									Message msg = new Message();
									msg.what = WHAT_DID_REFRESH;
									msg.obj = list;
									handler.sendMessage(msg);

							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							// Set only after parsing succeeded; a failed response leaves the
							// screen at step 2.
							step = 3;
						
						}

					});

		}else if(step == 3){
			// Each caller reference that is non-null gets the same string, e.g.
			// "Name,Code,Content,Evidence,5" for name, FCreditCode, Fcontent, PunishEvidence and
			// FCreditType 5.
			if(BadBehavior_Add.badBehavior_Add!=null){
				BadBehavior_Add.badBehavior_Add.addcategories(show1+","+listItems.get(arg2).getShow2()+","+listItems.get(arg2).getShow3()+","+listItems.get(arg2).getShow4()+","+listItems.get(arg2).getID());
			}
			if(Credit_UserBehavior_Add.Credit_UserBehavior_Add_2!=null){
				Credit_UserBehavior_Add.Credit_UserBehavior_Add_2.addcategories(show1+","+listItems.get(arg2).getShow2()+","+listItems.get(arg2).getShow3()+","+listItems.get(arg2).getShow4()+","+listItems.get(arg2).getID());
			}
			// Finishing returns to the caller that received the selection.
			finish();
		}
	}

}
