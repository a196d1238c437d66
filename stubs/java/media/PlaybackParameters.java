/* Stand-in for Media3's PlaybackParameters: only the members the app calls. app.player.PlaybackParameters importers point here. */
package media;

/**
 * Playback speed and pitch; two instances with the same values are equal.
 */
public class PlaybackParameters {

    /** Speed factor, 1 for normal speed. */
    public final float speed;
    /** Pitch factor, 1 for the original pitch. */
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        // No check here; Media3's constructor rejects a speed or pitch that is not above 0.
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackParameters)) {
            return false;
        }
        PlaybackParameters that = (PlaybackParameters) other;
        return speed == that.speed && pitch == that.pitch;
    }

    @Override
    public int hashCode() {
        return (527 + Float.floatToRawIntBits(speed)) * 31 + Float.floatToRawIntBits(pitch);
    }

    @Override
    public String toString() {
        return "PlaybackParameters(speed=" + speed + ", pitch=" + pitch + ")";
    }
}
