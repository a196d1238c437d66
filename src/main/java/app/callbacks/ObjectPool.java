/*
 * Stores only the capacity, fixed at construction. No objects are held or handed out here.
 */
package app.callbacks;

/** A pool of reusable objects, shared across threads, holding at most capacity of them. */
public final class ObjectPool {

    public final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }
}
