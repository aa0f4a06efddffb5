/*
 * Binds CommentEntity items to rows of a list. getView inflates the row layout only for a fresh
 * view and caches its four child views in a ViewHolder kept as the view's tag. It then fills them
 * from getItem(position). The avatar loads through the shared ImageLoader using display options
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
import com.lorrerix.family.entity.CommentEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows: the commenter's avatar and name, the text and the time. Callers add to getList()
 * and then call notifyDataSetChanged.
 */
public class CommentPageListAdapter extends BaseAdapter {

	/**
	 * Starts as an empty ArrayList, so getCount is 0 before any data arrives and callers can add
	 * to getList() without calling setList first.
	 */
	private List<CommentEntity> list = new ArrayList<CommentEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;

	public CommentPageListAdapter(Context context) {
		this.mContext = context;
		// Built once and reused for every row. my_userhead shows while loading and when the url is
		// empty, and RoundedBitmapDisplayer(100) rounds the corners with radius 100.
		this.mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_userhead)
				.showImageForEmptyUri(R.drawable.my_userhead)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items are inserted before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh row is inflated and searched for its children. A recycled row reuses the
		// holder from its tag, so each field is reset below or the previous comment would show.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_adapter, null, false);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.mainPage_list_imageView_name);
			viewHolder.name = (TextView) convertView.findViewById(R.id.mainPage_list_textView_name);
			viewHolder.text = (TextView) convertView.findViewById(R.id.mainPage_list_textView_detail);
			viewHolder.time = (TextView) convertView.findViewById(R.id.mainPage_list_textView_hand);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CommentEntity comment = getItem(position);
		ImageLoader.getInstance().displayImage(comment.getCommenterImgUrl(), viewHolder.avatar, mOptions);
		viewHolder.name.setText(comment.getCommenterName());
		viewHolder.text.setText(comment.getText());
		viewHolder.time.setText(comment.getCommentTime());
		return convertView;
	}

	public List<CommentEntity> getList() {
		return list;
	}

	/**
	 * Replaces the list reference; notifyDataSetChanged is still needed before the rows redraw.
	 */
	public void setList(List<CommentEntity> list) {
		this.list = list;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView text;
		TextView time;
	}
}
