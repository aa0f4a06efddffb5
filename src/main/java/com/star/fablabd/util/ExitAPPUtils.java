/*
 * Keeps a lazily created singleton holding a list of registered activities. exit finishes each one
 * in registration order and then ends the process.
 */
package com.star.fablabd.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ExitAPPUtils extends Application {
	private List activityList = new LinkedList();
	private static ExitAPPUtils instance;

	private ExitAPPUtils() {}


	public static ExitAPPUtils getInstance() {
		if (null == instance) {
			instance = new ExitAPPUtils();
		}
		return instance;
	}


	public void addActivity(Activity activity) {
		activityList.add(activity);
	}


	public void exit() {
		int num = activityList.size();
		for (int i = 0; i < num; i++) {
			Activity activity = (Activity) activityList.get(i);
			activity.finish();
		}
		// Status 0 ends the whole process right after the finish calls are issued.
		System.exit(0);
	}
}
