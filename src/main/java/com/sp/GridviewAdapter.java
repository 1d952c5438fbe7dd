/*
 * Backs a grid with one cell per title. Each cell shows the icon, title and subtitle stored at the
 * same index of three parallel lists. The constructor keeps those lists as given, so later changes
 * to them show on the next redraw.
 */
package com.sp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {
	private ArrayList<String> listTitle, listSubTitle;
	private ArrayList<Integer> listIcon;
	private Activity activity;

	public GridviewAdapter(Activity activity, ArrayList<String> listTitle, ArrayList<Integer> listIcon, ArrayList<String> listSubTitle) {
		this.activity = activity;
		this.listTitle = listTitle;
		this.listIcon = listIcon;
		this.listSubTitle = listSubTitle;
	}

	@Override
	public int getCount() {
		// The count comes from the titles alone. The icon and subtitle lists must be at least as
		// long, or getView throws for the later cells.
		return listTitle.size();
	}

	@Override
	public String getItem(int position) {
		return listTitle.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.gridview_row, parent, false);
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(listIcon.get(position));
		((TextView) convertView.findViewById(R.id.textView1)).setText(listTitle.get(position));
		((TextView) convertView.findViewById(R.id.textView2)).setText(listSubTitle.get(position));
		return convertView;
	}
}
