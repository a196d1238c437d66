/* Stand-in for a timestamped SavedState/handler message of AndroidX: only the members the app calls. */
package timing;

/** A value posted with the time it was posted at (elapsed realtime), handed to its owner when run. */
public class TimedRunnable implements Runnable {

    /** Receives the value and its post time. */
    public interface Receiver {
        void onTimedValue(Object value, long timestamp);
    }

    public final Object owner;
    public final Object value;
    public final long timestamp;

    public TimedRunnable(Object owner, Object value, long timestamp) {
        this.owner = owner;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (owner instanceof Receiver) ((Receiver) owner).onTimedValue(value, timestamp);
    }
}
