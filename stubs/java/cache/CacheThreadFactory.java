/* Stand-in for Glide's ActiveResources thread factory: only the members the app calls. */
package cache;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the background thread that drains collected resource references. */
public final class CacheThreadFactory implements ThreadFactory {
    /** Which factory: 0 = active-resources cleaner. */
    public final int kind;

    public CacheThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "glide-active-resources");
    }
}
