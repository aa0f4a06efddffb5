package com.star.fablabd.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrerix.family.R;

/**
 * Title bar inflated from its own layout; tapping the left text closes the hosting activity.
 */
public class LoginHomeTitleComponent extends RelativeLayout implements View.OnClickListener {
	
	private final TextView pTextView1;
	private final TextView lTextView;
	private Context context;

	public interface onExtClickListener {
		void TitleComponentOnclickListenr(int index);
	}

	public LoginHomeTitleComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.title_loginhome_component, this, true);
		pTextView1 = (TextView) findViewById(R.id.title_textView);
		lTextView = (TextView) findViewById(R.id.left_textView);
		lTextView.setOnClickListener(this);
		this.context = context;
	}

	public void setBtnText(String s1){
		lTextView.setText(s1);
	}
	
	public void ableBtnText(){
		lTextView.setVisibility(View.VISIBLE);
	}
	
	public void disableBtnText(){
		// INVISIBLE hides the text but keeps its space in the layout.
		lTextView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Static, so one listener is shared by every instance and the last setter wins.
	 */
	public static onExtClickListener pOnExtClickListener;

	public void setOnExtClickListener(onExtClickListener p) {
		pOnExtClickListener = p;
	}

	public void SetAppName(String vName) {
		pTextView1.setText(vName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_textView:
			if (context!=null) {
				try {
					// The cast needs an Activity context; on any other context the exception is
					// only logged and nothing closes.
					Activity ac = (Activity)context;
					ac.finish();
					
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
