package com.star.fablabd.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Like ExitAPPUtils, but exit only finishes the registered activities. The process keeps running,
 * and the list is cleared so that it holds no finished activity.
 */
public class ExitIncubatorUtils extends Application {
    private List activityList = new LinkedList();
    private static ExitIncubatorUtils instance;

    private ExitIncubatorUtils() {
    }

    public static ExitIncubatorUtils getInstance() {
        if (null == instance) {
            instance = new ExitIncubatorUtils();
        }
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        int num = activityList.size();
        for (int i = 0; i < num; i++) {
            Activity activity = (Activity) activityList.get(i);
            activity.finish();
        }
        activityList.clear();
    }
}
