/* Stand-in for Media3's SimpleBasePlayer.State.Builder: only the members the app calls. */
package media;

/** Collects a player state. */
public class TrackSourceBuilder {

    /** Player.STATE_*: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int state = 1;
    /** Total buffered duration. */
    public TrackSourceMode mode = TrackSourceMode.DEFAULT;
    /** Content position. */
    public TrackSourceMode position = TrackSourceMode.DEFAULT;
    /** Content buffered position. */
    public TrackSourceMode subtitleList = TrackSourceMode.DEFAULT;
    /** Ad buffered position. */
    public TrackSourceMode bufferedPosition = TrackSourceMode.DEFAULT;
    public boolean loading;

    public TrackSourceBuilder() {
    }

    public TrackSourceBuilder(TrackSource source) {
        this.state = source.state;
        this.mode = source.mode;
        this.position = source.position;
        this.subtitleList = source.subtitleList;
        this.bufferedPosition = source.bufferedPosition;
        this.loading = source.loading;
    }
}
