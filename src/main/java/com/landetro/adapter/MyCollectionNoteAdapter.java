/*
 * Binds a list of Journal entries to recycled list rows and wires each row's buttons to remote
 * calls. Each row shows the author's avatar, note text, review notes, likes, parsed comments and
 * an image grid. The constructor reads the current user's id, unit and nickname from shared
 * preferences, and row binding compares entries against those values. Unsharing, liking and
 * commenting each start a thread that calls WebServiceUtil and posts the reply string to the
 * handler with what set to 3, 1 or 2. On success the handler shows a Toast and asks
 * MyCollectionNoteList.list_Act to refresh.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.Utils.BitmapCache;
import com.landetro.Utils.MyImageLoader2;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.ZXWNew.FriendInfo;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.ZXWNew.MyCollectionNoteList;
import com.landetro.ZXWNew.R;
import com.landetro.model.Journal;

import java.util.Arrays;
import java.util.List;

@SuppressLint({"ShowToast","HandlerLeak","WorldReadableFiles","WorldWriteableFiles"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyCollectionNoteAdapter extends BaseAdapter {
	private LayoutInflater listContainer;// 视图容器
	private List<Journal> listItems;// 数据
	private RequestQueue queue;
	private ImageLoader imageLoader;
	public DisplayImageOptions options;
	private MyImageLoader2 myImageLoader2;
	private String userid;
	private Context context;
	private String nickname;
	private String udw;
	
	// Both preference reads open the same file, because the name comes from the same string
	// resource. userid and udw default to "", while nickname defaults to null, which turns off the
	// liked-icon check in getView.
	public MyCollectionNoteAdapter(Context context,List<Journal> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		SharedPreferences pref=context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		userid=pref.getString("userid", "");
		SharedPreferences pre2=context.getSharedPreferences(context.getResources().getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		udw=pre2.getString("udw", "");
		nickname=pre2.getString("NC", null);
		// Each adapter creates its own Volley queue, which backs the ImageLoader together with a
		// BitmapCache.
		queue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
	}
	
	// listItems must not be null here, or in setmes callers, because its size is the row count.
	public int getCount() {
		return listItems.size();
	}

	// Always returns null, so rows reach their Journal through listItems by position, never
	// through getItem.
	public Object getItem(int position) {
		return null;
	}
	// Only swaps the list reference; the list view shows the new data after notifyDataSetChanged
	// is called on this adapter.
	public void  setmes(List<Journal> listItems){
		this.listItems = listItems;
	}


	public long getItemId(int position) {
		// The row id is the Journal's ID field, so the list view reports it in item-click
		// callbacks.
		return listItems.get(position).ID;
	};

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ListItemView listItemView;// 自定义控件集合 
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图  
			convertView = listContainer.inflate(R.layout.listitem3,null);
			
			listItemView.image=(ImageView) convertView.findViewById(R.id.imageItem);
			listItemView.text01=(TextView) convertView.findViewById(R.id.text01);
			listItemView.text02=(TextView) convertView.findViewById(R.id.text02);
			listItemView.text03=(TextView) convertView.findViewById(R.id.text03);
			listItemView.text04=(TextView) convertView.findViewById(R.id.text04);
			listItemView.text05=(TextView) convertView.findViewById(R.id.text05);
			listItemView.text06=(TextView) convertView.findViewById(R.id.text06);
			listItemView.text07=(TextView) convertView.findViewById(R.id.text07);
			listItemView.dianzanpic = (ImageView) convertView.findViewById(R.id.dianzanpic);
			listItemView.lspf=(ImageView) convertView.findViewById(R.id.lspf);
			listItemView.bt1=(Button) convertView.findViewById(R.id.bt1);
			listItemView.bt2=(Button) convertView.findViewById(R.id.bt2);
			listItemView.bt3=(Button) convertView.findViewById(R.id.bt3);
			listItemView.newtext=(TextView) convertView.findViewById(R.id.newtext);
			listItemView.newtext2=(TextView) convertView.findViewById(R.id.newtext2);
			listItemView.detail = (NoScrollGridView)convertView.findViewById(R.id.gridView);

			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag(); 
		}

		
		// Resetting to the placeholder first keeps a recycled row from briefly showing the
		// previous entry's avatar.
		listItemView.image.setImageResource(R.drawable.txempty);
		// The avatar loads only when WHRTX is non-empty and not the text "null". The URL is the
		// WHRTX string resource with the value appended, and each bind creates a new
		// MyImageLoader2.
		if(listItems.get(position).getWHRTX()!=null&&!listItems.get(position).getWHRTX().equals("")&&!listItems.get(position).getWHRTX().equals("null")){
			myImageLoader2 = new MyImageLoader2(context);
			myImageLoader2.DisplayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getWHRTX(), listItemView.image);
		}
		listItemView.text01.setText(listItems.get(position).getWHRXM());
		listItemView.text02.setText(listItems.get(position).getWHSJ());
		listItemView.text03.setText(listItems.get(position).getNR());
		listItemView.text04.setText(listItems.get(position).getGCMC());
		listItemView.newtext.setText(listItems.get(position).getGCMC1());
		if(listItems.get(position).getPhone()!=null&&!listItems.get(position).getPhone().equals("")&&!listItems.get(position).getPhone().equals("null")){
			listItemView.newtext2.setVisibility(View.VISIBLE);
			listItemView.newtext2.setText("来自"+listItems.get(position).getPhone());
		}else{
			listItemView.newtext2.setVisibility(View.GONE);
		}
		// A badge shows only when LSPF is "1" or "2" and GCMC equals the user's unit udw. text07
		// holds LSYJ, plus DWYJ on a second line when DWPF is "1" or "2". For example, LSPF "2",
		// LSYJ "ok", DWPF "1" and DWYJ "good" give badge lspf2 and text "ok\ngood". If LSYJ is
		// empty, text07 is hidden even when DWPF is set.
		if(listItems.get(position).getLSPF()!=null&&listItems.get(position).getLSPF().equals("1")&&listItems.get(position).getGCMC().equals(udw)){
			listItemView.lspf.setVisibility(View.VISIBLE);
			listItemView.lspf.setBackground(context.getResources().getDrawable(R.drawable.lspf1));
			if(listItems.get(position).getLSYJ()!=null&&!listItems.get(position).getLSYJ().equals("")){
				listItemView.text07.setVisibility(View.VISIBLE);
				if(listItems.get(position).getDWPF()!=null&&(listItems.get(position).getDWPF().equals("1")||listItems.get(position).getDWPF().equals("2"))){
					listItemView.text07.setText(listItems.get(position).getLSYJ()+"\n"+listItems.get(position).getDWYJ());
				}else{
					listItemView.text07.setText(listItems.get(position).getLSYJ());
				}
			}else{
				listItemView.text07.setVisibility(View.GONE);
			}
		}else if(listItems.get(position).getLSPF()!=null&&listItems.get(position).getLSPF().equals("2")&&listItems.get(position).getGCMC().equals(udw)){
			listItemView.lspf.setVisibility(View.VISIBLE);
			listItemView.lspf.setBackground(context.getResources().getDrawable(R.drawable.lspf2));
			if(listItems.get(position).getLSYJ()!=null&&!listItems.get(position).getLSYJ().equals("")){
				listItemView.text07.setVisibility(View.VISIBLE);
				if(listItems.get(position).getDWPF()!=null&&(listItems.get(position).getDWPF().equals("1")||listItems.get(position).getDWPF().equals("2"))){
					listItemView.text07.setText(listItems.get(position).getLSYJ()+"\n"+listItems.get(position).getDWYJ());
				}else{
					listItemView.text07.setText(listItems.get(position).getLSYJ());
				}
			}else{
				listItemView.text07.setVisibility(View.GONE);
			}
		}
		else{
			// With no matching badge, DWYJ is shown on its own when DWPF is "1" or "2". Otherwise
			// the badge and the text are both hidden.
			if(listItems.get(position).getDWPF()!=null&&(listItems.get(position).getDWPF().equals("1")||listItems.get(position).getDWPF().equals("2"))){
				listItemView.text07.setVisibility(View.VISIBLE);
				listItemView.lspf.setVisibility(View.GONE);
				listItemView.text07.setText(listItems.get(position).getDWYJ());
			}else{
				listItemView.text07.setVisibility(View.GONE);
				listItemView.lspf.setVisibility(View.GONE);
			}
		}
		// This is a substring test, so the like button is hidden whenever the author name contains
		// the user id.
		if(listItems.get(position).getWHRXM().contains(userid)){
			listItemView.bt2.setVisibility(View.GONE);
		}else{
			listItemView.bt2.setVisibility(View.VISIBLE);
		}
		if(listItems.get(position).getPraisesName()!=null&&!listItems.get(position).getPraisesName().equals("")){
			listItemView.text05.setVisibility(View.VISIBLE);
			listItemView.dianzanpic.setVisibility(View.VISIBLE);
			listItemView.text05.setText(listItems.get(position).getPraisesName());
		}else{
			listItemView.text05.setVisibility(View.GONE);
			listItemView.dianzanpic.setVisibility(View.GONE);
		}
		if(listItems.get(position).getIsshoucang()!=null&&listItems.get(position).getIsshoucang().equals("1")){
			listItemView.bt1.setBackgroundResource(R.drawable.share_p);
		}else{
			listItemView.bt1.setBackgroundResource(R.drawable.share);
		}
		// PraisesName is a comma-separated list, so the liked icon needs an exact match of the
		// nickname to one entry.
		if(nickname!=null&&listItems.get(position).getPraisesName()!=null&&Arrays.asList(listItems.get(position).getPraisesName().split(",")).contains(nickname)){
			listItemView.bt2.setBackgroundResource(R.drawable.zan11_p);
		}else{
			listItemView.bt2.setBackgroundResource(R.drawable.zan11);
        }
		// Records are separated by "&@&@" and fields by "&@&". A record shows fields 1, 2 and 3 as
		// "name:  text  time". For example, "0&@&Ann&@&hi&@&10:00&@&@1&@&Bob&@&@ok&@&11:00" splits
		// into three pieces. The piece "1&@&Bob" has two fields, so it is joined with the next,
		// giving Bob, "@ok" and 11:00.
		if(listItems.get(position).getComment()!=null&&!listItems.get(position).getComment().equals("")){
			String show ="";
			String comment[]=listItems.get(position).getComment().split("&@&@");
			String rec="";
			for(int i=0;i<comment.length;i++){
				// A field starting with "@" also yields "&@&@", so short pieces are joined back.
				rec+=comment[i];
				// The -1 limit keeps trailing empty fields, so a record whose last field is empty
				// still counts as four fields.
				String comment2[]=rec.split("&@&",-1);
				if(comment2.length<4&&i<comment.length-1){
					rec+="&@&@";
					continue;
				}
				// A complete record clears the buffer, so the next piece starts a new record.
				rec="";
				show += comment2[1]+":  "+comment2[2]+"  "+comment2[3]+"\n";
			}
			// Drops the final newline added after the last record.
			if(comment.length>0){
				show = show.substring(0, show.length()-1);
			}
			listItemView.text06.setVisibility(View.VISIBLE);
			listItemView.text06.setText(show);
		}else{
			listItemView.text06.setVisibility(View.GONE);
		}
		
		// Opens FriendInfo for the entry's author, passing state "C" and WHRID in the bundle.
		listItemView.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, FriendInfo.class);
				Bundle bundle=new Bundle();
				bundle.putString("state", "C");
				bundle.putString("WHRID", listItems.get(position).getWHRID());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// Unsharing asks for confirmation first. The network call runs on a new thread because it
		// blocks, and its result returns through the handler.
		listItemView.bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				new AlertDialog.Builder(context).setTitle("提示").setMessage("确定取消分享吗?").setNegativeButton("取消",null).setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new Thread(){
								public void run() {
									// position is read when the thread runs, so it indexes
									// whatever list setmes has set by then.
									SouCang(position);
								};
							}.start();
						}
					}).show();
			}
		});
		// Liking has no confirmation and starts the request at once.
		listItemView.bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Thread(){
					public void run() {
						ZLZ(position);
					};
				}.start();
	     }
		});
		listItemView.bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The EditText is final, so its text is read only when the dialog is confirmed. An
				// empty comment is still sent.
				final EditText inputServer = new EditText(context);
				new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("填写评论").setView(inputServer).setNegativeButton("取消", null).setPositiveButton("确定",
					    new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	new Thread(){
									public void run() {
										ZLPL(inputServer.getText().toString(),position);  
									};
								}.start();
					        }
					    }).show();
	     }
		});
		// The grid is hidden when the entry has no URLs. Otherwise it gets a new MyGridAdapter
		// each time the row is bound.
		if(listItems.get(position).getUrls()!=null&&listItems.get(position).getUrls().length>0){
			listItemView.detail.setVisibility(View.VISIBLE);
			listItemView.detail.setAdapter(new MyGridAdapter(listItems.get(position).getUrls(), context));
			listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int parposition, long id) {
					// parposition is the tapped cell in the grid, while position picks the row
					// whose URL array goes to the pager.
					imageBrower(parposition, listItems.get(position).getUrls());
				}
			});
		}else{
			listItemView.detail.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}
	
	// Created on the thread that builds the adapter, so Toasts and list refreshes run there. what
	// is 1 for a like, 2 for a comment and 3 for unsharing. The result is read from msg.obj,
	// which the worker thread sets before it sends the message.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {  
			 super.handleMessage(msg); 
			// The reply is always a String or null, as set by the three request methods below.
			String json = (String) msg.obj;
			// For likes, "1" means success and triggers a refresh, "2" means already liked, and
			// any other reply, including null, shows failure.
			if(msg.what == 1){ 
				if(json!=null&&context!=null&&json.equals("1")){
					Toast.makeText(context, "点赞成功！", Toast.LENGTH_LONG).show();
					if(MyCollectionNoteList.list_Act!=null){
						MyCollectionNoteList.list_Act.onRefresh();
					}
				}else if(json!=null&&context!=null&&json.equals("2")){
					Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "点赞失败！", Toast.LENGTH_LONG).show();
				}	
	       }else if(msg.what == 2){
	    	   // For comments, "2" or null shows failure and any other non-empty reply counts as
	    	   // success. An empty string shows nothing.
	    	   if(json!=null&&context!=null&&json.equals("2")){
	    		   Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
				}else if(json!=null&&context!=null&&!json.equals("")){
					Toast.makeText(context, "评论成功！", Toast.LENGTH_LONG).show();
					if(MyCollectionNoteList.list_Act!=null){
						MyCollectionNoteList.list_Act.onRefresh();
					}
				}else if(json==null&&context!=null){
					Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
				}
	       }else if(msg.what == 3){
	    	   // For unsharing, only "1" counts as success; every other reply shows failure.
	    	   if(json!=null&&context!=null&&json.equals("1")){
	    		   Toast.makeText(context, "取消分享成功！", Toast.LENGTH_LONG).show();
	    		   if(MyCollectionNoteList.list_Act!=null){
  					MyCollectionNoteList.list_Act.onRefresh();
  					}
				}else{
					Toast.makeText(context, "取消分享失败！", Toast.LENGTH_LONG).show();
				}
	       }
		 }  
	};
	
	// Runs on a worker thread. It sends the user id and the entry's ID with method name
	// "UNSouCang" and posts the raw reply as what 3.
	private void SouCang(int position) {
		String json = WebServiceUtil.everycanforStr("userid","","","id",userid,"","",listItems.get(position).getID(),"UNSouCang");
	    
		Log.d("noteapp", "SouCang:"+json);
		Message msg = new Message();
        msg.what = 3;
        msg.obj = json;
        handler.sendMessage(msg);
	}
	
	// Same request shape as SouCang with method "ZLZ", posted as what 1.
	private void ZLZ(int position) {
		String json = WebServiceUtil.everycanforStr("userid","","","id",userid,"","",listItems.get(position).getID(),"ZLZ");
	    Message msg = new Message();
        msg.what = 1;
        msg.obj = json;
        handler.sendMessage(msg);
	}
	
	// Sends the comment text nr with the user id and the entry's ID under method "ZLPL", posted as
	// what 2.
	private void ZLPL(String nr,int position) {
		String json = WebServiceUtil.everycanforStr("PLNR","userid","","id",nr,userid,"",listItems.get(position).getID(),"ZLPL");
		Log.d("noteapp", "ZLPL:"+json);
		Message msg = new Message();
        msg.what = 2;
        msg.obj = json;
        handler.sendMessage(msg);
	}
	
	// Passes the whole URL array and the tapped index, so the pager can open on that image and
	// move through the rest.
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	
	 // One holder is kept per inflated row in its tag, and getView refills it on every bind.
	 public final class ListItemView{                //自定义控件集合
		 public ImageView image;
		 public Button bt1;
		 public Button bt2;
		 public Button bt3;
		 public TextView text01;
		 public TextView text02;
		 public TextView text03;
		 public TextView text04;
		 public TextView newtext;
		 public TextView text05;
		 public TextView text06;
		 public TextView text07;
		 public ImageView dianzanpic;
		 public ImageView lspf;
		 public TextView  newtext2;
		 public NoScrollGridView detail;
	 }
	
}
