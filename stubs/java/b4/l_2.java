/* Stand-in for Media3's SubtitleParser.Factory (shortened b4 package): only the members the app calls. */
package b4;

/** Makes parsers for subtitles carried in a container. */
public final class l_2 {
    /** The factory that parses no format (SubtitleParser.Factory.UNSUPPORTED). */
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
