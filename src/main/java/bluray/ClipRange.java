/*
 * Holds one immutable pair of a clip time and its byte offset; the constructor checks neither
 * value, so any long is kept as given.
 */
package bluray;

/**
 * One EP_map entry of a Blu-ray clip: a presentation time (45 kHz based, as the CLPI packs it) and
 * the byte offset in the M2TS file where that point's source packet starts.
 */
public final class ClipRange {
    public final long time;
    public final long offset;

    public ClipRange(long time, long offset) {
        this.time = time;
        this.offset = offset;
    }
}
