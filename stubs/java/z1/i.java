/* Stand-in for a Media3 content-steering tracker (shortened z1 package): only the members the app calls. */
package z1;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Follows steering updates: knows the pathway ids (h), the variants (d) and the audio, video and
 * subtitle renditions (e, f, g), and when the next update is due.
 */
public final class i {
    /** Told of remapped URIs; its c is the playlist tracker. */
    public u6.c_2 b;
    public final List<b2.a0_2> d = new ArrayList<>();
    public final List<b2.a0_2> e = new ArrayList<>();
    public final List<b2.a0_2> f = new ArrayList<>();
    public final List<b2.a0_2> g = new ArrayList<>();
    public final HashSet<String> h = new HashSet<>();
    /** Whether the tracker was started. */
    public boolean k;
    /** How long the last update holds, in seconds. */
    public long m;
    /** When the next update is due (elapsed realtime ms). */
    public long nextUpdateMs;

    /** The URI uri becomes under mapping: the host is replaced when the mapping gives one. */
    public static Uri.Builder b(Uri uri, p2.b_2 mapping) {
        Uri.Builder builder = uri.buildUpon();
        if (mapping.a != null) {
            builder.encodedAuthority(mapping.a);
        }
        return builder;
    }

    /**
     * Gives each rendition in renditions that has a URI for entry.a a URI for entry.b, and appends
     * the new and old URI in pairs.
     */
    public static void d(p2.a_2 entry, List<b2.a0_2> renditions, x9.t0_2<Uri> newUris, x9.t0_2<Uri> oldUris) {
        for (b2.a0_2 rendition : renditions) {
            Uri uri = rendition.b.get(entry.a);
            if (uri == null) {
                continue;
            }
            String key = rendition.a.b;
            Uri newUri = entry.c.c.containsKey(key) ? entry.c.c.get(key) : b(uri, entry.c).build();
            rendition.b.put(entry.b, newUri);
            newUris.c(newUri);
            oldUris.c(uri);
        }
    }

    /** Schedules the next update after delayMs, or after the update's own lifetime when unset. */
    public void e(long delayMs) {
        long delay = delayMs == -9223372036854775807L ? m * 1000 : delayMs;
        nextUpdateMs = android.os.SystemClock.elapsedRealtime() + delay;
    }
}
