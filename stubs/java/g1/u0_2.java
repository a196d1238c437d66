/* Stand-in for Media3's MediaItem.RequestMetadata (shortened g1 package): the media.RequestMetadata stand-in under its shortened name. */
package g1;

import android.net.Uri;

/** What the requester said about an item; see {@link media.RequestMetadata}. */
public class u0_2 extends media.RequestMetadata {

    /** No request URI and no extras. */
    public static final u0_2 d = new u0_2(new builders.RequestMetadataBuilder('\0', 17));

    /** The URI the item was requested by (mediaUri), or null. */
    public final Uri a;

    public u0_2(builders.RequestMetadataBuilder builder) {
        super(builder);
        this.a = builder.mediaUri;
    }
}
