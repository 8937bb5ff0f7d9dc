/*
 * Fills the listitem4 row with a letter's sender photo, the sender and school joined by two
 * spaces, the content and the time, and hides the delete image and grid. On each bind the photo
 * goes back to the placeholder before it may be loaded.
 */
package com.landetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetro.Utils.MyImageLoader2;
import com.landetro.ZXWNew.R;
import com.landetro.model.Letter;

import java.util.List;

/*
 * 私信列表：发信人头像、发信人和学校、内容、时间
 */
public class MyLetterAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<Letter> listItems;
	private Context context;

	public MyLetterAdapter(Context context, List<Letter> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setmes(List<Letter> listItems) {
		this.listItems = listItems;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.listitem4, null);
			// Hidden only when the row is inflated; reused rows stay that way.
			convertView.findViewById(R.id.imagedel).setVisibility(View.GONE);
			convertView.findViewById(R.id.gridView).setVisibility(View.GONE);
		}
		Letter letter = listItems.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.imageItem);
		// Reset first, so a reused row never keeps another letter's photo when this letter has
		// none.
		image.setImageResource(R.drawable.txempty);
		// An empty value or the string "null" means there is no photo.
		if (letter.getZP() != null && !letter.getZP().equals("") && !letter.getZP().equals("null")) {
			// The URL is the WHRTX string resource plus the stored value, loaded by a fresh loader
			// on each bind.
			new MyImageLoader2(context).DisplayImage(context.getString(R.string.WHRTX) + letter.getZP(), image);
		}
		((TextView) convertView.findViewById(R.id.text01)).setText(letter.getWHR() + "  " + letter.getSchool());
		((TextView) convertView.findViewById(R.id.text02)).setText(letter.getNR());
		((TextView) convertView.findViewById(R.id.text03)).setText(letter.getWHSJ());
		return convertView;
	}
}
