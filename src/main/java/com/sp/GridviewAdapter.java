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
	private ArrayList<String> listCountry, listSubTitle;
	private ArrayList<Integer> listFlag;
	private Activity activity;

	public GridviewAdapter(Activity activity, ArrayList<String> listCountry, ArrayList<Integer> listFlag, ArrayList<String> listSubTitle) {
		this.activity = activity;
		this.listCountry = listCountry;
		this.listFlag = listFlag;
		this.listSubTitle = listSubTitle;
	}

	@Override
	public int getCount() {
		return listCountry.size();
	}

	@Override
	public String getItem(int position) {
		return listCountry.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.gridview_row, parent, false);
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(listFlag.get(position));
		((TextView) convertView.findViewById(R.id.textView1)).setText(listCountry.get(position));
		((TextView) convertView.findViewById(R.id.textView2)).setText(listSubTitle.get(position));
		return convertView;
	}
}
