/*
 * Inflates a title bar with a back button and two image buttons, filter and order, and fills
 * spinners with string-array items. At construction this view is the click listener for all three
 * buttons, but onClick acts only on the back button, finishing the hosting Activity. Filter and
 * order taps do nothing until setFilterButtonClickListener or setOrderButtonClickListener installs
 * another listener.
 */
package com.star.fablabd.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrerix.family.R;

public class TwoBtnTitleComponent extends RelativeLayout implements
		View.OnClickListener {

	public final ImageButton mImageButton_filter;
	public final ImageButton mImageButton_order;
	private final TextView titleTextView;
	private final ImageButton backButton;
	private Context mContext;
	/**
	 * Static, so one listener is shared by every instance, and setting it on any title bar
	 * replaces it for all of them.
	 */
	public static onExtClickListener pOnExtClickListener;

	public interface onExtClickListener {
		void TitleComponentOnclickListenr(int type);
	}

	@SuppressWarnings("static-access")
	public TwoBtnTitleComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.two_btn_title_component,
				this, true);
		titleTextView = (TextView) findViewById(R.id.twobtn_title_textView);
		backButton = (ImageButton) findViewById(R.id.twobtn_title_button_left);
		mImageButton_filter = (ImageButton) findViewById(R.id.twobtn_image_button_filter);
		mImageButton_order = (ImageButton) findViewById(R.id.twobtn_image_button_order);

		backButton.setOnClickListener(this);
		mImageButton_filter.setOnClickListener(this);
		mImageButton_order.setOnClickListener(this);

		mContext = context;
	}

	/**
	 * arrayId must be a string-array resource id. The closed spinner uses spinner_order and the
	 * dropdown uses spinner_order_adapter.
	 */
	public void attributeSpinner(Spinner spinner, int arrayId) {
		// Throws Resources.NotFoundException if arrayId does not name a string array; an empty
		// array leaves the spinner with no items.
		String[] items = getResources().getStringArray(arrayId);
		// Built with the spinner's own context rather than this view's, so the item layouts are
		// inflated with the spinner's theme.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
				R.layout.spinner_order, items);
		adapter.setDropDownViewResource(R.layout.spinner_order_adapter);
		spinner.setAdapter(adapter);
		// Replaces any earlier selection listener on spinner, and selections are then ignored.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

	}

	public void setImageButtonBackground(int id) {
		backButton.setBackgroundResource(id);
	}

	public void setOnExtClickListener(onExtClickListener onExtClickListener) {
		pOnExtClickListener = onExtClickListener;
	}

	public void setOrderButtonClickListener(OnClickListener onClickListener) {
		// Overrides this view's own listener on the order button, which onClick ignores anyway.
		mImageButton_order.setOnClickListener(onClickListener);
	}

	public void setFilterButtonClickListener(OnClickListener onClickListener) {
		mImageButton_filter.setOnClickListener(onClickListener);
	}

	public void SetAppName(String name) {
		titleTextView.setText(name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.twobtn_title_button_left:
			// Checked for null and cast only at tap time; if the context is not an Activity,
			// ClassCastException is caught and printed, so nothing closes.
			if (mContext != null) {
				try {
					((Activity) mContext).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
