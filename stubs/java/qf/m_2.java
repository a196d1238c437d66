/* Stand-in for the NewPipe extractor's SubtitlesStream (shortened qf package): only the members the app calls. */
package qf;

import java.util.Locale;

/** A subtitle stream: its format, where it is, its language and whether it asks for a VTT copy. */
public class m_2 extends e_2 {
    /** The subtitle format, or null when unknown. */
    public te.f_2 c;
    /** The URL of the subtitles. */
    public String h = "";
    /** Whether a TTML stream should be asked for as WebVTT instead. */
    public boolean i;
    /** The subtitle language. */
    public Locale k = Locale.ROOT;
    /** The language code as the site gives it. */
    public String m = "";
}
