/* Stand-in for the player's current playback progress: only the members the app calls. */
package playback;

/** Where playback is, in us, within the current item. */
public class PlaybackProgress {

    public long position;
    public int itemIndex;
}
