/*
 * Backs a list of Studends rows and shows each one as a row with an avatar, a nickname, a class,
 * two count strings and their total. Tapping a row opens StudentNoteList with that row's PID. The
 * constructor reads userid from shared preferences and builds a Volley queue with a
 * BitmapCache-backed ImageLoader. The handler reacts to message codes 1 and 2 by reading the json
 * field. It toasts the follow or unfollow outcome and, on success, refreshes MyFriendsList and
 * FindFriendsList through their static list_Act references when these are set.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.Utils.BitmapCache;
import com.landetro.Utils.MyImageLoader2;
import com.landetro.ZXWNew.FindFriendsList;
import com.landetro.ZXWNew.MyFriendsList;
import com.landetro.ZXWNew.R;
import com.landetro.ZXWNew.StudentNoteList;
import com.landetro.model.Studends;

import java.util.List;

@SuppressLint({ "HandlerLeak", "WorldWriteableFiles" ,"WorldReadableFiles", "ShowToast"}) 
public class MyStudendAdapter extends BaseAdapter{
	private Context context;	           // 上下文
	private String userid;
	private LayoutInflater listContainer;  // 视图容器
	private List<Studends> listItems;
	public DisplayImageOptions options;
	private String json;
	private MyImageLoader2 myImageLoader2;
    private   RequestQueue queue;

	private ImageLoader imageLoader;

	// Caches a row's child views on the row through setTag, so recycled rows skip the findViewById
	// lookups.
	public final class ListItemView{               // 自定义控件集合  
        public ImageView image;
		public NoScrollGridView detail;
		public TextView text01;
		public TextView text02;
		public TextView text03;
		public TextView text04;
	    public TextView text05;
	}

	public MyStudendAdapter(Context context, List<Studends> data) {
		this.context = context;            
		this.listContainer =  LayoutInflater.from(context);    // 创建视图容器并设置上下文
		this.listItems = data;	
		// The preferences file name comes from a string resource, and userid falls back to an
		// empty string when the key is absent.
		SharedPreferences sp=context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
        userid=sp.getString("userid", "");
		queue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
	}
	
	public int getCount() {
		return listItems.size();
	}
	  
	public Object getItem(int arg0) {
		return null;
	}
	  
	// Only swaps the list reference and does not call notifyDataSetChanged, so the caller has to
	// do that before the list redraws.
	public void setmes(List<Studends> data){
		this.listItems = data; 
	}
	public long getItemId(int arg0) {
		return 0;
	}
	
	// The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
	// toasts and refreshes run on that thread.
	private Handler handler = new Handler()
    {
    	public void handleMessage(android.os.Message msg) 
    	{    
			super.handleMessage(msg);
			// For code 1 a reply of "1" means followed and "2" means already followed, and
			// anything else, including null, shows the failure toast.
			if(msg.what==1){
			     if(json!=null&&context!=null&&json.equals("1")){
					Toast.makeText(context, "关注成功！", Toast.LENGTH_LONG).show();
					if(MyFriendsList.list_Act!=null){
				    	MyFriendsList.list_Act.onRefresh();
					}
					if(FindFriendsList.list_Act!=null){
						FindFriendsList.list_Act.onRefresh();
					}
			     }
			     else if(json!=null&&context!=null&&json.equals("2")){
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
			     }
			     else{
			    	 Toast.makeText(context, "取消关注失败！", Toast.LENGTH_LONG).show();  
			     }
			}
    	}
    };	

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final ListItemView	listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.listitem4_1, null);    
			listItemView.image= (ImageView) convertView.findViewById(R.id.imageItem);
            listItemView.text01=(TextView) convertView.findViewById(R.id.text01);
            listItemView.text02=(TextView) convertView.findViewById(R.id.text02);
            listItemView.text03=(TextView) convertView.findViewById(R.id.text03);
            listItemView.text04=(TextView) convertView.findViewById(R.id.text04);
            listItemView.text05=(TextView) convertView.findViewById(R.id.text05);
            listItemView.detail = (NoScrollGridView) convertView.findViewById(R.id.gridView);
             convertView.setTag(listItemView);		
		} else {
			listItemView = (ListItemView)convertView.getTag();
		}
		// Resets to the placeholder first, because a recycled row would otherwise keep the
		// previous row's avatar when this row has no picture.
		listItemView.image.setImageResource(R.drawable.txempty);
		// The avatar loads only when ZP is non-null, non-empty and not the literal text "null",
		// and its URL is the WHRTX resource followed by ZP.
		if(listItems.get(position).getZP()!=null&&!listItems.get(position).getZP().equals("")&&!listItems.get(position).getZP().equals("null")){
 		   myImageLoader2 = new MyImageLoader2(context);
 		  myImageLoader2.DisplayImage( context.getResources().getString(R.string.WHRTX) + listItems.get(position).getZP(), listItemView.image);
 		}
		listItemView.text01.setText( listItems.get(position).getNc());
		listItemView.text02.setText(listItems.get(position).getUserclass());
		listItemView.text03.setText(listItems.get(position).getWpy());
		listItemView.text04.setText(listItems.get(position).getYpy());
		// Both counts must parse as decimal integers or parseInt throws, for example Wpy "3" and
		// Ypy "4" give "共7篇".
		listItemView.text05.setText("共"+(Integer.parseInt(listItems.get(position).getWpy())+Integer.parseInt(listItems.get(position).getYpy()))+"篇");  
		

        // The listener is set again on every bind so that a recycled row opens the entry at the
        // current captured position rather than the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		Studends email = (Studends)listItems.get(position);
        		
                Intent intent = new Intent();
                intent.setClass(context, StudentNoteList.class);
                Bundle b = new Bundle();
           	 	b.putString("PID", email.getPID());
                intent.putExtras(b);
				context.startActivity(intent);
        	}
		});
		
		return convertView;
	}
}
