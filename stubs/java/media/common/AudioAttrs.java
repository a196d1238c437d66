/* Stand-in for Media3's AudioAttributes: only the members the app calls. */
package media.common;

/** How the app's audio is meant to be heard: content type, flags and usage. */
public class AudioAttrs {

    /** Media playback with unknown content type. */
    public static final AudioAttrs DEFAULT = new AudioAttrs(0, 0, 1);

    public final int contentType;
    public final int flags;
    public final int usage;

    /**
     * Lacks Media3's capture policy and spatialization behavior.
     */
    public AudioAttrs(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }
}
