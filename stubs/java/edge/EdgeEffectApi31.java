/* Stand-in for AndroidX core's EdgeEffectCompat API 31 helper: only the members the app calls. */
package edge;

import android.widget.EdgeEffect;

/**
 * Reaches the stretch-distance members that EdgeEffect has from API 31 on.
 */
public final class EdgeEffectApi31 {

    private EdgeEffectApi31() {
    }

    /** The current stretch distance of the effect, as a fraction of its size. */
    public static float getDistance(EdgeEffect edge) {
        return edge.getDistance();
    }

    /** Pulls the effect and returns the part of the delta the effect consumed. */
    public static float onPullDistance(EdgeEffect edge, float deltaDistance, float displacement) {
        // Calls straight through, where AndroidX falls back to onPull and returns 0 if this call
        // throws.
        return edge.onPullDistance(deltaDistance, displacement);
    }
}
