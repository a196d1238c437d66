/* Stand-in for Media3's LoadEventInfo: only the members the app calls. */
package androidx.media3.exoplayer.source;

import java.util.concurrent.atomic.AtomicLong;

/** Facts about one load; here only its id source. */
public final class LoadEventInfo {
    private static final AtomicLong nextId = new AtomicLong();

    private LoadEventInfo() {
    }

    /** A new id, distinct from every earlier one. */
    public static long getNewId() {
        return nextId.getAndIncrement();
    }
}
