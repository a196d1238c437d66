package tracks;

/**
 * One chapter of the playing media: its id, where it starts, its title, and whether it is the
 * selected one. Entries are not changed in place; a change of selection builds a new entry.
 */
public final class RangeResultCallback {
    public final int id;

    /** Start of the chapter, in milliseconds. */
    public final long time;

    public final String label;
    public final boolean selected;

    public RangeResultCallback(int id, long time, String label, boolean selected) {
        this.id = id;
        this.time = time;
        this.label = label;
        this.selected = selected;
    }
}
