/*
 * Keeps a failure's code in its own field as well as passing it to the base, and stamps the moment
 * the error object was built.
 */
package app.player;

/**
 * A playback failure with its error code (2000-range I/O, 3000-range parsing, 4000-range
 * decoding, 1000000 and up custom). media.TimelineWindows, media.common.TimelineWindows and
 * player.PlayerException importers point here. It is the shortened g1.h1_2 (whose a is errorCode).
 */
public class PlaybackError extends g1.h1_2 {

    public final int errorCode;
    /** When the error happened, from SystemClock.elapsedRealtime(). */
    public final long timestampMs;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
        this.errorCode = errorCode;
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // these timestamps stay comparable.
        this.timestampMs = android.os.SystemClock.elapsedRealtime();
    }
}
