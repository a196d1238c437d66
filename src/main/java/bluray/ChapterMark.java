/*
 * Immutable record of one playlist mark. To get microseconds, multiply time by 1,000,000 and
 * divide by 45,000, so 90,000 ticks is two seconds.
 */
package bluray;

/**
 * One PlayListMark entry of a Blu-ray MPLS playlist: its type (1 = entry mark, a chapter), the play
 * item it points into and its time in 45 kHz ticks.
 */
public final class ChapterMark {
    public final int type;
    public final int itemIndex;
    /** Mark time in 45 kHz ticks, on the play item's own time line. */
    public final long time;

    public ChapterMark(int type, int itemIndex, long time) {
        this.type = type;
        this.itemIndex = itemIndex;
        this.time = time;
    }
}
