/*
 * All callers share one static JobExecutor; run hands the task over and returns at once.
 */
package com.edu.biying.user;

import com.edu.biying.util.JobExecutor;

/**
 * Runs work off the main thread.
 */
public class ExecutorManager {
    private static final JobExecutor sExecutor = new JobExecutor();

    public static void run(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
