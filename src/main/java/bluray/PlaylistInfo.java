/*
 * Bundles a playlist's name with its item and mark lists; the fields are final references, and the
 * lists are stored as handed in, not copied.
 */
package bluray;

import java.util.List;

/**
 * A parsed Blu-ray MPLS playlist: its file name, its play items in order and its chapter marks.
 */
public final class PlaylistInfo {
    public final String name;
    public final List playItems;
    public final List marks;

    public PlaylistInfo(String name, List playItems, List marks) {
        this.name = name;
        this.playItems = playItems;
        this.marks = marks;
    }
}
