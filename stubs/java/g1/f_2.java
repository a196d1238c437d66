/* Stand-in for Media3's AudioAttributes (shortened g1 package): the media.common.AudioAttrs stand-in under its shortened name. */
package g1;

/** How the app's audio is meant to be heard; see {@link media.common.AudioAttrs}. */
public class f_2 extends media.common.AudioAttrs {

    /** Media playback with unknown content type. */
    public static final f_2 i = new f_2(0, 0, 1);

    public f_2(int contentType, int flags, int usage) {
        super(contentType, flags, usage);
    }
}
