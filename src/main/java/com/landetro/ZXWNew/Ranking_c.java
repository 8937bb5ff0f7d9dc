/*
 * Shows a ranking screen whose content depends on the profile JSON stored in shared preferences
 * under "json". onCreate binds the views and reads userid in findView, then getInfo parses the
 * profile. For an LB of "Student" it fills the personal score panel at once. Otherwise it fetches
 * a ranking from a web service on a background thread, stores the reply in the json field and
 * posts message 1 to handler. The handler runs on the main thread and parses the ZR and PLR arrays
 * of that reply into up to ten table rows, each entry opening FriendInfo for its whrid, while the
 * bottom button leaves for MainFragmentActivity.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.landetro.Utils.WebServiceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint( { "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class Ranking_c extends Activity {

	private Button ranking_T, ranking_B;// 按钮
	private TextView ranking_T2,ranking_T3,ranking_T4;
	private ListView list;
	private  TableLayout Tab;

	// Twenty entry views bound in findView and written only by the handler; a view has no click
	// action until the handler has attached a listener for its entry.
	private TextView jdrz1,jdrz2,jdrz3,jdrz4,jdrz5,jdrz6,jdrz7,jdrz8,jdrz9,jdrz10,jdrz11,jdrz12,jdrz13,jdrz14,jdrz15,jdrz16,jdrz17,jdrz18,jdrz19,jdrz20;
	private RelativeLayout R1;
	private LinearLayout L1;
	private TextView text1, text2, text3, text4, text5, text6;
	// Texts for the header button and the three detail views, built in getInfo; all and all2 stay
	// empty in both branches.
	private String all = "", all2 = "",all3="", title = "";
	// First holds the stored profile read in getInfo, then is overwritten by the worker thread
	// with the web reply that the handler parses.
	private String json;
	// Read in findView and sent by the worker thread in getInfo, so it must be set before getInfo
	// starts that thread.
	private String userid;
	
	
	 // Only the first KEYCODE_BACK event (repeat count 0) calls finish(); every key event,
	 // including that one, still goes on to the default handling in super.
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 finish();
		 }
		 return super.onKeyDown(keyCode, event);
	 }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);

		// findView must run first: getInfo writes into the views it binds, and its web request
		// uses the userid it reads.
		findView();
		
		// getInfo returns at once in both branches; in the non-student branch the table is filled
		// later, when the handler receives the reply.
		getInfo();

		// 设置单击动作
		setClick();
	}

	// Created while the activity is constructed, so this Handler is tied to the main thread's
	// looper; handleMessage therefore runs on the UI thread and may touch views, while the worker
	// thread in getInfo only posts to it.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1 is handled. The worker sends it after json has been replaced with the
			// web reply, so json here is the ranking data and not the stored profile.
			if (msg.what == 1) {
				
				
				// Any JSONException, from a missing ZR, PLR, Name, zlfs, tpfs or whrid key or from
				// a short PLR, ends the fill at that point; rows filled earlier stay on screen and
				// the rest keep their previous text.
				try {
					
					JSONObject jsonObject = new JSONObject(json);
					// getString turns a non-string value into its JSON text, so ZR may arrive
					// either as a nested array or as a string holding array text; both reparse
					// into a JSONArray on the next line, and PLR is handled the same way.
					String ZR = jsonObject.getString("ZR");
					JSONArray arrry = new JSONArray(ZR);
					
					String PLR = jsonObject.getString("PLR");
					JSONArray arrry2 = new JSONArray(PLR);

					// Ten ranking rows are filled below. Row i takes ZR entry i, shown as
					// "Name(zlfs)" in the odd view, and PLR entry i, shown as "Name(tpfs)" in the
					// even view. For example, a ZR entry with Name "A" and zlfs 12 shows as
					// "A(12)" in jdrz1. The table is made visible even when ZR is empty, in which
					// case no row is filled.
					Tab.setVisibility(View.VISIBLE);
					
					// Each nesting level below checks one more length, so a ZR of length n fills
					// rows 1 to min(n, 10). For example, length 3 fills jdrz1 to jdrz6 and leaves
					// jdrz7 to jdrz20 untouched, and entries past the tenth are never read.
					if(arrry.length()!=0){
						 // The PLR entry is taken at the same index as the ZR entry. The length of
						 // ZR decides how many rows are filled; a shorter PLR throws at its end and
						 // the rows from there on stay unfilled.
						 JSONObject ob = (JSONObject) arrry.opt(0);
						 JSONObject ob2 = arrry2.getJSONObject(0);
						 jdrz1.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
						 // whrid is read after jdrz1's text is set, so an entry without whrid
						 // shows its name but gets no listener, and jdrz2 is not filled. The
						 // anonymous listener captures the value, so it has to be a final local.
						 final String cc1 = ob.getString("whrid");
						 jdrz1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// Opens FriendInfo for the clicked entry, passing state "C" and
								// the entry's whrid under the key WHRID; finish is not called, so
								// this screen stays underneath.
								Intent intent = new Intent();
								intent.setClass(Ranking_c.this, FriendInfo.class);
								Bundle bundle = new Bundle();
								bundle.putString("state", "C");
								bundle.putString("WHRID", cc1);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						 // The PLR side shows tpfs where the ZR side shows zlfs, and its listener
						 // is built the same way from PLR's own whrid.
						 jdrz2.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
						 
						 final String cc2 = ob2.getString("whrid");
						 jdrz2.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									intent.setClass(Ranking_c.this, FriendInfo.class);
									Bundle bundle = new Bundle();
									bundle.putString("state", "C");
									bundle.putString("WHRID", cc2);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
						 
						 // From row 2 on, both texts are set before either whrid is read, so a
						 // missing whrid leaves both names of that row shown with no listeners.
						 if(arrry.length()>=2){
							 JSONObject ob1 = (JSONObject) arrry.opt(1);
							 JSONObject ob21 = arrry2.getJSONObject(1);
							 jdrz3.setText(ob1.getString("Name")+"("+ob1.getString("zlfs")+")");
							 jdrz4.setText(ob21.getString("Name")+"("+ob21.getString("tpfs")+")");
							 final String cc3 = ob1.getString("whrid");
							 jdrz3.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent();
										intent.setClass(Ranking_c.this, FriendInfo.class);
										Bundle bundle = new Bundle();
										bundle.putString("state", "C");
										bundle.putString("WHRID", cc3);
										intent.putExtras(bundle);
										startActivity(intent);
									}
								});
							 final String cc4 = ob21.getString("whrid");
							 jdrz4.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent();
										intent.setClass(Ranking_c.this, FriendInfo.class);
										Bundle bundle = new Bundle();
										bundle.putString("state", "C");
										bundle.putString("WHRID", cc4);
										intent.putExtras(bundle);
										startActivity(intent);
									}
								});
							 // Row 3 and each deeper level repeat the row 2 steps with the next
							 // index; only the index and the view pair change.
							 if(arrry.length()>=3){
								 JSONObject ob3 = (JSONObject) arrry.opt(2);
								 JSONObject ob22 = arrry2.getJSONObject(2);
								 jdrz5.setText(ob3.getString("Name")+"("+ob3.getString("zlfs")+")");
								 jdrz6.setText(ob22.getString("Name")+"("+ob22.getString("tpfs")+")");
								 final String cc5 = ob3.getString("whrid");
								 jdrz5.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent();
											intent.setClass(Ranking_c.this, FriendInfo.class);
											Bundle bundle = new Bundle();
											bundle.putString("state", "C");
											bundle.putString("WHRID", cc5);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									});
								 final String cc6 = ob22.getString("whrid");
								 jdrz6.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent();
											intent.setClass(Ranking_c.this, FriendInfo.class);
											Bundle bundle = new Bundle();
											bundle.putString("state", "C");
											bundle.putString("WHRID", cc6);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									});
								 // Index 3 is row 4, shown in jdrz7 and jdrz8.
								 if(arrry.length()>=4){
									 JSONObject ob4 = (JSONObject) arrry.opt(3);
									 JSONObject ob23 = arrry2.getJSONObject(3);
									 jdrz7.setText(ob4.getString("Name")+"("+ob4.getString("zlfs")+")");
									 jdrz8.setText(ob23.getString("Name")+"("+ob23.getString("tpfs")+")");
									 final String cc7 = ob4.getString("whrid");
									 jdrz7.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View arg0) {
												Intent intent = new Intent();
												intent.setClass(Ranking_c.this, FriendInfo.class);
												Bundle bundle = new Bundle();
												bundle.putString("state", "C");
												bundle.putString("WHRID", cc7);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});
									 final String cc8 = ob23.getString("whrid");
									 jdrz8.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View arg0) {
												Intent intent = new Intent();
												intent.setClass(Ranking_c.this, FriendInfo.class);
												Bundle bundle = new Bundle();
												bundle.putString("state", "C");
												bundle.putString("WHRID", cc8);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});
									 // Index 4 is row 5, shown in jdrz9 and jdrz10.
									 if(arrry.length()>=5){
										 JSONObject ob5 = (JSONObject) arrry.opt(4);
										 JSONObject ob24 = arrry2.getJSONObject(4);
										 jdrz9.setText(ob5.getString("Name")+"("+ob5.getString("zlfs")+")");
										 jdrz10.setText(ob24.getString("Name")+"("+ob24.getString("tpfs")+")");
										 final String cc9 = ob5.getString("whrid");
										 jdrz9.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Intent intent = new Intent();
													intent.setClass(Ranking_c.this, FriendInfo.class);
													Bundle bundle = new Bundle();
													bundle.putString("state", "C");
													bundle.putString("WHRID", cc9);
													intent.putExtras(bundle);
													startActivity(intent);
												}
											});
										 final String cc10 = ob24.getString("whrid");
										 jdrz10.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Intent intent = new Intent();
													intent.setClass(Ranking_c.this, FriendInfo.class);
													Bundle bundle = new Bundle();
													bundle.putString("state", "C");
													bundle.putString("WHRID", cc10);
													intent.putExtras(bundle);
													startActivity(intent);
												}
											});
										 // Index 5 is row 6, shown in jdrz11 and jdrz12.
										 if(arrry.length()>=6){
											 JSONObject ob6 = (JSONObject) arrry.opt(5);
											 JSONObject ob25 = arrry2.getJSONObject(5);
											 jdrz11.setText(ob6.getString("Name")+"("+ob6.getString("zlfs")+")");
											 jdrz12.setText(ob25.getString("Name")+"("+ob25.getString("tpfs")+")");
											 final String cc11 = ob6.getString("whrid");
											 jdrz11.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View arg0) {
														Intent intent = new Intent();
														intent.setClass(Ranking_c.this, FriendInfo.class);
														Bundle bundle = new Bundle();
														bundle.putString("state", "C");
														bundle.putString("WHRID", cc11);
														intent.putExtras(bundle);
														startActivity(intent);
													}
												});
											 final String cc12 = ob25.getString("whrid");
											 jdrz12.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View arg0) {
														Intent intent = new Intent();
														intent.setClass(Ranking_c.this, FriendInfo.class);
														Bundle bundle = new Bundle();
														bundle.putString("state", "C");
														bundle.putString("WHRID", cc12);
														intent.putExtras(bundle);
														startActivity(intent);
													}
												});
											 // Index 6 is row 7, shown in jdrz13 and jdrz14.
											 if(arrry.length()>=7){
												 JSONObject ob7 = (JSONObject) arrry.opt(6);
												 JSONObject ob26 = arrry2.getJSONObject(6);
												 jdrz13.setText(ob7.getString("Name")+"("+ob7.getString("zlfs")+")");
												 jdrz14.setText(ob26.getString("Name")+"("+ob26.getString("tpfs")+")");
												 final String cc13 = ob7.getString("whrid");
												 jdrz13.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View arg0) {
															Intent intent = new Intent();
															intent.setClass(Ranking_c.this, FriendInfo.class);
															Bundle bundle = new Bundle();
															bundle.putString("state", "C");
															bundle.putString("WHRID", cc13);
															intent.putExtras(bundle);
															startActivity(intent);
														}
													});
												 final String cc14 = ob26.getString("whrid");
												 jdrz14.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View arg0) {
															Intent intent = new Intent();
															intent.setClass(Ranking_c.this, FriendInfo.class);
															Bundle bundle = new Bundle();
															bundle.putString("state", "C");
															bundle.putString("WHRID", cc14);
															intent.putExtras(bundle);
															startActivity(intent);
														}
													});
												 // Index 7 is row 8, shown in jdrz15 and jdrz16.
												 if(arrry.length()>=8){
													 JSONObject ob8 = (JSONObject) arrry.opt(7);
													 JSONObject ob27 = arrry2.getJSONObject(7);
													 jdrz15.setText(ob8.getString("Name")+"("+ob8.getString("zlfs")+")");
													 jdrz16.setText(ob27.getString("Name")+"("+ob27.getString("tpfs")+")");
													 final String cc15 = ob8.getString("whrid");
													 jdrz15.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View arg0) {
																Intent intent = new Intent();
																intent.setClass(Ranking_c.this, FriendInfo.class);
																Bundle bundle = new Bundle();
																bundle.putString("state", "C");
																bundle.putString("WHRID", cc15);
																intent.putExtras(bundle);
																startActivity(intent);
															}
														});
													 final String cc16 = ob27.getString("whrid");
													 jdrz16.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View arg0) {
																Intent intent = new Intent();
																intent.setClass(Ranking_c.this, FriendInfo.class);
																Bundle bundle = new Bundle();
																bundle.putString("state", "C");
																bundle.putString("WHRID", cc16);
																intent.putExtras(bundle);
																startActivity(intent);
															}
														});
													 // Index 8 is row 9, shown in jdrz17 and jdrz18.
													 if(arrry.length()>=9){
														 JSONObject ob9 = (JSONObject) arrry.opt(8);
														 JSONObject ob28 = arrry2.getJSONObject(8);
														 jdrz17.setText(ob9.getString("Name")+"("+ob9.getString("zlfs")+")");
														 jdrz18.setText(ob28.getString("Name")+"("+ob28.getString("tpfs")+")");
														 final String cc17 = ob9.getString("whrid");
														 jdrz17.setOnClickListener(new OnClickListener() {
																
																@Override
																public void onClick(View arg0) {
																	Intent intent = new Intent();
																	intent.setClass(Ranking_c.this, FriendInfo.class);
																	Bundle bundle = new Bundle();
																	bundle.putString("state", "C");
																	bundle.putString("WHRID", cc17);
																	intent.putExtras(bundle);
																	startActivity(intent);
																}
															});
														 final String cc18 = ob28.getString("whrid");
														 jdrz18.setOnClickListener(new OnClickListener() {
																
																@Override
																public void onClick(View arg0) {
																	Intent intent = new Intent();
																	intent.setClass(Ranking_c.this, FriendInfo.class);
																	Bundle bundle = new Bundle();
																	bundle.putString("state", "C");
																	bundle.putString("WHRID", cc18);
																	intent.putExtras(bundle);
																	startActivity(intent);
																}
															});
														 // The tenth row is the last; ZR and PLR entries from
														 // index 10 on are not shown.
														 if(arrry.length()>=10){
															 JSONObject ob10 = (JSONObject) arrry.opt(9);
															 JSONObject ob29 = arrry2.getJSONObject(9);
															 jdrz19.setText(ob10.getString("Name")+"("+ob10.getString("zlfs")+")");
															 jdrz20.setText(ob29.getString("Name")+"("+ob29.getString("tpfs")+")");
															 final String cc19 = ob10.getString("whrid");
															 jdrz19.setOnClickListener(new OnClickListener() {
																	
																	@Override
																	public void onClick(View arg0) {
																		Intent intent = new Intent();
																		intent.setClass(Ranking_c.this, FriendInfo.class);
																		Bundle bundle = new Bundle();
																		bundle.putString("state", "C");
																		bundle.putString("WHRID", cc19);
																		intent.putExtras(bundle);
																		startActivity(intent);
																	}
																});
															 final String cc20 = ob29.getString("whrid");
															 jdrz20.setOnClickListener(new OnClickListener() {
																	
																	@Override
																	public void onClick(View arg0) {
																		Intent intent = new Intent();
																		intent.setClass(Ranking_c.this, FriendInfo.class);
																		Bundle bundle = new Bundle();
																		bundle.putString("state", "C");
																		bundle.putString("WHRID", cc20);
																		intent.putExtras(bundle);
																		startActivity(intent);
																	}
																});
														 }
													 }
												 }
											 }
										 }
									 }
								 }
							 }
						 }
					}
					
			

				} catch (JSONException e) {
					// The exception is only printed: no message is shown, and the table stays
					// visible with whatever rows were filled before the failure.
					e.printStackTrace();
				}

			}
		}
	};
	
	
	
	
	private void getInfo() {

		// 从文件读出json 个人信息
		SharedPreferences per = getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE);
		// If the key is absent, the default leaves nothing to parse, so nextValue throws, the
		// catch below is reached and no view is set.
		json = per.getString("json", "");

		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			// nextValue returns the top-level JSON value as it is; the cast expects the stored
			// profile to be an object.
			JSONObject person = (JSONObject) jsonTokener.nextValue();
			String LB = person.getString("LB");
			// The comparison is exact and case-sensitive; any other LB value takes the ranking
			// branch below.
			if (LB.equals("Student")) {
				// All the getInt reads come before the first view change, so a missing or
				// non-numeric key throws before the panel is switched.
				int ID = person.getInt("ID");// 名字排行
				int piccount = person.getInt("piccount");// 上传图片总数
				int zlcount = person.getInt("zlcount");// 上传资料总数 加上 上传日志评论数
																				
				int jzcount = person.getInt("jzcount");// 点赞总数jz
				int zsdcount = person.getInt("zsdcount");// 知识点
				int zlxxcount = person.getInt("zlxxcount");// 工程资料
				int zgtzfjzcount = person.getInt("zgtzfjzcount");// 指导图片点赞
				int xzcount = person.getInt("xzcount");// 阅读规范
				int ZF = person.getInt("ZF");// 总分

				int zlpl = person.getInt("zlpl");// 评论
				int zlz = person.getInt("zlz");// 被赞

				// Hides R1 and shows L1, switching to the personal score panel.
				R1.setVisibility(View.GONE);
				L1.setVisibility(View.VISIBLE);
				text1.setText(zlcount + "");
				text2.setText(piccount + "");
				text3.setText(ZF + "");
				text4.setText(zlpl + "");
				text5.setText(zlz + "");
				// With ID 4 and ZF 35, this shows 第4名 here, and title below becomes 总得分：35 and
				// 排名：4 on two lines in ranking_T.
				text6.setText("第" + ID + "名");

				title = "总得分：" + ZF + "\n排名：" + ID;

				// all and all2 are cleared, so ranking_T2 and ranking_T3 show nothing; all3 lists
				// nine component scores, one per line, for ranking_T4.
				all = "";
				all2 = "";
				all3 = "日志得分：" + zlcount + "\n" + "评论日志得分：" + zlpl + "\n" + "日志被赞得分：" + zlz + "\n" + "图片得分：" + piccount + "\n"
						+ "赞别人图片得分：" + zgtzfjzcount + "\n" + "图片被赞得分：" + jzcount + "\n" + "知识点得分：" + zsdcount + "\n"
						+ "工程资料得分：" + zlxxcount + "\n" + "阅读规范得分：" + xzcount + "";

			} else {
				// The three detail views are hidden, but they still receive the empty strings set
				// below.
				ranking_T2.setVisibility(View.GONE);
				ranking_T3.setVisibility(View.GONE);
				ranking_T4.setVisibility(View.GONE);
				title = "达人排行榜";

				// The web call runs off the main thread. json is replaced only after it returns,
				// and message 1 then hands control back to handler.
				new Thread() {
					public void run() {
						// 根据老师得用户名来确定
						json = WebServiceUtil.everycanforStr("id", "", "", "",userid, "", "", 0, "getZLZPLDR2");
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);

					}
				}.start();

			}

			// Writes the header and the three detail texts in both branches; title was set above
			// in each, so the header changes right away even when the table waits for the web
			// reply.
			if (ranking_T != null) {
				ranking_T.setText(title);
				ranking_T2.setText(all);
				ranking_T3.setText(all2);
				ranking_T4.setText(all3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void Back() {
		Intent intent = new Intent();
		intent.setClass(Ranking_c.this, Login.class);
		finish();
		startActivity(intent);
	}

	private void setClick() {
		ranking_B.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				
					// 跳转功能页面
					Intent intent = new Intent();
					// finish() only schedules this activity to close, so the startActivity after
					// it still launches MainFragmentActivity, and this screen does not remain on
					// the back stack.
					intent.setClass(Ranking_c.this, MainFragmentActivity.class);
					finish();
					startActivity(intent);
				

			}
		});

	}

	private void findView() {

		
		
		// The views bound here are used by getInfo and the handler, so this must run after
		// setContentView and before both.
		ranking_T = (Button) this.findViewById(R.id.ranking_T);
		ranking_B = (Button) this.findViewById(R.id.ranking_B);
		ranking_T2 = (TextView) this.findViewById(R.id.ranking_T2);
		ranking_T3 = (TextView) this.findViewById(R.id.ranking_T3);
		ranking_T4 = (TextView) this.findViewById(R.id.ranking_T4);
		list = (ListView) this.findViewById(R.id.list);
		Tab = (TableLayout) this.findViewById(R.id.Tab);
		jdrz1 = (TextView) this.findViewById(R.id.jdrz1);
		jdrz2 = (TextView) this.findViewById(R.id.jdrz2);
		jdrz3 = (TextView) this.findViewById(R.id.jdrz3);
		jdrz4= (TextView) this.findViewById(R.id.jdrz4);
		jdrz5 = (TextView) this.findViewById(R.id.jdrz5);
		jdrz6= (TextView) this.findViewById(R.id.jdrz6);
		jdrz7 = (TextView) this.findViewById(R.id.jdrz7);
		jdrz8= (TextView) this.findViewById(R.id.jdrz8);
		jdrz9 = (TextView) this.findViewById(R.id.jdrz9);
		jdrz10= (TextView) this.findViewById(R.id.jdrz10);
		jdrz11= (TextView) this.findViewById(R.id.jdrz11);
		jdrz12= (TextView) this.findViewById(R.id.jdrz12);
		jdrz13 = (TextView) this.findViewById(R.id.jdrz13);
		jdrz14= (TextView) this.findViewById(R.id.jdrz14);
		jdrz15= (TextView) this.findViewById(R.id.jdrz15);
		jdrz16= (TextView) this.findViewById(R.id.jdrz16);
		jdrz17= (TextView) this.findViewById(R.id.jdrz17);
		jdrz18 = (TextView) this.findViewById(R.id.jdrz18);
		jdrz19= (TextView) this.findViewById(R.id.jdrz19);
		jdrz20 = (TextView) this.findViewById(R.id.jdrz20);
		// R1 and L1 are the two alternative panels; getInfo hides R1 and shows L1 only for a
		// student profile.
		R1 = (RelativeLayout) this.findViewById(R.id.R1);
		L1 = (LinearLayout) this.findViewById(R.id.L1);

		text1 = (TextView) this.findViewById(R.id.text1);// 上传日志
		text2 = (TextView) this.findViewById(R.id.text2);// 上传图片
		text3 = (TextView) this.findViewById(R.id.text3);// 总得分
		text4 = (TextView) this.findViewById(R.id.text4);// 上传评论
															
		text5 = (TextView) this.findViewById(R.id.text5);// 上传点赞
		text6 = (TextView) this.findViewById(R.id.text6);// 排名

		// userid comes from the same preferences file as the profile json, with an empty default;
		// the worker thread in getInfo sends it to the web service.
		userid = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE)
				.getString("userid", "");

	}


}
