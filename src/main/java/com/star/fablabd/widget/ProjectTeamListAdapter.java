/*
 * Lists team members as rows of project_team_list_adapter with an avatar and a name. getView
 * recycles rows through a ViewHolder kept in the view tag. It then loads the member's avatar URL
 * through the shared ImageLoader and sets the name from getItem.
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
import com.lorrerix.family.entity.TeamEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Team member rows: avatar and name. Callers add to getList() and then call notifyDataSetChanged.
 */
public class ProjectTeamListAdapter extends BaseAdapter {

	private List<TeamEntity> list = new ArrayList<TeamEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public ProjectTeamListAdapter(Context context) {
		this.mContext = context;
		// my_userhead shows while loading and for an empty avatar URL. The 90-pixel corner radius
		// rounds avatars far more than logos. Bitmaps are cached in memory and on disk and turned
		// by EXIF orientation.
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_userhead)
				.showImageForEmptyUri(R.drawable.my_userhead)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(90))
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TeamEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position as id, so it shifts when members are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.project_team_list_adapter, null, false);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.teampersonhead);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both views are set on every call, because a recycled row still shows the previous
		// member.
		TeamEntity member = getItem(position);
		ImageLoader.getInstance().displayImage(member.getAvatarUrl(), viewHolder.avatar, mOptions);
		viewHolder.name.setText(member.getName());
		return convertView;
	}

	public List<TeamEntity> getList() {
		return list;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
	}
}
