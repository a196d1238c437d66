/* Stand-in for AndroidX core's Pools.SimplePool under the name the app uses (kind 7 is the dependency graph's node-list pool). */
package pools;

/** Keeps up to a fixed number of released objects for reuse. */
public final class ObjectPool {
    /** The most objects the pool keeps. */
    public final int maxPoolSize;
    /** The role the merged class plays. */
    public final int kind;

    public ObjectPool(int maxPoolSize, int kind) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.maxPoolSize = maxPoolSize;
        this.kind = kind;
    }
}
