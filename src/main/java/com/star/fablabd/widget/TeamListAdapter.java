/*
 * Shows recommended teams as rows of team_list_adapter with a logo, name and brief. getView
 * recycles rows through a ViewHolder in the tag, fills them from getItem and loads the logo
 * through the shared ImageLoader. There is no setter, so the rows follow whatever the caller's
 * list holds after notifyDataSetChanged.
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
import com.lorrerix.family.entity.RecommandTeamEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Rows of recommended teams (logo, name, brief). The given list is kept by reference.
 */
public class TeamListAdapter extends BaseAdapter {

	private List<RecommandTeamEntity> mData;
	private Context mContext;
	private DisplayImageOptions mOptions;

	/**
	 * data must not be null, because getCount calls size() on it.
	 */
	public TeamListAdapter(Context context, List<RecommandTeamEntity> data) {
		this.mContext = context;
		this.mData = data;
		// ic_empty is used for loading and for empty URLs, with memory and disk caching and
		// 20-pixel rounded corners. No EXIF rotation is applied.
		this.mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public RecommandTeamEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it shifts when the caller's list changes order or size.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.team_list_adapter, null, false);
			holder.picture = (ImageView) convertView.findViewById(R.id.team_list_picture);
			holder.title = (TextView) convertView.findViewById(R.id.team_list_title);
			holder.profile = (TextView) convertView.findViewById(R.id.team_list_profile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three views are rewritten each call, since a recycled row still shows the previous
		// team.
		RecommandTeamEntity item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.picture, mOptions);
		holder.title.setText(item.getName());
		holder.profile.setText(item.getBrief());
		return convertView;
	}

	private static class ViewHolder {
		ImageView picture;
		TextView title;
		TextView profile;
	}
}
