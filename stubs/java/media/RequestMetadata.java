/* Stand-in for Media3's MediaItem.RequestMetadata: only the members the app calls. */
package media;

import android.net.Uri;
import android.os.Bundle;

import builders.RequestMetadataBuilder;

/** What the requester said about an item: its URI and extras such as HTTP headers. */
public class RequestMetadata {

    public static final RequestMetadata EMPTY = new RequestMetadata(null, null);

    public final Uri mediaUri;
    public final Bundle extras;

    public RequestMetadata(RequestMetadataBuilder builder) {
        this(builder.mediaUri, builder.extras);
    }

    private RequestMetadata(Uri mediaUri, Bundle extras) {
        this.mediaUri = mediaUri;
        this.extras = extras;
    }
}
