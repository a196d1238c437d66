package app.playback;

import app.ui.binding.ComponentWrapper;
import g1.d3_2;
import g1.f3_2;
import tracks.TrackChanges;

/**
 * The mpv player's track state: the tracks mpv reports, the selection parameters, the selection
 * applied and the per-type changes still to send. app.selection.MpvPlaybackContext and
 * tracks.PlaybackContext importers point here.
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

    public PlaybackContext(Object playback, ComponentWrapper client) {
        this.playback = playback;
        this.client = client;
        this.changes = new TrackChanges(client);
    }

    /** Counts a change of the track state; readers compare counts to see news. */
    public void notifyChanged() {
        changeCount++;
    }

    public int getChangeCount() {
        return changeCount;
    }
}
