/*
 * Shows each string of its data list in the R.id.data TextView of an inflated row.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrerix.family.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per message. The list starts empty and mutable, so pages can be appended to
 * getData(); call notifyDataSetChanged after changing it.
 */
public class MessageListAdapter extends BaseAdapter {

	/**
	 * Starts as an empty ArrayList, so getCount is 0 and appends work before any setData.
	 */
	private List<String> data = new ArrayList<String>();
	private Context context;

	public MessageListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Narrows the return type to String so getView can set the text without a cast.
	 */
	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused rows skip inflation, but the TextView is looked up by id on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_adapter, null, false);
		}
		((TextView) convertView.findViewById(R.id.data)).setText(getItem(position));
		return convertView;
	}

	public List<String> getData() {
		return data;
	}

	/**
	 * Replaces the backing list; a null here makes getCount throw.
	 */
	public void setData(List<String> data) {
		this.data = data;
	}
}
