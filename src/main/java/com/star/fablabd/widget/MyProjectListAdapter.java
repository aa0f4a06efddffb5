/*
 * Binds a list of project entities to rows of myproject_item_view. getView recycles a row through
 * the ViewHolder kept in its tag, loads the logo through the shared ImageLoader and sets name and
 * brief from getItem. Callers change the list through setData or through the live list from
 * getData, then call notifyDataSetChanged.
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
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's projects: logo, name and brief.
 */
public class MyProjectListAdapter extends BaseAdapter {

	private List<MyProjectEntity> mData = new ArrayList<MyProjectEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public MyProjectListAdapter(Context context) {
		this.mContext = context;
		// ic_empty shows while loading and for an empty URL. Bitmaps are cached in memory and on
		// disk, turned by their EXIF orientation and drawn with corners rounded by 20 pixels.
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public MyProjectEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it shifts when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// With no row to recycle, the row is inflated against parent without attaching it, so the
		// list supplies layout params. The three child views go into a holder stored as the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myproject_item_view, parent, false);
			viewHolder.imageView_logo = (ImageView) convertView.findViewById(R.id.mainPage_list_imageView_name);
			viewHolder.textView_name = (TextView) convertView.findViewById(R.id.mainPage_list_textView_name);
			viewHolder.textView_brief = (TextView) convertView.findViewById(R.id.find_project_textView_brief);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All fields are set on every call, since a recycled row still shows the previous item.
		MyProjectEntity item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), viewHolder.imageView_logo, mOptions);
		viewHolder.textView_name.setText(item.getName());
		viewHolder.textView_brief.setText(item.getBrief());
		return convertView;
	}

	public List<MyProjectEntity> getData() {
		return mData;
	}

	/**
	 * Swaps the reference; call notifyDataSetChanged so the list redraws.
	 */
	public void setData(List<MyProjectEntity> data) {
		this.mData = data;
	}

	private static class ViewHolder {
		ImageView imageView_logo;
		TextView textView_name;
		TextView textView_brief;
	}
}
