/*
 * Fills grid cells of new_incubator_step5_activity_gridview_adapter with a project logo and name.
 * getView recycles cells through a ViewHolder in the tag. An entry named "btn" gets the btn_plus
 * drawable and a fixed label without any image load, and every other entry loads its logo URL
 * through the shared ImageLoader. The list is read through getList and replaced through setList.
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
 * Cells of an incubator's star projects: logo and name. The project named "btn" is the add cell.
 */
public class NewIncubatorStep5ActivityGridViewAdapter extends BaseAdapter {

	private List<ProjectEntity> mList = new ArrayList<ProjectEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public NewIncubatorStep5ActivityGridViewAdapter(Context context) {
		this.mContext = context;
		// gridview_item_bg stands in while loading and for an empty URL. Images are cached in
		// memory and on disk, turned by EXIF orientation and drawn with a 20-pixel corner radius.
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
		// Position as id, so it shifts when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.new_incubator_step5_activity_gridview_adapter, null, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProjectEntity project = mList.get(position);
		// Every project needs a non-null name, since equals is called on it.
		if (project.getName().equals("btn")) {
			// A recycled cell may still have a logo load pending for its previous project.
			// Cancelling that load keeps it from replacing the plus icon when it finishes.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageResource(R.drawable.btn_plus);
			viewHolder.textView.setText("添加");
		} else {
			// With these options the cell shows gridview_item_bg at once, then this project's logo
			// when it arrives.
			ImageLoader.getInstance().displayImage(project.getLogoUrl(), viewHolder.imageView, mOptions);
			viewHolder.textView.setText(project.getName());
		}
		return convertView;
	}

	public List<ProjectEntity> getList() {
		return mList;
	}

	public void setList(List<ProjectEntity> list) {
		this.mList = list;
	}

	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
}
