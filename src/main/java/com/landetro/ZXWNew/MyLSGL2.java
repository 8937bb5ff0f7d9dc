/*
 * Lists classes as expandable groups, each holding its students, from the "getLS" web call, and
 * lets the user filter by teacher name. onCreate reads the stored user id, binds the views and
 * starts getListItems. The search button's dialog stores teachername and calls onRefresh. Both
 * loaders parse on a worker thread into fresh group and child lists and post message 0. The
 * handler swaps those lists in and builds a new adapter over them. Entry i of item_list holds the
 * students of entry i of group_list.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.Toast;

import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.MyLSGL2Adapter;
import com.landetro.model.XSGL1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLSGL2 extends Activity {
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static MyLSGL2 mm;

	protected static final int ADD_ADPATER = 1;
	protected static final int ADD_DZGG = 1;
	/**
	 * One XSGL1 per class: name from BJMC in Title1, id from BJID, and head-count text in Title2.
	 * item_list runs parallel to it by index.
	 */
	private List<XSGL1> group_list = new ArrayList<XSGL1>();
	private List<List<XSGL1>> item_list = new ArrayList<List<XSGL1>>();
	private ExpandableListView listview;
	private String json;
	private MyLSGL2Adapter listViewAdapter;
	private Button button2;
	/**
	 * spname holds the stored user id (empty if none) and goes with every request. teachername is
	 * null until the first search.
	 */
	private String spname,teachername;

	private static final int WHAT_DID_LOAD_DATA = 0; // 初始化数据完成
	private static final int WHAT_DID_REFRESH = 1; // 刷新完成
	private static final int WHAT_DID_MORE = 2; // 加载更多完成
	/**
	 * Always requests page 1 with an empty teacher name. A null, "null" or empty response posts
	 * nothing, so no adapter is set; a JSONException still posts 0, showing the groups read so far.
	 */
	private void getListItems() {
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "teachername",
						"", "pageNum", spname, "", "", 1, "getLS");
				Log.d("yin", "getLS：" + json);
				// New lists are filled on the worker and only put in place by the handler on the
				// main thread.
				List<XSGL1> groups = new ArrayList<XSGL1>();
				List<List<XSGL1>> items = new ArrayList<List<XSGL1>>();
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col");
						JSONArray array = new JSONArray(col);

						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							XSGL1 ob = new XSGL1();
							ob.setTitle1(singleBussiness.getString("BJMC"));
							ob.setID(singleBussiness.getString("BJID"));
							JSONArray array2 = new JSONArray(
									singleBussiness.getString("xs"));
							List<XSGL1> item = new ArrayList<XSGL1>();
							if (array2.length() != 0) {
								// For example, 3 students give "共 3 人"; an empty array takes the
								// branch below and gives "共0人".
								ob.setTitle2("共 " + array2.length() + " 人");
								for (int j = 0; j < array2.length(); j++) {
									JSONObject singleBussiness2 = (JSONObject) array2
											.opt(j);
									XSGL1 ob2 = new XSGL1();
									ob2.setID(singleBussiness2.getString("ID"));
									ob2.setName(singleBussiness2
											.getString("Name"));
									ob2.setTx(singleBussiness2.getString("Tx"));
									ob2.setNc(singleBussiness2.getString("Nc"));
									ob2.setSFJR(singleBussiness2
											.getString("SFJR"));
									item.add(ob2);
								}
							} else {
								ob.setTitle2("共0人");
							}
							// The child list is added even when empty, so the child lists stay
							// aligned by index with the groups.
							items.add(item);
							groups.add(ob);
						}
						Message msg = new Message();
						msg.what = 0;
						msg.obj = new Object[] { groups, items };
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						// For example, if entry 2 fails to parse, groups 0 and 1 and their child
						// lists reach the handler.
						handler.sendMessage(handler.obtainMessage(0, new Object[] { groups, items }));
					}
				}
			};
		}.start();
	}

	/**
	 * Case 0 replaces both lists and rebuilds the adapter. Cases 1 and 2 push the current lists
	 * into the existing adapter and need setData to have run first.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				group_list = (List<XSGL1>) ((Object[]) msg.obj)[0];
				item_list = (List<List<XSGL1>>) ((Object[]) msg.obj)[1];
				setData();
				break;
			case 1:
				listViewAdapter.setmes(group_list, item_list);
				listViewAdapter.notifyDataSetChanged();
				break;
			case 2:
				listViewAdapter.setmes(group_list, item_list);
				listViewAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Requires setData to have run, since the adapter is created there.
	 */
	public void refre() {
		listViewAdapter.notifyDataSetChanged();
	}
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mm = this;
		setContentView(R.layout.myxsgl3);
		SharedPreferences sharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE);
		spname = sharedPreferences.getString("userid", "");
		listview = (ExpandableListView) findViewById(R.id.rwlistview);
		button2 = (Button)findViewById(R.id.button2);
		getListItems();
		setClick();
	}
	private void setClick() {
		button2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// A new input field is built for each click, so no earlier text carries over.
				final EditText inputServer = new EditText(MyLSGL2.this);
				inputServer.setHint("请输入老师名称");
				new AlertDialog.Builder(MyLSGL2.this)
						.setTitle("条件查询")
						.setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("查询",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Empty input is sent as an empty teacher name.
										teachername = inputServer.getText().toString();
										onRefresh();
									}
								}).show();
				
			}
			
		});
	}

	private void setData() {
		// Every rebuild registers the three listeners again on the new adapter.
		listViewAdapter = new MyLSGL2Adapter(this, group_list, item_list);
		listview.setAdapter(listViewAdapter);
		// 设置监听器
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(MyLSGL2.this, "OnItemClick",
						Toast.LENGTH_SHORT).show();
			}
		});

		listview.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Toast.makeText(MyLSGL2.this, "OnChildClick",
						Toast.LENGTH_SHORT).show();
				// Returning false leaves the child click unconsumed.
				return false;
			}

		});

		listview.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Toast.makeText(MyLSGL2.this, "OnGroupClick",
						Toast.LENGTH_SHORT).show();
				if (listview.isGroupExpanded(groupPosition)) {
					listview.expandGroup(groupPosition);
				} else {
					listview.expandGroup(groupPosition);
				}
				// Returning false lets the list's own group-click handling run after the toast.
				return false;
			}
		});
	}
	/**
	 * Toggles a group: collapses it if expanded, expands it otherwise.
	 */
	public void Expandpos(int groupPosition) {
		if (listview.isGroupExpanded(groupPosition)) {
			listview.collapseGroup(groupPosition);
		} else {
			listview.expandGroup(groupPosition);
		}
	}
	// 刷新
	private void onRefresh() {
		// The lists are cleared and the list view lets go of them; the worker fills new ones with
		// the filtered result, and message 0 puts them in place and sets a new adapter.
		listview.setAdapter((MyLSGL2Adapter) null);
		item_list.clear();
		group_list.clear();
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr("userid", "teachername",
						"", "pageNum", spname, teachername, "", 1, "getLS");
				Log.d("yin", "getLS：" + json);
				List<XSGL1> groups = new ArrayList<XSGL1>();
				List<List<XSGL1>> items = new ArrayList<List<XSGL1>>();
				if (json != null && !json.equals("null") && !json.equals("")) {
					try {
						JSONObject responseJSON = new JSONObject(json);
						String col = responseJSON.getString("col"); 
						JSONArray array = new JSONArray(col);

						for (int i = 0; i < array.length(); i++) {
							JSONObject singleBussiness = (JSONObject) array
									.opt(i);
							XSGL1 ob = new XSGL1();
							ob.setTitle1(singleBussiness.getString("BJMC"));
							ob.setID(singleBussiness.getString("BJID"));
							JSONArray array2 = new JSONArray(
									singleBussiness.getString("xs"));
							List<XSGL1> item = new ArrayList<XSGL1>();
							if (array2.length() != 0) {
								ob.setTitle2("共 " + array2.length() + " 人");
								for (int j = 0; j < array2.length(); j++) {
									JSONObject singleBussiness2 = (JSONObject) array2
											.opt(j);
									XSGL1 ob2 = new XSGL1();
									ob2.setID(singleBussiness2.getString("ID"));
									ob2.setName(singleBussiness2
											.getString("Name"));
									ob2.setTx(singleBussiness2.getString("Tx"));
									ob2.setNc(singleBussiness2.getString("Nc"));
									ob2.setSFJR(singleBussiness2
											.getString("SFJR"));
									item.add(ob2);
								}
							} else {
								ob.setTitle2("共0人");
							}
							items.add(item);
							groups.add(ob);
						}
						Message msg = new Message();
						msg.what = 0;
						msg.obj = new Object[] { groups, items };
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(0, new Object[] { groups, items }));
					}
				}
			}
		}.start();
	}

	/**
	 * Its View parameter matches the signature an XML onClick attribute needs.
	 */
	public void btn_back(View v) {
		MyLSGL2.this.finish();
	}
}
