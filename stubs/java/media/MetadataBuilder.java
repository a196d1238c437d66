/* Stand-in for Media3's MediaMetadata.Builder: only the members the app calls. */
package media;

import android.net.Uri;

/** Collects what is shown about an item. */
public class MetadataBuilder {

    public CharSequence title;
    public CharSequence artist;
    public CharSequence displayTitle;
    public Uri artworkUri;
}
