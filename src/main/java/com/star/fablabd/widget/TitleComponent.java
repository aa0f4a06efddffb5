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

	private final TextView pTextView1;
	private final ImageButton mButton01;
	private final ImageButton mButton02;
	private final TextView pTextView2;
	public Context context;
	public onExtClickListener pOnExtClickListener;

	public interface onExtClickListener {
		void TitleComponentOnclickListenr(int type);
	}

	@SuppressWarnings("static-access")
	public TitleComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true must come before the findViewById calls, which search
		// this view's children.
		LayoutInflater
				.from(context)
				.inflate(R.layout.title_component, this, true);
		pTextView1 = (TextView) findViewById(R.id.title_textView);
		mButton01 = (ImageButton) findViewById(R.id.title_button_left);
		mButton02 = (ImageButton) findViewById(R.id.title_button_right);
		pTextView2 = (TextView) findViewById(R.id.title_button_left_textView);
		// The right button starts hidden; ableHomeButton shows it.
		mButton02.setVisibility(View.GONE);
		mButton02.setOnClickListener(this);
		mButton01.setOnClickListener(this);
		pTextView2.setOnClickListener(this);
		this.context = context;
	}

	public void setImageButtonBackBackground(int id) {
		mButton01.setBackgroundResource(id);
	}

	public void setImageButtonHomeBackground(int id) {
		mButton02.setBackgroundResource(id);
	}

	public void setOnExtClickListener(onExtClickListener onExtClickListener) {
		pOnExtClickListener = onExtClickListener;
	}

	/**
	 * Replaces this component's own handler on the right button, so the ext listener no longer
	 * receives type 1 from it.
	 */
	public void setBackClickListener(OnClickListener onClickListener) {
		mButton02.setOnClickListener(onClickListener);
	}

	public void disableBackButton() {
		mButton01.setVisibility(View.GONE);
	}

	public void ableBackButton() {
		mButton01.setVisibility(View.VISIBLE);
	}

	public void disableHomeButton() {
		mButton02.setVisibility(View.GONE);
	}

	public void ableHomeButton() {
		mButton02.setVisibility(View.VISIBLE);
	}

	public void SetAppName(String vName) {
		pTextView1.setText(vName);
	}

	public void SetBackButtonName(String vName) {
		pTextView2.setText(vName);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
		case R.id.title_button_left_textView:
			// Finishing needs an Activity context. Any other context type throws
			// ClassCastException, which is caught and only printed.
			if (context != null) {
				try {
					Activity ac = (Activity) context;
					ac.finish();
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
