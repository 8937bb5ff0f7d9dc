/*
 * Binds a list of TGSQ records to rows inflated from R.layout.listitem, caching each row's child
 * views in a ListItemView stored as the row's tag so recycled rows skip the lookups. getView fills
 * the GCMC line, the TGDWMC line and a status line, and builds an image grid from the record's URL
 * array; the status is the WPName of the last entry in the record's WFLog JSON. setShow picks the
 * single row whose L1 panel is visible, and setmes swaps the data; neither takes effect until the
 * list redraws its rows. Tapping a grid image opens ImagePagerActivity, and the two buttons start
 * GoodConductRegister_Add or BadConductRegister_Add.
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
import com.landetro.model.TGSQ;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//自定义适配器   
public class TGSQAdapter extends BaseAdapter {  

	private Context context;
    private LayoutInflater	listContainer;//视图容器  
    /**
     * Same list object the caller passed in; getView reads it on every bind, so changes to it show
     * on the next redraw.
     */
    private List<TGSQ> listItems;//项目集合
    public DisplayImageOptions options;//图片显示选项
		//自定义控件集合  
	    public final class ListItemView{                
	        /**
	         * Filled once when a row is inflated, then recovered from the view tag so findViewById
	         * is not repeated for recycled rows.
	         */
	        public ImageView 		image;
	        public TextView			text01;
	        public TextView			text02;
	        public TextView			text03;
	        public TextView			text05;
	        public NoScrollGridView detail;
	        public LinearLayout     L1;
	        public Button 			bt1;
	        public Button 			bt2;
	    }
	    public TGSQAdapter(Context context, List<TGSQ> listItems){
	    	this.context = context;  
	        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文  
	        this.listItems = listItems;//set值
	    }
	 
	    @Override
	    public int getCount() {  
	        return listItems.size();
	    }  
	    /**
	     * Always null; getView reads records straight from listItems instead.
	     */
	    @Override
	    public Object getItem(int position) {
	    	
	        return null;
	    }
	    /**
	     * Swaps the list by reference without calling notifyDataSetChanged, so the caller must
	     * trigger a redraw.
	     */
	    public void setmes( List<TGSQ> listItems){
	    	this.listItems = listItems;//set值
	    }
	    /**
	     * Uses the record's own ID field rather than the position.
	     */
	    @Override
	    public long getItemId(int position) {  
	    	return listItems.get(position).ID;
	    }  
	    /**
	     * -1 means no row shows its L1 panel; for example setShow(3) followed by a redraw shows L1
	     * only on row 3.
	     */
	    private int showposition=-1; 
	    public void setShow(int position){
	    	showposition=position;
	    }
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {  
	        final ListItemView  listItemView;  
	        if (convertView == null) {  
	            listItemView = new ListItemView();  
	            //获取list_item布局文件的视图  
	            convertView = listContainer.inflate(R.layout.listitem, null);   
	            //获取控件对象  
	            listItemView.image = (ImageView)convertView.findViewById(R.id.imageItem);  
	            listItemView.text01 = (TextView)convertView.findViewById(R.id.text01);
	            listItemView.text02= (TextView)convertView.findViewById(R.id.text02);
	            listItemView.text03 = (TextView)convertView.findViewById(R.id.text03);
	            listItemView.text05 = (TextView)convertView.findViewById(R.id.text05);
	            listItemView.detail= (NoScrollGridView)convertView.findViewById(R.id.gridView);
	            listItemView.L1= (LinearLayout)convertView.findViewById(R.id.L1);
	            listItemView.bt1=(Button)convertView.findViewById(R.id.bt1);
	            listItemView.bt2=(Button)convertView.findViewById(R.id.bt2);

	            //设置控件集到convertView  
	            convertView.setTag(listItemView);  
	        }else {  
	            listItemView = (ListItemView)convertView.getTag();  
	        }  
	        // Both branches set visibility because a recycled view keeps whatever state its
	        // previous row left.
	        if(showposition!=-1&&position==showposition){
	        	listItemView.L1.setVisibility(View.VISIBLE);	
	        }
	        else{
	        listItemView.L1.setVisibility(View.GONE);
	        }
	        //设置文字和图片  
            listItemView.bt1.setOnClickListener(new View.OnClickListener() {
				
				// Listeners are reassigned on every bind, and neither depends on the row position.
				@Override
				public void onClick(View v) {
					tonextView(GoodConductRegister_Add.class);
				}
			});
            listItemView.bt2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tonextView(BadConductRegister_Add.class);
				}
			});
           ImageLoader.getInstance().displayImage("", listItemView.image);
            // GCMC and TGDWMC must be non-null, since equals is called on them; an empty value
            // hides its line.
            if(!listItems.get(position).getGCMC().equals("")){
		    	listItemView.text01.setVisibility(View.VISIBLE); 
		    	listItemView.text01.setText(listItems.get(position).getGCMC());
		    }
            else
            	listItemView.text01.setVisibility(View.GONE); 
		    if(!listItems.get(position).getTGDWMC().equals("")){
		    	listItemView.text02.setVisibility(View.VISIBLE); 
		    	listItemView.text02.setText("被停工单位："+listItems.get(position).getTGDWMC());
		    }
            else
            	listItemView.text02.setVisibility(View.GONE); 
		    JSONArray ch;
		    String ZT = "";
		    //流程日志中最后一项的WPName即为当前状态
		    if(listItems.get(position).getWFLog()!=null&&!listItems.get(position).getWFLog().equals(""))
			{
				// WFLog holds comma-separated JSON objects without brackets, so wrapping it gives
				// an array: {"WPName":"A"},{"WPName":"B"} yields ZT = B.
				try {
					ch = new JSONArray("["+listItems.get(position).getWFLog()+"]");
					ZT=(String) ((JSONObject) ch.opt(ch.length() - 1)).getString("WPName");
				} catch (JSONException e) {
					// On a parse error or a missing WPName, ZT stays empty and the status line is
					// still shown.
					e.printStackTrace();
				}
			}
		    // A null DCLRXM is concatenated as the text null.
		    listItemView.text03.setVisibility(View.VISIBLE); 
		    listItemView.text03.setText("状态："+ZT+"    待处理人："+listItems.get(position).getDCLRXM());
		    listItemView.text05.setVisibility(View.GONE); 
		    if(listItems.get(position).getUrls()!=null&&listItems.get(position).getUrls().length>0){
		    listItemView.detail.setVisibility(View.VISIBLE);
            // A fresh MyGridAdapter is built on each bind; a null or empty array hides the grid
            // instead.
            MyGridAdapter adapter=new MyGridAdapter(listItems.get(position).getUrls(),context);
          	listItemView.detail.setAdapter(adapter);
          	listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                	// position is the row captured at bind time, and position1 is the tapped cell
                	// inside that row's grid.
                	imageBrower(position1,( listItems.get(position).getUrls()));
                   
                }
            });}
		    else
		    	listItemView.detail.setVisibility(View.GONE);
	        return convertView;  
	    }
		//跳到指定界面的方法
		@SuppressWarnings("unchecked")
	private void tonextView(Class c){
          Intent intent=new Intent(context, c);
    	  context.startActivity(intent);
        }
		
		private void imageBrower(int position, String[] urls) {
			// Sends the full URL array and the tapped index under the keys image_urls and
			// image_index.
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			context.startActivity(intent);
		}
}
