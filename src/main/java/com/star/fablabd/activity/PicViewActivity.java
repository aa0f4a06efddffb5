/*
 * Displays one image at full size, loaded with Universal Image Loader from the URL in the "pic"
 * extra, and closes when the image is tapped.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.lorrerix.family.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.fablabd.util.ExitAPPUtils;

/**
 * Shows the picture whose URL comes under "pic" (a banner) at full size; a tap closes it.
 */
public class PicViewActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pic_view);
		ExitAPPUtils.getInstance().addActivity(this);

		// ic_empty shows while loading and for an empty URL; considerExifParams makes the loader
		// respect the photo's EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		ImageView img = (ImageView) findViewById(R.id.imageView);
		img.setOnClickListener(this);
		// If the "pic" extra is missing, the URL is null and the empty-URL placeholder is shown.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("pic"), img, options);
	}

	@Override
	public void onClick(View v) {
		// The image is the only view with this listener, so any tap closes the screen.
		finish();
	}
}
