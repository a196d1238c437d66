/*
 * Each source exposes an int key and a result that may be null.
 */
package pipeline;

/** A source of a session's results, known by an int key. */
public interface Source {
    int getKey();

    /** The source's current result, or null when it has none. */
    CachedResult getResult();
}
