/*
 * Contract for danmaku sources. accepts tells whether a URI is handled, and match builds a
 * SegmentSource from it with the given OkHttp client and duration in milliseconds, or fails with
 * IOException.
 */
package danmakusource;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;

import source.SegmentSource;

/** Turns a danmaku URI of a scheme it knows into a paged segment source. */
public interface SegmentSourceFactory {

    boolean accepts(Uri uri);

    SegmentSource match(Uri uri, OkHttpClient client, long durationMs) throws IOException;
}
