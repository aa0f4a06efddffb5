/*
 * Adapts a list of Investor owned by the caller to grid cells holding only a name.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.Investor;

import java.util.List;

/**
 * Cells showing each investor's name.
 */
public class IncubatorAllInvestorGridViewAdapter extends BaseAdapter {

	/**
	 * Kept by reference; additions by the caller show after notifyDataSetChanged.
	 */
	private List<Investor> mList;
	private Context mContext;

	public IncubatorAllInvestorGridViewAdapter(List<Investor> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated layout's root must be a TextView, since getView casts the whole cell to
			// one. Reused cells skip inflation and only get new text.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.incubator_all_investor_gridview_adapter, null, false);
		}
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}
