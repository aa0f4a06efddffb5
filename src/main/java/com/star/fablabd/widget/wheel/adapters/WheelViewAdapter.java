package com.star.fablabd.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
	
	/**
	 * 获取可滚动界面个数
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * Get a View that displays an item for the current data set.
	 *  为当前设置的数据设置的每个item
	 * @param index the item index index of item
	 * @param convertView  若不为空，应 用该View，否则创建新
	 *        View.
	 *                      The View returned should be : 这些将要被使用
	 *                      #LAYOUT_PARAMS 
	 *                      
	 * @param parent the parent that this view will eventually be attached to
	 *                   父View将要append到
	 * @return the View corresponding to the data at the specified position.  
	 *        view 对应于指定数据
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML
	 * layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters defined in the View.
	 * 
	 * @param convertView  若不为空，应 用该View，否则创建新
	 *        View.
	 *                      The View returned should be : 这些将要被使用
	 *                      #LAYOUT_PARAMS 
	 *                      
	 * @param parent the parent that this view will eventually be attached to
	 *                   父View将要append到
	 * @return the View corresponding to the data at the specified position.  
	 *        view 对应于指定数据
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * @param observer dataObserver
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via #registerDataSetObserver.
	 * @param observer the object to unregister
	 *
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
