/* Stand-in for Media3's DefaultExtractorsFactory: only the members the app calls. */
package buffer;

/**
 * Settings for the extractors a progressive source tries; targetBytes is how far a TS extractor
 * searches for timestamps when it works out the duration.
 */
public final class BufferAllocator {
    /** TS timestamp search window in bytes (Media3's default is 600 packets of 188 bytes). */
    public int targetBytes = 112800;
}
