/*
 * Inflates a title bar layout into this RelativeLayout and sends clicks from its left image
 * button, left text and right image button to one handler. A tap on the left button or its text
 * closes the hosting Activity. A tap on the right button, which is hidden at construction, is
 * passed as type 1 to the listener set through setOnExtClickListener.
 */
package com.star.fablabd.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrerix.family.R;

public class TitleComponent extends RelativeLayout implements
		View.OnClickListener {

	private final TextView titleTextView;
	private final ImageButton backButton;
	private final ImageButton homeButton;
	private final TextView backTextView;
	public Context context;
	/**
	 * Receives right-button taps; while it is null, those taps are ignored.
	 */
	public onExtClickListener pOnExtClickListener;

	public interface onExtClickListener {
		void TitleComponentOnclickListenr(int type);
	}

	@SuppressWarnings("static-access")
	public TitleComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater
				.from(context)
				.inflate(R.layout.title_component, this, true);
		titleTextView = (TextView) findViewById(R.id.title_textView);
		backButton = (ImageButton) findViewById(R.id.title_button_left);
		homeButton = (ImageButton) findViewById(R.id.title_button_right);
		backTextView = (TextView) findViewById(R.id.title_button_left_textView);
		// The right button starts hidden, so its taps reach onClick only after ableHomeButton
		// makes it visible.
		homeButton.setVisibility(View.GONE);
		homeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		// Kept so onClick can finish the screen that holds this view.
		this.context = context;
	}

	public void setImageButtonBackBackground(int id) {
		backButton.setBackgroundResource(id);
	}

	public void setImageButtonHomeBackground(int id) {
		homeButton.setBackgroundResource(id);
	}

	public void setOnExtClickListener(onExtClickListener onExtClickListener) {
		pOnExtClickListener = onExtClickListener;
	}

	/**
	 * Replaces the right button's listener, so after this call onClick no longer handles that
	 * button and the ext listener is not notified.
	 */
	public void setBackClickListener(OnClickListener onClickListener) {
		homeButton.setOnClickListener(onClickListener);
	}

	public void disableBackButton() {
		backButton.setVisibility(View.GONE);
	}

	public void ableBackButton() {
		backButton.setVisibility(View.VISIBLE);
	}

	public void disableHomeButton() {
		homeButton.setVisibility(View.GONE);
	}

	public void ableHomeButton() {
		homeButton.setVisibility(View.VISIBLE);
	}

	public void SetAppName(String name) {
		titleTextView.setText(name);
	}

	public void SetBackButtonName(String name) {
		backTextView.setText(name);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
		case R.id.title_button_left_textView:
			if (context != null) {
				// If the context is not an Activity, the cast throws ClassCastException, which is
				// caught and printed, so the tap closes nothing.
				try {
					((Activity) context).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.title_button_right:
			if (pOnExtClickListener != null)
				pOnExtClickListener.TitleComponentOnclickListenr(1);
			break;
		}
	}

}
