/*
 * Immutable bundle created once per manager and handed to each preload source, so all sources
 * select tracks, measure bandwidth, allocate buffers and post work with the same objects. Fields
 * are set only by the constructor and never reassigned.
 */
package preload;

import android.os.Looper;

/** What every preload source of a manager shares: control, track selector, meter, renderers, allocator, looper, clock. */
public final class SourceConfig {
    public final Object control;
    public final render.TrackSelector trackSelector;
    public final bandwidth.BandwidthMeter bandwidthMeter;
    public final Object rendererCapabilities;
    public final upstream.Allocator allocator;
    public final Looper preloadLooper;
    public final util.Clock clock;

    public SourceConfig(Object control, render.TrackSelector trackSelector, bandwidth.BandwidthMeter bandwidthMeter,
            Object rendererCapabilities, upstream.Allocator allocator, Looper preloadLooper, util.Clock clock) {
        this.control = control;
        this.trackSelector = trackSelector;
        this.bandwidthMeter = bandwidthMeter;
        this.rendererCapabilities = rendererCapabilities;
        this.allocator = allocator;
        this.preloadLooper = preloadLooper;
        this.clock = clock;
    }
}
