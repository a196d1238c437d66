/* Stand-in for Media3's PlaybackParameters (shortened g1 package): the media.PlaybackParameters stand-in under its shortened name. */
package g1;

/** Playback speed and pitch; see {@link media.PlaybackParameters}. */
public class i1_2 extends media.PlaybackParameters {

    /** Normal speed and pitch. */
    public static final i1_2 d = new i1_2(1.0F, 1.0F);

    /** The speed factor, as the shortened callers read it. */
    public final float a;
    /** The pitch factor, as the shortened callers read it. */
    public final float b;

    public i1_2(float speed, float pitch) {
        super(speed, pitch);
        this.a = speed;
        this.b = pitch;
    }
}
