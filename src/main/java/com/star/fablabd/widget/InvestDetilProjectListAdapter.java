/*
 * Binds MainPageListDetail items to project rows. Display options are built once in the
 * constructor. getView inflates a row only when none is recycled and caches its four child views
 * in a ViewHolder stored as the tag. Each call then loads the logo through the shared ImageLoader
 * and sets the three texts from the item at that position.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.util.MainPageListDetail;

import java.util.List;

/**
 * Rows of the projects an investor has invested in: logo, name, detail and stage.
 */
public class InvestDetilProjectListAdapter extends BaseAdapter {

	private List<MainPageListDetail> list;
	private Context context;
	private DisplayImageOptions options;

	public InvestDetilProjectListAdapter(List<MainPageListDetail> list, Context context) {
		// Kept by reference, so the caller's later additions show after notifyDataSetChanged.
		this.list = list;
		this.context = context;
		// ic_empty fills the logo while loading or when the url is empty.
		// RoundedBitmapDisplayer(20) rounds its corners, and caching in memory and on disk spares
		// repeat downloads.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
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
		// The position doubles as the id, so ids shift when items are inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched; a recycled row returns its holder from the
		// tag and skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invest_detail_project_list_adapter, null,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.mainPage_list_imageView_name);
			holder.name = (TextView) convertView.findViewById(R.id.mainPage_list_textView_name);
			holder.detail = (TextView) convertView.findViewById(R.id.mainPage_list_textView_detail);
			holder.stage = (TextView) convertView.findViewById(R.id.mainPage_list_textView_stage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every holder field is rewritten on each call so a recycled row never keeps the previous
		// project's logo or text.
		MainPageListDetail item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getLogoUrl(), holder.image, options);
		holder.name.setText(item.getName());
		holder.detail.setText(item.getDetail());
		holder.stage.setText(item.getStage());
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
		TextView detail;
		TextView stage;
	}
}
