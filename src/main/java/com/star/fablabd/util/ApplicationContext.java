/*
 * Holds a static current user visible to all code, plus a fixed pool of ten threads that runs
 * submitted Runnables in the background through excuteBackgroundTask.
 */
package com.star.fablabd.util;

import com.lorrerix.family.entity.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationContext {

    public static User mUser;
    private static ExecutorService executorService = Executors.newFixedThreadPool(10);

    public static void excuteBackgroundTask(Runnable task) {

        // With all ten workers busy, further tasks wait in the pool's queue until a worker frees
        // up.
        executorService.execute(task);

    }

    public interface onThreadCompletedListener {
        void onThreadCompleted();
    }

}
