/*
 * A mutable flag the player view reads; it is false until something sets it.
 */
package app.callbacks;

/** What the player view knows of the video it shows: whether it is a live stream. */
public final class VideoState {

    public boolean live;
}
