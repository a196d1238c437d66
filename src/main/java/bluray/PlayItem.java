/*
 * Holds one play item as final references, with the stream list kept as handed in; getDuration
 * turns the 45 kHz in/out difference into microseconds.
 */
package bluray;

import java.util.List;

/**
 * One play item of a Blu-ray MPLS playlist: the clip it plays (the 5-digit name of its CLPI/M2TS
 * pair), its in and out times in 45 kHz ticks and the streams its STN table lists.
 */
public final class PlayItem {
    public final String clipId;
    public final long inTime;
    public final long outTime;
    public final List streams;

    public PlayItem(String clipId, long inTime, long outTime, List streams) {
        this.clipId = clipId;
        this.inTime = inTime;
        this.outTime = outTime;
        this.streams = streams;
    }

    /** The item's play time in microseconds; 0 or less when the out time is not after the in time. */
    public long getDuration() {
        // Multiplying before dividing keeps precision until the last truncation: in 0 and out
        // 90000 give 90000 * 1000000 / 45000 = 2000000 µs, two seconds.
        return (outTime - inTime) * 1000000L / 45000L;
    }
}
