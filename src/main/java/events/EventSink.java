/*
 * Callback pair a media source reports its loads to, one method for a finished load and one for a
 * failed load.
 */
package events;

/** Receives a source's load events: a finished load and a failed one. */
public interface EventSink {

    /** {@code callback} is the load's callback (a {@code load.Callback}). */
    void onLoad(int index, Object track, Object callback);

    void onError(int index, Object track, Exception error);
}
