/* Stand-in for Media3's MediaSourceEventListener.EventDispatcher under the name its callers use: only the members the app calls. */
package dispatch;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import source.LoadInfo;

/** Hands the load events of a media source to each of its listeners. */
public class DanmakuStyleHost {

    /** Told about the loads of a media source. */
    public interface Listener {
        void onLoadStarted(LoadInfo loadInfo, int dataType, int trackType, Object trackFormat,
                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeUs,
                long mediaEndTimeUs, int retryCount);

        void onLoadCompleted(LoadInfo loadInfo, int dataType);

        void onLoadCanceled(LoadInfo loadInfo, int dataType, int trackType, Object trackFormat,
                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeUs,
                long mediaEndTimeUs);

        void onLoadError(LoadInfo loadInfo, int dataType, IOException error, boolean wasCanceled);
    }

    /** The listeners the events go to, in the order they were added. */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void loadStarted(LoadInfo loadInfo, int dataType, int trackType, Object trackFormat,
            int trackSelectionReason, Object trackSelectionData, long mediaStartTimeUs,
            long mediaEndTimeUs, int retryCount) {
        // Calls each listener on the calling thread, where Media3's EventDispatcher posts each
        // event to the handler added with that listener.
        for (Listener listener : listeners) {
            listener.onLoadStarted(loadInfo, dataType, trackType, trackFormat, trackSelectionReason,
                    trackSelectionData, mediaStartTimeUs, mediaEndTimeUs, retryCount);
        }
    }

    public void loadCompleted(LoadInfo loadInfo, int dataType) {
        for (Listener listener : listeners) {
            listener.onLoadCompleted(loadInfo, dataType);
        }
    }

    public void loadCanceled(LoadInfo loadInfo, int dataType, int trackType, Object trackFormat,
            int trackSelectionReason, Object trackSelectionData, long mediaStartTimeUs,
            long mediaEndTimeUs) {
        for (Listener listener : listeners) {
            listener.onLoadCanceled(loadInfo, dataType, trackType, trackFormat, trackSelectionReason,
                    trackSelectionData, mediaStartTimeUs, mediaEndTimeUs);
        }
    }

    public void loadError(LoadInfo loadInfo, int dataType, IOException error, boolean wasCanceled) {
        for (Listener listener : listeners) {
            listener.onLoadError(loadInfo, dataType, error, wasCanceled);
        }
    }
}
