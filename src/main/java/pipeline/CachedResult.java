/*
 * An immutable pair of a value and the time in milliseconds it was made, both set once.
 */
package pipeline;

/** A result a source produced, with the time it was made. */
public final class CachedResult {
    public final Object value;
    public final long timeMs;

    public CachedResult(Object value, long timeMs) {
        this.value = value;
        this.timeMs = timeMs;
    }
}
