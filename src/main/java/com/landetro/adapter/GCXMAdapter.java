/*
 * Binds GCXM items to listitem rows, each showing up to three text lines and an optional image
 * grid. At most one row shows the L1 button panel: setShow stores that row's position, and getView
 * shows L1 only where the position matches, with -1 meaning no row. The two panel buttons open
 * GoodConductRegister_Add and BadConductRegister_Add through tonextView with no extras. Tapping a
 * grid cell opens ImagePagerActivity at that cell's index.
 */
package com.landetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.ZXWNew.BadConductRegister_Add;
import com.landetro.ZXWNew.GoodConductRegister_Add;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.ZXWNew.R;
import com.landetro.model.GCXM;

import java.util.List;

public class GCXMAdapter extends BaseAdapter {
	
	/**
	 * Created once from the constructor's context and reused for every newly inflated row.
	 */
	private LayoutInflater listContainer;//试图容器
	
	private Context context;
	
	private List<GCXM> listItems; 
	
	
	public GCXMAdapter(Context context,List<GCXM> list){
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
		// Always returns null, so a caller that needs the element must use its own list; getItemId
		// is the only per-position lookup offered.
		return null;
	}
	
	/**
	 * Replaces the list without notifying observers, so rows redraw only after
	 * notifyDataSetChanged or another refresh.
	 */
	public void setmes(List<GCXM> list){
		this.listItems=list;
	}

	@Override
	public long getItemId(int position) {
		return listItems.get(position).ID;
	}

	/**
	 * -1 means no row shows L1; a value that matches no position has the same effect.
	 */
	private int showposition=-1;
	
	/**
	 * Only stores the value; L1 visibility changes when rows are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setShow(int showposition){
		this.showposition=showposition;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ListItemView listItemView = null;
		if (convertView == null) {
			//获取list_item布局文件的试图
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.listitem,null);
			
			//获取控件对象
			listItemView.image=(ImageView) convertView.findViewById(R.id.imageItem);
			listItemView.text01=(TextView) convertView.findViewById(R.id.text01);
			listItemView.text02=(TextView) convertView.findViewById(R.id.text02);
			listItemView.text03=(TextView) convertView.findViewById(R.id.text03);
			listItemView.detail=(NoScrollGridView) convertView.findViewById(R.id.gridView);
			listItemView.L1=(LinearLayout) convertView.findViewById(R.id.L1);
			listItemView.bt1=(Button) convertView.findViewById(R.id.bt1);
			listItemView.bt2=(Button) convertView.findViewById(R.id.bt2);
			
			
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// With showposition 3, only row 3 gets a visible L1, and every other row, including a
		// recycled one that showed it before, is set to GONE.
		if(showposition!=-1&&position==showposition){
			listItemView.L1.setVisibility(View.VISIBLE);
		}else{
			listItemView.L1.setVisibility(View.GONE);
		}
		// Set on every bind but independent of position, so every row's buttons open the same two
		// screens.
		listItemView.bt1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tonextView(GoodConductRegister_Add.class);
			}
			
		});
		listItemView.bt2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tonextView(BadConductRegister_Add.class);
			}
			
		});
		

		ImageLoader.getInstance().displayImage("", listItemView.image);
		// getShow1 to getShow3 must not return null. An empty string sets the TextView to GONE so
		// that it takes no space, and any other text makes it visible again after recycling.
		if(!(listItems.get(position).getShow1().equals(""))){
			listItemView.text01.setVisibility(View.VISIBLE);
			listItemView.text01.setText(listItems.get(position).getShow1());
		}else{
			listItemView.text01.setVisibility(View.GONE);
		}
		if(!(listItems.get(position).getShow2().equals(""))){
			listItemView.text02.setVisibility(View.VISIBLE);	
			listItemView.text02.setText(listItems.get(position).getShow2());
		}else{
			listItemView.text02.setVisibility(View.GONE);
		}
		if(!(listItems.get(position).getShow3().equals(""))){
			listItemView.text03.setVisibility(View.VISIBLE);	
			listItemView.text03.setText(listItems.get(position).getShow3());
		}else{
			listItemView.text03.setVisibility(View.GONE);
		}
		
		// The grid is shown only for a non-null, non-empty URL array and is hidden otherwise, so a
		// recycled row drops the previous item's images.
		if(listItems.get(position).getUrls()!=null&&listItems.get(position).getUrls().length>0){
			listItemView.detail.setVisibility(View.VISIBLE);			
			listItemView.detail.setAdapter(new MyGridAdapter(listItems.get(position).getUrls(),context));
			listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position1, long id) {
					// The outer position selects the item, and position1 is the tapped cell within
					// its grid.
					imageBrower(position1, listItems.get(position).getUrls());										
				}
			});
		}else{
			listItemView.detail.setVisibility(View.GONE);
		}
		
		
		return convertView;
		
	}
	
	public final class ListItemView{
		public ImageView image;
		public TextView text01;
		public TextView text02;
		public TextView text03;
		public LinearLayout L1;
		public Button bt1,bt2;
		public NoScrollGridView detail;
	}
	
	
    /**   
     * 启动图片浏览器   
     * @param position   当前选择的图片index 
     * @param urls2   图片路径数组  
     */     
    private void imageBrower(int position, String[] urls2) {     	
        // Sends the whole URL array and the tapped index; for example, tapping the first thumbnail
        // sends image_index 0.
        Intent intent = new Intent(context, ImagePagerActivity.class);     
        intent.putExtra("image_urls", urls2);      
        intent.putExtra("image_index", position);      
        context.startActivity(intent);         
    }      

    /**
     * Starts the given activity class from the adapter's context with a plain intent that carries
     * no data about the row.
     */
    private void tonextView(Class k){
    	Intent intent = new Intent(context, k);  
        context.startActivity(intent);  
    }
	

	public DisplayImageOptions options;

	
}
