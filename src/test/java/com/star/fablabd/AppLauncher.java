package com.star.fablabd;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrerix.family.R;

/**
 * Starts the app (not a test of a job): the API server replacement, then the manifest's
 * MAIN/LAUNCHER activity. Prints each screen's view tree, clicks the views named on the command
 * line (id names, in order) following the activity each click starts, and saves the last screen
 * as target/screenshot.png. Run: mvn -B -q test-compile exec:exec -Dclicks="id1 id2 ..."
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends ServerTestSupport {

	public static void main(String[] args) {
		System.setProperty("launcher.clicks", args.length > 0 ? args[0] : "");
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (String name : System.getProperty("launcher.clicks", "").trim().split("[\\s,]+")) {
			if (!name.isEmpty()) {
				System.out.println("> click " + name);
				click(activity, R.id.class.getField(name).getInt(null));
				Intent next = shadowOf(activity).getNextStartedActivity();
				activity = next == null ? activity : open(next);
			}
		}
		File png = new File("target/screenshot.png");
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static Activity open(Intent intent) throws Exception {
		Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent);
		// images come in on the image loader's own threads
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + activity.getClass().getName()
				+ (ShadowToast.getLatestToast() == null ? "" : "  toast: " + ShadowToast.getTextOfLatestToast()));
		print(activity.getWindow().getDecorView(), "");
		return activity;
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				line.append(view.getId()); // an id the code sets, such as a tag's position
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view.getVisibility() != View.VISIBLE) {
			line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
