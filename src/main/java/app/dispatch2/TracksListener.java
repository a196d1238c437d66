/*
 * Has a single abstract method, so a lambda can implement it.
 */
package app.dispatch2;

/** Told when a media source's tracks change. */
public interface TracksListener {

    void onTracksChanged(TracksEvent event);
}
