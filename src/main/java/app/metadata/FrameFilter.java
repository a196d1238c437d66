/*
 * A single method, so a lambda can serve as the filter.
 */
package app.metadata;

/** Decides whether an ID3 frame is decoded, from its version and four id bytes. */
public interface FrameFilter {

    boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3);
}
