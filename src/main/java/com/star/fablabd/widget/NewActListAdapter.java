/*
 * Shows incubator activities as rows of new_act_list_adapter with name, time and detail text.
 * getView recycles rows through a ViewHolder kept in the view tag and fills all three fields from
 * the entry at that position. The list can be edited in place through getList or replaced through
 * setList, then redrawn with notifyDataSetChanged.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.NewActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an incubator's activities: name, time and detail. The list starts empty and mutable.
 */
public class NewActListAdapter extends BaseAdapter {

	private List<NewActivityEntity> list = new ArrayList<NewActivityEntity>();
	private Context context;

	public NewActListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the list has none to recycle; its three text views are
		// looked up once and cached in the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.new_act_list_adapter, null, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each field is rewritten on every call, since a recycled row still holds the previous
		// activity's text.
		NewActivityEntity act = list.get(position);
		holder.name.setText(act.getName());
		holder.time.setText(act.getTime());
		holder.detail.setText(act.getDetail());
		return convertView;
	}

	public List<NewActivityEntity> getList() {
		return list;
	}

	/**
	 * Swaps the reference only; call notifyDataSetChanged afterwards.
	 */
	public void setList(List<NewActivityEntity> list) {
		this.list = list;
	}

	private static class ViewHolder {
		TextView name;
		TextView time;
		TextView detail;
	}
}
