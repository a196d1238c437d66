/* Stand-in for Media3's WrappingMediaSource: only the members the app calls. */
package source;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.function.Consumer;

import selection.SelectionState;
import upstream.Allocator;

/**
 * A source that wraps one child source: clients prepare this one, it prepares the child once
 * and hands the child's timelines on.
 */
public abstract class WrappingSource implements MediaSource {
    /** The wrapped source. */
    public final MediaSource source;
    /** The clients that prepared this source and did not release it. */
    public final LinkedHashSet<Consumer<media.Timeline>> clients = new LinkedHashSet<>();
    /** The track selection state the player uses with this source; DEFAULT until one is set. */
    public selection.SelectionState selection = SelectionState.DEFAULT;
    /** The last timeline, or null before the first. */
    public media.Timeline timeline;
    private final Consumer<media.Timeline> childListener = this::onChildTimeline;
    private boolean childPrepared;

    protected WrappingSource(MediaSource source) {
        this.source = source;
    }

    /** Called with each timeline of the child; by default it becomes this source's timeline. */
    public void onChildTimeline(media.Timeline timeline) {
        setTimeline(timeline);
    }

    /** Called when the first client prepares this source; by default it prepares the child. */
    public void onPrepare() {
        prepareChild();
    }

    /** Prepares the child source. */
    public final void prepareChild() {
        childPrepared = true;
        source.prepare(childListener);
    }

    /** Publishes a timeline to every client. */
    public final void setTimeline(media.Timeline timeline) {
        this.timeline = timeline;
        for (Consumer<media.Timeline> client : clients) {
            client.accept(timeline);
        }
    }

    /** Called once the last client released this source; by default it releases the child. */
    public void release() {
        timeline = null;
        if (childPrepared) {
            childPrepared = false;
            source.release(childListener);
        }
    }

    /** The period id to hand the child for a period id of this source. */
    public TrackInfo mapTrackInfo(TrackInfo trackInfo) {
        return trackInfo;
    }

    @Override
    public media.Item getMediaItem() {
        return source.getMediaItem();
    }

    /** The media is read through the child's data sources. */
    @Override
    public m1.g_2 getDataSourceFactory() {
        return source.getDataSourceFactory();
    }

    @Override
    public void prepare(Consumer<media.Timeline> client) {
        boolean first = clients.isEmpty();
        clients.add(client);
        if (first) {
            onPrepare();
        } else if (timeline != null) {
            client.accept(timeline);
        }
    }

    @Override
    public void release(Consumer<media.Timeline> client) {
        if (clients.remove(client) && clients.isEmpty()) {
            release();
        }
    }

    @Override
    public void checkSourceError() throws IOException {
        source.checkSourceError();
    }

    @Override
    public MediaPeriod createPeriod(TrackInfo trackInfo, Allocator allocator, long startPositionUs) {
        return source.createPeriod(mapTrackInfo(trackInfo), allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod period) {
        source.releasePeriod(period);
    }
}
