/*
 * Binds a list of MainPageListDetail items to rows showing a rounded logo, a type label, a name, a
 * detail, a stage and two counts. Rows are recycled through a ViewHolder kept in the view tag. The
 * logo is loaded by the shared ImageLoader with options built once in the constructor. Any failure
 * while binding is caught, so one bad item does not stop the list from drawing. The static dip
 * helper converts density-independent pixels to pixels.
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

public class MainPageListAdapter extends BaseAdapter {
	
	List<MainPageListDetail> list;
	Context context;
	private DisplayImageOptions options;
	
	public MainPageListAdapter(List<MainPageListDetail> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
		// ic_empty shows while loading and when the URL is empty, images are cached in memory and
		// on disk, EXIF orientation is applied, and corners are rounded with a 20 pixel radius.
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_empty) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	}

	@Override
	public int getCount() {
		// The list must not be null here, because size() is called on it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			// The layout is inflated without a parent, so layout params on the XML root are not
			// applied.
			view = LayoutInflater.from(context).inflate(
					R.layout.mainpage_list_adapter1, null, false);
			viewHolder.imageView_item = (ImageView) view
					.findViewById(R.id.mainPage_list_imageView_name);
			viewHolder.textView_lable = (TextView) view
					.findViewById(R.id.mainPage_list_textView_lable);
			viewHolder.textView_name = (TextView) view
					.findViewById(R.id.mainPage_list_textView_name);
			viewHolder.textView_detail = (TextView) view
					.findViewById(R.id.mainPage_list_textView_detail);
			viewHolder.textView_stage = (TextView) view
					.findViewById(R.id.mainPage_list_textView_stage);
			viewHolder.textView_hand = (TextView) view
					.findViewById(R.id.mainPage_list_textView_hand);
			viewHolder.textView_star = (TextView) view
					.findViewById(R.id.mainPage_list_textView_star);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		try {
			// An out-of-range position or a null item throws. The catch below prints the error and
			// returns the row with whatever it held from an earlier bind.
			MainPageListDetail item = list.get(position);

			ImageLoader.getInstance().displayImage(item.getLogoUrl(), viewHolder.imageView_item, options);
			// Label 1 sets the stage text; labels 2 and 3 have no stage and clear it, so a reused
			// row shows none. Any other value leaves the label text as it was.
			if (item.getLable()==1) {
				viewHolder.textView_stage.setText(item.getStage());
				viewHolder.textView_lable.setText("项目");
			}
			if (item.getLable()==2) {
				viewHolder.textView_stage.setText("");
				viewHolder.textView_lable.setText("投资人");
			}
			if (item.getLable()==3) {
				viewHolder.textView_stage.setText("");
				viewHolder.textView_lable.setText("孵化器");
			}
			viewHolder.textView_name.setText(item.getName());
			viewHolder.textView_detail.setText(item.getDetail());
			// String.valueOf stops a numeric count from reaching setText(int), which would read it
			// as a string resource id.
			viewHolder.textView_hand.setText(String.valueOf(item.getHand()));
			viewHolder.textView_star.setText(String.valueOf(item.getStar()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public static int dip(Context context, int dp) {
		// Density is the screen's scale over the 160 dpi baseline, and adding 0.5 before the int
		// cast rounds to nearest. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 pixels.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public List<MainPageListDetail> getList() {
		return list;
	}

	public void setList(List<MainPageListDetail> list) {
		// This swaps the list without notifying. The caller must call notifyDataSetChanged for the
		// rows to redraw.
		this.list = list;
	}

	static class ViewHolder {
		ImageView imageView_item;
		TextView textView_name;
		TextView textView_lable;
		TextView textView_detail;
		TextView textView_stage;
		TextView textView_hand;
		TextView textView_star;
	}
}
