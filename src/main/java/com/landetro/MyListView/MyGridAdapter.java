/*
 * Adapts an array of image urls to a grid: one ImageView per url, full column width and 90 dp
 * tall, cropped to fill, loaded by Universal Image Loader. Views handed back by the grid are
 * reused and just get the new url.
 */
package com.landetro.MyListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one picture per url in a grid.
 */
public class MyGridAdapter extends BaseAdapter {
	private String[] urls;
	private Context context;

	public MyGridAdapter(String[] urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null array gives an empty grid instead of failing.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// dp to pixels, e.g. at density 2.0 each cell is 180 pixels tall.
			int size = (int) (90 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			// Recycled cells are ImageViews created above, so the cast holds.
			imageView = (ImageView) convertView;
		}
		ImageLoader.getInstance().displayImage(urls[position], imageView);
		return imageView;
	}
}
