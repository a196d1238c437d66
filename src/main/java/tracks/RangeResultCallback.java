/*
 * Subclass of g1.i0_2 that also keeps the chapter id and label in fields of its own.
 */
package tracks;

/**
 * One chapter of the playing media: its id, where it starts, its title, and whether it is the
 * selected one. It is the chapter entry the player lists (g1.i0_2, app.player.ChapterItem).
 * Entries are not changed in place; a change of selection builds a new entry.
 */
public class RangeResultCallback extends g1.i0_2 {
    public final int id;

    public final String label;

    /** time: the chapter's start in milliseconds. */
    public RangeResultCallback(int id, long time, String label, boolean selected) {
        // The start passed up is the millisecond time times 1000, so in microseconds: 1500 ms is
        // passed as 1500000.
        super(id, label, time * 1000L, selected);
        this.id = id;
        this.label = label;
    }
}
