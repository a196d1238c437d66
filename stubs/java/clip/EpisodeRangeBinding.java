/* Stand-in for AndroidX core's InputContentInfoCompat base implementation (below API 25): only the members the app calls. */
package clip;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content a keyboard commits to an editor: its URI, its description and an optional link to it.
 */
public final class EpisodeRangeBinding {

    /** Which role the merged class was built for. */
    public final int kind;

    public final Uri contentUri;
    public final ClipDescription description;

    /** A link to the content, or null. */
    public final Uri linkUri;

    public EpisodeRangeBinding(int kind, Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = kind;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
