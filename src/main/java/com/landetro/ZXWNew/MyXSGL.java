/*
 * Shows the user's classes as a two-level list: each class row is followed by its students. Both
 * the first load and a refresh call the "getXs" service with the user id and page 1, then flatten
 * every class from "col" and its "xs" students into Main2Mol entries. The first load fills
 * listItems in the worker thread and hands over to the handler, which creates the adapter. A
 * refresh builds a new list and gives it to the adapter with setmes. Loading more rows is not
 * implemented, so the whole tree always comes from that single request.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.Main2_2Adapter;
import com.landetro.model.Main2Mol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 我的学生管理
public class MyXSGL extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullDownView mPullDownView;
	private Main2_2Adapter listViewAdapter;
	private ListView listview;
	/**
	 * User id from the app's shared preferences, "" when none is stored. It is passed to each
	 * "getXs" request.
	 */
	private String spname;
	/**
	 * Filled by the first-load thread before the adapter is created over it.
	 */
	private List<Main2Mol> listItems = new ArrayList<Main2Mol>();
	/**
	 * Never changed from 1; it is only written to the log on refresh.
	 */
	private int EmailPageNo = 1;

	private String json;

	/**
	 * Set in onCreate so outside code can reach the current instance. Nothing here clears it.
	 */
	public static MyXSGL mm;

	// 供外部调用刷新列表
	public void refre() {
		// Needs the adapter, which exists only once a load or refresh has reached the handler;
		// calling it before then throws a NullPointerException.
		listViewAdapter.notifyDataSetChanged();
		mPullDownView.notifyDidRefresh();
	}

	protected static final int ADD_ADPATER = 1;
	protected static final int ADD_DZGG = 1;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Creates the adapter over listItems, which the worker filled, or emptied after a
			// parse error.
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// A refresh can arrive before any first load has created the adapter, so it is
				// created here first.
				if (listViewAdapter == null) {
					setData();
				}
				// A null obj means there was no reply or a parse error; the adapter keeps the rows
				// it already shows.
				if (msg.obj != null) {
					listViewAdapter.setmes((List<Main2Mol>) msg.obj);
				}
				listViewAdapter.notifyDataSetChanged();
				Log.d("yin", "刷新EmailPageNo：" + EmailPageNo);
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				// Puts the adapter back on listItems. Since onMore does nothing, no rows are added
				// first.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mm = this;
		setContentView(R.layout.myxsgl);
		SharedPreferences preferences = getSharedPreferences(this
				.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		spname = preferences.getString("userid", "");

		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();

		// An empty or "null" reply posts no message, so the adapter is then created only by a
		// later refresh.
		getListItems();

		listview.setOnItemClickListener(this);

		mPullDownView.enableAutoFetchMore(false, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * The View parameter matches the signature Android needs for an android:onClick handler named
	 * in a layout.
	 */
	public void btn_back(View v) {
		finish();
	}

	// 刷新
	@Override
	public void onRefresh() {
		// 网络获取远程数据开始----------------------------------------------------------------------------
		new Thread() {
			@Override
			public void run() {
				// Same request as the first load, with page 1, so a refresh fetches the whole tree
				// again.
				json = WebServiceUtil.everycanforStr("userid", "", "",
						"pageNum", spname, "", "", 1, "getXs");
				Log.d("yin", "getXs：" + json);
				// 网络请求得到数据时才解析
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						List<Main2Mol> list = new ArrayList<Main2Mol>();
						JSONArray array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);// 第i条数据对象

							// The tree is flattened. Each class row (level 0, LX "top", or "topc" when added, parent
							// "0", shown) is followed directly by its students (level 1, parent is
							// the class BJID, hidden). A class with 2 students yields 3 entries:
							// the class with count 2, then the two students.
							Main2Mol ob = new Main2Mol();
							ob.setID(singleBussiness.getString("BJID"));
							ob.setShowtitle(singleBussiness.getString("BJMC"));
							// 设置内容的类型
							ob.setLX(singleBussiness.optString("SFJR").equals("1") ? "topc" : "top");
							// 设置父类ID
							ob.setFID("0");
							// 设置层级
							ob.setLevel(0);
							// 设置是否已经点击过
							ob.setHaveclick(false);
							// 设置父类ID
							ob.setParentID("0");
							// 设置是否显示
							ob.setShow(true);
							// 判断是否有下一级
							JSONArray array2 = new JSONArray(singleBussiness
									.getString("xs"));
							// Count is the number of students, so a class with 3 entries in "xs"
							// gets count 3 and havenext true.
							if (array2.length() != 0) {
								ob.setHavenext(true);
								ob.setCount(array2.length());
							} else {
								ob.setHavenext(false);
								ob.setCount(0);
							}
							list.add(ob);
							// 这里把下一级的数据加入进来
							if (array2.length() != 0) {
								for (int j = 0; j < array2.length(); j++) {
									JSONObject singleBussiness2 = (JSONObject) array2
											.opt(j);// 第j条数据对象

									Main2Mol ob2 = new Main2Mol();
									ob2.setID(singleBussiness2.getString("ID"));
									ob2.setShowtitle(singleBussiness2
											.getString("Name"));
									// Unlike the class row, a student's LX is the raw SFJR text.
									// getString throws if it is missing, which drops the whole
									// refresh.
									ob2.setLX(singleBussiness2.getString("SFJR"));
									ob2.setTx(singleBussiness2.getString("Tx"));
									// 设置父类ID
									ob2.setFID("");
									// 设置层级
									ob2.setLevel(1);
									// 设置是否已经点击过
									ob2.setHaveclick(false);
									// 设置父类ID
									ob2.setParentID(singleBussiness
											.getString("BJID"));
									// 设置是否显示
									ob2.setShow(false);
									list.add(ob2);
								}
							}
						}
						// Posted only after every class has parsed, so the adapter never gets a
						// half-built tree.
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						// On failure the handler gets no list and keeps the current rows.
						handler.sendEmptyMessage(WHAT_DID_REFRESH);
					}
				} else {
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}.start();
		// 网络获取远程数据结束----------------------------------------------------------------------------
	}

	/**
	 * Does nothing, so no further pages are ever requested.
	 */
	@Override
	public void onMore() {
	}

	/**
	 * Each call creates a new adapter over listItems and sets it on the list.
	 */
	private void setData() {
		listViewAdapter = new Main2_2Adapter(MyXSGL.this, listItems);
		listview.setAdapter(listViewAdapter);

		listview.setDivider(getResources().getDrawable(R.color.divider_color));
		// Height 0 hides the divider drawable set just above.
		listview.setDividerHeight(0);
	}

	// 得到网络上数据
	private void getListItems() {
		// 网络获取远程数据开始----------------------------------------------------------------------------
		new Thread() {
			@Override
			public void run() {
				// Same call as onRefresh. The parsing below differs only in that it appends to
				// listItems instead of a new list.
				json = WebServiceUtil.everycanforStr("userid", "", "",
						"pageNum", spname, "", "", 1, "getXs");
				Log.d("yin", "getXs：" + json);
				// 网络请求得到数据时才解析
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						JSONArray array = new JSONArray(col);
						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array.opt(i);// 第i条数据对象

							Main2Mol ob = new Main2Mol();
							ob.setID(singleBussiness.getString("BJID"));
							ob.setShowtitle(singleBussiness.getString("BJMC"));
							// 设置内容的类型
							ob.setLX(singleBussiness.optString("SFJR").equals("1") ? "topc" : "top");
							// 设置父类ID
							ob.setFID("0");
							// 设置层级
							ob.setLevel(0);
							// 设置是否已经点击过
							ob.setHaveclick(false);
							// 设置父类ID
							ob.setParentID("0");
							// 设置是否显示
							ob.setShow(true);
							// 判断是否有下一级
							JSONArray array2 = new JSONArray(singleBussiness
									.getString("xs"));
							if (array2.length() != 0) {
								ob.setHavenext(true);
								ob.setCount(array2.length());
							} else {
								ob.setHavenext(false);
								ob.setCount(0);
							}
							// The class row is added before its students so each child directly
							// follows its parent in the flat list.
							listItems.add(ob);
							// 这里把下一级的数据加入进来
							if (array2.length() != 0) {
								for (int j = 0; j < array2.length(); j++) {
									JSONObject singleBussiness2 = (JSONObject) array2
											.opt(j);// 第j条数据对象

									Main2Mol ob2 = new Main2Mol();
									ob2.setID(singleBussiness2.getString("ID"));
									ob2.setShowtitle(singleBussiness2
											.getString("Name"));
									ob2.setLX(singleBussiness2.getString("SFJR"));
									ob2.setTx(singleBussiness2.getString("Tx"));
									// 设置父类ID
									ob2.setFID("");
									// 设置层级
									ob2.setLevel(1);
									// 设置是否已经点击过
									ob2.setHaveclick(false);
									// 设置父类ID
									ob2.setParentID(singleBussiness
											.getString("BJID"));
									// 设置是否显示
									ob2.setShow(false);
									listItems.add(ob2);
								}
							}
						}
						// Sent only after the whole tree is parsed.
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						// Clearing drops any classes already appended, so after a parse error the
						// screen shows an empty list and not a partial tree.
						listItems.clear();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				}
			}
		}.start();
		// 网络获取远程数据结束----------------------------------------------------------------------------
	}

}
