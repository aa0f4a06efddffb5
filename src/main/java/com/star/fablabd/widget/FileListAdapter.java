/*
 * Adapts a list of FileEntity owned by the caller to rows that show each file name.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.FileEntity;

import java.util.List;

/**
 * Rows of an incubator's documents, by file name. Keeps the list it is given, so callers that
 * change that list only need notifyDataSetChanged.
 */
public class FileListAdapter extends BaseAdapter {

	/**
	 * Never replaced after construction; getCount and getView throw a NullPointerException if it
	 * was null.
	 */
	private List<FileEntity> list;
	private Context context;

	public FileListAdapter(List<FileEntity> list, Context context) {
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.file_list_adapter, null, false);
			// The tag holds the name TextView itself rather than a holder, since the row shows
			// only that one field. Recycled rows fetch it back from the tag.
			convertView.setTag(convertView.findViewById(R.id.filename));
		}
		((TextView) convertView.getTag()).setText(list.get(position).getFileName());
		return convertView;
	}

	public List<FileEntity> getList() {
		return list;
	}
}
