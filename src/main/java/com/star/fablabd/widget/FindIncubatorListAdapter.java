/*
 * Adapts a list of BrooderEntity items for an adapter view. Each row shows a rounded logo, a name,
 * a brief and the praise and concern counts beside fixed icons. getCount and getItem read the
 * backing list, and getView recycles row views through a ViewHolder kept in the view tag. Logos
 * are loaded by the shared ImageLoader singleton with options built once in the constructor.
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
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FindIncubatorListAdapter extends BaseAdapter {

	/**
	 * The constructor always overwrites this initial list. A null argument therefore leaves the
	 * field null, and the adapter then reports zero rows.
	 */
	private List<BrooderEntity> mIncubatorData = new ArrayList<BrooderEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public FindIncubatorListAdapter(List<BrooderEntity> incubatorData, Context context) {
		this.mIncubatorData = incubatorData;
		this.mContext = context;
		// These options are shared by every row: ic_empty shows while loading or when the URL is
		// empty, images are cached in memory and on disk, EXIF orientation is applied, and corners
		// are rounded with a 20 pixel radius.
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
		if (mIncubatorData != null) {
			count = mIncubatorData.size();
		}
		return count;
	}

	@Override
	public BrooderEntity getItem(int position) {
		BrooderEntity item = null;
		if (mIncubatorData != null) {
			// A position outside 0..size-1 throws IndexOutOfBoundsException. Null is returned only
			// when the list itself is null.
			item = mIncubatorData.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The layout is inflated without a parent, so layout params on the XML root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.find_incubator_adapter, null, false);
			viewHolder.imageView_image = (ImageView) convertView.findViewById(R.id.find_incubator_imageView_image);
			viewHolder.textView_name = (TextView) convertView.findViewById(R.id.find_incubator_textView_name);
			viewHolder.textView_brief = (TextView) convertView.findViewById(R.id.find_incubator_textView_brief);
			viewHolder.imageView_praise = (ImageView) convertView.findViewById(R.id.find_incubator_imageView_praise);
			viewHolder.textView_praise = (TextView) convertView.findViewById(R.id.find_incubator_textView_praise);
			viewHolder.imageView_concern = (ImageView) convertView.findViewById(R.id.find_incubator_imageView_concern);
			viewHolder.textView_concern = (TextView) convertView.findViewById(R.id.find_incubator_textView_concern);
			// Storing the looked-up children in the tag spares findViewById calls when the row is
			// rebound.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BrooderEntity incubatorItem = getItem(position);
		if (incubatorItem != null) {
			ImageLoader.getInstance().displayImage(incubatorItem.getLogoUrl(), viewHolder.imageView_image, mOptions);
			viewHolder.textView_name.setText(incubatorItem.getName());
			viewHolder.textView_brief.setText(incubatorItem.getBrief());
			// The icons are set on every bind, so recycled rows always show them.
			viewHolder.imageView_praise.setImageResource(R.drawable.praise);
			viewHolder.textView_praise.setText(String.valueOf(incubatorItem.getPraise()));
			viewHolder.imageView_concern.setImageResource(R.drawable.concern);
			viewHolder.textView_concern.setText(String.valueOf(incubatorItem.getConcern()));
		}
		return convertView;
	}

	public List<BrooderEntity> getData() {
		return mIncubatorData;
	}

	public void setData(List<BrooderEntity> incubatorData) {
		// This only swaps the reference. Call notifyDataSetChanged afterwards so the view rereads
		// the count and the rows.
		this.mIncubatorData = incubatorData;
	}

	private static class ViewHolder {
		ImageView imageView_image;
		TextView textView_name;
		TextView textView_brief;
		ImageView imageView_praise;
		TextView textView_praise;
		ImageView imageView_concern;
		TextView textView_concern;
	}

}
