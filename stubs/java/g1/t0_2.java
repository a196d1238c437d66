/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.net.Uri;

import java.util.List;

/** Where a media item is loaded from (Media3 MediaItem.LocalConfiguration). */
public final class t0_2 {
    public final Uri a;
    /** MIME type, or null to infer it. */
    public final String b;
    public final q0_2 c;
    public final Object d;
    public final List e;
    /** Custom cache key. */
    public final String f;
    /** Side-loaded subtitles. */
    public final x9.w0_2 g;
    /** Display time of an image in milliseconds, or C.TIME_UNSET. */
    public final long h;

    public t0_2(Uri uri, String mimeType, q0_2 drmConfiguration, Object adsConfiguration, List streamKeys,
            String customCacheKey, x9.w0_2 subtitles, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
        this.c = drmConfiguration;
        this.d = adsConfiguration;
        this.e = streamKeys;
        this.f = customCacheKey;
        this.g = subtitles;
        this.h = imageDurationMs;
    }
}
