/*
 * Carries the consumer that a permission request's outcome is handed to; the field has no
 * initializer and is filled after construction, so it starts as null.
 */
package app.tasks;

import java.util.function.Consumer;

/** The callback of a permission request: it hands whether everything was granted to its consumer. */
public final class RangePagerAdapter {
    /** Told true when everything asked for was granted; null when nobody waits for the answer. */
    public Consumer callback;

    public RangePagerAdapter() {
    }
}
