/* Stand-in for the waiter node of Guava's AbstractFuture under the name the app's shortened copy uses. */
package futures;

/** One thread blocked in get(), linked to the next waiter. */
public final class Waiter {
    /** The waiting thread; null once it stopped waiting. */
    public volatile Thread thread;
    /** The next waiter in the stack. */
    public volatile Waiter next;

    public Waiter(Thread thread) {
        this.thread = thread;
    }
}
