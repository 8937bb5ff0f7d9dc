/*
 * Loads the saved user's groups and their member entries from the "getXs" web service operation on
 * a background thread, then shows them in an expandable list. getListItems fills group_list and
 * item_list off the UI thread and posts WHAT_DID_LOAD_DATA, and handler then runs setData on the
 * main thread to build the adapter over those same lists and attach the click listeners. The
 * static mm exposes the latest created instance. refre needs setData to have run first, while
 * Expandpos needs only onCreate, which sets listview.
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
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.MyXSGL2Adapter;
import com.landetro.model.Main2Mol;
import com.landetro.model.XSGL1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXSGL2 extends Activity {

	// 当前实例
	public static MyXSGL2 mm;
	private ExpandableListView listview;
	private String json;
	// 当前用户id
	private String spname;

	// 下拉刷新相关
	private List<Main2Mol> listItems = new ArrayList<Main2Mol>();
	private int EmailPageNo = 1;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	/**
	 * Parallel to item_list: the children of group_list.get(i) are item_list.get(i), and the
	 * adapter is given both list objects.
	 */
	private List<XSGL1> group_list = new ArrayList<XSGL1>();
	private List<List<XSGL1>> item_list = new ArrayList<List<XSGL1>>();
	protected static final int ADD_DZGG = 1;
	protected static final int ADD_ADPATER = 1;
	private MyXSGL2Adapter listViewAdapter;

	/**
	 * Redraws rows from the lists' current contents; listViewAdapter is null until the first
	 * WHAT_DID_LOAD_DATA message is handled, so this must not be called before that.
	 */
	public void refre() {
		listViewAdapter.notifyDataSetChanged();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mm = this;
		setContentView(R.layout.myxsgl2);
		// 取到保存的用户id
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		// Falls back to an empty string when no id is saved, and the request is still sent with
		// it.
		spname = sp.getString("userid", "");

		// 根据id查找view
		listview = (ExpandableListView) findViewById(R.id.rwlistview);

		// The list stays without an adapter until the worker thread posts its message.
		getListItems();

	}

	// 初始化人员列表内容
	private void setData() {

		listViewAdapter = new MyXSGL2Adapter(this, group_list, item_list);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(MyXSGL2.this, "OnItemClick", Toast.LENGTH_SHORT)
						.show();
			}
		});
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Toast.makeText(MyXSGL2.this, "OnChildClick", Toast.LENGTH_SHORT)
						.show();
				// Returning false leaves the child click to ExpandableListView's own handling
				// after the toast.
				return false;
			}
		});
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Toast.makeText(MyXSGL2.this, "OnGroupClick", Toast.LENGTH_SHORT)
						.show();
				if (listview.isGroupExpanded(groupPosition)) {
					listview.expandGroup(groupPosition);
				} else {
					listview.expandGroup(groupPosition);
				}
				return false;
			}
		});
	}

	/**
	 * 点击展开组
	 * 
	 * @param groupPosition
	 */
	public void Expandpos(int groupPosition) {
		// Toggles the group: an expanded group collapses, any other group expands.
		if (listview.isGroupExpanded(groupPosition)) {
			listview.collapseGroup(groupPosition);
		} else {
			listview.expandGroup(groupPosition);
		}
	}

	/**
	 * 初始化第一次数据， 用于pulldowlis ,实现从网络上获取数据 并且设置适配器
	 */
	private void getListItems() {

		new Thread() {
			public void run() {
				// A single request to the "getXs" operation with the user id and page number 1.
				json = WebServiceUtil.everycanforStr("userid", "", "",
						"pageNum", spname, "", "", 1, "getXs");
				Log.d("yin", "getXs：" + json);
				// On no response the thread returns without posting, so setData never runs and the
				// list shows nothing.
				if (json == null || json.equals("null") || json.equals("")) {
					return;
				}
				try {
					JSONObject responseJSON = null;
					responseJSON = new JSONObject(json);
					// "col" holds a JSON array string of groups, each with BJMC, BJID and an "xs"
					// array string of members; a group with 3 entries in "xs" gets title2 "共 3 人"
					// and three children, and an empty "xs" gives "共0人" with an empty child list.
					String col = responseJSON.getString("col");
					JSONArray array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						XSGL1 ob = new XSGL1();
						ob.setTitle1(singleBussiness.getString("BJMC"));
						ob.setID(singleBussiness.getString("BJID"));

						JSONArray array2 = new JSONArray(
								singleBussiness.getString("xs"));
						List<XSGL1> item = new ArrayList<XSGL1>();
						if (array2.length() == 0) {
							ob.setTitle2("共0人");
						} else {
							ob.setTitle2("共 " + array2.length() + " 人");
							for (int j = 0; j < array2.length(); j++) {
								JSONObject singleBussiness2 = (JSONObject) array2
										.opt(j);
								XSGL1 ob2 = new XSGL1();
								ob2.setID(singleBussiness2.getString("ID"));
								ob2.setName(singleBussiness2.getString("Name"));
								ob2.setTx(singleBussiness2.getString("Tx"));
								ob2.setNc(singleBussiness2.getString("Nc"));
								ob2.setSFJR(singleBussiness2.getString("SFJR"));
								item.add(ob2);
							}
						}
						// Both lists grow in the same iteration, which keeps their indices
						// aligned. If a JSONException occurs partway, groups already added stay in
						// the lists and are still shown.
						item_list.add(item);
						group_list.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// Still posts the load message, so the groups parsed before the failure are
					// displayed.
					handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
				}
			};
		}.start();
	}

	// 返回键
	public void btn_back(View v) {
		finish();
	}

	// pulldownview刷新所有数据的时候的实现
	private Handler handler = new Handler() {
		// The Handler is created in a field initializer while the activity is constructed, so
		// messages posted from the worker thread are handled on the main thread, where touching
		// the views is allowed.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				break;
			// Refresh and more both pass the current lists back to the adapter through setmes and
			// redraw.
			case WHAT_DID_REFRESH:
				listViewAdapter.setmes(group_list, item_list);
				listViewAdapter.notifyDataSetChanged();
				Log.d("yin", "刷新EmailPageNo：" + EmailPageNo);
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(group_list, item_list);
				listViewAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

}
