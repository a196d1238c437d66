/*
 * Callbacks for a time-bar drag, one per stage; SeekCallback supplies all three through default
 * methods under its own names.
 */
package app.callbacks;

/**
 * Hears the user drag the player's time bar: the start, each move and the end of a drag, with the
 * position under the finger in milliseconds.
 */
public interface TimeBarScrubListener {
    void onScrubStart(long position);

    /** The finger moved to this position. */
    void onProgressChanged(long position);

    /** The drag ended; a canceled drag seeks nowhere. */
    void onScrubStop(long position, boolean canceled);
}
