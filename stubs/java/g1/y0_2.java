/* Stand-in for Media3's MediaItem (shortened g1 package): only the members the app calls. It is the media.Item stand-in under its shortened name. */
package g1;

import android.net.Uri;

import java.util.Collections;

/**
 * One piece of media to play (see {@link media.Item}), with its parts in g1 form under the
 * shortened names: b how to load it, c live settings, d metadata, e clipping, f request metadata.
 */
public class y0_2 extends media.Item {

    /** How to load the item; null for an item without a URI. */
    public final t0_2 b;
    /** The live-stream playback settings. */
    public final s0_2 c;
    /** What is shown about the item. */
    public final b1_2 d;
    /** The part of the media to play. */
    public final o0_2 e;
    /** What the item was asked for with. */
    public final u0_2 f;

    public y0_2(String mediaId, o0_2 clipping, t0_2 localConfiguration, s0_2 liveConfiguration, b1_2 metadata,
            u0_2 requestMetadata, boolean adblock) {
        super(mediaId, localConfiguration != null ? localConfiguration.a : null);
        this.b = localConfiguration;
        this.c = liveConfiguration;
        this.d = metadata;
        this.e = clipping;
        this.f = requestMetadata;
        this.liveConfig = liveConfiguration;
        this.requestMetadata = requestMetadata;
        this.adblock = adblock;
    }

    /** An item for the URI, with no id. */
    public static y0_2 c(Uri uri) {
        l0_2 builder = new l0_2();
        builder.d = new s0_2(new r0_2());
        builder.e = u0_2.d;
        if (uri != null) {
            builder.c = new t0_2(uri, null, null, null, Collections.emptyList(), null, x9.w0_2.ofItems(),
                    -9223372036854775807L);
        }
        return builder.a();
    }

    /** The item in g1 form: itself when it is one, else an item with its id, URI and MIME type. */
    public static y0_2 from(media.Item item) {
        if (item instanceof y0_2) {
            return (y0_2) item;
        }
        l0_2 builder = new l0_2();
        builder.a = item.mediaId;
        builder.d = new s0_2(new r0_2());
        builder.e = u0_2.d;
        builder.f = item.adblock;
        if (item.uri != null) {
            String mimeType = item.localConfig != null ? item.localConfig.mimeType : null;
            builder.c = new t0_2(item.uri, mimeType, null, null, Collections.emptyList(), null, x9.w0_2.ofItems(),
                    -9223372036854775807L);
        }
        return builder.a();
    }

    /** A builder that starts from this item (buildUpon). */
    public l0_2 a() {
        l0_2 builder = new l0_2();
        builder.a = mediaId;
        builder.b = e;
        builder.c = b;
        builder.d = c;
        builder.k = d;
        builder.e = f;
        builder.f = adblock;
        return builder;
    }
}
