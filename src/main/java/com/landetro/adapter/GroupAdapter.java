/*
 * Shows each string of the list as one padded TextView row, and a row's id is its position.
 */
package com.landetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of the students popup: one text each. */
public class GroupAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public GroupAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and padding is set only on new rows because reused
		// rows keep it.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			text.setPadding(20, 20, 20, 20);
		}
		text.setText(list.get(position));
		return text;
	}
}
