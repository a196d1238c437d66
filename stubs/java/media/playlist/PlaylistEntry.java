/* Stand-in for Media3's playlist window holder: only the members the app calls. */
package media.playlist;

import media.Item;

/** One item of a playlist, with a uid of its own so equal items stay apart. */
public final class PlaylistEntry {

    public final Item mediaItem;
    public final Object uid = new Object();

    public PlaylistEntry(Item item) {
        this.mediaItem = item;
    }
}
