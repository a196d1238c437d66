/*
 * Gathers the mutable track state that the mpv player code shares into one object. The reported
 * track set and the selection parameters start from their class defaults. TrackFlags holds
 * per-type on and changed flags, and TrackChanges and the property binding are built over the same
 * client. Writers bump a change counter through notifyChanged so that readers can detect updates
 * by comparing counts.
 */
package app.playback;

import app.ui.binding.ComponentWrapper;
import g1.d3_2;
import g1.f3_2;
import tracks.TrackChanges;

/**
 * The mpv player's track state: the tracks mpv reports, the selection parameters, the selection
 * applied and the per-type changes still to send. app.selection.MpvPlaybackContext,
 * tracks.PlaybackContext and v4.PlaybackContext importers point here.
 */
public class PlaybackContext {

    /** Where the player state comes from. */
    public final Object playback;
    public final ComponentWrapper client;
    public final TrackChanges changes;
    public final TrackFlags trackFlags = new TrackFlags();
    public f3_2 trackSet = f3_2.b;
    public d3_2 parameters = d3_2.J;
    /** Picks tracks from the parameters. */
    public Object selector;
    public Object appliedSelection;
    public boolean tracksLoaded;
    /** True while the selection differs from what mpv plays. */
    public boolean dirty;
    public boolean attached;
    public Object currentTrack;
    /** Which track type the resolved value belongs to. */
    public Object key;
    public Object resolvedValue;
    private int changeCount;
    /** Flags of the playback; flag 2 keeps the video layout as it is. */
    public final java.util.Set<Integer> flags = new java.util.HashSet<>();
    /** The mpv session; tracks are read only while it is active. */
    public final Session session;
    /** The mpv properties, read through its payload. */
    public final app.ui.binding.MixedBinding properties;

    public PlaybackContext(Object playback, ComponentWrapper client) {
        this.playback = playback;
        this.client = client;
        this.changes = new TrackChanges(client);
        // A Session exists only when the playback object is itself one; otherwise session is null,
        // and callers must check it before calling isActive.
        this.session = playback instanceof Session ? (Session) playback : null;
        this.properties = new app.ui.binding.MixedBinding(client, 0);
    }

    /** An mpv session, as far as the track code asks about it. */
    public interface Session {
        boolean isActive();
    }

    /** Counts a change of the track state; readers compare counts to see news. */
    public void notifyChanged() {
        // The increment has no locking, so the count stays exact only when changes come from one
        // thread.
        changeCount++;
    }

    public int getChangeCount() {
        return changeCount;
    }
}
