/* Stand-in for AndroidX RecyclerView's AsyncDifferConfig.Builder (shortened i5 package): only the members the app calls. */
package i5;

import java.util.concurrent.ExecutorService;

/** The background pool that list differs share, made once under a lock. */
public final class c_2 {
    /** The lock the pool is made under. */
    public static final Object a = new Object();
    /** The shared pool, or null before the first differ makes it. */
    public static ExecutorService b;

    private c_2() {
    }
}
