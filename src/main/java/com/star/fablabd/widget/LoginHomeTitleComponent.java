/*
 * A title bar that inflates its own layout into this RelativeLayout, with a centred title and a
 * left text button. Clicking the left text finishes the hosting Activity. The other methods set
 * the title and set or toggle the left text.
 */
package com.star.fablabd.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrerix.family.R;

public class LoginHomeTitleComponent extends RelativeLayout implements View.OnClickListener {
	
	private final TextView titleTextView;
	private final TextView leftTextView;
	private Context context;

	public interface onExtClickListener {
		void TitleComponentOnclickListenr(int index);
	}

	public LoginHomeTitleComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.title_loginhome_component, this, true);
		titleTextView = (TextView) findViewById(R.id.title_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);
		leftTextView.setOnClickListener(this);
		this.context = context;
	}

	public void setBtnText(String text){
		leftTextView.setText(text);
	}
	
	public void ableBtnText(){
		leftTextView.setVisibility(View.VISIBLE);
	}
	
	public void disableBtnText(){
		// INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
		leftTextView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Because this field is static, every instance shares one listener, and each call replaces it.
	 */
	public static onExtClickListener pOnExtClickListener;

	public void setOnExtClickListener(onExtClickListener listener) {
		pOnExtClickListener = listener;
	}

	public void SetAppName(String name) {
		titleTextView.setText(name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_textView:
			if (context!=null) {
				// The cast only succeeds when the view was built with an Activity context. Any
				// other context throws ClassCastException, which is caught and printed.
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
