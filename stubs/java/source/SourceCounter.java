/* Stand-in for Media3's a count of pending source operations: only the members the app calls. */
package source;

/** Counts the operations of a source that have not finished yet. */
public final class SourceCounter {
    public int pendingCount;
}
