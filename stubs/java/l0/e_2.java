/* Stand-in for AndroidX core's ContentInfoCompat.BuilderCompatImpl: only the members the app calls. */
package l0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** A content builder whose clip (b) and source (c) the caller sets as fields. */
public final class e_2 implements d_2 {

    public ClipData b;
    public int c;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void c(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfo build() {
        return new ContentInfo.Builder(b, c).setLinkUri(linkUri).setExtras(extras).build();
    }
}
