/*
 * Shows project entities as rows of project_list_adapter with logo, name, process stage,
 * orientation, brief, and the praise and concern counts. getView recycles rows through a
 * ViewHolder stored in the tag, reads the entry with getItem and rewrites all seven views. It
 * loads the logo through the shared ImageLoader. getData hands out the live list, so edits made
 * through it show after notifyDataSetChanged.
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
import com.lorrerix.family.entity.ProjectEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recommended projects. The data starts as an empty mutable list that callers fill
 * through getData().
 */
public class ProjectListAdapter extends BaseAdapter {

	private List<ProjectEntity> mData = new ArrayList<ProjectEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public ProjectListAdapter(Context context) {
		this.mContext = context;
		// ic_empty shows while loading and for an empty URL. Images are cached in memory and on
		// disk with corners rounded by 20 pixels, and EXIF orientation is not applied.
		this.mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ProjectEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it shifts when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The seven child views are looked up once per new row and kept in the holder, so
			// recycled rows skip findViewById.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.project_list_adapter, null, false);
			holder.picture = (ImageView) convertView.findViewById(R.id.pro_list_picture);
			holder.title = (TextView) convertView.findViewById(R.id.pro_list_title);
			holder.gradation = (TextView) convertView.findViewById(R.id.pro_list_gradation);
			holder.itemClass = (TextView) convertView.findViewById(R.id.pro_list_class);
			holder.profile = (TextView) convertView.findViewById(R.id.pro_list_profile);
			holder.upCount = (TextView) convertView.findViewById(R.id.pro_list_up_count);
			holder.starCount = (TextView) convertView.findViewById(R.id.pro_list_star_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProjectEntity item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.picture, mOptions);
		holder.title.setText(item.getName());
		holder.gradation.setText(item.getProcess());
		holder.itemClass.setText(item.getEntreOrentation());
		holder.profile.setText(item.getBrief());
		// The counts go through String.valueOf, because an int passed straight to setText would be
		// read as a string resource id.
		holder.upCount.setText(String.valueOf(item.getPraise()));
		holder.starCount.setText(String.valueOf(item.getConcern()));
		return convertView;
	}

	public List<ProjectEntity> getData() {
		return mData;
	}

	private static class ViewHolder {
		ImageView picture;
		TextView title;
		TextView gradation;
		TextView itemClass;
		TextView profile;
		TextView upCount;
		TextView starCount;
	}
}
