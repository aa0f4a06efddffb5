/*
 * Binds a list of MainPageListDetail items to rows of one layout, caching each row's four views in
 * a ViewHolder tag so recycled rows skip lookups. The item's label number picks a fixed local
 * drawable for the picture and controls the stage line, then name and detail text are set. A
 * static dip helper converts density-independent pixels to pixels.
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
import com.star.fablabd.util.MainPageListDetail;

import java.util.List;

public class NewInvestorStep3ListAdapter extends BaseAdapter {
	List<MainPageListDetail> list;
    Context context;
	public NewInvestorStep3ListAdapter(List<MainPageListDetail> list, Context context) {
		this.list = list;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder=new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.new_investor_step3_list_adapter, null, false);
				viewHolder.imageView_item = (ImageView) view.findViewById(R.id.mainPage_list_imageView_name);
				viewHolder.textView_name = (TextView) view.findViewById(R.id.mainPage_list_textView_name);
				viewHolder.textView_detail = (TextView) view.findViewById(R.id.mainPage_list_textView_detail);
				viewHolder.textView_stage = (TextView) view.findViewById(R.id.mainPage_list_textView_stage);
			    view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) view.getTag();		 
			}  
			// Any exception while binding is printed and swallowed, so the row is returned with
			// whatever was bound before it was thrown.
			try {
				MainPageListDetail item = list.get(position);
				// Label 1 sets the stage text but leaves its visibility unchanged; labels 2 and 3
				// make the stage view visible without setting its text; any other label changes
				// neither image nor stage, so a recycled row keeps its previous values there.
				if (item.getLable() == 1) {
					viewHolder.imageView_item.setImageResource(R.drawable.jamie);
					viewHolder.textView_stage.setText(item.getStage());
					viewHolder.imageView_item.setImageResource(R.drawable.jamie);
				}
				if (item.getLable() == 2) {
					viewHolder.imageView_item.setImageResource(R.drawable.rose);
					viewHolder.textView_stage.setVisibility(View.VISIBLE);
					viewHolder.imageView_item.setImageResource(R.drawable.rose);
				}
				if (item.getLable() == 3) {
					viewHolder.imageView_item.setImageResource(R.drawable.jack);
					viewHolder.textView_stage.setVisibility(View.VISIBLE);
					viewHolder.imageView_item.setImageResource(R.drawable.jack);
				}
				viewHolder.textView_name.setText(item.getName());
				viewHolder.textView_detail.setText(item.getDetail());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		return view;
	}
	static class ViewHolder{
		ImageView imageView_item;
		TextView textView_detail;
		TextView textView_name;
		TextView textView_stage;
	}
	/**
	 * Rounds dp times screen density to the nearest whole pixel for non-negative input: at density
	 * 1.5, 3 dp gives 4.5 + 0.5 = 5.0, cast to 5, and 1 dp gives 1.5 + 0.5 = 2.
	 */
	public static int dip( Context context, int dp){
    	float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
}
	public List<MainPageListDetail> getList() {
		return list;
	}
	
	/**
	 * Swaps the list reference only; notifyDataSetChanged must follow for the view to refresh.
	 */
	public void setList(List<MainPageListDetail> list) {
		this.list = list;
	}


}
