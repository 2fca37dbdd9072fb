/*
 * Tasks go to one cached thread pool, which reuses idle threads, starts new ones as needed and has
 * no upper thread limit.
 */
package com.edu.biying.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads.
 */
public class JobExecutor implements Executor {
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable) {
        mThreadPool.execute(runnable);
    }
}
