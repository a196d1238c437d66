/* Stand-in for AndroidX core's EdgeEffectCompat pre-API-31 helper: only the members the app calls. */
package edge;

import android.widget.EdgeEffect;

/**
 * Pulls an EdgeEffect through the two-argument onPull that exists before API 31.
 */
public final class EdgeEffectLegacy {

    private EdgeEffectLegacy() {
    }

    public static void onPull(EdgeEffect edge, float deltaDistance, float displacement) {
        edge.onPull(deltaDistance, displacement);
    }
}
