/*
 * Feeds a list view with followed items of three kinds, investor, incubator and project entities,
 * each drawn with its own row layout. getItemViewType maps an entity's runtime class to a type
 * code, and getView uses that code both to pick which initView overload inflates a fresh row and
 * to choose which getters fill the shared ViewHolder. The holder is stored as the row's tag, so a
 * recycled row skips inflation and view lookups. The adapter reads straight from the list it was
 * given or last set, without copying it.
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
import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyConcernListAdapter extends BaseAdapter {
	List<FablabEntity> data = new ArrayList<FablabEntity>();
	private static final int TYPE_PROJECT = 0;
	private static final int TYPE_INVEST = 1;
	private static final int TYPE_BROODER = 2;
	/**
	 * The three type codes must stay within 0 to TYPE_COUNT minus 1, because the list view uses
	 * them as indexes into its recycle bins; adding a kind means raising this count too.
	 */
	private static final int TYPE_COUNT = 3;
	
	private static final int PROJECT_LAYOUT = R.layout.concernlist_view;
	private static final int INVEST_LAYOUT = R.layout.concernlist_view1;
	private static final int BROODER_LAYOUT = R.layout.concernlist_view2;
	
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
    Context context;
	public MyConcernListAdapter(Context context, List<FablabEntity> data) {
		this.context = context;
		this.data = data;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getViewTypeCount(){  
		        return TYPE_COUNT;  
		} 
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public int getItemViewType(int position) {
		// Entities matching none of the three classes fall back to the project code; the
		// instanceof order also decides the code for an object that is an instance of more than
		// one of these classes, with InvestEntity tested first.
		int type = TYPE_PROJECT;
		FablabEntity e = (FablabEntity) getItem(position);
		if(e instanceof InvestEntity){
			type = TYPE_INVEST;
		}else if (e instanceof BrooderEntity) {
			type = TYPE_BROODER;
		}else if (e instanceof ProjectEntity) {
			type = TYPE_PROJECT;
		}
		return type;
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not tied to an entity and shift when items
		// are inserted or removed before it.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
         // The options are rebuilt on each call and stored in the field that every displayImage
         // call below reads.
         options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_empty) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_empty)//设置图片Uri为空或是错误的时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(20))//是否设置为圆角，弧度为多少
		.build();//构建完成
         final int type = getItemViewType(position);
			ViewHolder viewHolder;
			FablabEntity e = (FablabEntity) getItem(position);
			// The list view hands back as convertView only a row of the same view type, thanks to
			// getViewTypeCount and getItemViewType, which is why the holder in its tag matches
			// this layout.
			if (view == null) {
				viewHolder=new ViewHolder();
				switch (type) {
				case TYPE_PROJECT:
					view = initView((ProjectEntity)e, viewHolder);
	 				break;
				case TYPE_INVEST:
					view = initView((InvestEntity)e, viewHolder);
					break;	
				case TYPE_BROODER:
					view = initView((BrooderEntity)e, viewHolder);
					break;
				default:
					break;
				}				
			}else {
				viewHolder = (ViewHolder) view.getTag();		 
			}  
			
			// The project row writes its title to textView_lable, while investor and incubator
			// rows write to textView_name; each branch must use the field its initView filled,
			// since the other stays null in that holder. String.valueOf turns praise and concern
			// into text, so a praise of 12 shows as "12".
			switch (type) {
			case TYPE_PROJECT:
				ProjectEntity pro = (ProjectEntity) e;
					ImageLoader.getInstance().displayImage(pro.getLogoUrl(), viewHolder.imageView_item,options );
					viewHolder.textView_lable.setText(pro.getName());
					viewHolder.textView_detail.setText(pro.getBrief());
					viewHolder.textView_hand.setText(String.valueOf(pro.getPraise()));
					viewHolder.textView_star.setText(String.valueOf(pro.getConcern()));
				break;
			case TYPE_INVEST:
				InvestEntity invest = (InvestEntity) e;
					ImageLoader.getInstance().displayImage(invest.getLogoUrl(), viewHolder.imageView_item,options );
					viewHolder.textView_name.setText(invest.getName());
					viewHolder.textView_detail.setText(invest.getBrief());
					viewHolder.textView_hand.setText(String.valueOf(invest.getPraise()));
					viewHolder.textView_star.setText(String.valueOf(invest.getConcern()));
				break;
			case TYPE_BROODER:
				BrooderEntity bro = (BrooderEntity) e;
					ImageLoader.getInstance().displayImage(bro.getLogoUrl(), viewHolder.imageView_item,options);
					viewHolder.textView_name.setText(bro.getName());
					viewHolder.textView_detail.setText(bro.getBrief());
					viewHolder.textView_hand.setText(String.valueOf(bro.getPraise()));
					viewHolder.textView_star.setText(String.valueOf(bro.getConcern()));
				break;				
			default:
				break;
			}
		return view;
	}

	/**
	 * Inflates the investor row, binds its five views into the holder and tags the row with it;
	 * the entity argument only selects this overload.
	 */
	private View initView(InvestEntity invest, ViewHolder viewHolder){
		View view = LayoutInflater.from(context).inflate(R.layout.concernlist_view1, null);
		viewHolder.imageView_item = (ImageView) view.findViewById(R.id.invest_picture);
		viewHolder.textView_name = (TextView) view.findViewById(R.id.invest_title);
		viewHolder.textView_detail = (TextView) view.findViewById(R.id.invest_name);
		viewHolder.textView_hand = (TextView) view.findViewById(R.id.l2_up_count);
		viewHolder.textView_star = (TextView) view.findViewById(R.id.l2_star_count);
		view.setTag(viewHolder);
		return view;
	}
	
	/**
	 * Same steps as the investor overload, with the incubator layout and its ids.
	 */
	private View initView(BrooderEntity bro, ViewHolder viewHolder){
		View view = LayoutInflater.from(context).inflate(R.layout.concernlist_view2, null);
		viewHolder.imageView_item = (ImageView) view.findViewById(R.id.incubator_picture);
		viewHolder.textView_name = (TextView) view.findViewById(R.id.incubator_title);
		viewHolder.textView_detail = (TextView) view.findViewById(R.id.incubator_profile);
		viewHolder.textView_hand = (TextView) view.findViewById(R.id.l3_up_count);
		viewHolder.textView_star = (TextView) view.findViewById(R.id.l3_star_count);
		view.setTag(viewHolder);
		return view;
	}
	
	/**
	 * The project layout's title view goes to textView_lable rather than textView_name.
	 */
	private View initView(ProjectEntity pro, ViewHolder viewHolder){
		View view = LayoutInflater.from(context).inflate(R.layout.concernlist_view, null);
		viewHolder.imageView_item = (ImageView) view.findViewById(R.id.pro_picture);
		viewHolder.textView_lable = (TextView) view.findViewById(R.id.pro_title);
		viewHolder.textView_detail = (TextView) view.findViewById(R.id.pro_profile);
		viewHolder.textView_hand = (TextView) view.findViewById(R.id.up_count);
		viewHolder.textView_star = (TextView) view.findViewById(R.id.star_count);
		view.setTag(viewHolder);
		return view;
	}
	
	/**
	 * One holder type serves all three layouts; each layout fills only the fields it has, leaving
	 * the rest null.
	 */
	static class ViewHolder{
		ImageView imageView_item;
		TextView textView_lable;
		TextView textView_detail;
		TextView textView_stage;
	    TextView textView_name;
	    TextView textView_hand;
	    TextView textView_star;
	}
	public List<FablabEntity> getData() {
		return data;
	}
	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the list
	 * view to redraw with the new items.
	 */
	public void setData(List<FablabEntity> data) {
		this.data = data;
	}
	
}
