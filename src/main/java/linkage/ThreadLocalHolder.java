/*
 * Shares one static ThreadLocal, so each thread sees only its own value.
 */
package linkage;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal current = new ThreadLocal();
}
