/*
 * getItem reuses a TextView convertView or makes a new one. getEmptyItem asks for the index just
 * past the end, so padding rows get the same size and style with blank text.
 */
package com.star.fablabd.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: one centred text row per item.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context context;
	private T[] items;
	private DataSetObservable observers = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		// The size 18 is in scaled pixels, while the 8-pixel vertical padding is in raw pixels.
		view.setTextSize(18);
		view.setPadding(0, 8, 0, 8);
		// Indices at or past the length give blank text.
		view.setText(index < items.length ? items[index].toString() : "");
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return getItem(items.length, convertView, parent);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}
}
