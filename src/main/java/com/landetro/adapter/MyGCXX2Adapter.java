/*
 * Binds each GCXX2 record to a mygcxx2_item row showing its sGCMC, sGCDD and WHSJ values. The row
 * id is the record's ID, not its position.
 */
package com.landetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetro.ZXWNew.R;
import com.landetro.model.GCXX2;

import java.util.List;

/**
 * 我的工程列表：每行显示工程名称、地点和维护时间
 */
public class MyGCXX2Adapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<GCXX2> listItems;

	public MyGCXX2Adapter(Context context, List<GCXX2> list) {
		super();
		listContainer = LayoutInflater.from(context);
		this.listItems = list;
	}

	/**
	 * Replaces the list reference only and does not notify the adapter.
	 */
	public void setmes(List<GCXX2> list) {
		this.listItems = list;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return listItems.get(position).getID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// The first use of a row inflates it and stores its three TextViews in a ListItemView tag,
		// so later binds read the tag instead of searching the view tree again.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.mygcxx2_item, null);
			listItemView.text01 = (TextView) convertView.findViewById(R.id.text01);
			listItemView.text02 = (TextView) convertView.findViewById(R.id.text02);
			listItemView.text03 = (TextView) convertView.findViewById(R.id.text03);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		GCXX2 gcxx = listItems.get(position);
		listItemView.text01.setText(gcxx.getsGCMC());
		listItemView.text02.setText(gcxx.getsGCDD());
		listItemView.text03.setText(gcxx.getWHSJ());
		return convertView;
	}

	/**
	 * Holds one row's three TextViews and is kept as that row's tag.
	 */
	public final class ListItemView {
		public TextView text01;
		public TextView text02;
		public TextView text03;
	}
}
