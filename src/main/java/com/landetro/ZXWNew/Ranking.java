/*
 * Shows a score screen whose content depends on the "LB" field of a JSON object saved in shared
 * preferences. For "Student" it fills a score summary and a per-category breakdown straight from
 * that saved object. For any other value it runs a web service call on a worker thread, which
 * stores the reply in the json field and posts message 1 to the handler. The handler then fills a
 * ten-row, two-column table on the main thread, whose cells open FriendInfo for the clicked row's
 * whrid. findView must bind the views before getInfo and setClick use them.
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

/**
 * The suppressed warning concerns the anonymous Handler subclass in the handler field, which keeps
 * a reference to this activity.
 */
@SuppressLint({"HandlerLeak"})
public class Ranking extends Activity{

	// Title button; getInfo writes title into it.
	private Button ranking_T;
	// Lower button; setClick makes it open MainFragmentActivity and close this screen.
	private Button ranking_B;
	// ranking_T2 to ranking_T4 show all, all2 and all3; the non-student path hides all three.
	private TextView ranking_T2;
	private TextView ranking_T3;
	private TextView ranking_T4;
	// Holds the saved JSON text from preferences first; on the non-student path the worker thread
	// overwrites it with the service reply that the handler parses.
	private String json;
	// Texts for ranking_T2, ranking_T3, ranking_T4 and ranking_T; only the student path fills
	// all3, and getInfo copies all four into the views at its end.
	private String all="";
	private String all2="";
	private String all3="";
	private String title="";
	private ListView list;
	
	// Leaderboard table, made visible by the handler only after both reply arrays have parsed.
	private TableLayout Tab;
	// R1 is hidden and L1 shown on the student path; neither changes on the other path.
	private RelativeLayout R1;
	private LinearLayout L1;
	// Twenty cells read as ten rows: cell 2i+1 shows ZR entry i as Name(zlfs) and cell 2i+2 shows
	// PLR entry i as Name(tpfs), for i from 0 to 9.
	private TextView jdrz1,jdrz2,jdrz3,jdrz4,jdrz5,jdrz6,jdrz7,jdrz8,jdrz9,jdrz10,jdrz11,jdrz12,jdrz13,jdrz14,jdrz15,jdrz16,jdrz17,jdrz18,jdrz19,jdrz20;   
	
	// Student summary: zlcount, piccount, ZF, zlpl, zlz and the rank line built from ID.
	private TextView text1,text2,text3,text4,text5,text6;
	
	// Only the first back event (repeat count 0) calls Back; held-key repeats and other keys go
	// straight to the superclass, and the first back event also reaches it after Back has run.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 Back();
		 }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);
		
		// findView has to come first: getInfo writes to R1, L1, text1 to text6 and the ranking_T
		// views, and setClick needs ranking_B, all of which are null until bound.
		findView();
		getInfo();
		setClick();
	}
	
	// Chooses the screen's mode from the saved JSON: fills the summary views directly, or starts
	// the leaderboard fetch whose result arrives later through handler.
	private void getInfo(){
		// The preferences file name comes from a string resource; a missing "json" key yields the
		// empty default.
		SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.SharedPreferences), Activity.MODE_PRIVATE);
		json=preferences.getString("json", "");
		JSONTokener jsonTokener = new JSONTokener(json);  
	    
        JSONObject person;
		try {
			// nextValue parses the first JSON value in the text; malformed text throws
			// JSONException, caught below, and the views then keep their layout state.
			person = (JSONObject) jsonTokener.nextValue();
			// Exact, case-sensitive match: only "Student" takes the summary path, while a missing
			// LB key throws JSONException rather than reaching the else branch.
			if(person.getString("LB").equals("Student")){
				// All eleven numbers are read before any view is touched, so a key that is missing
				// or cannot be read as a number throws before R1, L1 or the texts change.
				int ID = person.getInt("ID");
				int piccount =person.getInt("piccount");
				int zlcount = person.getInt("zlcount");
				int jzcount = person.getInt("jzcount");
				int zsdcount = person.getInt("zsdcount");
				int zlxxcount = person.getInt("zlxxcount");
				int zgtzfjzcount = person.getInt("zgtzfjzcount");
				int xzcount = person.getInt("xzcount");
				
				int ZF = person.getInt("ZF");
				int zlpl = person.getInt("zlpl");
				int zlz = person.getInt("zlz");
				
				// Swaps the layouts: the summary block L1 replaces R1 on this path.
				R1.setVisibility(View.GONE);
				L1.setVisibility(View.VISIBLE);
				
				text1.setText(zlcount+"");
				text2.setText(piccount+"");
				text3.setText(ZF+"");
				text4.setText(zlpl+"");
				text5.setText(zlz+"");
				// The rank shown is the ID field: ID=3 gives "第3名".
				text6.setText("第"+ID+"名");
				
				// Two lines, for example ZF=120 and ID=3 give "总得分：120" then "排名：3".
				title="总得分："+ZF+"\n"+"排名："+ID;
				// all and all2 are emptied so ranking_T2 and ranking_T3 show nothing; all3 gets a
				// nine-line breakdown, one label and value per line, with no trailing newline.
				all="";
				all2="";
				all3="日志得分："+zlcount+"\n"
						+"评论日志得分："+zlpl+"\n"				
						+"日志被赞得分："+zlz+"\n"	
						+"图片得分："+piccount+"\n"		
						+"赞别人图片得分："+zgtzfjzcount+"\n"
						+"图片被赞得分："+jzcount+"\n"
						+"知识点得分："+zsdcount+"\n"
						+"工程资料得分："+zlxxcount+"\n"
						+"阅读规范得分："+xzcount;
				
				
				
			}else{
				// Only the title and the table are used on this path, so the three detail lines
				// are hidden.
				ranking_T2.setVisibility(View.GONE);
				ranking_T3.setVisibility(View.GONE);
				ranking_T4.setVisibility(View.GONE);
				
				title="达人排行榜";
				// The service call runs off the main thread and hands its result back through
				// handler, so every view update still happens on the main thread.
				new Thread() {
					public void run() {
						// The last argument names the service operation; the reply replaces the
						// preferences text in json, which the handler reads after this message
						// arrives.
						json = WebServiceUtil.everycanforStr("", "", "", "","","", "", 0, "getZLZPLDR");
						Message msg = new Message();
						// 1 is the only code handleMessage acts on.
						msg.what = 1;
						handler.sendMessage(msg);
					};
				}.start();
			}
			// On the non-student path this runs right after the thread starts, so the title shows
			// before the reply arrives.
			if(ranking_T!=null){
				ranking_T.setText(title);
				ranking_T2.setText(all);
				ranking_T3.setText(all2);
				ranking_T4.setText(all3);
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
	
	// Created during field initialisation on the main thread, so it is bound to that thread's
	// looper and handleMessage may update views.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				try {
					JSONObject responseJSON;
					// The reply must be a JSON object holding both a "ZR" and a "PLR" entry;
					// either one missing throws before the table is shown.
					responseJSON = new JSONObject(json);
					// getString yields JSON text for a nested array as well as for a string, and
					// new JSONArray reparses it, so ZR works as a real array or as a string
					// containing array text.
					String ZR = responseJSON.getString("ZR");
					JSONArray array = new JSONArray(ZR);
					String PLR = responseJSON.getString("PLR");
					JSONArray array2 = new JSONArray(PLR);
					
					// Reached only when both arrays parsed, so a reply without them leaves the
					// table as the layout defines it.
					Tab.setVisibility(View.VISIBLE);
					
					JSONObject ob;
					JSONObject ob2;
                   
                    // Both arrays are read by index 0 through 9. opt returns null past the end,
                    // so a shorter array stops at its first missing row (caught below) and the
                    // rows after it stay empty.
                    ob =(JSONObject) array.opt(0);
                    ob2 =(JSONObject) array2.opt(0);
                    
                    // Row 0 fills jdrz1 and its listener before PLR entry 0 is read, so a ZR row
                    // with no PLR counterpart still leaves jdrz1 clickable.
                    jdrz1.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    // Each whrid goes into its own final local because ob and ob2 are reassigned
                    // every row and an anonymous listener can only capture final locals; each
                    // listener thus keeps its own row's id.
                    final String cc1=ob.getString("whrid");
                    jdrz1.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					// All twenty listeners open FriendInfo with state "C" and differ only
        					// in the captured WHRID value.
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc1);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    jdrz2.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc2=ob2.getString("whrid");
                    jdrz2.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc2);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                                     
                    ob =(JSONObject) array.opt(1);        
                    ob2 =(JSONObject) array2.opt(1);
                    
                    // From row 1 on both texts are set before either listener, so if PLR ends
                    // before ZR, that row's ZR cell shows its text but gets no click listener.
                    jdrz3.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz4.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc3=ob.getString("whrid");
                    jdrz3.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc3);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc4=ob2.getString("whrid");
                    jdrz4.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc4);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    ob =(JSONObject) array.opt(2);        
                    ob2 =(JSONObject) array2.opt(2);
                    
                    jdrz5.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz6.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc5=ob.getString("whrid");
                    jdrz5.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc5);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc6=ob2.getString("whrid");
                    jdrz6.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc6);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    ob =(JSONObject) array.opt(3);        
                    ob2 =(JSONObject) array2.opt(3);
                    
                    jdrz7.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz8.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc7=ob.getString("whrid");
                    jdrz7.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc7);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc8=ob2.getString("whrid");
                    jdrz8.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc8);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    ob =(JSONObject) array.opt(4);        
                    ob2 =(JSONObject) array2.opt(4);
                    
                    jdrz9.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz10.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc9=ob.getString("whrid");
                    jdrz9.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc9);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc10=ob2.getString("whrid");
                    jdrz10.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc10);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    ob =(JSONObject) array.opt(5);        
                    ob2 =(JSONObject) array2.opt(5);
                    
                    jdrz11.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz12.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc11=ob.getString("whrid");
                    jdrz11.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc11);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc12=ob2.getString("whrid");
                    jdrz12.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc12);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    ob =(JSONObject) array.opt(6);        
                    ob2 =(JSONObject) array2.opt(6);
                    
                    jdrz13.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz14.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc13=ob.getString("whrid");
                    jdrz13.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc13);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc14=ob2.getString("whrid");
                    jdrz14.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc14);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    ob =(JSONObject) array.opt(7);        
                    ob2 =(JSONObject) array2.opt(7);
                    
                    jdrz15.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz16.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc15=ob.getString("whrid");
                    jdrz15.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc15);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc16=ob2.getString("whrid");
                    jdrz16.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc16);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    ob =(JSONObject) array.opt(8);        
                    ob2 =(JSONObject) array2.opt(8);
                    
                    jdrz17.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz18.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc17=ob.getString("whrid");
                    jdrz17.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc17);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc18=ob2.getString("whrid");
                    jdrz18.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc18);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    // Index 9 is the last row read; entries past the tenth in either array are not
                    // shown.
                    ob =(JSONObject) array.opt(9);        
                    ob2 =(JSONObject) array2.opt(9);
                    
                    jdrz19.setText(ob.getString("Name")+"("+ob.getString("zlfs")+")");
                    jdrz20.setText(ob2.getString("Name")+"("+ob2.getString("tpfs")+")");
                    final String cc19=ob.getString("whrid");
                    jdrz19.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc19);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                    
                    final String cc20=ob2.getString("whrid");
                    jdrz20.setOnClickListener(new View.OnClickListener() {
        				
        				@Override
        				public void onClick(View arg0) {
        					Intent intent = new Intent();
        					intent.setClass(Ranking.this, FriendInfo.class);
        					Bundle bundle = new Bundle();
        					bundle.putString("state", "C");
        					bundle.putString("WHRID", cc20);
        					intent.putExtras(bundle);
        					startActivity(intent);
        				}
        			});
                        
                    
				} catch (Exception e) {
					// Catches every exception here, including NullPointerException from a missing
					// row and ClassCastException from a non-object element; cells filled before
					// the failure keep their text and listeners.
					e.printStackTrace();
				}
			}
		}
	};
	
	// Goes back to Login; called from onKeyDown for the first back event.
	private void Back(){
		Intent intent = new Intent();
		intent.setClass(Ranking.this, Login.class);
		// finish only marks this activity to close, so the following startActivity still launches
		// Login.
		finish();
		startActivity(intent);
	}
	
	private void setClick(){
		// Same pattern as Back, but the lower button leads to MainFragmentActivity.
		ranking_B.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Ranking.this, MainFragmentActivity.class);
				finish();
				startActivity(intent);
			}
		});
	}
	
	private void findView(){
		// findViewById returns null for ids missing from the ranking layout, which is what the
		// ranking_T null check in getInfo guards against.
		ranking_T = (Button) findViewById(R.id.ranking_T);
		ranking_B = (Button)findViewById(R.id.ranking_B);
		ranking_T2 = (TextView)findViewById(R.id.ranking_T2);
		ranking_T3 = (TextView)findViewById(R.id.ranking_T3);
		ranking_T4 = (TextView)findViewById(R.id.ranking_T4);
		list = (ListView)findViewById(R.id.list);
		Tab = (TableLayout)findViewById(R.id.Tab);
		
		// jdrz1 to jdrz20 are bound in order, matching the row layout that handleMessage fills:
		// odd ids for ZR and even ids for PLR.
		jdrz1=(TextView) findViewById(R.id.jdrz1);
		jdrz2=(TextView) findViewById(R.id.jdrz2);
		jdrz3=(TextView) findViewById(R.id.jdrz3);
		jdrz4=(TextView) findViewById(R.id.jdrz4);
		jdrz5=(TextView) findViewById(R.id.jdrz5);
		jdrz6=(TextView) findViewById(R.id.jdrz6);
		jdrz7=(TextView) findViewById(R.id.jdrz7);
		jdrz8=(TextView) findViewById(R.id.jdrz8);
		jdrz9=(TextView) findViewById(R.id.jdrz9);
		jdrz10=(TextView) findViewById(R.id.jdrz10);	
		jdrz11=(TextView) findViewById(R.id.jdrz11);
		jdrz12=(TextView) findViewById(R.id.jdrz12);
		jdrz13=(TextView) findViewById(R.id.jdrz13);
		jdrz14=(TextView) findViewById(R.id.jdrz14);
		jdrz15=(TextView) findViewById(R.id.jdrz15);
		jdrz16=(TextView) findViewById(R.id.jdrz16);
		jdrz17=(TextView) findViewById(R.id.jdrz17);
		jdrz18=(TextView) findViewById(R.id.jdrz18);
		jdrz19=(TextView) findViewById(R.id.jdrz19);
		jdrz20=(TextView) findViewById(R.id.jdrz20);
		
		// Used only by the student path, which hides R1 and shows L1.
		R1=(RelativeLayout) findViewById(R.id.R1);
		L1=(LinearLayout) findViewById(R.id.L1);
		
		// Bound here so getInfo can write the student summary into them.
		text1=(TextView) findViewById(R.id.text1);
		text2=(TextView) findViewById(R.id.text2);
		text3=(TextView) findViewById(R.id.text3);
		text4=(TextView) findViewById(R.id.text4);
		text5=(TextView) findViewById(R.id.text5);
		text6=(TextView) findViewById(R.id.text6);
	}
}
