/*
 * Binds a list of GCZL records to rows of the listitem layout and recycles row views through a
 * ListItemView holder kept in each view's tag. Each text line is hidden when its value is empty,
 * and a thumbnail grid appears when the record has image URLs. setShow picks at most one row whose
 * L1 button bar is visible; its buttons open the two register-add screens, and tapping a thumbnail
 * opens ImagePagerActivity at that image through imageBrower.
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
import com.landetro.model.GCZL;

import java.util.List;

public class GCZLAdapter extends BaseAdapter {
    private Context context;   
    private LayoutInflater listContainer;  // 视图容器  
    public DisplayImageOptions options;
    private  List<GCZL> listItems;
    /**
     * Index of the row whose L1 button bar is shown; the initial -1 matches no position, so every
     * bar starts hidden.
     */
    private int showposition =-1;
    /**
     * Holds one inflated row's child views so a recycled row is rebound without repeating
     * findViewById.
     */
    public final class ListItemView{    // 自定义控件集合  
            public ImageView image;  
            public TextView text01;  
            public TextView text02;
            public TextView text03;
            public NoScrollGridView detail;
            public LinearLayout L1;
            public Button bt1;
            public Button bt2;
    }  
    public GCZLAdapter(Context context,  List<GCZL> listItems)
    {
        this.context = context;        
        this.listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文  
        this.listItems=listItems;

    }
    @Override
    public int getCount() {
        return listItems.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    /**
     * Replaces the list reference that getCount and getView read directly, so rows show the new
     * list only when the list view next asks for them.
     */
    public void setmes(List<GCZL> listItems)
    {
        this.listItems=listItems;
    }
    @Override
    public long getItemId(int position) {
        // The row id comes from the record's ID field, so it follows the data rather than the row
        // position.
        return listItems.get(position).ID;
    }
    /**
     * Only stores the index, which each row uses on its next getView call; -1 or any index outside
     * the list hides the bar on every row.
     */
    public void setShow(int showposition)
     {
         this.showposition = showposition;
     }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListItemView  listItemView;  
        // When no recycled view is offered, a row is inflated and its holder is attached with
        // setTag; otherwise the holder is cast back from the tag.
        if (convertView == null) {  
            listItemView = new ListItemView();   
            convertView = listContainer.inflate(R.layout.listitem, null);   
            listItemView.image  = (ImageView)convertView.findViewById(R.id.imageItem);  
            listItemView.text01 = (TextView)convertView.findViewById(R.id.text01);
            listItemView.text02 = (TextView)convertView.findViewById(R.id.text02);
            listItemView.text03 = (TextView)convertView.findViewById(R.id.text03);
            listItemView.detail = (NoScrollGridView)convertView.findViewById(R.id.gridView);
            listItemView.L1 =(LinearLayout) convertView.findViewById(R.id.L1);
            listItemView.bt1= (Button)convertView.findViewById(R.id.bt1);
            listItemView.bt2= (Button)convertView.findViewById(R.id.bt2);
            convertView.setTag(listItemView);
        }else {  
            listItemView = (GCZLAdapter.ListItemView)convertView.getTag();  
        }  
        // Both branches set visibility so that a recycled view does not keep the bar state of the
        // row it showed before.
        if((showposition !=-1) &&(position==showposition )){
            listItemView.L1.setVisibility(View.VISIBLE);

        }else{
            listItemView.L1.setVisibility(View.GONE);

        }
        // These listeners do not depend on the row, so every row's buttons start the same two
        // screens through tonextView, with no extras.
        listItemView.bt1.setOnClickListener(new View.OnClickListener() {            // 为按钮绑定事件
            @Override
            public void onClick(View arg0) {
                tonextView(GoodConductRegister_Add.class);            }
        });
        listItemView.bt2.setOnClickListener(new View.OnClickListener() {            // 为按钮绑定事件
            @Override
            public void onClick(View arg0) {
                tonextView(BadConductRegister_Add.class);            }
        });
        ImageLoader.getInstance().displayImage("", listItemView.image);
        // Each text getter must return non-null because equals is called on it; an empty string
        // hides the line instead of leaving a blank gap.
        if (!listItems.get(position).getEI_name().equals("")) {
            listItemView.text01.setVisibility(View.VISIBLE);
            listItemView.text01.setText(listItems.get(position).getEI_name());
        }else{
            listItemView.text01.setVisibility(View.GONE);
        }
        if (!listItems.get(position).getEI_prjname().equals("")) {
            listItemView.text02.setVisibility(View.VISIBLE);
            listItemView.text02.setText(listItems.get(position).getEI_prjname());
        }else{
            listItemView.text02.setVisibility(View.GONE);
        }
        if (!listItems.get(position).getEI_status().equals("")) {
            listItemView.text03.setVisibility(View.VISIBLE);
            // Status and picture count share one line, so status X with 3 pictures reads 资料状态：X
            // 图片：3张.
            listItemView.text03.setText("资料状态："+listItems.get(position).getEI_status()+"      图片："+listItems.get(position).getEI_piccount()+"张");
        }else{
            listItemView.text03.setVisibility(View.GONE);
        }
        // The grid shows only for a non-null, non-empty URL array, and a fresh MyGridAdapter is
        // built on every bind.
        if ((listItems.get(position).getUrls() !=null)&&(listItems.get(position).getUrls().length>0)) {
            listItemView.detail.setVisibility(View.VISIBLE);
            // 加载图片
            listItemView.detail.setAdapter(new MyGridAdapter(listItems.get(position).getUrls(), context));
            // This is reset on each bind so a recycled row opens its current record's images.
            // position is the list row captured at bind time and position1 is the tapped cell, so
            // the third thumbnail opens the pager at index 2.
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

    /**
     * Sends the whole URL array and the start index as the image_urls and image_index extras.
     */
    private void imageBrower(int position, String[] urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
    /**
     * Starts the given activity class from the stored context with an empty intent.
     */
    private void tonextView(Class nextcontext) {
        Intent intent = new Intent(context, nextcontext);
        context.startActivity(intent);
    }
}
