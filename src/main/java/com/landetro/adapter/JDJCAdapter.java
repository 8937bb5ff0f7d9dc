/*
 * Renders each JDJC record as a row of the listitem layout and recycles row views through a
 * ListItemView holder kept in each view's tag. A row has a name line, labelled progress and
 * inspected-part lines that hide when empty, a text05 badge shown only when FZGTZ is exactly "Y",
 * and a thumbnail grid when image URLs exist. setShow picks the one row whose L1 button bar is
 * visible, and the bar's two buttons start the register-add activities. Tapping a thumbnail hands
 * the row's URLs and the tapped index to ImagePagerActivity.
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
import com.landetro.model.JDJC;

import java.util.List;

/**
 * 监督检查
 *
 */
public class JDJCAdapter extends BaseAdapter {
    private Context context;  
    private LayoutInflater listContainer;  // 视图容器  
     public DisplayImageOptions options;
    private  List<JDJC> listItems;
    /**
     * Row index whose L1 bar is expanded; the initial -1 matches no position, so all bars start
     * hidden.
     */
    private int showposition =-1;
    /**
     * Caches one row's child views, including the text05 badge that this adapter looks up along
     * with the other fields.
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
        public TextView text05;
    }  
    public JDJCAdapter(Context context,  List<JDJC> listItems)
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
     * Swaps in a new list reference without copying it, and rows pick up the change on their next
     * getView call.
     */
    public void setmes(List<JDJC> listItems)
    {
        this.listItems=listItems;
    }
    @Override
    public long getItemId(int position) {
        // Row ids come from the record's ID field, so they follow the data rather than the row
        // position.
        return listItems.get(position).ID;
    }
    public void setShow(int showposition)
     {
         // Only stores the index; -1 or a value beyond the list hides the bar on every row.
         this.showposition = showposition;
     }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListItemView  listItemView;  
        // A holder is inflated and cached only when no recycled view is offered; a recycled view's
        // holder is cast back from its tag.
        if (convertView == null) {  
            listItemView = new ListItemView();   
            convertView = listContainer.inflate(R.layout.listitem, null);   
            listItemView.image  = (ImageView)convertView.findViewById(R.id.imageItem);  
            listItemView.text01 = (TextView)convertView.findViewById(R.id.text01);
            listItemView.text02 = (TextView)convertView.findViewById(R.id.text02);
            listItemView.text03 = (TextView)convertView.findViewById(R.id.text03);
            listItemView.text05 = (TextView)convertView.findViewById(R.id.text05);
            listItemView.detail = (NoScrollGridView)convertView.findViewById(R.id.gridView);
            listItemView.L1 =(LinearLayout) convertView.findViewById(R.id.L1);
            listItemView.bt1= (Button)convertView.findViewById(R.id.bt1);
            listItemView.bt2= (Button)convertView.findViewById(R.id.bt2);
            convertView.setTag(listItemView);
        }else {  
            listItemView = (JDJCAdapter.ListItemView)convertView.getTag();  
        } 
        // Both branches set visibility so a recycled view does not keep the bar state of the row
        // it showed earlier.
        if((showposition !=-1) &&(position==showposition )){
            listItemView.L1.setVisibility(View.VISIBLE);

        }else{
            listItemView.L1.setVisibility(View.GONE);

        }
        // These listeners do not depend on the row, so every row's buttons open the same
        // GoodConductRegister_Add and BadConductRegister_Add screens with no extras.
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
        // Each getter is dereferenced with equals, so it must not return null; an empty value
        // hides its line.
        if (!listItems.get(position).getGCMC().equals("")) {
            listItemView.text01.setVisibility(View.VISIBLE);
            listItemView.text01.setText(listItems.get(position).getGCMC());
        }else{
            listItemView.text01.setVisibility(View.GONE);
        }
        if (!listItems.get(position).getGCJD().equals("")) {
            listItemView.text02.setVisibility(View.VISIBLE);
            // Progress and inspected-part values follow fixed labels, while the name in text01 is
            // shown without a label.
            listItemView.text02.setText("工程进度："+listItems.get(position).getGCJD());
        }else{
            listItemView.text02.setVisibility(View.GONE);
        }
        if (!listItems.get(position).getCCBW().equals("")) {
            listItemView.text03.setVisibility(View.VISIBLE);
            listItemView.text03.setText("抽查部位："+listItems.get(position).getCCBW());
        }else{
            listItemView.text03.setVisibility(View.GONE);
        }
        // Only an exact, case-sensitive "Y" shows the fixed 已发出 badge; every other value hides it.
        if (listItems.get(position).getFZGTZ().equals("Y")) {
            listItemView.text05.setVisibility(View.VISIBLE);
            listItemView.text05.setText("已发出");
        }else{
            listItemView.text05.setVisibility(View.GONE);
        }
        // Thumbnails appear only when the URL array is non-null and non-empty; otherwise the grid
        // is hidden and keeps whatever adapter it had.
        if ((listItems.get(position).getUrls() !=null)&&(listItems.get(position).getUrls().length>0)) {
            listItemView.detail.setVisibility(View.VISIBLE);
            // 加载图片
            listItemView.detail.setAdapter(new MyGridAdapter(listItems.get(position).getUrls(), context));
            // This is reassigned on every bind because the view may be recycled. At click time it
            // reads the URLs of the captured row, and position1, the tapped cell, becomes the
            // start index, so the first thumbnail opens index 0.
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
     * Hands the URL array and the start index to ImagePagerActivity as the image_urls and
     * image_index extras.
     */
    private void imageBrower(int position, String[] urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
    /**
     * Launches the given activity class from the stored context with no extras.
     */
    private void tonextView(Class nextcontext) {
        Intent intent = new Intent(context, nextcontext);
        context.startActivity(intent);
    }
}
