/*
 * Adapts the Spatializer state-change interface to a single Runnable that runs whenever
 * availability or enablement changes; the callback receives neither the spatializer nor the new
 * value.
 */
package player.support;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {

    public final Runnable callback;

    public SpatializerStateListener(Runnable callback) {
        this.callback = callback;
    }

    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        callback.run();
    }

    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        callback.run();
    }
}
