/* Stand-in for Media3's HLS SteeringManifestTracker state: only the members the app calls. */
package steering;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicLong;

import loader.ParsingTask;
import source.LoadInfo;

/**
 * Keeps a content-steering manifest up to date: where it is, the last one read, the loader that
 * reloads it, and the handlers and dispatcher its events go through.
 */
public class AudioRouteBinding {

    private static final AtomicLong nextLoadTaskId = new AtomicLong();

    public boolean enabled;
    public Uri manifestUri;
    public Object manifest;
    /** Loads the manifest; null while not tracking. */
    public Object loader;
    /** Runs the reload timer. */
    public Object handler;
    /** Gets the manifest and errors. */
    public Object callbackHandler;
    public Object eventDispatcher;
    /** Reloads asked for and not yet started by the loader. */
    public int pendingReloads;

    /** Asks for the manifest to be loaded again; nothing happens while not tracking. */
    public void reload() {
        if (!enabled || manifestUri == null || loader == null) {
            return;
        }
        pendingReloads++;
    }

    /** The load event of a finished manifest load: its uri, response headers and bytes read. */
    public static LoadInfo createLoadInfo(ParsingTask task, long elapsedRealtimeMs, long loadDurationMs) {
        return new LoadInfo(nextLoadTaskId.incrementAndGet(), task.uri, task.dataSource.responseHeaders,
                elapsedRealtimeMs, loadDurationMs, task.dataSource.bytesRead);
    }
}
