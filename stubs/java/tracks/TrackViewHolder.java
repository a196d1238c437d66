/* Stand-in for Media3's MediaMetadata: only the members the app calls. */
package tracks;

import android.net.Uri;

/**
 * Describes a media item. Its artwork is given as encoded image bytes, as a URI, or as both.
 */
public class TrackViewHolder {

    /** The artwork's URI, or null. */
    public Uri uri;

    /** The artwork's encoded image bytes, or null. */
    public byte[] data;
}
