/*
 * Adapts TimeBarScrubListener to seek names through default methods: scrub start becomes
 * onSeekStart, each progress change onSeekEnd, and scrub stop onSeekComplete with the cancel flag
 * passed through.
 */
package app.callbacks;

/**
 * The time bar's drag events under the names the player screens use: a seek starts, moves and
 * completes.
 */
public interface SeekCallback extends TimeBarScrubListener {
    void onSeekStart(long position);

    void onSeekEnd(long position);

    void onSeekComplete(long position, boolean canceled);

    @Override
    default void onScrubStart(long position) {
        onSeekStart(position);
    }

    @Override
    default void onProgressChanged(long position) {
        onSeekEnd(position);
    }

    @Override
    default void onScrubStop(long position, boolean canceled) {
        onSeekComplete(position, canceled);
    }
}
