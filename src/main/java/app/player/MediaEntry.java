/*
 * Pairs a media item with its start position in milliseconds; both are fixed at construction.
 */
package app.player;

/** A media item together with where to start it, as a session hands it over. */
public class MediaEntry {

    public final media.Item item;
    public final long startPositionMs;

    public MediaEntry(media.Item item, long startPositionMs) {
        this.item = item;
        this.startPositionMs = startPositionMs;
    }
}
