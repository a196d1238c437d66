/* Stand-in for Media3's SimpleBasePlayer.State: only the members the app calls. */
package media;

/** A player's state as a SimpleBasePlayer keeps it. */
public class TrackSource {

    public final int state;
    public final TrackSourceMode mode;
    public final TrackSourceMode position;
    public final TrackSourceMode subtitleList;
    public final TrackSourceMode bufferedPosition;
    public final boolean loading;

    /**
     * Copies the builder's fields unchecked; Media3's State checks the playback state against its
     * playlist.
     */
    public TrackSource(TrackSourceBuilder builder) {
        this.state = builder.state;
        this.mode = builder.mode;
        this.position = builder.position;
        this.subtitleList = builder.subtitleList;
        this.bufferedPosition = builder.bufferedPosition;
        this.loading = builder.loading;
    }

    public TrackSourceBuilder buildUpon() {
        return new TrackSourceBuilder(this);
    }
}
