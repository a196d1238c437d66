/* Stand-in for Media3's DefaultAnalyticsCollector (load events): only the members the app calls. */
package tracking;

import java.util.ArrayList;

import source.TrackInfo;

/** Collects the load events of a player's periods, with the queue that tells which period is current. */
public final class TrackListener implements app.listeners.TrackListener {
    public final queue.PeriodQueue queue;
    public final media.MediaPlayer player;
    /** Events in order: {windowIndex, period, callback or error}. */
    public final ArrayList<Object[]> events = new ArrayList<>();

    public TrackListener(queue.PeriodQueue queue, media.MediaPlayer player) {
        this.queue = queue;
        this.player = player;
    }

    public void onLoad(Integer windowIndex, TrackInfo period, load.Callback callback) {
        // This stub only keeps events in the list, while Media3's DefaultAnalyticsCollector passes
        // them on to its analytics listeners.
        events.add(new Object[] {windowIndex, period, callback});
    }

    public void onError(Integer windowIndex, TrackInfo period, Exception error) {
        events.add(new Object[] {windowIndex, period, error});
    }

    /** Records a track event with the token of the request it belongs to. */
    @Override
    public void onTrackEvent(int event, app.tracks.TrackInfo track, int token) {
        events.add(new Object[] {event, track, token});
    }
}
