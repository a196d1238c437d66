/* Stand-in for Media3's the sample streams a period's track selection opened: only the members the app calls. */
package streams;

/** The sample streams of a period, one slot per renderer (null where none). */
public final class StreamSet {
    public final source.MediaStream[] streams;

    public StreamSet(source.MediaStream[] streams) {
        this.streams = streams;
    }
}
