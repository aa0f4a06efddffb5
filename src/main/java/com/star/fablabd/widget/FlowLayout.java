/*
 * Measures each child with its margins, then runs one pass, place, both to size itself in
 * onMeasure and to position children in onLayout, so both agree on where rows break. The row limit
 * is the available width minus horizontal padding. With an unspecified width mode there is no
 * limit, and all children share one row. The layout-params overrides make children carry
 * MarginLayoutParams, which place casts to.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorrerix.family.R;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * Children keep their MarginLayoutParams; horizontalSpacing / verticalSpacing add to the margins.
 */
public class FlowLayout extends ViewGroup {

	private int horizontalSpacing;
	private int verticalSpacing;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
		// Returns the TypedArray to the system; both spacings are read before this.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int[] size = place(max, false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows break against the laid-out width minus padding, the same rule onMeasure applies.
		place(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Walks the children in rows no wider than max; returns the width and height they take. */
	private int[] place(int max, boolean layout) {
		int x = 0, y = 0, rowHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no room, while INVISIBLE ones still take their space.
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A child that is first in its row is placed even if wider than max, so a row is never
			// empty. Example: max 100, horizontalSpacing 10 and two children 60 wide. The first
			// sits at x 0 and x becomes 70. For the second, 70 + 60 > 100, so it starts a new row
			// at x 0, y = first row height + verticalSpacing.
			if (x > 0 && x + w > max) {
				x = 0;
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			// Width is taken before spacing is added, so the spacing after a row's last child is
			// not counted.
			width = Math.max(width, x + w);
			x += w + horizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
		// Height is the top of the last row plus that row's tallest child; with no visible
		// children this is {0, 0}.
		return new int[] { width, y + rowHeight };
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
