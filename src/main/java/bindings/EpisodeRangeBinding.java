/*
 * Holds the track selector and the current selection used for preloading period sources;
 * trackSelector is fixed, while selection stays non-final so it can be replaced after
 * construction.
 */
package bindings;

import render.TrackSelector;
import selection.SelectionState;

/**
 * Makes the period sources of a preloading media source: keeps the track selector and the
 * selection the preload runs with. The selection is written under this object's monitor.
 */
public final class EpisodeRangeBinding {

    public final TrackSelector trackSelector;

    /** The selection the preloaded periods use. */
    public SelectionState selection;

    public EpisodeRangeBinding(TrackSelector trackSelector, SelectionState selection) {
        this.trackSelector = trackSelector;
        this.selection = selection;
    }
}
