package com.mitetia.sdk.common.threading;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread the SDK's SequentialAsyncTasks run on, so their work runs in order.
 */
public final class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SDK background");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {}

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
