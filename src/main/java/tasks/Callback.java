/*
 * A base class with a no-op success hook that subclasses override.
 */
package tasks;

/** A callback for the end of a load; the base does nothing, and users override what they need. */
public class Callback {

    public Callback() {
    }

    /** The load finished. */
    public void success() {
    }
}
