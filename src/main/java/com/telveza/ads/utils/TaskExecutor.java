/*
 * One shared cached thread pool for every BackgroundTask, which creates threads as needed and
 * reuses idle ones with no limit on their count.
 */
package com.telveza.ads.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(BackgroundTask task) {
        executor.execute(task);
    }
}
