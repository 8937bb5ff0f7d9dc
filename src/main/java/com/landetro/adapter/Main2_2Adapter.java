/*
 * Builds a two-level list of groups and their members: group rows show a title, a member count and
 * an expand arrow, and member rows show an avatar and a name, with a checkbox button on both.
 * Tapping the arrow flips the group's expanded flag and the show flag of each item whose parent ID
 * equals the group's ID, then calls refre on MyXSGL.mm. Tapping a checkbox starts a worker thread
 * that sends one of four web service actions, chosen by the item's LX value. The worker stores the
 * reply in json and the tapped button in bt1_now, and the handler reads them on the thread that
 * created the adapter. A single busy flag lets only one request run at a time across all rows.
 */
package com.landetro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.ZXWNew.MyXSGL;
import com.landetro.ZXWNew.R;
import com.landetro.model.Main2Mol;

import java.util.List;

public class Main2_2Adapter extends BaseAdapter{  
	   
	 private Context context;                                  //运行上下文  
	 private List<Main2Mol> listItems;                             //学生信息表单  
     private LayoutInflater listContainer;                   //视图容器  
    
      
     private String WID;
     private String FID;
     private String username;
     /**
      * Button of the most recently tapped row, set by the worker before its request so that the
      * handler can restyle it for codes 3 and 4.
      */
     private Button bt1_now;

     /**
      * Reply of the latest web service call, written by the worker thread and tested by the
      * handler; a null or empty reply leaves the list as it is.
      */
     private String json;
     
     //请求进行中时忽略新的点击
     private Boolean iswebbing=false;
     /**
      * Runs on the thread that created the adapter. Codes 1 to 4 match the LX values top, topc, 0
      * and 1 posted by the click worker. The busy flag is cleared for every message; in each case
      * the list is refreshed only when the reply json is non-empty.
      */
     private Handler handler = new Handler() {  
 		@Override  
 		public void handleMessage(Message msg) {  
 			super.handleMessage(msg);  
 			// Cleared before the reply is checked, so an empty or null reply still lets the next
 			// tap through.
 			iswebbing=false;
 	        if (msg.what == 1) {    
 	        	if (json!=null&&!json.equals("")) {
 					iswebbing=false;
 					// Group rows get no direct drawable change here; their button drawable is set
 					// from LX the next time getView binds them.
 					MyXSGL.mm.onRefresh();
 				}
 	        }else if (msg.what == 2) {    
 	        	if (json!=null&&!json.equals("")) {
 					iswebbing=false;
 					MyXSGL.mm.onRefresh();
 				}
 	        }else if (msg.what == 3) {    
 	        	if (json!=null&&!json.equals("")) {
 					iswebbing=false;
 					// An LX 0 row's button switches to the drawable that LX 1 rows get, before the
 					// refresh.
 					bt1_now.setBackgroundResource(R.drawable.checkbox_normal);	
	            	MyXSGL.mm.onRefresh();
 				}
 	        }else if (msg.what == 4) {    
 	        	if (json!=null&&!json.equals("")) {
 					iswebbing=false;
 					// The reverse of code 3: an LX 1 row's button goes back to the LX 0 drawable.
 					bt1_now.setBackgroundResource(R.drawable.checkbox_null);
 					MyXSGL.mm.onRefresh();
 				}
 	        }
 	        
 		}  
 	 }; 
     
      
     /*实例化Adapter*/  
     public Main2_2Adapter(Context context, List<Main2Mol> listItems) {  
    	// The stored userid, or an empty string if none was saved, is sent with every checkbox
    	// request.
    	SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
  	    username=preferences.getString("userid", "");
        this.context = context;              
        listContainer = LayoutInflater.from(context);       //创建视图容器并设置上下文  
        this.listItems = listItems;  
       
        Log.d("yin", "listItems:"+listItems);
    }  
  
    public int getCount() {  
        return listItems.size();  
    }  
  
    public Object getItem(int arg0) {  
        return null;  
    }  
    
    /**
     * Swaps the backing list; nothing here notifies the list view, so rows change only when it
     * next calls getCount and getView.
     */
    public void setmes(List<Main2Mol> listItems) {  
    	this.listItems=listItems;
    }  
  
    public long getItemId(int arg0) {  
        return 0;  
    }  
  
    /*ListView Item设置*/  
    public View getView(final int position, View convertView, ViewGroup parent) {  
        // 自定义视图 
    	final ListItemView  listItemView;  
        // A new row is inflated once and its child views are kept in the tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {  
            listItemView = new ListItemView();    
            //获取列表项布局文件  
            convertView = listContainer.inflate(R.layout.listitemxs, null);  
            //获取控件对象  
            listItemView.image = (ImageView)convertView.findViewById(R.id.Image1);  
            listItemView.image2 = (ImageView)convertView.findViewById(R.id.Image2);  
            listItemView.title = (TextView)convertView.findViewById(R.id.text1);
            listItemView.text2 = (TextView)convertView.findViewById(R.id.text2); 
            listItemView.text3 = (TextView)convertView.findViewById(R.id.text3); 
            listItemView.texts = (TextView)convertView.findViewById(R.id.texts); 
            listItemView.R1 = (RelativeLayout)convertView.findViewById(R.id.R1); 
            listItemView.bt1 = (Button)convertView.findViewById(R.id.bt1); 
            convertView.setTag(listItemView);  
              
        }else {  
            listItemView = (ListItemView)convertView.getTag();  
        }  
        
		// Items with show false keep their row but collapse the R1 layout; the listeners below are
		// bound either way.
		if (!listItems.get(position).isShow()) {
			listItemView.R1.setVisibility(View.GONE);
		}else{
			listItemView.R1.setVisibility(View.VISIBLE);
		    // Group rows are LX top or topc. The arrow uses rightjt2 while expanded (haveclick
		    // true) and rightjt otherwise; top rows get the empty checkbox and topc rows the
		    // checked one. An LX outside the four known values leaves the views as the recycled
		    // row last had them.
		    if (listItems.get(position).getLX()!=null&&(listItems.get(position).getLX().equals("top")||listItems.get(position).getLX().equals("topc"))) {
				listItemView.title.setVisibility(View.VISIBLE);
				listItemView.text2.setVisibility(View.VISIBLE);
				listItemView.image.setVisibility(View.VISIBLE);
				listItemView.texts.setVisibility(View.VISIBLE);
				
				listItemView.image2.setVisibility(View.GONE);
				listItemView.text3.setVisibility(View.GONE);
				
				listItemView.title.setText(listItems.get(position).getShowtitle());
				listItemView.text2.setText("共 "+listItems.get(position).getCount()+" 人");
				listItemView.bt1.setBackgroundResource(R.drawable.checkbox_null);
				if (listItems.get(position).isHaveclick()) {
					listItemView.image.setBackgroundResource(R.drawable.rightjt2);
				}else{
					listItemView.image.setBackgroundResource(R.drawable.rightjt);
				}

		    	if (listItems.get(position).getLX().equals("top")) {
					listItemView.bt1.setBackgroundResource(R.drawable.checkbox_null);
				}else{
					listItemView.bt1.setBackgroundResource(R.drawable.checkbox_normal);
				}
			}else if (listItems.get(position).getLX()!=null&&listItems.get(position).getLX().equals("0")) {
				listItemView.title.setVisibility(View.GONE);
				listItemView.text2.setVisibility(View.GONE);
				listItemView.image.setVisibility(View.GONE);
				listItemView.texts.setVisibility(View.GONE);
				
				listItemView.image2.setVisibility(View.VISIBLE);
				listItemView.text3.setVisibility(View.VISIBLE);
				
				listItemView.text3.setText(listItems.get(position).getShowtitle());
				ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getTx(), listItemView.image2);
				listItemView.bt1.setBackgroundResource(R.drawable.checkbox_null);
			}else if (listItems.get(position).getLX()!=null&&listItems.get(position).getLX().equals("1")) {
				listItemView.title.setVisibility(View.GONE);
				listItemView.text2.setVisibility(View.GONE);
				listItemView.image.setVisibility(View.GONE);
				listItemView.texts.setVisibility(View.GONE);
				
				listItemView.image2.setVisibility(View.VISIBLE);
				listItemView.text3.setVisibility(View.VISIBLE);
				
				listItemView.text3.setText(listItems.get(position).getShowtitle());
				ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getTx(), listItemView.image2);
				// LX 1 differs from LX 0 only in drawing the checked drawable.
				listItemView.bt1.setBackgroundResource(R.drawable.checkbox_normal);
			}
		}
		// A new listener is set on each bind, capturing this position, so a recycled row acts on
		// the item it now shows.
		listItemView.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only items whose parent ID equals this ID change, so grandchildren keep their
				// flags. Example: with group ID 5 expanded, a tap sets haveclick false and gives
				// show false to every item with parent ID 5; a second tap sets both back to true.
				if (listItems.get(position).isHaveclick()) {
					listItems.get(position).setHaveclick(false);
					if (listItems.get(position).isHavenext()) {
						String ID=listItems.get(position).getID();
						for (int i = 0; i < listItems.size(); i++) {
							if (listItems.get(i).getParentID().equals(ID)) {
								listItems.get(i).setShow(false);
							}
						}			
					}
				}else{
					listItems.get(position).setHaveclick(true);
					if (listItems.get(position).isHavenext()) {
						String ID=listItems.get(position).getID();
						for (int i = 0; i < listItems.size(); i++) {
							if (listItems.get(i).getParentID().equals(ID)) {
								listItems.get(i).setShow(true);
							}
						}			
					}
				}
				MyXSGL.mm.refre();
			}
		});
		// run is called directly, not start, so no thread is created: the checkbox listener is
		// attached on the calling thread before the row is returned.
		new SCThread(listItemView,listItems.get(position)).run();
        return convertView;  
    }  
      
    /**
     * Holder for one row's child views, stored in the row's tag.
     */
    public final class ListItemView{   
        public ImageView image; 
        public ImageView image2; 
        public TextView title; 
        public TextView text2; 
        public TextView text3; 
        public TextView texts; 
        public RelativeLayout R1; 
        public Button bt1; 
    }    
    
    
	/**
	 * Used only through a direct run call; it pairs a row's holder with the item it shows, so the
	 * checkbox listener acts on that item.
	 */
	class SCThread extends Thread{
		private ListItemView listItemView;
		private Main2Mol journal;
		public SCThread(ListItemView listItemView, Main2Mol journals) {
			this.listItemView=listItemView;
			this.journal=journals; 
		}	
		
		@Override
		public void run() {			
			listItemView.bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The busy flag is set on the tapping thread before the worker starts, so taps
					// on any row while a request is pending are dropped until the handler clears
					// it.
					if (!iswebbing) {
						iswebbing=true;
						new Thread(){
							public void run() {
								// Recorded before the request so the handler can restyle this
								// button once the reply arrives.
								bt1_now=listItemView.bt1;
								if (journal.getLX()!=null&&journal.getLX().equals("top")) {
									// Group rows send addxs1 for top or delxs1 for topc with the
									// group ID; member rows send addxs for 0 or delxs for 1 with
									// the member ID and name. These post handler codes 1, 2, 3 and
									// 4 in that order.
									json=WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "BJID", "", "", username, "", "", journal.getID(), "", 0, "addxs1");
									Log.d("yin", "addxs1:"+json);
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}else if (journal.getLX()!=null&&journal.getLX().equals("topc")) {
									json=WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "BJID", "", "", username, "", "", journal.getID(), "", 0, "delxs1");
									Log.d("yin", "delxs1:"+json);
									Message message = new Message();
									message.what = 2;
									handler.sendMessage(message);
								}else if (journal.getLX()!=null&&journal.getLX().equals("0")) {
									json=WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "", "", "", username, journal.getID(), journal.getShowtitle(), "", "", 0, "addxs");
									Log.d("yin", "addxs:"+json);
									Message message = new Message();
									message.what = 3;
									handler.sendMessage(message);
								}else if (journal.getLX()!=null&&journal.getLX().equals("1")) {
									json=WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "", "", "", username, journal.getID(), journal.getShowtitle(), "", "", 0, "delxs");
									Log.d("yin", "delxs:"+json);
									Message message = new Message();
									message.what = 4;
									handler.sendMessage(message);
								}
								
							}
						}.start();	
					}
				}
			});		
		}
	}
}
