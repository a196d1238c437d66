/*
 * Stores the four arrays by reference, not as copies; slot i of each array describes chunk i, so
 * all four must have the same length.
 */
package app.index;

/**
 * One index of media chunks as parallel arrays: sizes, keys, start times and ids, one slot per
 * chunk.
 */
public final class IndexEntry {
    public final int[] ints;
    public final long[] keys;
    public final long[] starts;
    public final long[] ids;

    public IndexEntry(int[] ints, long[] keys, long[] starts, long[] ids) {
        this.ints = ints;
        this.keys = keys;
        this.starts = starts;
        this.ids = ids;
    }
}
