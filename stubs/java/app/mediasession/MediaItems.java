/* Stand-in for Media3's LegacyConversions under a readable name: only the members the app calls. */
package app.mediasession;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;

/** Turns the app's media items into what platform browsers and queues understand. */
public final class MediaItems {
    private MediaItems() {
    }

    /** A description of the item, with its artwork when there is one. */
    public static MediaDescriptionCompat toDescription(media.Item item, Bitmap artwork) {
        // Only the id, artwork and uri are kept; LegacyConversions also copies the title,
        // subtitle, description and extras from the item's metadata.
        return new MediaDescriptionCompat(item.mediaId, null, null, null, artwork, null, null, item.uri);
    }

    /** A playable browser item for the item. */
    public static MediaBrowser.MediaItem toLegacyItem(media.Item item, Bitmap artwork) {
        return new MediaBrowser.MediaItem(toDescription(item, artwork).platform, MediaBrowser.MediaItem.FLAG_PLAYABLE);
    }

    /** A command's arguments, readable with the app's classes; null becomes an empty bundle. */
    public static Bundle convertArgs(Context context, Bundle args) {
        if (args == null) {
            return Bundle.EMPTY;
        }
        args.setClassLoader(context.getClassLoader());
        return args;
    }
}
