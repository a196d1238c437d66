/* Stand-in for Media3's MediaItem.SubtitleConfiguration: only the members the app calls. media.TrackInfo callers that add subtitles point here. */
package media;

import android.net.Uri;

/** One side-loaded subtitle of an item. */
public class SubtitleConfig {

    public final Uri uri;
    public final String mimeType;
    public final String language;
    public final String label;
    public final int selectionFlags;

    public SubtitleConfig(SubtitleBuilder builder) {
        this.uri = builder.uri;
        // Copied as given; Media3's builder normalizes the MIME type when it is set.
        this.mimeType = builder.mimeType;
        this.language = builder.language;
        this.label = builder.label;
        this.selectionFlags = builder.selectionFlags;
    }
}
