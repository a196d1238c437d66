/*
 * Shares process-wide thread pools: five threads for network work, twenty for image work, a
 * single-thread pool behind executeSerial and a one-thread scheduler. executor is the same object
 * as networkExecutor, so playback work and executeNetwork work compete for the same five threads.
 */
package app.discovery;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class ExecutorHolder {
    public static final ca.h0_2 networkExecutor = com.bumptech.glide.h_2.P(Executors.newFixedThreadPool(5));
    public static final ca.h0_2 imageExecutor = com.bumptech.glide.h_2.P(Executors.newFixedThreadPool(20));
    /** The network pool under the name the playback actions use. */
    public static final ca.h0_2 executor = networkExecutor;
    public static final ca.h0_2 serialExecutor = com.bumptech.glide.h_2.P(Executors.newSingleThreadExecutor());
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static void executeNetwork(Runnable runnable) {
        networkExecutor.execute(runnable);
    }

    public static void executeSerial(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
