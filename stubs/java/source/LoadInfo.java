/* Stand-in for Media3's LoadEventInfo: only the members the app calls. */
package source;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** What one load did: its id, the address read, the response headers, timing and bytes. */
public final class LoadInfo {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public final long loadTaskId;
    public final Uri uri;
    public final Map responseHeaders;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadInfo(long loadTaskId, Uri uri, Map responseHeaders, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.uri = uri;
        this.responseHeaders = responseHeaders == null ? Collections.emptyMap() : responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }

    /** A load id not used before. */
    public static long getNewId() {
        return NEXT_ID.getAndIncrement();
    }
}
