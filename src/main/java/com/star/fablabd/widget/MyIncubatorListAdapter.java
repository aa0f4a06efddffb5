/*
 * Binds MyIncubatorEntity items to rows showing a logo, a name and one combined address line.
 * Display options for the logo are built once in the constructor. getView inflates only when no
 * row is recycled, caching the three child views in a ViewHolder kept as the tag. It then builds
 * the address text from the optional location plus the street address.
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
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's incubators: logo, name, place and address. The list starts empty and
 * mutable, so a load-more may append before any setList.
 */
public class MyIncubatorListAdapter extends BaseAdapter {

	/**
	 * Starts as an empty ArrayList, so getCount is 0 before any data arrives.
	 */
	private List<MyIncubatorEntity> mList = new ArrayList<MyIncubatorEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public MyIncubatorListAdapter(Context context) {
		this.mContext = context;
		// gridview_item_bg shows while a logo loads and when its url is empty.
		// RoundedBitmapDisplayer(20) rounds its corners, and logos are cached in memory and on
		// disk.
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gridview_item_bg)
				.showImageForEmptyUri(R.drawable.gridview_item_bg)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A fresh row is inflated and searched once; a recycled one returns its holder from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_incubator_list_adapter, null, false);
			viewHolder.imageView_logo = (ImageView) convertView.findViewById(R.id.imageview_name);
			viewHolder.textView_name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.textView_addrs = (TextView) convertView.findViewById(R.id.addrs);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyIncubatorEntity item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), viewHolder.imageView_logo, mOptions);
		viewHolder.textView_name.setText(item.getName());
		LocationEntity l = item.getLocation();
		// With a null location the address stands alone. Otherwise province, city and county are
		// joined by spaces, with a trailing space before the address. Example: A, B, C and address
		// D give "A B C D". A null part shows as the text null.
		String place = l == null ? "" : l.getProvinceName() + " " + l.getCityName() + " " + l.getCounty() + " ";
		viewHolder.textView_addrs.setText(place + item.getAddress());
		return convertView;
	}

	public List<MyIncubatorEntity> getList() {
		return mList;
	}

	/**
	 * Replaces the reference; call notifyDataSetChanged so the rows match the new list.
	 */
	public void setList(List<MyIncubatorEntity> list) {
		this.mList = list;
	}

	private static class ViewHolder {
		ImageView imageView_logo;
		TextView textView_name;
		TextView textView_addrs;
	}
}
