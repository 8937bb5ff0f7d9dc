/*
 * Shows another user's profile and that user's paged work-log entries, and lets the viewer follow,
 * unfollow or open a private chat with them. onCreate takes the viewer's id from shared
 * preferences and the profile user's id from the intent, wires the views, then starts worker
 * threads for the profile and for page 1 of the log. Pull-to-refresh reloads page 1 and scrolling
 * to the bottom loads the next page. Network calls run on new threads and post their results to
 * the one Handler, which updates the fields and views on the main thread. The follow state from
 * the profile reply decides whether the menu follows or unfollows and whether chat is allowed.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.View.CircularImage;
import com.landetro.adapter.FindJournalAdapter;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * 他人信息
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "HandlerLeak",
		"ShowToast" })
public class FriendInfo extends Activity implements PullDownView.OnPullDownListener{
	// The handler tests literal codes: 0, 1 and 2 match these constants for first load, refresh
	// and load-more, while 3, 4 and 5 carry the profile, follow and unfollow replies without
	// constants.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private CircularImage userTX;
	private TextView userID;
	private TextView userInfo, usershow;
	private ListView listview;
	private FindJournalAdapter listViewAdapter;
	// Backing list for the adapter: the first load and load-more append to it, and a refresh swaps
	// in the new page.
	private List<Journal> listItems = new ArrayList<Journal>();
	// userid is the viewer and WHRID is the profile's user; State ("Y" or "N") and WHRXM, the name
	// passed to chat, come from the profile reply.
	private String userid, State, WHRID, WHRXM;
	private JSONArray array;
	// json is written by all three log loaders; json2 holds the profile reply, which handler code
	// 3 reads from this field rather than from the message.
	private String json, json2;
	private PullDownView mPullDownView;
	// One-based page index; every request asks for 10 rows.
	private int PageNo = 1;
	// Blocks a second load-more while one is pending; handler code 2 clears it.
	private boolean moreLoading;
	private Button more;
	// Dialog labels: index 0 is follow or unfollow, index 1 is private message; the handler swaps
	// in new labels when State changes.
	private String[] mItems = { "关注", "私信"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendinfo);
		SharedPreferences prefs = getSharedPreferences(
				getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		userid = prefs.getString("userid", "");
		WHRID = getIntent().getStringExtra("WHRID");
		// findView must run first because setClick and setScroll use the views it looks up;
		// setInfo and getListItems only start threads, so their results arrive later through the
		// handler.
		findView();
		setClick();
		setInfo();
		getListItems();
		setScroll();
	}

	private void setScroll() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Fires only when scrolling stops with the last row showing, e.g. a count of
					// 10 and last visible position 9.
					if (view.getLastVisiblePosition() == view.getCount() - 1)
						onMore();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void getListItems() {
		new Thread() {
			public void run() {
				// Arguments: log type "4", viewer id, page, page size 10, profile user id.
				json = WebServiceUtil.GetWorkLog("4", userid, PageNo, 10, WHRID);
				Log.d("yin", "GetWorkLog4：" + json);
				List<Journal> list = new ArrayList<Journal>();
				// The literal text "null" is treated like a missing reply.
				if ((json != null) && (!json.equals("null")) && (!json.equals(""))) {
					try {
						
					JSONObject responseJSON = new JSONObject(json);
					// The "col" field is a string that itself holds a JSON array, so it is parsed
					// a second time.
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						// getString and getInt throw JSONException when a key is absent, which
						// jumps to the catch below.
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						Journal ob = new Journal();
						ob.setID(singleBussiness.getInt("ID"));
						ob.setWHRXM(singleBussiness.getString("WHRXM"));
						ob.setWHRID(singleBussiness.getString("WHRID"));
						ob.setWHRTX(singleBussiness.getString("WHRTX"));
						ob.setWHSJ(singleBussiness.getString("WHSJ"));
						ob.setGCMC(singleBussiness.getString("GCMC"));
						ob.setGCMC1(singleBussiness.getString("GCMC1"));
						ob.setPhone(singleBussiness.getString("phone"));
						ob.setNR(singleBussiness.getString("NR"));
						ob.setPraisesName(singleBussiness
								.getString("PraisesName"));
						JSONArray ary = singleBussiness
								.getJSONArray("PraisesID");
						List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
						for (int j = 0; j < ary.length(); j++) {
							PraisesID praisesID = new PraisesID();
							JSONObject s = (JSONObject) ary.opt(j);
							praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
							praisesID
									.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
							praisesIDL.add(praisesID);
						}
						ob.setPraisesID(praisesIDL);
						// Both opinions are joined as label and text, e.g. LS "A" and LSYJ "ok"
						// give "A:ok"; the DW form puts a space after the colon.
						ob.setLSYJ(singleBussiness.getString("LS") + ":"
								+ singleBussiness.getString("LSYJ"));
						ob.setDWYJ(singleBussiness.getString("DW")
								+ ": " + singleBussiness.getString("DWYJ"));
						ob.setDWPF(singleBussiness.getString("DWPF"));
						ob.setLSPF(singleBussiness.getString("LSPF"));
						ob.setComment(singleBussiness.getString("Comment"));
						ob.setIsshoucang(singleBussiness
								.getString("isshoucang"));
						ob.setIszan(singleBussiness.getString("iszan"));
						// FJ is a comma-separated list of attachment names, each prefixed with the
						// url3 resource; "a.jpg,b.jpg" yields two URLs. An entry whose FJ is empty
						// has no URLs set.
						if (singleBussiness.getString("FJ") != null
								&& !singleBussiness.getString("FJ").equals("")) {
							String[] aa = singleBussiness.getString("FJ").split(
									",");
							String[] urls1 = new String[aa.length];
							for (int dd = 0; dd < aa.length; dd++) {
								urls1[dd] = getResources().getString(
										R.string.url3)
										+ aa[dd];
							}
							ob.setUrls(urls1);
						}
						list.add(ob);
					}
					// The rows are sent only after every item has parsed. A JSONException part
					// way stops the loop and the message is sent with no rows.
					Message msg = new Message();
					msg.what = WHAT_DID_LOAD_DATA;
					msg.obj = list;
					handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
					}
				}
			};
		}.start();
	}
	
	private void setInfo() {
		new Thread() {
			public void run() {
				// Sends the profile user as friendid and the viewer as userid.
				json2 = WebServiceUtil.everycanforStr("friendid", "userid", "", "", WHRID, userid, "", 0,
						"getFriendinfo");
				Message message = new Message();
				// Code 3 carries no payload; the handler reads json2 directly.
				message.what = 3;
				handler.sendMessage(message);
			};
		}.start();
	}

	private void setClick() {
		// The dialog is rebuilt on every click, so it shows whatever mItems holds after the last
		// follow change.
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FriendInfo.this);
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0)
							addGZ();
						else
							addSX();
					}
				});
				builder.create().show();
			}
		});
	}

	private void addGZ() {
		new Thread() {
			public void run() {
				// Only the exact value "Y" leads to unfollow; null, "N" or anything else sends a
				// follow request.
				if (State != null && State.equals("Y")) {
					DelFriend();
				} else {
					AddFriend();
				}
			}
		}.start();
	}

	private void addSX() {
		// Chat is refused while State is null, as it is before the profile reply arrives, or when
		// it is "N".
		if (State == null || State.equals("N")) {
			Toast.makeText(FriendInfo.this, "你们还不是好友，请先关注！", Toast.LENGTH_LONG).show();
			return;
		}
		// The chat screen gets the profile user's id and display name.
		Intent intent = new Intent(
				this,
				ChatActivity.class).putExtra("userId", WHRID).putExtra(
				"userName", WHRXM);
		startActivity(intent);
	}
		
	/**
	 * 添加好友
	 */
	private void AddFriend() {
		// This runs on the worker thread started by addGZ. Its reply is passed in the message
		// for the handler's code 4 branch to read.
		String reply = WebServiceUtil.everycanforStr("id", "userid", "", "", WHRID, userid, "", 0,
				"AddFriend");
		Message message = new Message();
		message.what = 4;
		message.obj = reply;
		handler.sendMessage(message);
	}
	/**
	 * 删除好友
	 */
	private void DelFriend() {
		// Runs on the worker thread from addGZ, like AddFriend, and reports under code 5.
		String reply = WebServiceUtil.everycanforStr("id", "userid", "", "", WHRID, userid, "", 0,
				"DelFriend");
		Message message = new Message();
		message.what = 5;
		message.obj = reply;
		handler.sendMessage(message);
	}
	
	private void findView() {
		// The PullDownView owns the ListView and calls this activity's onRefresh and onMore.
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		userTX = (CircularImage) findViewById(R.id.userTX);
		userID = (TextView) findViewById(R.id.userID);
		userInfo = (TextView) findViewById(R.id.userInfo);
		usershow = (TextView) findViewById(R.id.usershow);
		more = (Button) findViewById(R.id.more);
	}

	private void setData() {
		// Builds a new adapter around the current listItems list each time it is called.
		listViewAdapter = new FindJournalAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	public void btn_back(View view) {
		// Closes this screen and returns to the previous one.
		finish();
	}
	
	// 下拉刷新，重新加载第一页
	@Override
	public void onRefresh() {
		// Reset before the thread starts so the request asks for page 1.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil
						.GetWorkLog("4", userid, PageNo, 10, WHRID);
				Log.d("yin", "GetWorkLog4：" + json);
				if ((json != null) && (!json.equals("null"))
						&& (!json.equals(""))) {
					try {
					JSONObject responseJSON = new JSONObject(json);
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					// The list is created inside the try, so a parse failure sends code 1 with no
					// rows.
					List<Journal> list = new ArrayList<Journal>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						Journal ob = new Journal();
						ob.setID(singleBussiness.getInt("ID"));
						ob.setWHRXM(singleBussiness.getString("WHRXM"));
						ob.setWHRID(singleBussiness.getString("WHRID"));
						ob.setWHRTX(singleBussiness.getString("WHRTX"));
						ob.setWHSJ(singleBussiness.getString("WHSJ"));
						ob.setGCMC(singleBussiness.getString("GCMC"));
						ob.setGCMC1(singleBussiness.getString("GCMC1"));
						ob.setPhone(singleBussiness.getString("phone"));
						ob.setNR(singleBussiness.getString("NR"));
						ob.setPraisesName(singleBussiness
								.getString("PraisesName"));
						JSONArray ary = singleBussiness
								.getJSONArray("PraisesID");
						List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
						for (int j = 0; j < ary.length(); j++) {
							PraisesID praisesID = new PraisesID();
							JSONObject s = (JSONObject) ary.opt(j);
							praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
							praisesID
									.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
							praisesIDL.add(praisesID);
						}
						ob.setPraisesID(praisesIDL);
						ob.setLSYJ(singleBussiness.getString("LS") + ":"
								+ singleBussiness.getString("LSYJ"));
						ob.setDWYJ(singleBussiness.getString("DW")
								+ ": " + singleBussiness.getString("DWYJ"));
						ob.setDWPF(singleBussiness.getString("DWPF"));
						ob.setLSPF(singleBussiness.getString("LSPF"));
						ob.setComment(singleBussiness.getString("Comment"));
						ob.setIsshoucang(singleBussiness
								.getString("isshoucang"));
						ob.setIszan(singleBussiness.getString("iszan"));
						if (singleBussiness.getString("FJ") != null
								&& !singleBussiness.getString("FJ").equals("")) {
							String[] aa = singleBussiness.getString("FJ").split(
									",");
							String[] urls1 = new String[aa.length];
							for (int dd = 0; dd < aa.length; dd++) {
								urls1[dd] = getResources().getString(
										R.string.url3)
										+ aa[dd];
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
						handler.sendEmptyMessage(WHAT_DID_REFRESH);
					}
				} else {
					// An empty reply still sends code 1 so the pull-down indicator is finished.
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			};
		}.start();
	}

	@Override
	public void onMore() {
		// Returns at once while an earlier load-more is still pending.
		if (moreLoading)
			return;
		moreLoading = true;
		// Advanced before the request; if the handler gets no page it steps back, e.g. 2 becomes 3
		// and then returns to 2, so the next attempt asks for the same page.
		PageNo++;
		new Thread() {
			public void run() {
				json = WebServiceUtil.GetWorkLog("4", userid, PageNo, 10, WHRID);
				Log.d("yin", "GetWorkLog4：" + json);
				// A reply with an empty array still sends a non-null empty list, so PageNo keeps
				// its new value; only an empty reply or a parse error sends null.
				List<Journal> list = new ArrayList<Journal>();
				if ((json != null) && (!json.equals("null")) && (!json.equals(""))) {
					try {
					JSONObject responseJSON = new JSONObject(json);
					String col = responseJSON.getString("col");
					array = new JSONArray(col);
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleBussiness = (JSONObject) array.opt(i);
						Journal ob = new Journal();
						ob.setID(singleBussiness.getInt("ID"));
						ob.setWHRXM(singleBussiness.getString("WHRXM"));
						ob.setWHRID(singleBussiness.getString("WHRID"));
						ob.setWHRTX(singleBussiness.getString("WHRTX"));
						ob.setWHSJ(singleBussiness.getString("WHSJ"));
						ob.setGCMC(singleBussiness.getString("GCMC"));
						ob.setGCMC1(singleBussiness.getString("GCMC1"));
						ob.setPhone(singleBussiness.getString("phone"));
						ob.setNR(singleBussiness.getString("NR"));
						ob.setPraisesName(singleBussiness
								.getString("PraisesName"));
						JSONArray ary = singleBussiness
								.getJSONArray("PraisesID");
						List<PraisesID> praisesIDL = new ArrayList<PraisesID>();
						for (int j = 0; j < ary.length(); j++) {
							PraisesID praisesID = new PraisesID();
							JSONObject s = (JSONObject) ary.opt(j);
							praisesID.setSXRZZ_NC(s.getString("SXRZZ_NC"));
							praisesID
									.setSXRZZ_WHRID(s.getString("SXRZZ_WHRID"));
							praisesIDL.add(praisesID);
						}
						ob.setPraisesID(praisesIDL);
						ob.setLSYJ(singleBussiness.getString("LS") + ":"
								+ singleBussiness.getString("LSYJ"));
						ob.setDWYJ(singleBussiness.getString("DW")
								+ ": " + singleBussiness.getString("DWYJ"));
						ob.setDWPF(singleBussiness.getString("DWPF"));
						ob.setLSPF(singleBussiness.getString("LSPF"));
						ob.setComment(singleBussiness.getString("Comment"));
						ob.setIsshoucang(singleBussiness
								.getString("isshoucang"));
						ob.setIszan(singleBussiness.getString("iszan"));
						if (singleBussiness.getString("FJ") != null
								&& !singleBussiness.getString("FJ").equals("")) {
							String[] aa = singleBussiness.getString("FJ").split(
									",");
							String[] urls1 = new String[aa.length];
							for (int dd = 0; dd < aa.length; dd++) {
								urls1[dd] = getResources().getString(
										R.string.url3)
										+ aa[dd];
							}
							ob.setUrls(urls1);
						}
						list.add(ob);
					}
					Message msg = new Message();
					msg.what = WHAT_DID_MORE;
					msg.obj = list;
					handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(WHAT_DID_MORE);
					}
				} else
					handler.sendEmptyMessage(WHAT_DID_MORE);
			};
		}.start();
	}
	
	// Created on the main thread when the activity is built, so handleMessage runs there and may
	// touch views and shared fields.
	private Handler handler = new Handler() {
		@SuppressLint({ "NewApi" })
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The adapter is created here on the first page; the refresh and load-more
				// branches below reuse it, or create it if the first page never arrived.
				if (msg.obj != null)
					listItems.addAll((List<Journal>) msg.obj);
				setData();
				mPullDownView.notifyDidLoad();
			} else if (msg.what == 1) {
				if (msg.obj != null) {
					// The old list is emptied and listItems then points at the refreshed page,
					// which the adapter also receives through setmes.
					listItems.clear();
					listItems = (List<Journal>) msg.obj;
					if (listViewAdapter == null)
						setData();
					listViewAdapter.setmes((List<Journal>) msg.obj);
					listViewAdapter.notifyDataSetChanged();
				}
				// Called whether or not rows arrived, so the refresh indicator always ends.
				mPullDownView.notifyDidRefresh();
			} else if (msg.what == 2) {
				// onMore passes its page in msg.obj; it is appended to listItems here and the
				// same list is handed back to the adapter. A missing page steps PageNo back.
				moreLoading = false;
				if (msg.obj == null)
					PageNo--;
				else
					listItems.addAll((List<Journal>) msg.obj);
				if (listViewAdapter == null)
					setData();
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
			} else if (msg.what == 3) {
				// Replies of "0", "false" or "null" leave the header unchanged.
				if (json2 != null && !json2.equals("0")&& !json2.equals("false") && !json2.equals("null")) {
					JSONTokener jsonTokener = new JSONTokener(json2);
					try {
						// Each getString below throws when its key is absent, which skips every
						// later line, including the view updates.
						JSONObject person = (JSONObject) jsonTokener.nextValue();
						String TX = person.getString("WHRTX");
						person.getString("nc");
						State = person.getString("State");
						person.getString("XYMC");
						WHRXM = person.getString("WHRXM");
						String JJ = person.getString("WHRIntr");
						person.getString("count1");
						String RZ = person.getString("count2");
						person.getString("count3");
						String HYS = person.getString("HYS");
						String AllF = person.getString("AllF");
						String BJPM = person.getString("BJPM");
						String XSS = person.getString("XSS");
						String PYS = person.getString("PYS");
						// Any State other than "N" counts as followed, so the menu offers
						// unfollow.
						if (State != null && !State.equals("N"))
							mItems = new String[] { "取消关注", "私信" };
						else
							mItems = new String[] { "关注", "私信" };
						usershow.setText(JJ);
						userID.setText(WHRXM);
						// A role of "导师" shows student, friend and review counts; any other role
						// shows friends, logs, total score and class rank, e.g.
						// "好友3|日志12|总分80|班级排名5".
						if (person.getString("JS").equals("导师")) {
							userInfo.setText("学生" + XSS + "|好友" + HYS + "|批阅" + PYS);
						} else {
							userInfo.setText("好友" + HYS + "|日志" + RZ+"|总分" + AllF+"|班级排名" + BJPM);
						}
						// The avatar URL is the WHRTX string resource followed by the returned
						// file name; an empty name keeps the current image.
						if (!TX.equals("")) {
							ImageLoader.getInstance().displayImage(
									getResources().getString(R.string.WHRTX)
											+ TX, userTX);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if (msg.what == 4) {
				String json = (String) msg.obj;
				// "1" means followed, "2" means already followed, and any other reply, including
				// null, counts as a failure.
				if (json != null && json.equals("1")) {
					Toast.makeText(FriendInfo.this, "关注成功！", Toast.LENGTH_LONG).show();
					State = "Y";
					mItems = new String[] { "取消关注", "私信" };
					// When another list screen's static list_Act field is set, its onRefresh is
					// called after the follow change.
					if (FindFriendsList.list_Act != null) {
						FindFriendsList.list_Act.onRefresh();
					}
					if (MyFriendsList.list_Act != null) {
						MyFriendsList.list_Act.onRefresh();
					}
				} else if (json != null && json.equals("2")) {
					Toast.makeText(FriendInfo.this, "您已经关注过了！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(FriendInfo.this, "关注失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 5) {
				String json = (String) msg.obj;
				// Only "1" counts as success; on success State becomes "N" and the menu offers
				// follow again.
				if (json != null && json.equals("1")) {
					Toast.makeText(FriendInfo.this, "取消关注成功！", Toast.LENGTH_LONG).show();
					State = "N";
					mItems = new String[] { "关注", "私信" };
					if (FindFriendsList.list_Act != null) {
						FindFriendsList.list_Act.onRefresh();
					}
					if (MyFriendsList.list_Act != null) {
						MyFriendsList.list_Act.onRefresh();
					}
				} else {
					Toast.makeText(FriendInfo.this, "取消关注失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
}
