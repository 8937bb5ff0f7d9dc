/*
 * Binds a list of chat messages to ListView rows inflated from listitem_bubble, with each row's
 * child views cached in a holder stored in the view's tag. On each bind, getView reads the bubble
 * style index from shared preferences and applies the matching pair of backgrounds. It then shows
 * either the Img3/Img4 pair when getWhich() is 1, or the Img1/Img2 pair otherwise. Avatars load
 * through the Universal Image Loader singleton, with the WHRTX string resource as the URL prefix.
 * setmes only swaps the list reference, so the view changes only after the adapter is notified.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.ZXWNew.R;
import com.landetro.model.Chats;

import java.util.List;

/*
 * 自定义消息框的适配器
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class BubbleAdapter extends BaseAdapter {

	// Created once from the constructor's context and reused for every newly inflated row.
	private LayoutInflater listContainer;//试图容器
	
	private Context context;
	// Held by reference, so changes the caller makes to this list appear once the adapter is
	// notified.
	private List<Chats> listItems; 
	public BubbleAdapter(Context context,List<Chats> list){
		super();
		this.context=context;
		listContainer = LayoutInflater.from(context); 
		this.listItems=list;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so a caller that needs the element must index its own list;
		// getItemId is the only per-position lookup offered.
		return null;
	}
	
	// Replaces the list without notifying observers, so rows redraw only after
	// notifyDataSetChanged or another refresh.
	public void setmes(List<Chats> list){
		this.listItems=list;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the element's ID field; a position outside the list throws from List.get.
		return listItems.get(position).ID;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ListItemView listItemView = null;
		// A row is inflated only when no recycled view is passed in; a recycled view carries its
		// holder in the tag, so findViewById runs once per row view.
		if (convertView == null) {
			//获取list_item布局文件的试图
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.listitem_bubble,null);
			
			//获取控件对象
			listItemView.Img1=(ImageView) convertView.findViewById(R.id.Img1);
			listItemView.Img2=(Button) convertView.findViewById(R.id.Img2);
			listItemView.Img3=(ImageView) convertView.findViewById(R.id.Img3);
			listItemView.Img4=(Button) convertView.findViewById(R.id.Img4);
			listItemView.Text1=(TextView) convertView.findViewById(R.id.Text1);
			
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// Re-read on every bind, so a changed style shows on the next redraw without rebuilding
		// the adapter; a missing key gives 0.
		int bubbleStyle = context.getSharedPreferences(context.getString(R.string.SharedPreferences),Context.MODE_PRIVATE).getInt("Bubblesrc1", 0);
		// Values 0 to 6 each pick a drawable pair for Img2 and Img4; any other value, for example
		// 9, falls to the default, which matches style 0.
		switch (bubbleStyle){
		case 0:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble1);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble2);
			break;
		case 1:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble111);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble112);
			break;
		case 2:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble121);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble122);
			break;
		case 3:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble131);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble132);
			break;
		case 4:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble141);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble142);
			break;
		case 5:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble151);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble152);
			break;
		case 6:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble161);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble162);
			break;
		default:
			listItemView.Img2.setBackgroundResource(R.drawable.bubble1);
			listItemView.Img4.setBackgroundResource(R.drawable.bubble2);
			break;			
		}
				
		listItemView.Text1.setText(listItems.get(position).getWHSJ());
		
		// Both branches set the visibility of all four views and reset the avatar because rows are
		// recycled; otherwise a row reused from the other kind would keep stale views.
		if(listItems.get(position).getWhich()==1){
			listItemView.Img1.setVisibility(View.GONE);
			listItemView.Img2.setVisibility(View.GONE);
			listItemView.Img3.setVisibility(View.VISIBLE);
			listItemView.Img4.setVisibility(View.VISIBLE);
			// Only a non-null, non-empty avatar path is loaded, as the WHRTX resource string
			// followed by that path.
			if((listItems.get(position).getTX()!=null)&&(!(listItems.get(position).getTX().equals("")))){
				ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getTX(),listItemView.Img3);
			}else{
				// Cancelling the pending load keeps an earlier request on this recycled ImageView
				// from later replacing the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(listItemView.Img3);
				listItemView.Img3.setImageResource(R.drawable.txempty);
			}
			listItemView.Img4.setText(listItems.get(position).getText());
			
		}else{
			listItemView.Img1.setVisibility(View.VISIBLE);
			listItemView.Img2.setVisibility(View.VISIBLE);
			listItemView.Img3.setVisibility(View.GONE);
			listItemView.Img4.setVisibility(View.GONE);
			if((listItems.get(position).getTX()!=null)&&(!(listItems.get(position).getTX().equals("")))){
				ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+listItems.get(position).getTX(),listItemView.Img1);
			}else{
				ImageLoader.getInstance().cancelDisplayTask(listItemView.Img1);
				listItemView.Img1.setImageResource(R.drawable.txempty);
			}
			listItemView.Img2.setText(listItems.get(position).getText());
		}
		
		return convertView;
		
	}
	// Holder kept in each row view's tag so the child views are looked up only once.
	public final class ListItemView{
		public ImageView Img1;
		public Button Img2;
		public ImageView Img3;
		public Button Img4;
		public TextView Text1;
	}
	
    public DisplayImageOptions options;
	
	
}
