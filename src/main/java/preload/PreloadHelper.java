/*
 * Bundle of collaborators, built once and read by each preload source the manager makes; all
 * fields but clock are fixed at construction.
 */
package preload;

import android.os.Looper;

import app.callbacks.ComponentHolder;

import bandwidth.BandwidthMeter;

import cache.MediaCache;

import render.TrackSelector;

import upstream.LoadTarget;

import util.Clock;

/**
 * What a preload manager's sources are made with: the cache, the way back to the manager, the
 * bandwidth meter and its load target, the track types of the renderers, the track selector, the
 * preload looper and the clock.
 */
public final class PreloadHelper {
    public final MediaCache cache;
    /** Reaches the manager back. */
    public final ComponentHolder managerRef;
    public final BandwidthMeter bandwidthMeter;
    public final LoadTarget loadTarget;
    /** The track type of each renderer. */
    public final int[] rendererTypes;
    public final TrackSelector trackSelector;
    public final Looper looper;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it after building the
     * helper.
     */
    public Clock clock;

    /**
     * rendererTypes is kept as the same array, not copied, so later changes to that array show
     * here.
     */
    public PreloadHelper(MediaCache cache, ComponentHolder managerRef, BandwidthMeter bandwidthMeter, LoadTarget loadTarget, int[] rendererTypes, TrackSelector trackSelector, Looper looper) {
        this.cache = cache;
        this.managerRef = managerRef;
        this.bandwidthMeter = bandwidthMeter;
        this.loadTarget = loadTarget;
        this.rendererTypes = rendererTypes;
        this.trackSelector = trackSelector;
        this.looper = looper;
    }
}
