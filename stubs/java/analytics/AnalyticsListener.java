/* Stand-in for Media3's AnalyticsListener: only the members the app calls. */
package analytics;

import java.io.IOException;

import source.LoadData;
import source.LoadInfo;

/** Hears the player's loads and codec errors; every callback does nothing unless overridden. */
public interface AnalyticsListener {

    default void onLoadCompleted(EventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData) {
    }

    default void onLoadError(EventTime eventTime, LoadData loadEventInfo, IOException error, boolean wasCanceled) {
    }

    /**
     * Media3 passes an EventTime before the error; here only the error comes.
     */
    default void onAudioCodecError(Exception error) {
    }

    default void onAudioSinkError(Exception error) {
    }

    default void onAudioRecovered() {
    }

    default void onVideoCodecError(Exception error) {
    }

    default void onVideoRecovered() {
    }
}
