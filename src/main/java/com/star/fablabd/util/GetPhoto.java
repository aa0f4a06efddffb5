package com.star.fablabd.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the system for an image. The pick comes back to the activity's onActivityResult, where
 * GetPhotoUtil reads it.
 */
public class GetPhoto {

	/**
	 * Request code of the pick; GetPhotoUtil accepts only results with it.
	 */
	static final int PHOTO_PICKED_WITH_DATA = 3021;

	private Activity activity;

	public GetPhoto(Activity activity) {
		this.activity = activity;
	}

	public void doPickPhotoAction() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}
}
