/*
 * A menu row that inflates one of two layouts into itself, chosen by whitch. A value of 1 gives
 * the residemenu_item layout with a plain icon and title. Any other value gives residemenu_item2,
 * which adds a circular avatar and a marquee name. The constructors store whitch, call initViews,
 * then fill the views. setIcon and the setTitle overloads update the row afterwards.
 */
package com.ixnovex.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.View.CircularImage;
import com.landetro.View.Marquee;
import com.landetro.ZXWNew.MyApplication;
import com.landetro.ZXWNew.R;

public class ResideMenuItem extends LinearLayout {

	/** menu item title, menu item icon */
	private ImageView iv_icon;
	private TextView tv_title;
	private CircularImage iv_icon2;
	private Marquee tv_title2;
	/**
	 * Fixed at construction; setIcon reads it to pick which icon view exists, since only one of
	 * iv_icon and iv_icon2 is ever assigned.
	 */
	private int whitch;

	/**
	 * Only inflates the views; names and txs are ignored, so the icon and title must be set later
	 * through setIcon and setTitle.
	 */
	public ResideMenuItem(Context context,int whitch, String names, String txs) {
		super(context);
		this.whitch = whitch;
		initViews(context,whitch);
	}  
	   
	public ResideMenuItem(Context context,int iconId,int xx, int whitch, String names, String txs) {
		super(context);
		this.whitch = whitch;
		initViews(context, whitch);
		 if(whitch == 1){
				iv_icon.setImageResource(iconId);
		 }else{
				// txs must not be null; when it is empty the txempty placeholder is shown instead
				// of loading a URL made of the WHRTX prefix alone.
				if(txs.equals("")){
					iv_icon2.setImageResource(R.drawable.txempty);
				}else{
					ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+txs, iv_icon2);
				}
				tv_title2.setText(names);
		 }
		// xx is a string resource id, so the int overload of setText is used.
		tv_title.setText(xx);
	}

	public ResideMenuItem(Context context,int iconId,String title, int whitch, String names, String txs,String ids,MyApplication MyApplication) {
		super(context);
		this.whitch = whitch;
		initViews(context, whitch);
		 if(whitch == 1){
				iv_icon.setImageResource(iconId);
		 }else{
				// Only in the second layout, the avatar, marquee and title views are handed to the
				// given MyApplication instance.
				MyApplication.setImageView(iv_icon2);
				MyApplication.setMarquee(tv_title2);
				MyApplication.setTextView(tv_title);
				if(txs.equals("")){
					iv_icon2.setImageResource(R.drawable.txempty);
				}else{
					ImageLoader.getInstance().displayImage(context.getResources().getString(R.string.WHRTX)+txs, iv_icon2);
				}
				tv_title2.setText(names);
		 }
		tv_title.setText(title);
	}
	/**
	 * Both branches inflate into this row itself. R.id.iv_icon is cast to ImageView or
	 * CircularImage to match the inflated layout, and tv_title exists in both layouts, so setTitle
	 * works for either value of whitch.
	 */
	private void initViews(Context context,int whitch) {
		if(whitch == 1){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			inflater.inflate(R.layout.residemenu_item, this);
			iv_icon = (ImageView) findViewById(R.id.iv_icon);
			tv_title = (TextView) findViewById(R.id.tv_title);
		}else{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			inflater.inflate(R.layout.residemenu_item2, this);
			iv_icon2 = (CircularImage) findViewById(R.id.iv_icon);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title2 = (Marquee) findViewById(R.id.tv_title2);
		}
	}

	/**
	 * set the icon;
	 * 
	 * @param icon
	 */
	public void setIcon(int icon) {
		if(whitch == 1){
			iv_icon.setImageResource(icon);
		}else{
			iv_icon2.setImageResource(icon);
		}
	}

	/**
	 * set the title with resource
	 * ;
	 * @param title
	 */
	public void setTitle(int title) {
		tv_title.setText(title);
	}

	/**
	 * set the title with string;
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

}
