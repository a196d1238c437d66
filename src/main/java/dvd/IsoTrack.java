/*
 * Holds everything known about one title once its tables are read. Duration and marks go to
 * TrackTimes, and the rest is kept in fields that don't change after construction.
 */
package dvd;

import java.util.ArrayList;

import timing.TrackTimes;

/**
 * One DVD title: its cells ({@link IsoChunk}), the sectors where a decoder may start (sorted), and
 * the streams its program stream carries (names, types, and the byte offsets and lengths of their
 * attributes); keyText is the title's key text, or null.
 */
public final class IsoTrack extends TrackTimes {
    /**
     * A raw list whose items are the title's IsoChunk cells in play order.
     */
    public final ArrayList chunks;
    public final long[] syncSamples;
    /**
     * names, types, offsets and lengths are parallel: index i of each describes the same stream.
     */
    public final String[] names;
    public final int[] types;
    public final long[] offsets;
    public final long[] lengths;
    public final String keyText;

    public IsoTrack(long durationMs, long[] marks, ArrayList chunks, long[] syncSamples, String[] names, int[] types,
            long[] offsets, long[] lengths, String keyText) {
        // The duration in milliseconds and the marks go to TrackTimes; this class stores only the
        // title's own data.
        super(durationMs, marks);
        this.chunks = chunks;
        this.syncSamples = syncSamples;
        this.names = names;
        this.types = types;
        this.offsets = offsets;
        this.lengths = lengths;
        this.keyText = keyText;
    }
}
