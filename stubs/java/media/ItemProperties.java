/* Stand-in for Media3's MediaItem id part: only the members the app calls. */
package media;

import java.util.Objects;

/** What identifies an item: its media id. */
public final class ItemProperties {

    public final String mediaId;

    public ItemProperties(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemProperties && Objects.equals(mediaId, ((ItemProperties) other).mediaId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mediaId);
    }
}
