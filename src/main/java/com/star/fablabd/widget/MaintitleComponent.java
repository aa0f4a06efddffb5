/*
 * A title bar like the login one, plus a left image button. Clicking the image button reports
 * index 1 to the static listener if one is set, and clicking the left text finishes the hosting
 * Activity. The other methods set the title and background and show or hide the two left controls.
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

public class MaintitleComponent extends RelativeLayout implements View.OnClickListener {
	
	private final ImageButton leftButton;
	private final TextView titleTextView;
	private final TextView leftTextView;
	private Context context;

	public interface onExtClickListener {
		void TitleComponentOnclickListenr(int index);
	}

	public MaintitleComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.title_main_component, this, true);
		titleTextView = (TextView) findViewById(R.id.title_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);
		leftTextView.setOnClickListener(this);
		leftButton = (ImageButton) findViewById(R.id.title_button_left);
		leftButton.setOnClickListener(this);
		this.context = context;
	}

	public void setBtnText(String text){
		leftTextView.setText(text);
	}
	
	public void ableBtnText(){
		leftTextView.setVisibility(View.VISIBLE);
	}
	
	public void disableBtnText(){
		leftTextView.setVisibility(View.INVISIBLE);
	}
	
	public void ableImageButtonBackground() {
		leftButton.setVisibility(View.VISIBLE);
	}
	
	public void disableImageButtonBackground() {
		// INVISIBLE keeps the button's space in the layout, while disableHomeButton uses GONE and
		// removes it from layout.
		leftButton.setVisibility(View.INVISIBLE);
	}
	
	/*设置左侧图标*/
	public void setImageButtonBackground(int id) {
		leftButton.setBackgroundResource(id);
	}
	
	/**
	 * Because this field is static, one listener is shared by every instance, and the last call
	 * from any instance wins.
	 */
	public static onExtClickListener pOnExtClickListener;

	public void setOnExtClickListener(onExtClickListener listener) {
		pOnExtClickListener = listener;
	}

	public void disableHomeButton() {
		leftButton.setVisibility(View.GONE);
	}
	
	public void SetAppName(String name) {
		titleTextView.setText(name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			// With no listener set, the click is ignored.
			if (pOnExtClickListener != null) {
				pOnExtClickListener.TitleComponentOnclickListenr(1);
			}
			break;
			
		case R.id.left_textView:
			if (context!=null) {
				// This works only with an Activity context. Otherwise the cast throws
				// ClassCastException, which is caught and printed.
				try {
					((Activity)context).finish();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;
		default:
			break;
		}
	}

}
