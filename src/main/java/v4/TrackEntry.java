/*
 * An immutable value holding a track id, its a0_2 format and a selected flag, all set once in the
 * constructor.
 */
package v4;

import g1.a0_2;

/** One track that mpv lists: its id, its format and whether it is selected. */
public final class TrackEntry {
    /** mpv's id of the track in its type. */
    public final int id;
    public final a0_2 format;
    public final boolean selected;

    public TrackEntry(int id, a0_2 format, boolean selected) {
        this.id = id;
        this.format = format;
        this.selected = selected;
    }
}
