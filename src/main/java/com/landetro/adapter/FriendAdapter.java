/*
 * Binds Friend items to listitem4 rows and lets each row follow or unfollow that user through a
 * web-service call. An icon click starts a background thread that runs AddFriend or DelFriend,
 * each of which posts the reply string to the handler. A follow also starts a second thread that
 * sends a contact invitation through EMContactManager and posts code 3 or 4. The handler turns
 * codes 1 to 4 into toasts and, on success, refreshes the static FindFriendsList and MyFriendsList
 * instances when they are non-null. The current user's id and name are read once from shared
 * preferences in the constructor and used in every request and invitation.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.easemob.chat.EMContactManager;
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

@SuppressLint({ "HandlerLeak", "ShowToast", "WorldWriteableFiles", "WorldReadableFiles" })
public class FriendAdapter extends BaseAdapter {
	
	private LayoutInflater listContainer;//试图容器
	
	private Context context;
	
	private List<Friend> listItems; 
	
	// Read once at construction, defaulting to an empty string, so a later change in preferences
	// is not seen by this adapter instance.
	private String userid,uxm;
	
	private RequestQueue queue;
	private ImageLoader imageLoader; 
	
	public FriendAdapter(Context context,List<Friend> list){
		super();
		this.context=context;
		listContainer = LayoutInflater.from(context); 
		this.listItems=list;
		this.userid=context.getSharedPreferences(context.getString(R.string.SharedPreferences),Context.MODE_PRIVATE).getString("userid", "");	
		this.uxm=context.getSharedPreferences(context.getString(R.string.SharedPreferences),Context.MODE_PRIVATE).getString("uxm", "");	
		queue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());   
			
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	public void setmes(List<Friend> list){
		this.listItems=list;
	}

	@Override
	public long getItemId(int position) {
		return listItems.get(position).ID;
	}

	private MyImageLoader2 myImageLoader2;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ListItemView listItemView = null;
		// A row is inflated only when no recycled view is passed in; otherwise its cached holder
		// is taken from the tag.
		if (convertView == null) {
			//获取list_item布局文件的试图
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.listitem4,null);
			
			//获取控件对象
			listItemView.image=(ImageView) convertView.findViewById(R.id.imageItem);
			listItemView.text01=(TextView) convertView.findViewById(R.id.text01);
			listItemView.text02=(TextView) convertView.findViewById(R.id.text02);
			listItemView.text03=(TextView) convertView.findViewById(R.id.text03);
			listItemView.imagedel=(ImageView) convertView.findViewById(R.id.imagedel);
			listItemView.detail=(NoScrollGridView) convertView.findViewById(R.id.gridView);
			
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// The placeholder is set first so that a recycled row never keeps the previous user's
		// avatar when this item has none.
		listItemView.image.setImageResource(R.drawable.txempty);
		// The literal string "null" is rejected along with null and the empty string, so any of
		// the three leaves the placeholder.
		if((listItems.get(position).getWHRTX()!=null)&&(!(listItems.get(position).getWHRTX().equals("")))&&(!(listItems.get(position).getWHRTX().equals("null")))){
			myImageLoader2=new MyImageLoader2(context);
			myImageLoader2.DisplayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getWHRTX(), listItemView.image);
		}		
		listItemView.text01.setText(listItems.get(position).getWHRXM());
		listItemView.text02.setText(listItems.get(position).getCollege());
		listItemView.text03.setText(listItems.get(position).getSign());
		// getState() must not be null. "Y" shows the remove icon and a click unfollows; anything
		// else shows the add icon and a click follows and sends a contact invitation.
		if(listItems.get(position).getState().equals("Y")){
			listItemView.imagedel.setBackgroundResource(R.drawable.remove_interest);
		}else{
			listItemView.imagedel.setBackgroundResource(R.drawable.add_interest);			
		}
		
		// The listener is replaced on every bind so that it captures this row's position rather
		// than the position the recycled view was first built for.
		listItemView.imagedel.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// The network call runs off the main thread, and results come back through
				// handler, which is bound to the looper of the thread that built the adapter, for
				// the toasts and refreshes.
				new Thread() { 
					@Override
					public void run() {
						// The state is read again at click time from the list as it is then, not
						// as it was when the icon was drawn.
						if(listItems.get(position).getState().equals("Y")){
							DelFriend(position);		
						}else{
							AddFriend(position);
							// Started after AddFriend has returned, whatever its reply was.
							new Thread(new Runnable(){
								public void run() {
									try {
										context.getResources().getString(R.string.Add_a_friend);										
										// Success of addContact posts code 3; any exception posts
										// code 4.
										EMContactManager.getInstance().addContact(listItems.get(position).getWHRID(), uxm+"邀请你加为好友");
										Message ms7=new Message();
										ms7.what=3;
										handler.sendMessage(ms7);
									} catch (Exception e) {
										Message ms7=new Message();
										ms7.what=4;
										handler.sendMessage(ms7);
									}
								}
							}).start();
						}
					}
				}.start();
				
			}
		});

		// The grid is shown only for a non-null, non-empty URL array and is hidden otherwise, so a
		// recycled row drops the previous item's images.
		if(listItems.get(position).getUrls()!=null&&listItems.get(position).getUrls().length>0){
			listItemView.detail.setVisibility(View.VISIBLE);			
			listItemView.detail.setAdapter(new MyGridAdapter(listItems.get(position).getUrls(),context));
			// The outer position selects the item, and position1 is the tapped cell within its
			// grid.
			listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position1, long id) {
					imageBrower(position1, listItems.get(position).getUrls());										
				}
			});
		}else{
			listItemView.detail.setVisibility(View.GONE);
		}
		
		
		return convertView;
		
	}
	private void AddFriend(int k){
		// A blocking web-service call on the click thread, with the target's WHRID and the current
		// userid; the reply, which may be null, is posted as code 1.
		String reply = WebServiceUtil.everycanforStr("id","userid","","",listItems.get(k).getWHRID(),userid,"",0,"AddFriend");
		Message msg 	= 	new Message ();        
		msg .what 		= 	1;         
		msg.obj = reply;
		handler.sendMessage(msg);
	}

	private void DelFriend(int k){
		// The same call shape as AddFriend, for the DelFriend operation; its reply is posted as
		// code 2.
		String reply = WebServiceUtil.everycanforStr("id","userid","","",listItems.get(k).getWHRID(),userid,"",0,"DelFriend");
		Message msg 	= 	new Message ();        
		msg .what 		= 	2;         
		msg.obj = reply;
		handler.sendMessage(msg);
	}
	
	// Code 1 handles the follow reply: "1" means success, "2" means the user is already followed,
	// and anything else, including null, means failure. Code 2 handles the unfollow reply, where
	// "1" means success. Codes 3 and 4 report whether the invitation was sent.
	private Handler handler = new Handler() {      
        @Override         
        public void handleMessage (Message  msg) {          
        	super.handleMessage(msg);
        	String json = (String) msg.obj;
       	   	if(msg.what == 1) {                
       	   	 if(json!=null&&context!=null&&json.equals("1")){
	       	   	Toast.makeText(context, "关注成功！", Toast.LENGTH_LONG).show();
	       	   	// After a follow, FindFriendsList is searched again with an empty string; after an
	       	   	// unfollow it gets onRefresh. MyFriendsList gets onRefresh in both cases, and each
	       	   	// refresh is skipped when its static field is null.
	       	   	if(FindFriendsList.list_Act!=null){
	       	   		FindFriendsList.list_Act.search("");
	       	   	}
	       	   	if(MyFriendsList.list_Act!=null){
	       	   		MyFriendsList.list_Act.onRefresh();
	       	   	}
       	   	 }else if(json!=null&&context!=null&&json.equals("2")){
       	   		Toast.makeText(context, "您已经关注过了！", Toast.LENGTH_LONG).show();
       	   	 }else{
       	   		Toast.makeText(context, "关注失败！", Toast.LENGTH_LONG).show();
       	   	 }
       	   	}else if (msg.what == 2){        	   		
           	   	if(json!=null&&context!=null&&json.equals("1")){
    	       	   	Toast.makeText(context, "取消关注成功！", Toast.LENGTH_LONG).show();
    	       	   	if(FindFriendsList.list_Act!=null){
    	       	   		FindFriendsList.list_Act.onRefresh();
    	       	   	}
    	       	   	if(MyFriendsList.list_Act!=null){
    	       	   		MyFriendsList.list_Act.onRefresh();
    	       	   	}
           	   	}else{
           	   		Toast.makeText(context, "取消关注失败！", Toast.LENGTH_LONG).show();
           	   	}
       	   	}else if(msg.what == 3){
       	   		String s1 = context.getResources().getString(R.string.send_successful);
				Toast.makeText(context.getApplicationContext(), s1, Toast.LENGTH_LONG).show();
       	   	}else if(msg.what == 4){
       	   		String s2 = context.getResources().getString(R.string.Request_add_buddy_failure);
				Toast.makeText(context.getApplicationContext(), s2, Toast.LENGTH_LONG).show();
       	   	}
        }     
	}; 

	
	// Holder kept in each row view's tag so the child views are looked up only once.
	public final class ListItemView{
		public ImageView image;
		public TextView text01;
		public TextView text02;
		public TextView text03;
		public ImageView imagedel;
		public NoScrollGridView detail;
	}
	
	
    /**   
     * 启动图片浏览器   
     * @param position   当前选择的图片index 
     * @param urls2   图片路径数组  
     */     
    private void imageBrower(int position, String[] urls2) {     	
        // Sends the whole URL array and the tapped index; for example, tapping the third thumbnail
        // sends image_index 2.
        Intent intent = new Intent(context, ImagePagerActivity.class);     
        intent.putExtra("image_urls", urls2);      
        intent.putExtra("image_index", position);      
        context.startActivity(intent);         
    }      

	public DisplayImageOptions options;

}
