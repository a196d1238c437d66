/*
 * Describes one disc image entry with fixed fields; the arrays are kept as passed, not copied, and
 * offsets[i] goes with times[i].
 */
package iso;

/** A file or directory found in a disc image: its size and the extents it is stored in. */
public final class ClipFile {
    public final long size;
    /** Each extent's first byte in the image. */
    public final long[] offsets;
    /** Each extent's length in bytes, index by index with offsets. */
    public final long[] times;
    public final boolean directory;

    public ClipFile(long size, long[] offsets, long[] times, boolean directory) {
        this.size = size;
        this.offsets = offsets;
        this.times = times;
        this.directory = directory;
    }
}
