/*
 * Immutable record of one SACD audio area: its type, channel count, encoding and track list.
 */
package sacd;

import java.util.ArrayList;

/** One audio area of an SACD: stereo (type 0) or multi-channel (type 1). */
public final class SacdArea {
    public final int type;
    public final int channelCount;
    /** 1 for DST-coded audio, 0 for plain DSD. */
    public final int encoding;
    /** The area's tracks ({@link dsd.DsdTrack}). */
    public final ArrayList tracks;

    public SacdArea(int type, int channelCount, int encoding, ArrayList tracks) {
        this.type = type;
        this.channelCount = channelCount;
        this.encoding = encoding;
        // The list reference is stored as given, so later changes by the caller show through
        // tracks.
        this.tracks = tracks;
    }
}
