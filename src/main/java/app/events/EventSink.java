/*
 * Keeps two maps keyed by source, the value and the token that brought it, both updated under the
 * object's lock, so get only ever sees a value from an accepted report.
 */
package app.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest value each source reported. Each report carries the token of the request it
 * answers; a report with an older token than one already kept for the source is dropped.
 */
public class EventSink {

    private final Map<Object, Object> values = new HashMap<>();
    private final Map<Object, Integer> tokens = new HashMap<>();

    public synchronized void handle(Object source, Object value, int token) {
        Integer last = tokens.get(source);
        // Equal tokens are accepted: with 5 kept, a new report carrying 5 replaces the value and
        // one carrying 3 is dropped; the first report for a source is always kept.
        if (last != null && token < last) return;
        tokens.put(source, token);
        values.put(source, value);
    }

    /** The latest value the source reported, or null. */
    public synchronized Object get(Object source) {
        return values.get(source);
    }
}
