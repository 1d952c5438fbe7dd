/*
 * Backs a list in which each row shows one ItemDetails: its name as text and its picture, looked
 * up through the imgid array. The list and array are kept as passed to the constructor. The
 * inflater is built once from the given context and reused for every new row.
 */
package com.sp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListBaseAdapter extends BaseAdapter {
	private ArrayList<ItemDetails> itemDetailsList;
	private Integer[] imgid;
	private LayoutInflater inflater;

	public ItemListBaseAdapter(Context context, ArrayList<ItemDetails> results, Integer[] imgid) {
		itemDetailsList = results;
		this.imgid = imgid;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_details_view, parent, false);
		// An image number n selects imgid[n - 1], so 1 gives imgid[0]. A number of 0, or one above
		// imgid.length, throws ArrayIndexOutOfBoundsException.
		ItemDetails item = itemDetailsList.get(position);
		// image numbers count from 1
		((ImageView) convertView.findViewById(R.id.photo)).setImageResource(imgid[item.getImageNumber() - 1]);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		return convertView;
	}
}
