/* Stand-in for Media3's MediaItem.RequestMetadata.Builder: only the members the app calls. */
package builders;

import android.net.Uri;
import android.os.Bundle;

/**
 * Collects the request metadata of a media item: the URI it was requested by and extras such as
 * request headers.
 */
public class RequestMetadataBuilder {

    /** Which role the merged builder was made for; 17 is request metadata. */
    public final int kind;

    /** A flag character of the merged builder; '\0' for request metadata. */
    public final char flag;

    public Uri mediaUri;
    public Bundle extras;

    public RequestMetadataBuilder(char flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }
}
