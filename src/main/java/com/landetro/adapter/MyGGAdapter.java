/*
 * Fills the listitem4 row with a notice's title, its creator and time joined by two spaces, and
 * its content. All images and the grid are hidden, and the row id is the position.
 */
package com.landetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetro.ZXWNew.R;
import com.landetro.model.GGXX;

import java.util.List;

/*
 * 公告列表：标题、发布人和时间、内容
 */
public class MyGGAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<GGXX> listItems;

	public MyGGAdapter(Context context, List<GGXX> listItems) {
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

	public void setmes(List<GGXX> listItems) {
		this.listItems = listItems;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.listitem4, null);
			// Hidden only when the row is inflated; recycled rows keep this state.
			convertView.findViewById(R.id.imageItem).setVisibility(View.GONE);
			convertView.findViewById(R.id.imagedel).setVisibility(View.GONE);
			convertView.findViewById(R.id.gridView).setVisibility(View.GONE);
		}
		// Every bind sets all three texts, so nothing from a reused row's earlier item remains.
		GGXX gg = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text01)).setText(gg.getDZGG_BT());
		((TextView) convertView.findViewById(R.id.text02)).setText(gg.getDZGG_CreaterName() + "  " + gg.getDZGG_CreateTime());
		((TextView) convertView.findViewById(R.id.text03)).setText(gg.getDZGG_NR());
		return convertView;
	}
}
