/*
 * Stacks a window of rows from a WheelViewAdapter vertically around the current index. buildItems
 * rebuilds all children whenever the adapter, the visible count or the index changes.
 * setCurrentItem clamps the index, rebuilds and notifies listeners, and both touch paths go
 * through it.
 */
package com.star.fablabd.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.lorrerix.family.R;
import com.star.fablabd.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: shows visibleItems rows around the current one (highlighted in the middle). A
 * drag moves the current item one row per row height, a tap on a row selects it; every change of
 * the current item is told to the changing listeners.
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastY;
	private float downY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		buildItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * The index is clamped to the adapter's range: with 7 items, 9 becomes 6 and -2 becomes 0.
	 * Listeners hear only real changes, after the rows are rebuilt.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			buildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private void buildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// The window holds 2 * (visibleItems / 2) + 1 rows. With 5 rows and current index 1 it
		// asks for indices -1 to 3, and -1 gets an empty item.
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this);
			if (i == currentItem) {
				item.setBackgroundResource(R.drawable.wheel_val);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || getChildCount() == 0) {
			return false;
		}
		// Row height comes from the rows actually built, not from visibleItems.
		float rowHeight = (float) getHeight() / getChildCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The division truncates toward zero. With rowHeight 40, lastY 200 and y 115 it gives
			// 2, and lastY becomes 120, keeping the 5-pixel remainder for the next move.
			int rows = (int) ((lastY - event.getY()) / rowHeight);
			if (rows != 0) {
				lastY -= rows * rowHeight;
				setCurrentItem(currentItem + rows);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				// A release within touch slop counts as a tap, and the step is the tapped row
				// minus the middle row. With 5 rows of 40 pixels, a tap at y 130 (row 3) gives a
				// step of +1.
				setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2);
			}
			break;
		}
		return true;
	}
}
