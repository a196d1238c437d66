/* Stand-in for Media3's SessionPositionInfo under a readable name. */
package app.session;

/** Where playback was at a moment: the moment, the position and the buffered position. */
public final class PositionState {
    /** When the position was taken, in elapsed-realtime milliseconds. */
    public final long eventTime;
    public final long positionMs;
    public final long bufferedPositionMs;
    /** The index of the item the position is in. */
    public final int itemIndex;

    public PositionState(long eventTime, int itemIndex, long positionMs, long bufferedPositionMs) {
        this.eventTime = eventTime;
        this.itemIndex = itemIndex;
        this.positionMs = positionMs;
        this.bufferedPositionMs = bufferedPositionMs;
    }
}
