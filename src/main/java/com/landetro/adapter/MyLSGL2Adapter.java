/*
 * Two-level list over XSGL1 records: groups show two titles, and the children at the same index in
 * item_list show a name, an avatar and a checkbox-style button. Clicking a group calls
 * MyLSGL2.mm.Expandpos. An unset child's button starts a background addls request; the reply
 * travels through shared fields to handler, which marks the child as set, stores SXLS "1" in
 * preferences and shows a dialog whose button calls MyNote_Add.list_Act.setLS and finishes
 * MyLSGL2.mm. The iswebbing flag allows one request at a time.
 */
package com.landetro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.landetro.ZXWNew.MyLSGL2;
import com.landetro.ZXWNew.MyNote_Add;
import com.landetro.ZXWNew.MyXSGL2;
import com.landetro.ZXWNew.R;
import com.landetro.model.XSGL1;

import java.util.List;

public class MyLSGL2Adapter extends BaseExpandableListAdapter {
	private LayoutInflater listContainer;
	private String WID;
	/**
	 * Last web-service reply, written by the worker thread before it sends a message and read by
	 * handler.
	 */
	private String json;
	private List<XSGL1> group_list;   
	private List<List<XSGL1>> item_list;   
	private Context context;  
	private String username;
	private String uxm;
	private String FID;
	/**
	 * bt1_now, nowjournal and nowgroupPosition are set by the worker thread before its request so
	 * the handler knows which button, record and group to update; being single fields, they
	 * describe only the latest request.
	 */
	private Button bt1_now;
	private XSGL1 nowjournal;
	private int nowgroupPosition;
	private Boolean iswebbing = false;
	public MyLSGL2Adapter(Context context,List<XSGL1> group_list,List<List<XSGL1>> item_list) {  
		this.context=context;
		listContainer=LayoutInflater.from(context);         
		this.group_list=group_list;  
		this.item_list=item_list;  
		// username holds the stored "userid" value and uxm the stored "uxm" value, each empty if
		// absent and read once.
		username=context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("userid", "");
		uxm=context.getSharedPreferences(context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("uxm", "");
	}  
	public void setmes(List<XSGL1> group_list,List<List<XSGL1>> item_list){
		this.group_list = group_list;
		this.item_list = item_list;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return item_list.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitemxs2, null);
			holder = new ItemHolder();
			holder.image2 = (ImageView) convertView.findViewById(R.id.Image2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			holder.bt1 = (Button) convertView.findViewById(R.id.bt1);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.text3.setText(item_list.get(groupPosition).get(childPosition).getName());
		// With no avatar path, any pending load into this recycled view is cancelled so an earlier
		// request cannot fill it later, and the image is cleared to show the launcher icon
		// background; otherwise the path is appended to WHRTX and loaded.
		if(item_list.get(groupPosition).get(childPosition).getTx().equals("")){
			holder.image2.setBackgroundResource(R.drawable.ic_launcher);
			ImageLoader.getInstance().cancelDisplayTask(holder.image2);
			holder.image2.setImageDrawable(null);
		}else{
			ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+item_list.get(groupPosition).get(childPosition).getTx(), holder.image2);
		}
		// SFJR "0" means not set and draws an empty checkbox; any other value draws it checked.
		if(item_list.get(groupPosition).get(childPosition).getSFJR().equals("0")){
			holder.bt1.setBackgroundResource(R.drawable.checkbox_null);
		}else{
			holder.bt1.setBackgroundResource(R.drawable.checkbox_normal);
		}
		// run() is called directly rather than start(), so no thread is started: the click
		// listener is attached synchronously on the calling thread before the view is returned.
		new SCThread(holder, item_list.get(groupPosition).get(childPosition)).run();
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// item_list must hold an entry for every group index, or this lookup throws.
		return item_list.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group_list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitemxs1, null);
			holder = new GroupHolder();
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.texts = (TextView) convertView.findViewById(R.id.texts);
			holder.bt1 = (Button) convertView.findViewById(R.id.bt1);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.text1.setText(group_list.get(groupPosition).getTitle1());
		holder.text2.setText(group_list.get(groupPosition).getTitle2());
		// The group's button and extra text are hidden in every group row.
		holder.bt1.setVisibility(View.GONE);
		holder.texts.setVisibility(View.GONE);
		
		// Replaced on every bind so the click reports this row's current group index.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyLSGL2.mm.Expandpos(groupPosition);
			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final class ItemHolder {
		public ImageView image2;
		public TextView text3;
		public Button bt1;
	}

	public final class GroupHolder {
		public TextView text1;
		public TextView text2;
		public TextView texts;
		public Button bt1;
	}
	/**
	 * Carries a child's holder and record so its run() can attach a click listener bound to that
	 * record.
	 */
	class SCThread extends Thread{
		private ItemHolder listItemView;
		private XSGL1 journal;
		public SCThread(ItemHolder listItemView,XSGL1 journal) {
			this.listItemView = listItemView;
			this.journal = journal;
		}
		@Override
		public void run() {
			listItemView.bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Allows one request at a time. The flag is cleared in the handler after any
					// response, or when no request is sent.
					if(!iswebbing){
						iswebbing = true;
						new Thread(){
							@Override
							public void run() {
								// Shared state is set before the request so the handler updates
								// the button and record of this click.
								bt1_now = listItemView.bt1;
								nowjournal = journal;
								// Only a child whose SFJR is "0" sends addls; any other value
								// clears the flag and sends nothing.
								if(journal.getSFJR()!=null&&journal.getSFJR().equals("0")){
									json = WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "", "", "", journal.getID(), username, uxm, "", "", 0, "addls");
				            		Log.d("yin","addls:"+json);
				            		
									// The message carries no payload; the handler reads the json
									// field, written just before this send.
									Message message = new Message();
						    		message.what = 3;
						        	handler.sendMessage(message);
								}else{
									iswebbing = false;
								}
							}
						}.start();
					}
				}
			});
		}

	}
	/**
	 * Group-level variant: a record with SFJR "1" sends delxs1 as message 2, and one with SFJR
	 * null or "0" sends addxs1 as message 1, each with username and the record's ID.
	 */
	class SCThread2 extends Thread{
		private GroupHolder listItemView;
		private XSGL1 journal;
		private int groupPosition;
		public SCThread2(GroupHolder listItemView,XSGL1 journal,int groupPosition) {
			this.listItemView = listItemView;
			this.journal = journal;
			this.groupPosition = groupPosition;
		}
		@Override
		public void run() {
			listItemView.bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(!iswebbing){
						iswebbing = true;
						new Thread(){
							@Override
							public void run() {
								bt1_now = listItemView.bt1;
								nowjournal = journal;
								nowgroupPosition = groupPosition;
								if(journal.getSFJR()!=null&&!journal.getSFJR().equals("0")){
									if(journal.getSFJR()!=null&&journal.getSFJR().equals("1")){
										json = WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "BJID", "", "", username, "", "", journal.getID(), "", 0, "delxs1");
					            		Log.d("yin","delxs1:"+json);
					            		
										Message message = new Message();
							    		message.what = 2;
							        	handler.sendMessage(message);
									}
								}else{
									json = WebServiceUtil.everycanforStr2("teacherid", "studentid", "studentname", "BJID", "", "", username, "", "", journal.getID(), "", 0, "addxs1");
				            		Log.d("yin","addxs1:"+json);
				            		
									Message message = new Message();
						    		message.what = 1;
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
	 * Clears iswebbing first, so any reply, empty or not, unblocks the next click; a null or empty
	 * reply changes nothing else. Messages 1 and 2 set or clear the record and refresh MyXSGL2.mm,
	 * message 3 completes the addls flow, and message 4 resets the button and record to unset.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg)
	    {
			super.handleMessage(msg);
			iswebbing = false;
			if(msg.what==1){
				if(json!=null&&!json.equals("")){
					iswebbing = false;
					bt1_now.setBackgroundResource(R.drawable.checkbox_normal);
					nowjournal.setSFJR("1");
					// Every child of the affected group takes the group's new state; for a group
					// with 3 children, all 3 are set to "1" and redraw checked after the refresh.
					if (item_list.get(nowgroupPosition).size()!=0) {
							for (int j = 0; j < item_list.get(nowgroupPosition).size(); j++) {
								item_list.get(nowgroupPosition).get(j).setSFJR("1");
							}
					}
					MyXSGL2.mm.refre();//刷新
				}
			}else if(msg.what==2){
				if(json!=null&&!json.equals("")){
					iswebbing = false;
					bt1_now.setBackgroundResource(R.drawable.checkbox_null);
					nowjournal.setSFJR("0");
					if (item_list.get(nowgroupPosition).size()!=0) {
						for (int j = 0; j < item_list.get(nowgroupPosition).size(); j++) {
							item_list.get(nowgroupPosition).get(j).setSFJR("0");
						}
					}
					MyXSGL2.mm.refre();//刷新
				}
			}else if(msg.what==3){
				if(json!=null&&!json.equals("")){
					iswebbing = false;
					bt1_now.setBackgroundResource(R.drawable.checkbox_normal);
					nowjournal.setSFJR("1");
					// commit() writes SXLS "1" synchronously before the dialog is shown.
					SharedPreferences preferences = context.getSharedPreferences(
							context.getString(R.string.SharedPreferences),
							Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString("SXLS","1");
					edit.commit();
					// On confirmation, setLS runs on MyNote_Add.list_Act only if that screen is
					// open, and MyLSGL2.mm is then finished.
					new AlertDialog.Builder(context).setMessage("设置指导导师成功！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(MyNote_Add.list_Act!=null){
								MyNote_Add.list_Act.setLS();
							}
							MyLSGL2.mm.finish();
						}
					}).show();
				}
			}else if(msg.what==4){
				if(json!=null&&!json.equals("")){
					iswebbing = false;
					bt1_now.setBackgroundResource(R.drawable.checkbox_null);
					nowjournal.setSFJR("0");
				}
			}
	    }
	};
}
