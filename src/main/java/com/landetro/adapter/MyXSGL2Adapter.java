/*
 * Backs an expandable list of XSGL1 groups, each holding XSGL1 children. Every row has a
 * checkbox-styled button that shows SFJR, drawn empty for "0" and checked otherwise. A button
 * click starts a worker thread that calls WebServiceUtil.everycanforStr2 with an add or a delete
 * operation. The worker stores the reply in json and posts a code to handler, which updates the
 * button and SFJR. A group toggle also sets SFJR on every child of that group and calls
 * MyXSGL2.mm.refre(), while a child toggle changes only that item. The shared fields iswebbing,
 * bt1_now, nowjournal and nowgroupPosition carry state from the click to the handler.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.ZXWNew.MyXSGL2;
import com.landetro.ZXWNew.R;
import com.landetro.model.XSGL1;

import java.util.List;

public class MyXSGL2Adapter extends BaseExpandableListAdapter{
	private Context context;	    
	private LayoutInflater listContainer;
	private List<XSGL1> group_list;
	/**
	 * Entry g holds the children of group g, so this list must stay index-aligned with group_list.
	 */
	private List<List<XSGL1>> item_list;	
	private List<List<XSGL1>> listItems;
	private String json;
	/**
	 * These three fields are written by the worker thread just before its request and read back by
	 * handler to know which button and item to update.
	 */
	private Button bt1_now;
	private int nowgroupPosition;
	private XSGL1 nowjournal;
	/**
	 * Read from the "userid" preference key and sent as the teacher value in every request.
	 */
	private String username;
	private String WID;
	private String FID;
	public final class GroupHolder{  
        public TextView text1;
		public TextView text2;
		public Button bt1;
	}
	public final class ItemHolder{  
        public ImageView image2;
		public TextView text3;
		public Button bt1;
	}
	
	public MyXSGL2Adapter(Context context, List<XSGL1> data,List<List<XSGL1>> data2) {
		this.context = context;            
		this.listContainer =  LayoutInflater.from(context);    // 创建视图容器并设置上下文
		this.group_list = data;
		this.item_list = data2;
		SharedPreferences sp=context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE);
		username=sp.getString("userid", "");
	}
	
	/**
	 * Replaces both lists together to keep their indices aligned, and does not notify the view.
	 */
	public void setmes(List<XSGL1> data,List<List<XSGL1>> data2){
		this.group_list = data; 
		this.item_list = data2; 
	}
	 							  
//	 获取指定子选项数据，getChild
//		groupPosition：组视图位置	
//		childPosition：子视图位置
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return item_list.get(groupPosition).get(childPosition);
	}

//	 获取指定子选项Id		
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

//	 获取子选项的View对象	
//	 	getChildView
//		groupPosition：组视图位置	
//		childPosition：子视图位置
//	 	isLastChild
//	 	convertView：item view
//	 	parent
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitemxs2, null);
			itemHolder = new ItemHolder();
			itemHolder.image2 =  (ImageView) convertView.findViewById(R.id.Image2);
			itemHolder.text3 =  (TextView) convertView.findViewById(R.id.text3);
			itemHolder.bt1 =  (Button) convertView.findViewById(R.id.bt1);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.text3.setText(item_list.get(groupPosition).get(childPosition).getNc());
		
	    ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+item_list.get(groupPosition).get(childPosition).getTx(), itemHolder.image2);
		
		// SFJR "0" draws the empty checkbox and any other value draws the checked one.
		if(item_list.get(groupPosition).get(childPosition).getSFJR().equals("0")){
			itemHolder.bt1.setBackgroundResource(R.drawable.checkbox_null);
		}
		else{
			itemHolder.bt1.setBackgroundResource(R.drawable.checkbox_normal);
		}
		//单击事件
		new SCThread(itemHolder,item_list.get(groupPosition).get(childPosition)).run();       
		
		return convertView;
	}

//	 获取子选项的数量	 	
	@Override
	public int getChildrenCount(int groupPosition) {
		return item_list.get(groupPosition).size();
	}

//	 获取指定父选项数据				
	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

//	 获取父选项数量		
	@Override
	public int getGroupCount() {
		return group_list.size();
	}

//	 获取指定父选项id	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

//	 获取父选项的视图	
//	 	groupPosition：组视图位置
//	 	isExpanded：组是否展开
//	 	convertView
//	 	parent
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupHolder groupHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitemxs1, null);
			groupHolder = new GroupHolder();
			groupHolder.text1 =  (TextView) convertView.findViewById(R.id.text1);
			groupHolder.text2 =  (TextView) convertView.findViewById(R.id.text2);
			groupHolder.bt1 =  (Button) convertView.findViewById(R.id.bt1);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.text1.setText(group_list.get(groupPosition).getTitle1());
		groupHolder.text2.setText(group_list.get(groupPosition).getTitle2());
		// For groups a null SFJR counts the same as "0", meaning not joined.
		if(group_list.get(groupPosition).getSFJR()==null||group_list.get(groupPosition).getSFJR().equals("0")){
			groupHolder.bt1.setBackgroundResource(R.drawable.checkbox_null);
		}
		else{
			groupHolder.bt1.setBackgroundResource(R.drawable.checkbox_normal);
		}
		// Tapping the group row, as opposed to its button, hands expansion to MyXSGL2.mm.Expandpos
		// with this group's index.
		convertView.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	MyXSGL2.mm.Expandpos(groupPosition);
            }  
        });  
		
		//单击事件
		new SCThread2(groupHolder,group_list.get(groupPosition),groupPosition).run();

		return convertView;
	}

//	 	Children稳定表示Children改变的时候,组和子视图的对应关系是否还保持不变,
//	 	如果返回true,对应关系不变,否则就会改变
	@Override
	public boolean hasStableIds() {
		return true;
	}

//	 子视图是否可选择		
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class SCThread2 extends Thread
 	 {  
	 	private GroupHolder listItemView;
	 	private int groupPosition;
		private XSGL1 journal;
		public SCThread2(GroupHolder a,XSGL1 journal,int groupPosition){
	   		listItemView=a;
	   		this.journal=journal;
	   		this.groupPosition=groupPosition;
	   	}
	   	public void run(){

				listItemView.bt1.setOnClickListener(new View.OnClickListener()
		           	 {
							public void onClick(View view) {
								// A click is ignored while iswebbing is true, so only one add or
								// delete request can run at a time.
								if(!iswebbing)
								{
									iswebbing=true;
									// The web call runs on a new thread to keep the blocking
									// request off the UI thread, and its result comes back only
									// through handler.
									new Thread(){
										public void run(){
											// These shared fields are set before the request so
											// handler knows which button, item and group to update
											// when the reply arrives.
											bt1_now=listItemView.bt1;
											nowjournal=journal;
											nowgroupPosition=groupPosition;
												// A null or "0" SFJR sends addxs1 with code 1, and
												// "1" sends delxs1 with code 2, both keyed by the
												// group's ID.
												if(journal.getSFJR()==null||journal.getSFJR().equals("0")){
													json= WebServiceUtil.everycanforStr2("teacherid","studentid","studentname","BJID","","",username,"","",journal.getID(),"",0,"addxs1");
									    			Log.d("yin", "addxs1:"+json);
									    			Message message = new Message();		    			 
												 	message.what = 1;
												 	handler.sendMessage(message);
												}else{
												 if(journal.getSFJR()!=null&&journal.getSFJR().equals("1")){
													    json= WebServiceUtil.everycanforStr2("teacherid","studentid","studentname","BJID","","",username,"","",journal.getID(),"",0,"delxs1");
														Log.d("yin", "delxs1:"+json);
														Message message = new Message();		    			 
														message.what = 2;
														handler.sendMessage(message);
												 }
												}
										}
									}.start();  
								}
							}
	    			});
	       		}
	 	 } 
	
	class SCThread extends Thread
	 {  
		private ItemHolder listItemView;
		private XSGL1 journal;
		public SCThread(ItemHolder a,XSGL1 journal){
	   		listItemView=a;
	   		this.journal=journal;
	   	}
	   	public void run(){
	   		listItemView.bt1.setOnClickListener(new View.OnClickListener()
	       	 {
					public void onClick(View view) {
						if(!iswebbing)
						{
							iswebbing=true;
							new Thread(){
								public void run(){
									bt1_now=listItemView.bt1;
									nowjournal=journal;
									// A child with SFJR "0" sends addxs with code 3, and one with
									// "1" sends delxs with code 4, passing the child's ID and
									// name, while any other value sends no request.
									if(journal.getSFJR()!=null&&journal.getSFJR().equals("0")){
										
										json= WebServiceUtil.everycanforStr2("teacherid","studentid","studentname","","","",username,journal.getID(),journal.getName(),"","",0,"addxs");
						    			Log.d("yin", "addxs:"+json);
						    			Message message = new Message();		    			 
									 	message.what = 3;
									 	handler.sendMessage(message);
									}else if(journal.getSFJR()!=null&&journal.getSFJR().equals("1")){
										
										json= WebServiceUtil.everycanforStr2("teacherid","studentid","studentname","","","",username,journal.getID(),journal.getName(),"","",0,"delxs");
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
	   	
		/**
		 * Set by a click and cleared by handler, so it is shared between the UI thread and the
		 * worker threads.
		 */
		private Boolean iswebbing=false;
	
	 /**
	  * Created without a Looper argument, so it runs on the thread that built the adapter and can
	  * safely touch views and the lists.
	  */
	 private Handler handler = new Handler()
	    {
	    	public void handleMessage(android.os.Message msg) 
	    	{    
				super.handleMessage(msg);
				// Cleared before the code is checked, so the next click goes through even when the
				// reply was empty.
				iswebbing=false;
				// what 1 and 2 finish a group toggle: any non-empty reply counts as success.
				if(msg.what==1){
					if(json!=null&&!json.equals("")){
						iswebbing=false; 
						bt1_now.setBackgroundResource(R.drawable.checkbox_normal);
						nowjournal.setSFJR("1");
								// For example, a group with three children gets all three set to
								// "1", so the child checkboxes show checked after refre redraws
								// the list.
								if(item_list.get(nowgroupPosition).size()!=0){
									for(int j=0;j<item_list.get(nowgroupPosition).size();j++){
										item_list.get(nowgroupPosition).get(j).setSFJR("1");
									}
								}
						MyXSGL2.mm.refre();
					}
				}else if(msg.what==2){
					if(json!=null&&!json.equals("")){
						iswebbing=false; 
						bt1_now.setBackgroundResource(R.drawable.checkbox_null);
						nowjournal.setSFJR("0");
						if(item_list.get(nowgroupPosition).size()!=0){
							for(int j=0;j<item_list.get(nowgroupPosition).size();j++){
								item_list.get(nowgroupPosition).get(j).setSFJR("0");
							}
						}
				        MyXSGL2.mm.refre();
					}
			     
				}else if(msg.what==3){
					// The child codes change only that item and its button and do not call refre,
					// so the parent group's SFJR stays as it was.
					if(json!=null&&!json.equals("")){
						iswebbing=false; 
						bt1_now.setBackgroundResource(R.drawable.checkbox_normal);
						nowjournal.setSFJR("1");
			             
					}
			     
				}else if(msg.what==4){
					if(json!=null&&!json.equals("")){
						iswebbing=false; 
						bt1_now.setBackgroundResource(R.drawable.checkbox_null);
						nowjournal.setSFJR("0");
			             
					}
			     
				}
	    	}
	    };
}
