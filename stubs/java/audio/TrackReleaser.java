/* Stand-in for Media3's AudioTrack release thread bookkeeping in DefaultAudioSink: only the members the app calls. */
package audio;

import java.util.concurrent.ExecutorService;

/** AudioTracks are released on one shared thread, which stops once none is pending. */
public final class TrackReleaser {

    public static final Object releaseLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleases;

    private TrackReleaser() {
    }
}
