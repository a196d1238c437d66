/* Stand-in for Media3's a preload queue item: only the members the app calls. */
package source;

/** A source in the preload queue with the item it plays. */
public final class SourceItem {
    public final MediaSource source;
    public final media.Item item;

    public SourceItem(MediaSource source, media.Item item) {
        this.source = source;
        this.item = item;
    }
}
