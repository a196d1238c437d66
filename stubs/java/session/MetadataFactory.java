/* Stand-in for Media3's LegacyConversions metadata conversion under a readable name. */
package session;

import android.graphics.Bitmap;
import android.media.MediaMetadata;

/** Builds the platform metadata of an item, with its artwork when there is one. */
public final class MetadataFactory {
    private MetadataFactory() {
    }

    public static MediaMetadata create(media.Item item, Bitmap artwork) {
        // Only id, URI and icon are put; Media3's conversion also carries title, artist, duration
        // and other fields.
        MediaMetadata.Builder builder = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, item.mediaId);
        if (item.uri != null) {
            builder.putString(MediaMetadata.METADATA_KEY_MEDIA_URI, item.uri.toString());
        }
        if (artwork != null) {
            builder.putBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON, artwork);
        }
        return builder.build();
    }
}
