/*
 * Adapts a list of InvestEntity items for an adapter view. Each row shows a rounded logo, a name,
 * the owner name and the praise and concern counts beside fixed icons. Row views are recycled
 * through a ViewHolder stored as the view tag, and logos are loaded by the shared ImageLoader with
 * options built once in the constructor. getData and setData expose and swap the same list
 * reference.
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
import com.lorrerix.family.entity.investor.InvestEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FindInvestListAdapter extends BaseAdapter {

	/**
	 * The constructor always overwrites this initial list. A null argument leaves it null, and
	 * getCount then returns 0.
	 */
	private List<InvestEntity> mInvestData = new ArrayList<InvestEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public FindInvestListAdapter(List<InvestEntity> investData, Context context) {
		this.mInvestData = investData;
		this.mContext = context;
		// One options object is reused for every row: ic_empty shows while loading or for an empty
		// URL, images are cached in memory and on disk, EXIF orientation is applied, and corners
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
		if (mInvestData != null) {
			count = mInvestData.size();
		}
		return count;
	}

	@Override
	public InvestEntity getItem(int position) {
		InvestEntity item = null;
		if (mInvestData != null) {
			// An out-of-range position throws from List.get. Only a null list yields null here.
			item = mInvestData.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// No parent is passed, so the root layout params from the XML are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.find_invest_adapter, null, false);
			viewHolder.imageView_image = (ImageView) convertView.findViewById(R.id.find_invest_imageView_image);
			viewHolder.textView_name = (TextView) convertView.findViewById(R.id.find_invest_textView_name);
			viewHolder.textView_ownerName = (TextView) convertView.findViewById(R.id.find_invest_textView_ownerName);
			viewHolder.imageView_praise = (ImageView) convertView.findViewById(R.id.find_invest_imageView_praise);
			viewHolder.textView_praise = (TextView) convertView.findViewById(R.id.find_invest_textView_praise);
			viewHolder.imageView_concern = (ImageView) convertView.findViewById(R.id.find_invest_imageView_concern);
			viewHolder.textView_concern = (TextView) convertView.findViewById(R.id.find_invest_textView_concern);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view already carries the holder set when it was first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		InvestEntity investItem = getItem(position);
		if (investItem != null) {
			ImageLoader.getInstance().displayImage(investItem.getLogoUrl(), viewHolder.imageView_image, mOptions);
			viewHolder.textView_name.setText(investItem.getName());
			viewHolder.textView_ownerName.setText(investItem.getOwnerName());
			viewHolder.imageView_praise.setImageResource(R.drawable.praise);
			viewHolder.textView_praise.setText(String.valueOf(investItem.getPraise()));
			viewHolder.imageView_concern.setImageResource(R.drawable.concern);
			// String.valueOf keeps a numeric count from being taken as a string resource id by
			// setText.
			viewHolder.textView_concern.setText(String.valueOf(investItem.getConcern()));
		}
		return convertView;
	}

	public List<InvestEntity> getData() {
		return mInvestData;
	}

	public void setData(List<InvestEntity> investData) {
		// This replaces the reference without notifying. The caller must call notifyDataSetChanged
		// for the list to redraw.
		this.mInvestData = investData;
	}

	private static class ViewHolder {
		ImageView imageView_image;
		TextView textView_name;
		TextView textView_ownerName;
		ImageView imageView_praise;
		TextView textView_praise;
		ImageView imageView_concern;
		TextView textView_concern;
	}

}
