/*
 * Binds a list of Friend records to rows showing an avatar, three text fields, a follow/unfollow
 * button and an optional grid of pictures. Tapping the button starts AddFriend or DelFriend on a
 * new thread, chosen by the row's state. Each posts the web-service reply through handler to the
 * thread that built the adapter, which shows a toast and, on success, refreshes the MyFriendsList
 * and FindFriendsList screens if they are open. Tapping a grid picture opens ImagePagerActivity at
 * that picture.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.landetro.ZXWNew.FindFriendsList;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.ZXWNew.MyFriendsList;
import com.landetro.ZXWNew.R;
import com.landetro.model.Friend;

import java.util.List;

@SuppressLint({"HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles","ShowToast"})
@SuppressWarnings("deprecation")
public class MyFriendAdapter extends BaseAdapter {
	private LayoutInflater listContainer;           
	// setmes only swaps this reference, so the list is not redrawn until notifyDataSetChanged is
	// called on the adapter.
	private List<Friend> listItems;    
	// Read once in the constructor (empty string if never stored) and sent with every follow or
	// unfollow request.
	private String userid;        
	public DisplayImageOptions options ;// 创建图片加载配置  
	private Context context;
	private RequestQueue queue;
	private ImageLoader imageLoader;//异步加载图片   
	private MyImageLoader2 myImageLoader2;
	
	// Holds the looked-up views of one inflated row and is stored as the row's tag, so a recycled
	// row skips the findViewById calls.
	public final class ListItemView{                
		public ImageView image;
		public TextView text01;
		public TextView text02;
		public TextView text03;   
		public ImageView imagedel;     
		public NoScrollGridView detail;  
	}  
	
	public MyFriendAdapter(Context context,List<Friend> listItems) {  
		this.context=context;
		listContainer=LayoutInflater.from(context);         
		this.listItems=listItems;  
		SharedPreferences preferences = context.getSharedPreferences(
				context.getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		userid=preferences.getString("userid", "");
		queue=Volley.newRequestQueue(context);
		imageLoader=new ImageLoader(queue, new BitmapCache());
	}  
	public int getCount() {          
		return listItems.size();        
	}               
	public Object getItem(int position) {             
		return null;         
	}
	public void setmes(List<Friend> listItems){
		this.listItems = listItems;
	}
	// The row id is the Friend's ID field, not the position.
	public long getItemId(int position) {        
		return listItems.get(position).ID;             
	}

	public View getView(final int position, View convertView, ViewGroup parent) {   
		ListItemView  listItemView=null;             
		if (convertView == null) {               
			listItemView = new ListItemView();   
			 convertView = listContainer.inflate(R.layout.listitem4, null);  
			listItemView.image = (ImageView)convertView.findViewById(R.id.imageItem);     
			listItemView.text01= (TextView)convertView.findViewById(R.id.text01);               
			listItemView.text02 = (TextView)convertView.findViewById(R.id.text02);
			listItemView.text03 =(TextView)convertView.findViewById(R.id.text03);               
			listItemView.imagedel = (ImageView)convertView.findViewById(R.id.imagedel);
			listItemView.detail = (NoScrollGridView)convertView.findViewById(R.id.gridView);
			convertView.setTag(listItemView);             
		}else {               
			listItemView = (ListItemView)convertView.getTag();               
		}  
		// The avatar is reset to the placeholder first, so a recycled row does not keep the
		// previous friend's picture when this friend has none.
		listItemView.image.setImageResource(R.drawable.txempty);
        // A load is started only when the avatar path is non-null, non-empty and not the literal
        // text "null"; the path is appended to the base string resource WHRTX, and a new
        // MyImageLoader2 is made for each such row.
        if(listItems.get(position).getWHRTX()!=null&&!listItems.get(position).getWHRTX().equals("")&&!listItems.get(position).getWHRTX().equals("null")){
        	myImageLoader2 = new MyImageLoader2(context);
    		myImageLoader2.DisplayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getWHRTX(), listItemView.image);
        }
    	listItemView.text01.setText(listItems.get(position).getWHRXM());
    	listItemView.text02.setText(listItems.get(position).getCollege());
    	listItemView.text03.setText(listItems.get(position).getSign());
    	// State "Y" means the friend is already followed, so the button offers removal; any other
    	// state offers adding.
    	if(listItems.get(position).getState().equals("Y")){
    		listItemView.imagedel.setBackgroundResource(R.drawable.remove_interest);
    	}else{
    		listItemView.imagedel.setBackgroundResource(R.drawable.add_interest);
    	}
    	// The listener is replaced on every bind and captures this row's position; the state is
    	// read again at click time, and the request runs on a new thread so the blocking web call
    	// stays off the UI thread.
    	listItemView.imagedel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Thread() {
					public void run() {
						if (listItems.get(position).getState().equals("Y")) {
							DelFriend(position);
						} else {
							AddFriend(position);
						}
					}
				}.start();
			}
		});
    	// The grid is shown only when there is at least one URL; otherwise it is hidden, so a
    	// recycled row does not show the previous friend's pictures.
    	if(listItems.get(position).getUrls()!=null&&listItems.get(position).getUrls().length>0){
    		listItemView.detail.setVisibility(View.VISIBLE);
    		MyGridAdapter adapter = new MyGridAdapter(listItems.get(position).getUrls(),context);
             listItemView.detail.setAdapter(adapter);
             listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 				
 				@Override
 				public void onItemClick(AdapterView<?> parent, View view, int position1,
 						long id) {
 					// position1 is the index inside the grid and position the row, so tapping the
 					// third picture of row 5 opens the pager at index 2 over row 5's URLs.
 					imageBrower(position1, listItems.get(position).getUrls());
 					
 				}
 			});
    	}else{
    		listItemView.detail.setVisibility(View.GONE);
    	}
       
		return convertView;
	}
	private void AddFriend(int position) {
		// The response travels in message 1 itself, so the handler reads the reply of this call.
		String json = WebServiceUtil.everycanforStr("id", "userid", "", "", listItems.get(position).getWHRID(), userid, "", 0, "AddFriend");
		Message message = new Message();
    	message.what = 1;
    	message.obj = json;
    	handler.sendMessage(message);
	}
	// Same request pattern as AddFriend, but calls the DelFriend method and tags the reply as
	// message 2.
	private void DelFriend(int position) {
		String json = WebServiceUtil.everycanforStr("id", "userid", "", "", listItems.get(position).getWHRID(), userid, "", 0, "DelFriend");
		Message message = new Message();
    	message.what = 2;
    	message.obj = json;
    	handler.sendMessage(message);
	}
	// Created with the adapter and bound to the Looper of the thread that constructs it, so the
	// adapter must be built on a thread with a Looper. A reply of "1" means success; for message 1
	// a reply of "2" means the friend was already followed; anything else, including null, gives a
	// failure toast.
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
	    {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			if(msg.what==1){
				if(json!=null&&context!=null&&json.equals("1")){
					Toast.makeText(context, "关注成功！", Toast.LENGTH_LONG).show();
					if(MyFriendsList.list_Act!=null){
						MyFriendsList.list_Act.onRefresh();
					}
					if(FindFriendsList.list_Act!=null){
						FindFriendsList.list_Act.onRefresh();
					}
				}else if(json!=null&&context!=null&&json.equals("2")){
					Toast.makeText(context, "您已经关注过了！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "关注失败！", Toast.LENGTH_LONG).show();
				}
			}else if(msg.what==2){
				if(json!=null&&context!=null&&json.equals("1")){
					Toast.makeText(context, "取消关注成功！", Toast.LENGTH_LONG).show();
					if(MyFriendsList.list_Act!=null){
						MyFriendsList.list_Act.onRefresh();
					}
					if(FindFriendsList.list_Act!=null){
						FindFriendsList.list_Act.onRefresh();
					}
				}else{
					Toast.makeText(context, "取消关注失败！", Toast.LENGTH_LONG).show();
				}
			}
			
	    }
	};
	// Passes the whole URL array and the tapped index as the extras image_urls and image_index.
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
}
