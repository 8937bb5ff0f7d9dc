/*
 * Shows each Journal as one plain TextView row: the writer's name, two spaces and the time, then a
 * newline and the content. The row id is the journal's own ID.
 */
package com.landetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetro.model.Journal;

import java.util.List;

/** Rows of Login3's log list: writer, time and text. */
public class Journal2Adapter extends BaseAdapter {
	private Context context;
	private List<Journal> listItems;

	public Journal2Adapter(Context context, List<Journal> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	/**
	 * Swaps the list reference only and does not call notifyDataSetChanged itself.
	 */
	public void setmes(List<Journal> listItems) {
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return listItems.get(position).ID;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled TextView when one is given.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
		}
		Journal journal = listItems.get(position);
		text.setText(journal.getWHRXM() + "  " + journal.getWHSJ() + "\n" + journal.getNR());
		return text;
	}
}
