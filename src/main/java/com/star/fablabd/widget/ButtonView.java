/*
 * A RelativeLayout that can be inflated from XML attributes and holds one Button, pinned to its
 * right edge and centred vertically. setOnButtonClickListener hands the caller's listener straight
 * to that button and replaces any earlier one.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

public class ButtonView extends RelativeLayout {

	// 按钮
	Button enterButton;

	public ButtonView(Context context,AttributeSet attrs) {
		super(context, attrs);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		enterButton = new Button(context);
		enterButton.setText("新商业模式");
		addView(enterButton, buttonParams);
	}

	public void setOnButtonClickListener(android.view.View.OnClickListener l) {
		enterButton.setOnClickListener(l);
	}

}
