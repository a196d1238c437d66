/* Stand-in for the API 29 helper of AndroidX Tracing under the name the code uses: only the members the callers use. */
package z5;

import android.os.Trace;

/**
 * Tracing calls that exist from API 29 on.
 */
public final class TraceSupport {
    private TraceSupport() {
    }

    /** Whether the system is recording a trace now. */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
