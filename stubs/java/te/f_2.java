/* Stand-in for NewPipe extractor's MediaFormat under the shortened name callers use: only the members the app calls. */
package te;

/** A stream container format, found by its file suffix. */
public enum f_2 {
    MPEG_4("MPEG-4", "mp4", "video/mp4"),
    v3GPP("3GPP", "3gp", "video/3gpp"),
    WEBM("WebM", "webm", "video/webm"),
    M4A("m4a", "m4a", "audio/mp4"),
    WEBMA("WebM", "webm", "audio/webm"),
    MP3("MP3", "mp3", "audio/mpeg"),
    OPUS("opus", "opus", "audio/opus"),
    OGG("ogg", "ogg", "audio/ogg"),
    VTT("WebVTT", "vtt", "text/vtt"),
    TTML("Timed Text Markup Language", "ttml", "application/ttml+xml");

    public final String name;
    public final String suffix;
    public final String mimeType;
    /** The MIME type under the shortened name callers read. */
    public final String i;

    f_2(String name, String suffix, String mimeType) {
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
        this.i = mimeType;
    }

    /** The first format whose suffix is the given one, or null when none is. */
    public static f_2 a(String suffix) {
        for (f_2 format : values()) {
            if (format.suffix.equals(suffix)) {
                return format;
            }
        }
        return null;
    }
}
