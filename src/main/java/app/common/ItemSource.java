/*
 * An immutable holder for the Uri that a playlist item plays from.
 */
package app.common;

import android.net.Uri;

/** Where a playlist item is played from. */
public final class ItemSource {

    public final Uri uri;

    public ItemSource(Uri uri) {
        this.uri = uri;
    }
}
