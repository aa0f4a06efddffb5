/*
 * Turns each InvestPeopleBriefInfoEntity into a grid cell with an avatar and a name. The avatar is
 * loaded through the shared ImageLoader. Display options are built once in the constructor and
 * shared by all cells.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of investment partners (avatar and name). The given list is kept by reference, so the
 * caller's additions and removals show after notifyDataSetChanged.
 */
public class IncubatorNewActivityGridViewAdapter extends BaseAdapter {

	private List<InvestPeopleBriefInfoEntity> list;
	private Context context;
	private DisplayImageOptions options;

	public IncubatorNewActivityGridViewAdapter(List<InvestPeopleBriefInfoEntity> list, Context context) {
		this.list = list;
		this.context = context;
		// ic_empty shows while an avatar loads and when its url is empty. Images are cached in
		// memory and on disk for reuse when cells come back into view.
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true).build();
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
		// No view holder is used: each call looks up both child views by id again, on fresh and
		// recycled cells alike.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.incubator_new_activity_gridview_adapter, null,
					false);
		}
		InvestPeopleBriefInfoEntity entity = list.get(position);
		ImageLoader.getInstance().displayImage(entity.getAvatarUrl(),
				(ImageView) convertView.findViewById(R.id.imageview), options);
		((TextView) convertView.findViewById(R.id.textview)).setText(entity.getName());
		return convertView;
	}

	/**
	 * Returns the same list object the adapter reads, not a copy, so edits to it change what the
	 * grid shows.
	 */
	public List<InvestPeopleBriefInfoEntity> getList() {
		return list;
	}
}
