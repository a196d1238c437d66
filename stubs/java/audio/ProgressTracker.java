/* Stand-in for Media3's audio renderer event side: only the members the app calls. */
package audio;

import analytics.FormatDetails;
import media.Format;

/** Keeps the input format of an audio renderer as it changes. */
public class ProgressTracker {

    public Format format;
    public FormatDetails lastDetails;

    public void onFormatChanged(Format format, FormatDetails details) {
        this.format = format;
        this.lastDetails = details;
    }
}
