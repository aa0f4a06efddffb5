package com.star.fablabd.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Reads the image that GetPhoto picked.
 */
public class GetPhotoUtil {
	private static final Logger LOG = Logger.getLogger(GetPhotoUtil.class.getCanonicalName());

	/**
	 * Receives the picked image as JPEG bytes, or null when none could be read.
	 */
	public interface GetBitmapListener {
		void onGetBitmapListener(byte[] content);
	}

	private Activity activity;

	public GetPhotoUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Results of other requests are ignored.
	 */
	public void onActivityResult(int requestCode, Intent data, GetBitmapListener listener) {
		if (requestCode != GetPhoto.PHOTO_PICKED_WITH_DATA) {
			return;
		}
		Bitmap bitmap = getBitmap(requestCode, data);
		byte[] content = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			content = baos.toByteArray();
		}
		listener.onGetBitmapListener(content);
	}

	/**
	 * The picked image, or null when there is none or it cannot be decoded.
	 */
	public Bitmap getBitmap(int requestCode, Intent data) {
		if (requestCode != GetPhoto.PHOTO_PICKED_WITH_DATA || data == null
				|| data.getData() == null) {
			return null;
		}
		try {
			InputStream is = activity.getContentResolver().openInputStream(data.getData());
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			LOG.warning("cannot read " + data.getData() + ": " + e);
			return null;
		}
	}
}
