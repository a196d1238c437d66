/* Stand-in for Media3's SessionResult: only the members the app calls. */
package session;

import android.os.Bundle;
import android.os.SystemClock;

/** The answer to a controller's command: a result code, extras and when it was made. */
public final class SessionResult {
    /** 0 for success, negative for an error (-6: not supported), 1 for info (cancelled). */
    public final int code;
    public final Bundle extras;
    /** When the result was made, in elapsed-realtime milliseconds. */
    public final long completionTimeMs;

    public SessionResult(int code) {
        this(code, Bundle.EMPTY);
    }

    public SessionResult(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
        this.completionTimeMs = SystemClock.elapsedRealtime();
    }

    /** The result as a bundle, as it crosses the binder. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Plain key names here; Media3 writes short numeric keys, so its bundles and these do not
        // read each other.
        bundle.putInt("resultCode", code);
        bundle.putBundle("extras", extras);
        bundle.putLong("completionTimeMs", completionTimeMs);
        return bundle;
    }
}
