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
    /** What identifies the item, made from its media id; equal for items with the same id. */
    public final ItemProperties properties;
    /** Where the media is, or null for an item that only carries an id. */
    public final Uri uri;

    /** What is shown about the item (title, artwork). */
    public final Metadata metadata;

    /** How to load the item (URI, MIME type, DRM, subtitles); null for an item without a URI. */
    public LocalConfig localConfig;
    /** The part of the media to play; unless set, all of it (from 0, no end), as Media3's items have. */
    public Clipping clipping = new Clipping(new ClippingBuilder());
    /** The live-stream playback settings. */
    public LiveConfig liveConfig;
    /** What the item was asked for with (headers, extras). */
    public RequestMetadata requestMetadata;
    /** Whether the app's ad filter applies while the item plays. */
    public boolean adblock;

    /** A full item as the app builds it; its URI is the local config's. */
    public Item(String mediaId, Clipping clipping, LocalConfig localConfig, LiveConfig liveConfig, Metadata metadata,
            RequestMetadata requestMetadata, boolean adblock) {
        this(mediaId, localConfig != null ? localConfig.uri : null, metadata);
        this.clipping = clipping;
        this.localConfig = localConfig;
        this.liveConfig = liveConfig;
        this.requestMetadata = requestMetadata;
        this.adblock = adblock;
    }

    public Item(String mediaId, Uri uri) {
        this(mediaId, uri, Metadata.EMPTY);
    }

    public Item(String mediaId, Uri uri, Metadata metadata) {
        this.mediaId = mediaId;
        this.properties = new ItemProperties(mediaId);
        this.uri = uri;
        this.metadata = metadata;
    }

    /**
     * An item from a controller's bundle: its id under "0" and, in the local configuration's
     * bundle under "1", its URI under "0". The controller's connection needs no other reading.
     */
    public static Item fromBundle(Object connection, android.os.Bundle bundle) {
        android.os.Bundle local = bundle.getBundle("1");
        String uri = local == null ? null : local.getString("0");
        return new Item(bundle.getString("0", ""), uri == null ? null : Uri.parse(uri));
    }

    /** An item for the URI, with no id. */
    public static Item fromUri(Uri uri) {
        return new Item("", uri);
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
        // Only the id and URI count here, so items that differ in clipping, metadata or request
        // settings are equal; Media3's MediaItem also compares those and its live and local
        // configurations.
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
