/* Stand-in for Media3's BaseMediaSource (shortened i2 package): only the members the app calls, and the preparing callers. */
package i2;

import g1.x2;
import g1.y0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A media source that tells its callers of each new timeline; it is the source.MediaSource a factory makes. */
public abstract class a_2 implements e0_2, source.MediaSource {

    /** Told when a source has a new timeline (MediaSourceCaller). */
    public interface Caller {
        void onSourceInfoRefreshed(a_2 source, x2 timeline);
    }

    private final List<Caller> callers = new ArrayList<>();
    /** The callers made for the clients of the source.MediaSource form. */
    private final java.util.Map<Object, Caller> clientCallers = new java.util.HashMap<>();
    /** The last published timeline, or null. */
    public x2 timeline;

    /** prepareSource: the first caller prepares the source, later ones get its timeline. */
    public final void prepareSource(Caller caller, o2.i transferListener) {
        // Unlike Media3, the calling looper is neither recorded nor checked, and callers are not
        // tracked as enabled or disabled.
        callers.add(caller);
        if (callers.size() == 1) {
            m(transferListener);
        } else if (timeline != null) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    /** releaseSource: the last caller to leave releases the source. */
    public final void releaseSource(Caller caller) {
        callers.remove(caller);
        if (callers.isEmpty()) {
            timeline = null;
            q();
        }
    }

    /** refreshSourceInfo. */
    public final void n(x2 timeline) {
        this.timeline = timeline;
        for (Caller caller : new ArrayList<>(callers)) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    /** getMediaItem. */
    public abstract y0_2 i();

    /** createPeriod. */
    public abstract g0_2 c(i0_2 id, o2.b_2 allocator, long startPositionUs);

    /** releasePeriod. */
    public abstract void o(g0_2 period);

    /** maybeThrowSourceInfoRefreshError. */
    public void k() throws IOException {
    }

    /** prepareSourceInternal. */
    public abstract void m(o2.i transferListener);

    /** releaseSourceInternal. */
    public abstract void q();

    @Override
    public media.Item getMediaItem() {
        return i();
    }

    /** The client gets each timeline as one item with the first window's duration. */
    @Override
    public void prepare(java.util.function.Consumer<media.Timeline> client) {
        Caller caller = (source, timeline) -> client.accept(new media.Timeline(
                java.util.Collections.singletonList(i()), timeline.n(0, new g1.w2_2()).c / 1000));
        clientCallers.put(client, caller);
        prepareSource(caller, null);
    }

    @Override
    public void release(java.util.function.Consumer<media.Timeline> client) {
        Caller caller = clientCallers.remove(client);
        if (caller != null) {
            releaseSource(caller);
        }
    }

    @Override
    public void checkSourceError() throws IOException {
        k();
    }

    @Override
    public source.MediaPeriod createPeriod(source.TrackInfo trackInfo, upstream.Allocator allocator, long startPositionUs) {
        return c(new i0_2(trackInfo.id), null, startPositionUs);
    }

    @Override
    public void releasePeriod(source.MediaPeriod period) {
        o((g0_2) period);
    }
}
