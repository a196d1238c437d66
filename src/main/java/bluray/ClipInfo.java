/*
 * Immutable holder for one parsed clip file. The lists are raw ArrayLists, so readers cast the
 * entries themselves, and the arrays are stored as given, without copying.
 */
package bluray;

import java.util.ArrayList;

/**
 * A parsed Blu-ray CLPI clip information file: its streams, its EP_map entry points, its length in
 * 45 kHz ticks and the in/out times of its program sequences.
 */
public final class ClipInfo {
    public final ArrayList streams;
    /** EP_map entries ({@link ClipRange}) in file order. */
    public final ArrayList ranges;
    /** The clip's length in 45 kHz ticks (summed over its ATC sequences). */
    public final long timeBase;
    /**
     * inTimes, clipIns and clipOuts hold one entry per program sequence.
     */
    public final long[] inTimes;
    public final long[] clipIns;
    public final long[] clipOuts;

    public ClipInfo(ArrayList streams, ArrayList ranges, long timeBase, long[] inTimes, long[] clipIns, long[] clipOuts) {
        this.streams = streams;
        this.ranges = ranges;
        this.timeBase = timeBase;
        this.inTimes = inTimes;
        this.clipIns = clipIns;
        this.clipOuts = clipOuts;
    }
}
