/* Stand-in for Media3's MediaItem: only the members the app calls. media.common.Item, common.Item, app.common.Item and app.playback.Item importers point here. */
package media;

import android.net.Uri;

import java.util.Objects;

/**
 * One piece of media to play: its id and where it is. Two items with the same id and URI are
 * equal.
 */
public class Item {

    /** The app's id for the item; "" when it has none. */
    public final String mediaId;
    /** Where the media is, or null for an item that only carries an id. */
    public final Uri uri;

    public Item(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Item)) {
            return false;
        }
        Item that = (Item) other;
        return Objects.equals(mediaId, that.mediaId) && Objects.equals(uri, that.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mediaId) * 31 + Objects.hashCode(uri);
    }

    @Override
    public String toString() {
        return "Item(" + mediaId + ", " + uri + ")";
    }
}
