/* Stand-in for Media3's AudioAttributes: only the members the app calls. */
package media;

/** The content type, flags and usage of a playback, convertible to the platform's attributes. */
public final class AudioAttributes {
    public final int contentType;
    public final int flags;
    public final int usage;
    /** The platform attributes, built on first use. */
    private android.media.AudioAttributes platformAttributes;

    public AudioAttributes(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    /** These attributes as the platform's {@link android.media.AudioAttributes}. */
    public android.media.AudioAttributes getPlatformAttributes() {
        if (platformAttributes == null) {
            // Media3 also sets capture policy and spatialization behavior on newer API levels;
            // this sets three fields.
            platformAttributes = new android.media.AudioAttributes.Builder()
                    .setContentType(contentType)
                    .setFlags(flags)
                    .setUsage(usage)
                    .build();
        }
        return platformAttributes;
    }
}
