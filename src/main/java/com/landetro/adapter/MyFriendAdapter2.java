/*
 * Fills the shared listitem4 row layout with a friend's avatar, name, college and signature, and
 * hides the layout's delete image and grid. Rows are reused, so every bind resets the avatar to
 * the placeholder before it may load the real picture.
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
import com.landetro.model.Friend;

import java.util.List;

/*
 * 好友列表（只显示，不带关注按钮）：头像、姓名、学校、签名
 */
public class MyFriendAdapter2 extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<Friend> listItems;
	private Context context;

	public MyFriendAdapter2(Context context, List<Friend> listItems) {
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

	public void setmes(List<Friend> listItems) {
		this.listItems = listItems;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.listitem4, null);
			// Hidden only when the row is inflated; a recycled row keeps them hidden.
			convertView.findViewById(R.id.imagedel).setVisibility(View.GONE);
			convertView.findViewById(R.id.gridView).setVisibility(View.GONE);
		}
		Friend friend = listItems.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.imageItem);
		// Reset first, or a reused row would keep the previous friend's picture when this friend
		// has none.
		image.setImageResource(R.drawable.txempty);
		// An empty value or the literal string "null" counts as no avatar.
		if (friend.getWHRTX() != null && !friend.getWHRTX().equals("") && !friend.getWHRTX().equals("null")) {
			// The URL is the WHRTX string resource followed by the stored value, and a new loader
			// is made on each bind.
			new MyImageLoader2(context).DisplayImage(context.getString(R.string.WHRTX) + friend.getWHRTX(), image);
		}
		((TextView) convertView.findViewById(R.id.text01)).setText(friend.getWHRXM());
		((TextView) convertView.findViewById(R.id.text02)).setText(friend.getCollege());
		((TextView) convertView.findViewById(R.id.text03)).setText(friend.getSign());
		return convertView;
	}
}
