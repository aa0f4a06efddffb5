package com.star.fablabd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorrerix.family.R;

/**
 * A picture over its caption (R.id.imageview, R.id.textview), as the detail screens show team
 * members, partners and star projects.
 */
public class ImageViewWithText extends LinearLayout {

	public ImageViewWithText(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.imageview_with_text, this, true);
	}
}
