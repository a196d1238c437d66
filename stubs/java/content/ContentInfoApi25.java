/* Stand-in for AndroidX core's InputContentInfoCompat API 25 implementation: only the members the app calls. */
package content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content a keyboard commits to an editor, held in the platform's InputContentInfo. */
public final class ContentInfoApi25 {
    public final InputContentInfo info;

    public ContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
