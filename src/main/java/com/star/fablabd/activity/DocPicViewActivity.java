/*
 * Shows one image full screen and closes when the image is tapped. The image address arrives as
 * the serializable extra pic and is handed to the shared ImageLoader, which shows a placeholder
 * drawable while loading or when the address is empty.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.lorrerix.family.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.util.ExitAPPUtils;

public class DocPicViewActivity extends Activity implements OnClickListener {

	private String pic;
	private ImageView img;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doc_pic_view);

		// 构造对应的imageload的option
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.about)
				.showImageForEmptyUri(R.drawable.about).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ExitAPPUtils.getInstance().addActivity(this);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		this.pic = (String) extras.getSerializable("pic");
		img = (ImageView) this.findViewById(R.id.imageView);
		img.setOnClickListener(this);

		// Images are cached in memory and on disk with EXIF orientation applied; the rounded
		// displayer uses a radius of 0, so the corners stay square.
		ImageLoader.getInstance().displayImage(this.pic,img, options);
	}

	@Override
	public void onClick(View v) {
		// The view's context is this activity, so finishing it closes the viewer; any exception
		// from the cast is only printed.
		if (v.getContext() != null) {
			try {
				Activity activity = (Activity) v.getContext();
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
