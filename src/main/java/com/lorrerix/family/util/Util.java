package com.lorrerix.family.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Logger;

/**
 * Small helpers for the login and share screens.
 */
public class Util {
	private static final Logger LOG = Logger.getLogger(Util.class.getCanonicalName());

	/**
	 * The dialog that showResultDialog opened last, until dismissDialog closes it.
	 */
	private static Dialog mDialog;

	/**
	 * Downloads and decodes an image. Returns null when it cannot be read. Not for the main thread.
	 */
	public static Bitmap getbitmap(String imageUri) {
		try {
			InputStream is = new URL(imageUri).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			LOG.warning("getbitmap " + imageUri + ": " + e);
			return null;
		}
	}

	public static void showResultDialog(Context context, String msg, String title) {
		dismissDialog();
		mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Does nothing when no dialog is open.
	 */
	public static void dismissDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
		}
	}

	/**
	 * May be called from any thread.
	 */
	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * PNG bytes of the bitmap; with needRecycle the bitmap is recycled afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
