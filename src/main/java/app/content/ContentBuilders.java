/*
 * Creates a platform ContentInfo.Builder for a clip and its source, which the caller then fills
 * and builds.
 */
package app.content;

import android.content.ClipData;
import android.view.ContentInfo;

/** Starts the platform's ContentInfo builders. */
public final class ContentBuilders {

    private ContentBuilders() {
    }

    public static ContentInfo.Builder create(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
