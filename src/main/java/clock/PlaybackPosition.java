/*
 * A mutable holder, so everything sharing the instance sees each change.
 */
package clock;

/** Whether the player should play as soon as it is ready. */
public class PlaybackPosition {

    public boolean value;

    public PlaybackPosition(boolean value) {
        this.value = value;
    }
}
