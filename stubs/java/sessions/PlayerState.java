/* Stand-in for Media3's PlayerInfo under the readable name the session stub's callers use. */
package sessions;

/** The player's state as controllers are told it. */
public final class PlayerState {
    public final media.Timeline timeline;
    public final media.TrackSet tracks;
    /** Where playback was when the state was taken. */
    public final app.session.PositionState positionState;

    public PlayerState(media.Timeline timeline, media.TrackSet tracks, app.session.PositionState positionState) {
        this.timeline = timeline;
        this.tracks = tracks;
        this.positionState = positionState;
    }

    /** The same state with a newer position. */
    public PlayerState withPositionState(app.session.PositionState positionState) {
        return new PlayerState(timeline, tracks, positionState);
    }
}
