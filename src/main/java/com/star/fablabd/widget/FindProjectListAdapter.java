/*
 * Adapts a list of ProjectEntity items for an adapter view. Each row shows a rounded logo, a name,
 * a brief, a process text and the praise and concern counts beside fixed icons. getCount and
 * getItem guard against a null list, and getView reuses row views through a tagged ViewHolder and
 * skips binding when no item is found. Logos are loaded by the ImageLoader singleton with options
 * built once in the constructor.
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

public class FindProjectListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial list with its argument, which may be null. In that
	 * case the adapter has zero rows.
	 */
	private List<ProjectEntity> mProjectData = new ArrayList<ProjectEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public FindProjectListAdapter(List<ProjectEntity> projectData, Context context) {
		this.mProjectData = projectData;
		this.mContext = context;
		// These shared options show ic_empty while loading or for an empty URL, cache images in
		// memory and on disk, apply EXIF orientation and round the corners with a 20 pixel radius.
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty) // resource or drawable
				.showImageForEmptyUri(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mProjectData != null) {
			count = mProjectData.size();
		}
		return count;
	}

	@Override
	public ProjectEntity getItem(int position) {
		ProjectEntity item = null;
		if (mProjectData != null) {
			// A position past the end throws IndexOutOfBoundsException rather than returning null.
			item = mProjectData.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root view's XML layout params are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.find_project_adapter, null, false);
			viewHolder.imageView_image = (ImageView) convertView.findViewById(R.id.find_project_imageView_image);
			viewHolder.textView_name = (TextView) convertView.findViewById(R.id.find_project_textView_name);
			viewHolder.textView_brief = (TextView) convertView.findViewById(R.id.find_project_textView_brief);
			viewHolder.textView_process = (TextView) convertView.findViewById(R.id.find_project_textView_process);
			viewHolder.imageView_praise = (ImageView) convertView.findViewById(R.id.find_project_imageView_praise);
			viewHolder.textView_praise = (TextView) convertView.findViewById(R.id.find_project_textView_praise);
			viewHolder.imageView_concern = (ImageView) convertView.findViewById(R.id.find_project_imageView_concern);
			viewHolder.textView_concern = (TextView) convertView.findViewById(R.id.find_project_textView_concern);
			// The holder travels with the view, so a recycled view skips every findViewById call.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProjectEntity projectItem = getItem(position);
		// Null only when the list is null. The recycled row then keeps its old content.
		if (projectItem != null) {
			ImageLoader.getInstance().displayImage(projectItem.getLogoUrl(), viewHolder.imageView_image, mOptions);
			viewHolder.textView_name.setText(projectItem.getName());
			viewHolder.textView_brief.setText(projectItem.getBrief());
			viewHolder.textView_process.setText(projectItem.getProcess());
			// The icons are reset on each bind, so every row shows them.
			viewHolder.imageView_praise.setImageResource(R.drawable.praise);
			viewHolder.textView_praise.setText(String.valueOf(projectItem.getPraise()));
			viewHolder.imageView_concern.setImageResource(R.drawable.concern);
			viewHolder.textView_concern.setText(String.valueOf(projectItem.getConcern()));
		}
		return convertView;
	}

	public List<ProjectEntity> getData() {
		return mProjectData;
	}

	public void setData(List<ProjectEntity> projectData) {
		// Only the reference changes. Call notifyDataSetChanged afterwards or the view keeps
		// showing the old count.
		this.mProjectData = projectData;
	}

	private static class ViewHolder {
		ImageView imageView_image;
		TextView textView_name;
		TextView textView_brief;
		TextView textView_process;
		ImageView imageView_praise;
		TextView textView_praise;
		ImageView imageView_concern;
		TextView textView_concern;
	}

}
