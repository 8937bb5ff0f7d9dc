/*
 * Binds a list of journals to rows showing the avatar, text, review notes, photo grid, praise
 * names and comments, and wires each row's share, praise and comment buttons. A button click
 * stores the target journal and views in shared fields, and a background thread then calls the web
 * service and writes its reply to json. The handler reads json and those fields, updates the
 * journal object and the row, and clears iswebbing. Since these fields are shared, iswebbing lets
 * only one such request run at a time across all rows.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.ZXWNew.FriendInfo;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.ZXWNew.MyShareDialog;
import com.landetro.ZXWNew.Note_Check;
import com.landetro.ZXWNew.R;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "ShowToast", "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FindJournalAdapter extends BaseAdapter {
	
	/** 上下文 */
	private Context context;
	/** 将xml布局文件生成相应的视图 */
	private LayoutInflater listContainer;
	/** 存储列表中的数据 */
	private List<Journal> listItems;
	
	// The current user's values, read once in the constructor; each defaults to an empty string
	// when the preference key is absent.
	private String userid;
	private String NC;
	private String USERTYPE;
	private String udw;
	
	// Last web service reply, written by a background thread just before it posts a message, then
	// read by the handler to choose the toast and the update.
	private String json;
	// Text of the comment being sent, kept so the handler can add it to the journal once the
	// server accepts it.
	private String NR;
	
	// Targets of the request in flight: the journal, the button whose background shows the result,
	// and the praise and comment views to redraw. Each request method sets them before calling the
	// server.
	private Journal journalall;
	private Button bbt1;
	public TextView text05all;
	public TextView text06all;
	public ImageView dianzanpicall;
	
	private Tencent mTencent; 
	private IWXAPI api;
	
	// iswebbing is true from a button click until the handler or a dialog cancel clears it, and
	// blocks clicks on every row meanwhile. iswebbing2 guards only the comment request thread.
	private Boolean iswebbing = false;
	private Boolean iswebbing2 = false;
	
	public DisplayImageOptions options;
	
	// The lists are not copied, so the journal objects the handler edits are the ones this adapter
	// shows.
	public FindJournalAdapter(Context context, List<Journal> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		
		
	    SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		userid = settings.getString("userid", "");
		NC = settings.getString("NC", "");
		USERTYPE = context.getSharedPreferences(context.getResources().getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("USERTYPE", "");
		udw = context.getSharedPreferences(context.getResources().getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("udw", "");
		
		// Both clients get the application context, so they do not hold a reference to the
		// Activity. Only the WeChat client is registered with its app id here.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());
		
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
	}
	
	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}
	
	// Only swaps the backing list; rows redraw after the caller calls notifyDataSetChanged, as
	// with any BaseAdapter.
	public void setmes(List<Journal> listItems) {
		this.listItems = listItems;
	}
	
	// Row ids are journal IDs, not positions.
	public long getItemId(int position) {
		return listItems.get(position).ID;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Holder pattern: views are looked up once when a row is inflated and cached in the tag,
		// so a recycled row only needs rebinding.
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.listitem3, null);
			listItemView.image=(ImageView) convertView.findViewById(R.id.imageItem);
			listItemView.text01=(TextView)convertView.findViewById(R.id.text01);
			listItemView.text02=(TextView)convertView.findViewById(R.id.text02);
			listItemView.text03=(TextView)convertView.findViewById(R.id.text03);
			listItemView.text04=(TextView)convertView.findViewById(R.id.text04);
			listItemView.text05=(TextView)convertView.findViewById(R.id.text05);
			listItemView.text06=(TextView)convertView.findViewById(R.id.text06);
			listItemView.text07=(TextView)convertView.findViewById(R.id.text07);
			listItemView.dianzanpic=(ImageView) convertView.findViewById(R.id.dianzanpic);
			listItemView.lspf=(ImageView) convertView.findViewById(R.id.lspf);
			listItemView.bt1=(Button)convertView.findViewById(R.id.bt1);
			listItemView.bt2=(Button)convertView.findViewById(R.id.bt2);
			listItemView.bt3=(Button)convertView.findViewById(R.id.bt3);
			listItemView.newtext=(TextView)convertView.findViewById(R.id.newtext);
			listItemView.newtext2=(TextView)convertView.findViewById(R.id.newtext2);
			listItemView.detail = (NoScrollGridView) convertView.findViewById(R.id.gridView);
			
			convertView.setTag(listItemView);
		}
		else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// The placeholder is set first so a recycled row never keeps the last journal's avatar
		// while the new one loads. The literal text "null" counts as no avatar, like null or an
		// empty string.
		listItemView.image.setImageResource(R.drawable.txempty);
		if(listItems.get(position).getWHRTX()!=null && !listItems.get(position).getWHRTX().equals("") && !listItems.get(position).getWHRTX().equals("null")){
			ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX) + listItems.get(position).getWHRTX(), listItemView.image);
		}
		listItemView.text01.setText(listItems.get(position).getWHRXM());
		listItemView.text02.setText(listItems.get(position).getWHSJ());
		listItemView.text03.setText(listItems.get(position).getNR());
		listItemView.text04.setText(listItems.get(position).getGCMC());
		listItemView.newtext.setText(listItems.get(position).getGCMC1());
		
		// Shows a "from" line only when a phone value is present; otherwise the line is hidden,
		// because a recycled row may still show it.
		if(listItems.get(position).getPhone()!=null && !listItems.get(position).getPhone().equals("") && !listItems.get(position).getPhone().equals("null")){
			listItemView.newtext2.setVisibility(View.VISIBLE);
			listItemView.newtext2.setText("来自" + listItems.get(position).getPhone());
		}
		else{
			listItemView.newtext2.setVisibility(View.GONE);
		}
		
		// LSPF "1" or "2" picks the badge drawable, and both branches do the same for the note.
		// With LSYJ "good" and DWPF "1", text07 shows "good", then DWYJ on a second line. With no
		// LSYJ the note is hidden, even if DWPF is set.
		if(listItems.get(position).getLSPF()!=null && listItems.get(position).getLSPF().equals("1")){
			listItemView.lspf.setVisibility(View.VISIBLE);
			listItemView.lspf.setBackground(context.getResources().getDrawable(R.drawable.lspf1));
			if(listItems.get(position).getLSYJ()!=null && !listItems.get(position).getLSYJ().equals("")){
				listItemView.text07.setVisibility(View.VISIBLE);
				if(listItems.get(position).getDWPF()!=null && (listItems.get(position).getDWPF().equals("1") || listItems.get(position).getDWPF().equals("2"))){
					listItemView.text07.setText(listItems.get(position).getLSYJ() + "\n" + listItems.get(position).getDWYJ());
				}else{
					listItemView.text07.setText(listItems.get(position).getLSYJ());
				}
			}
			else{
				listItemView.text07.setVisibility(View.GONE);
			}
		}
		else if(listItems.get(position).getLSPF()!=null && listItems.get(position).getLSPF().equals("2")){
			listItemView.lspf.setVisibility(View.VISIBLE);
			listItemView.lspf.setBackground(context.getResources().getDrawable(R.drawable.lspf2));
			if(listItems.get(position).getLSYJ()!=null && !listItems.get(position).getLSYJ().equals("")){
				listItemView.text07.setVisibility(View.VISIBLE);
				if(listItems.get(position).getDWPF()!=null && (listItems.get(position).getDWPF().equals("1") || listItems.get(position).getDWPF().equals("2"))){
					listItemView.text07.setText(listItems.get(position).getLSYJ() + "\n" + listItems.get(position).getDWYJ());
				}else{
					listItemView.text07.setText(listItems.get(position).getLSYJ());
				}
			}
			else{
				listItemView.text07.setVisibility(View.GONE);
			}
		}
		else{
			// With no LSPF badge, DWPF "1" or "2" shows DWYJ alone; every branch sets both views'
			// visibility, because recycled rows carry the old state.
			if(listItems.get(position).getDWPF()!=null && (listItems.get(position).getDWPF().equals("1") || listItems.get(position).getDWPF().equals("2"))){
				listItemView.lspf.setVisibility(View.GONE);
				listItemView.text07.setVisibility(View.VISIBLE);
				listItemView.text07.setText(listItems.get(position).getDWYJ());
			}else{
				listItemView.text07.setVisibility(View.GONE);
				listItemView.lspf.setVisibility(View.GONE);
			}
		}
		// Hides the praise button when the author name contains the stored user id.
		if(listItems.get(position).getWHRXM().contains(userid)){
			listItemView.bt2.setVisibility(View.GONE);
		}else{
			listItemView.bt2.setVisibility(View.VISIBLE);
		}
		//收藏按钮
		if(listItems.get(position).getIsshoucang()!=null && listItems.get(position).getIsshoucang().equals("1")){
			listItemView.bt1.setBackgroundResource(R.drawable.share_p);
		}else{
			listItemView.bt1.setBackgroundResource(R.drawable.share);
		}
		//点赞按钮
		if(listItems.get(position).getPraisesName()!=null && !NC.equals("") && Arrays.asList(listItems.get(position).getPraisesName().split(",")).contains(NC)){
			listItemView.bt2.setBackgroundResource(R.drawable.zan11_p);
		}else{
			listItemView.bt2.setBackgroundResource(R.drawable.zan11);
		}
		//点赞列表
		if(listItems.get(position).getPraisesName()!=null && !listItems.get(position).getPraisesName().equals("")){
			listItemView.text05.setVisibility(View.VISIBLE);
			listItemView.dianzanpic.setVisibility(View.VISIBLE);
			// Praise names are drawn from the PraisesID list, not from the PraisesName text that
			// the check above uses.
			addDzAction(listItems.get(position).getPraisesID(), listItemView.text05);
		}else{
			listItemView.text05.setVisibility(View.GONE);
			listItemView.dianzanpic.setVisibility(View.GONE);
		}
		//评论列表
		if(listItems.get(position).getComment()!=null && !listItems.get(position).getComment().equals("")){
			String comment = "";
			// Stored comments are joined by "&@&@", and each holds four fields split by "&@&": id,
			// name, text and time. Given "u2&@&Bob&@&@ok&@&10:05", the split yields "u2&@&Bob" and
			// "ok&@&10:05". The first has only two fields, so it is held with "&@&@" added, and
			// the next pass rebuilds four fields: "u2", "Bob", "@ok" and "10:05".
			String[] ssz = listItems.get(position).getComment().split("&@&@");
			String rec = "";
			for(int j=0; j<ssz.length; j++){
				// A field starting with "@" also yields "&@&@", so short pieces are joined back.
				rec += ssz[j];
				String[] sszz = rec.split("&@&", -1);
				if(sszz.length<4 && j<ssz.length-1){
					rec += "&@&@";
					continue;
				}
				rec = "";
				// Each entry becomes "name:  text  time" on its own line; the id is not shown.
				comment += (sszz[1] + ":  " + sszz[2] + "  " + sszz[3] + "\n");
			}
			// Removes the final newline. A value made only of separators gives split an empty
			// array, and then this trim is skipped, since the comment string is still empty.
			if(ssz.length>0){
				comment = comment.substring(0, comment.length()-1);
			}
			listItemView.text06.setVisibility(View.VISIBLE);
			listItemView.text06.setText(comment);
		}else{
			listItemView.text06.setVisibility(View.GONE);
		}
		
		
		//查看头像
		listItemView.image.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
		        intent.setClass(context, FriendInfo.class);
		        Bundle b=new Bundle();
		        b.putString("state", "C");
		        b.putString("WHRID", listItems.get(position).getWHRID());
		        intent.putExtras(b);
		        context.startActivity(intent);
			}
		});
		// Runs SCThread's body on the main thread; it only attaches the three button listeners for this row and journal.
		// They are replaced on every bind, so clicks always act on the journal now shown.
		new SCThread(listItemView, listItems.get(position)).run();
		//照片
		if(listItems.get(position).getUrls()!=null && listItems.get(position).getUrls().length>0){
			listItemView.detail.setVisibility(View.VISIBLE);
			MyGridAdapter imageAdapter = new MyGridAdapter(listItems.get(position).getUrls(), context);
			listItemView.detail.setAdapter(imageAdapter);
			listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		        @Override
				public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
		        	imageBrower(_position, listItems.get(position).getUrls());
		        }  
		    });  
		}
		else{
			listItemView.detail.setVisibility(View.GONE);
		}
		
		//实习日志详情
        convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Journal scg = (Journal)listItems.get(position); 
				Intent intent=new Intent();
		        intent.setClass(context, Note_Check.class);
		        Bundle b=new Bundle();
		        b.putSerializable("Journal", scg);
		        b.putString("state", "C");
		        intent.putExtras(b);
		        context.startActivity(intent);
			}
        });
        
		return convertView;
	}

	// View holder kept in each row's tag; its fields are public so SCThread and the request
	// methods can reach the row's views.
	public final class ListItemView{                //自定义控件集合  
		public ImageView image;
        public TextView text01;
        public TextView text02;
        public TextView text03;
        public TextView text04;
        public TextView text05;
        public TextView text06;
        public TextView text07;
        public TextView newtext;
        public TextView newtext2;
        public ImageView dianzanpic;
        public ImageView lspf;
		public Button bt1;
		public Button bt2;
		public Button bt3;
		public NoScrollGridView detail;
     }
	
	// Created with the no-argument Handler constructor, so it runs on the Looper of the thread
	// that built the adapter. Codes: 1 praise added, 2 comment added, 3 shared, 4 share removed, 5
	// praise removed. Its results depend on the shared fields still pointing at the journal and
	// views of this request.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what == 1){
				//点赞返回
				if (json != null && context != null && json.equals("1")) {
					Toast.makeText(context, "点赞成功！", Toast.LENGTH_LONG).show();
					if(journalall.getPraisesName()!=null && !journalall.getPraisesName().equals("")){
						PraisesID praisesID = new PraisesID();
						praisesID.setSXRZZ_NC(NC);
						praisesID.setSXRZZ_WHRID(userid);
						List<PraisesID> list = journalall.getPraisesID();
						list.add(praisesID);
						journalall.setPraisesID(list);
						addDzAction(list, text05all);
						journalall.setPraisesName(journalall.getPraisesName()+","+NC);
					}else{
						text05all.setVisibility(View.VISIBLE);
						dianzanpicall.setVisibility(View.VISIBLE);
						journalall.setPraisesName(NC);
						PraisesID praisesID = new PraisesID();
						praisesID.setSXRZZ_NC(NC);
						praisesID.setSXRZZ_WHRID(userid);
						List<PraisesID> list = new ArrayList<PraisesID>();
						list.add(praisesID);
						journalall.setPraisesID(list);
						addDzAction(list, text05all);
					}
					journalall.setIszan("1");
					bbt1.setBackgroundResource(R.drawable.zan11_p);
				}
				else if (json != null && context != null && json.equals("2")) {
					Toast.makeText(context,
							"您已经点过赞了！", Toast.LENGTH_LONG).show();
				} else if (json == null && context != null) {
					Toast.makeText(context, "点赞失败！", Toast.LENGTH_LONG).show();
				}
			}
			else if(msg.what == 2){
				//评论返回
				if (json != null && context != null && json.equals("2")) {
					Toast.makeText(context,
							"评论失败！", Toast.LENGTH_LONG).show();
				} else if (json != null && context != null && !json.equals("")) {
					Toast.makeText(context, "评论成功！", Toast.LENGTH_LONG).show();
					if(journalall.getComment()!=null && !journalall.getComment().equals("")){//userid&@&昵称&@&内容&@&时间
						String str = journalall.getComment();
						journalall.setComment(str + "&@&@" + userid + "&@&" + NC + "&@&" + NR + "&@&" + json);
						text06all.setText(text06all.getText().toString() + "\n" + NC + ":    " + NR + "    " + json);
					}else{
						text06all.setVisibility(View.VISIBLE);
						journalall.setComment(userid + "&@&" + NC + "&@&" + NR + "&@&" + json);
						text06all.setText(NC + ":    " + NR + "    " + json);
					}
				} else if (json == null && context != null) {
					Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
				}
				
				// Frees the comment thread guard; the line at the end of this method also frees
				// iswebbing.
				iswebbing2 = false;
			}
			else if(msg.what == 3){
				//收藏返回
				if (json != null && context != null && json.equals("1")) {
					Toast.makeText(context, "分享成功！", Toast.LENGTH_LONG).show();
					bbt1.setBackgroundResource(R.drawable.share_p);
					journalall.setIsshoucang("1");
				}
				else if (json != null && context != null && json.equals("2")) {
					Toast.makeText(context,
							"您已经分享过了！", Toast.LENGTH_LONG).show();
				} else if (json == null && context != null) {
					Toast.makeText(context, "分享失败！", Toast.LENGTH_LONG).show();
				}
			}
			else if(msg.what == 4){
				//删除分享返回
				if (json != null && context != null && json.equals("1")) {
					Toast.makeText(context, "取消分享成功！", Toast.LENGTH_LONG).show();
					bbt1.setBackgroundResource(R.drawable.share);
					journalall.setIsshoucang("0");
				}else{
					Toast.makeText(context, "取消分享失败！", Toast.LENGTH_LONG).show();
				}
			}
			else if(msg.what == 5){
				//删除点赞返回
				if (json != null && context != null && json.equals("1")) {
					Toast.makeText(context, "取消赞成功！", Toast.LENGTH_LONG).show();
					if(journalall.getPraisesName()!=null && journalall.getPraisesName().contains(",")){
						if(journalall.getPraisesName().startsWith(NC + ",")){
							journalall.setPraisesName(journalall.getPraisesName().substring(NC.length() + 1));
						}
						else if(journalall.getPraisesName().contains("," + NC + ",")){
							journalall.setPraisesName(journalall.getPraisesName().replace("," + NC + ",", ","));
						}
						else if(journalall.getPraisesName().endsWith("," + NC)){
							journalall.setPraisesName(journalall.getPraisesName().substring(0, journalall.getPraisesName().length() - NC.length() - 1));
						}
						List<PraisesID> list = journalall.getPraisesID();
						for(int i=0; i<list.size(); i++){
							if(list.get(i).getSXRZZ_NC().equals(NC)){
								list.remove(i);
							}
						}
						journalall.setPraisesID(list);
						addDzAction(list, text05all);
					}else{
						text05all.setVisibility(View.GONE);
						dianzanpicall.setVisibility(View.GONE);
						journalall.setPraisesName("");
						journalall.setPraisesID(null);
					}
					// Iszan "2" makes the next praise click send an add request, not a removal.
					journalall.setIszan("2");
					bbt1.setBackgroundResource(R.drawable.zan11);
				}
				else {
					Toast.makeText(context, "取消赞失败！", Toast.LENGTH_LONG).show();
				}
			}
			
			// Runs for every message code, so any reply reopens the buttons.
			iswebbing = false;
		}
	};
	
	// Clears tv, then appends one clickable name per entry, separated by commas; an empty list
	// leaves tv blank. Each span covers only the name, not its comma, and opens that person's
	// profile by WHRID.
	public void addDzAction(List<PraisesID> list,TextView tv) {
		tv.setText("");
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i).getSXRZZ_WHRID();
			SpannableString spanNC = null;
			if(i == (list.size() - 1)){
				spanNC = new SpannableString(list.get(i).getSXRZZ_NC());
			}else{
				spanNC = new SpannableString(list.get(i).getSXRZZ_NC() + ",");
			}
			spanNC.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent=new Intent();
			        intent.setClass(context, FriendInfo.class);
			        Bundle b=new Bundle();
			        b.putString("state", "C");
			        b.putString("WHRID", id);
			        intent.putExtras(b);
			        context.startActivity(intent);  
				}
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					// Drawn without an underline in a fixed blue, so the names look like links.
					ds.setColor(Color.parseColor("#225599"));
				}  
			}, 0, list.get(i).getSXRZZ_NC().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.append(spanNC);
			// Needed for the ClickableSpan to receive taps; setting it on each pass has the same
			// effect as setting it once.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	// Holds one row's holder and the journal bound to it, so the listeners made in run capture
	// both.
	class SCThread extends Thread  
    {  
		private ListItemView listItemView;
		private Journal journal;
        public SCThread(ListItemView listItemView,Journal journal){
        	this.listItemView = listItemView;
        	this.journal = journal;
        }  
        @Override
        public void run()  
        {  
           listItemView.bt1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!iswebbing){
						iswebbing = true;
						// The dialog's choice "1", "2" or "3" sends the journal to Qzone, to a
						// WeChat chat or to WeChat Moments.
						final MyShareDialog dialog = new MyShareDialog(context, "", new MyShareDialog.OnCustomDialogListener() {
						    @Override
						    public void back(String str) {
						    	if(str.equals("1")){
						    		shareToQzone(journal);
						    	}else if(str.equals("2")){
						    		shareToWeixing(journal);
						    	}else if(str.equals("3")){
						    		shareToWeixing2(journal);
						    	}
						    }
						});
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					    dialog.show();
						
						// The share is recorded on the server as the dialog opens, whatever is
						// chosen in it.
						new Thread(){
						      public void run(){
						    	  SouCang(journal, listItemView.bt1);
						      };
						    }.start();
					}
				}
           });
           
           listItemView.bt2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!iswebbing){
						iswebbing = true;
						new Thread(){
						      public void run(){
						    	  ZLZ(journal, listItemView.bt2, listItemView.text05, listItemView.dianzanpic);
						      };
						    }.start();
					}
				}
         });
           
           listItemView.bt3.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!iswebbing){
						iswebbing = true;
						final EditText inputServer = new EditText(context);
						// Both the negative button and a cancel clear iswebbing, since no request
						// is sent in either case.
						new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("填写评论").setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								iswebbing = false;
							}

						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								iswebbing = false;
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int which) {
								if (inputServer.getText().toString().equals("")) {
									Toast.makeText(context, "评论内容不能为空！", Toast.LENGTH_LONG).show();
									// 内容为空时阻止对话框关闭
									try {
								        // Setting Dialog's mShowing field to false makes the
								        // dismiss that follows the button press do nothing, so the
								        // dialog stays open for another try. If reflection fails,
								        // the trace is printed and the dialog closes as usual.
								        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								        field.setAccessible(true);
								        field.set(dialog, false);
									} catch (Exception e) {
								        e.printStackTrace();
									}
								} else {
									new Thread(){
									      public void run(){
									    	  if(!iswebbing2){
													iswebbing2 = true;
													ZLPL(inputServer.getText().toString(), journal, listItemView.bt2, listItemView.text06);
												}
									      };
								    }.start();
									try {
								        // Restores mShowing to true so the dismiss below closes
								        // the dialog even after an earlier empty attempt.
								        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								        field.setAccessible(true);
								        field.set(dialog, true);
									} catch (Exception e) {
								        e.printStackTrace();
									}
									dialog.dismiss();
								}
							}
						}).show();
					}
				}
         }); 
  
        }  
    }  
	
	// Listener for the Qzone share: onComplete casts the response to JSONObject and logs it, and
	// errors and cancels do nothing.
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values) {
			Log.d("app", "QQ授权：" + values);
			if(values!=null && !values.equals("null") && !values.equals("[]")) {
				
			}
		}
		@Override
		public void onError(UiError e) {
			
		}
		@Override
		public void onCancel() {
			
		}
	}

	// Title is the author name plus a fixed suffix, and the summary is the journal text. The link
	// carries the journal ID, and only the first photo URL, if any, is sent as the image. The
	// context must be an Activity, or the cast throws.
	private void shareToQzone(Journal journal) {
		final Bundle params = new Bundle();
		params.putString("req_type", "");
		params.putString("title", journal.getWHRXM() + "的实习日志（示例平台）");
		params.putString("summary", journal.getNR());
		params.putString("targetUrl", "http://www.studyportal.example/ZLJD/ZLJD/DQRZ?RZid=" + journal.getID());
		ArrayList<String> list = new ArrayList<String>();
		if(journal.getUrls()!=null && journal.getUrls().length>0){
			list.add(journal.getUrls()[0]);
		}
		params.putStringArrayList("imageUrl", list);
		mTencent.shareToQzone((Activity) context, params, new BaseUiListener());
	}
	
	private void shareToWeixing(Journal journal) {
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.studyportal.example/ZLJD/ZLJD/DQRZ?RZid=" + journal.getID();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = journal.getWHRXM() + "的实习日志（示例平台）";
        msg.description = journal.getNR();
 
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//好友
        api.sendReq(req);
	}
	
	private void shareToWeixing2(Journal journal) {
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.studyportal.example/ZLJD/ZLJD/DQRZ?RZid=" + journal.getID();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = journal.getWHRXM() + "的实习日志（示例平台）";
        msg.description = journal.getNR();
 
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Same message as shareToWeixing, but posted to Moments, not a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
        api.sendReq(req);
	}
	
	// Runs on a background thread. The button and journal are stored before the call so the
	// handler updates this row.
	private void SouCang(final Journal journal, Button bbt) {
		bbt1 = bbt;
		journalall = journal;
		
		// An already shared journal sends no request and no message, so iswebbing must be cleared
		// here or every button would stay blocked.
		if(journal.getIsshoucang()!=null && journal.getIsshoucang().equals("1")){
			//已分享过，不再请求
			iswebbing = false;
		}else{
			//分享
			json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid, "", "", journal.getID(), "SouCang");
			Log.d("app", "SouCang:" + json);
			Message message = new Message();
	  		message.what = 3;
	  		handler.sendMessage(message);
		}
		
	}
	
	// Chooses by Iszan: "1" sends Zdelete and posts code 5, anything else sends ZLZ and posts code
	// 1. The handler then flips Iszan, so clicks alternate add and remove.
	private void ZLZ(final Journal journal, Button bbt, TextView text05, ImageView dianzanpic) {
		bbt1 = bbt;
		text05all = text05;
		dianzanpicall = dianzanpic;
		journalall = journal;
		
		if(journal.getIszan()!=null && journal.getIszan().equals("1")){
			//去掉赞
			json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid, "", "", journal.getID(), "Zdelete");
			Message message = new Message();
	  		message.what = 5;
	  		handler.sendMessage(message);
		}else{
			//加为赞
			json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid, "", "", journal.getID(), "ZLZ");
			Message message = new Message();
	  		message.what = 1;
	  		handler.sendMessage(message);
		}
		
	}
	
	// Calls ZLPL with the comment text, user id and journal ID; NR keeps the text for the handler,
	// which needs it to add the entry.
	private void ZLPL(String nr, final Journal journal, Button bbt, TextView text06) {
		bbt1 = bbt;
		text06all = text06;
		journalall = journal;
		NR = nr;
		//添加评论
		json = WebServiceUtil.everycanforStr("PLNR", "userid", "", "id", nr, userid, "", journal.getID(), "ZLPL");
		Log.d("app", "ZLPL:" + json);
        Message message = new Message();
  		message.what = 2;
  		handler.sendMessage(message);
	}
	
	// Opens the pager on the full URL array, starting at the tapped index.
	private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // 图片url
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

}
