/* Stand-in for Media3's MediaItem.SubtitleConfiguration.Builder: only the members the app calls. */
package media;

import android.net.Uri;

/** Collects one side-loaded subtitle's settings. */
public class SubtitleBuilder {

    public final Uri uri;
    public String mimeType;
    public String language;
    public String label;
    public int selectionFlags;

    public SubtitleBuilder(Uri uri) {
        this.uri = uri;
    }
}
